// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's InputControl: a control bound to one attribute of its form's value object.
 */
public interface InputControl {

    String getAttributeName();

    /** The control's value (numbers as BigDecimal, dates as java.util.Date); the form converts it. */
    Object getValue();

    void setValue(Object value);

    boolean isEnabledOnInsert();

    boolean isEnabledOnEdit();

    boolean isCanCopy();

    void setEnabled(boolean enabled);
}

// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's TextControl: a text field bound to a text attribute.
 */
public class TextControl extends BaseInputControl {

    public TextControl() {
        super(15);
    }

    public Object getValue() {
        return getText().isEmpty() ? null : getText();
    }

    public void setValue(Object value) {
        setText(value == null ? "" : value.toString());
    }
}

// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.openswing.swing.form.client.Form;

/**
 * Stand-in for OpenSwing's CheckBoxControl: a check box bound to a Boolean attribute.
 */
public class CheckBoxControl extends JCheckBox implements InputControl {

    private String attributeName;
    private boolean enabledOnInsert = true;
    private boolean enabledOnEdit = true;
    private boolean canCopy = true;

    public CheckBoxControl() {
        addActionListener(e -> {
            Form form = (Form) SwingUtilities.getAncestorOfClass(Form.class, this);
            if (form != null) {
                form.controlChanged(this, getValue());
            }
        });
    }

    public Object getValue() {
        return Boolean.valueOf(isSelected());
    }

    public void setValue(Object value) {
        setSelected(Boolean.TRUE.equals(value));
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public boolean isEnabledOnInsert() {
        return enabledOnInsert;
    }

    public void setEnabledOnInsert(boolean enabledOnInsert) {
        this.enabledOnInsert = enabledOnInsert;
    }

    public boolean isEnabledOnEdit() {
        return enabledOnEdit;
    }

    public void setEnabledOnEdit(boolean enabledOnEdit) {
        this.enabledOnEdit = enabledOnEdit;
    }

    public boolean isCanCopy() {
        return canCopy;
    }

    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }
}

// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.openswing.swing.form.client.Form;

/**
 * Part of the OpenSwing stand-in: a text field bound to an attribute. What the user typed goes to the
 * form when Enter is pressed or the field loses the focus.
 */
public abstract class BaseInputControl extends JTextField implements InputControl {

    private String attributeName;
    private boolean enabledOnInsert = true;
    private boolean enabledOnEdit = true;
    private boolean canCopy = true;

    protected BaseInputControl(int columns) {
        super(columns);
        addActionListener(e -> commit());
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Focus lent to another window (a picker, a dialog) is not the user leaving the field.
                if (!e.isTemporary()) {
                    commit();
                }
            }
        });
    }

    /** Hands the typed value to the enclosing form, which validates it and puts it in the value object. */
    protected void commit() {
        Form form = (Form) SwingUtilities.getAncestorOfClass(Form.class, this);
        if (form != null && isEnabled()) {
            form.controlChanged(this, getValue());
        }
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

    public void setTextAlignment(int alignment) {
        setHorizontalAlignment(alignment);
    }
}

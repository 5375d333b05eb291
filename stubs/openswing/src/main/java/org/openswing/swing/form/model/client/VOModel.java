// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.form.model.client;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Stand-in for OpenSwing's VOModel: holds the value object a form shows.
 */
public class VOModel {

    private ValueObject valueObject;

    public ValueObject getValueObject() {
        return valueObject;
    }

    public void setValueObject(ValueObject valueObject) {
        this.valueObject = valueObject;
    }
}

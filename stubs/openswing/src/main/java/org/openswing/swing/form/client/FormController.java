// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.form.client;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Stand-in for OpenSwing's FormController: the callbacks a form makes. Each does nothing (or allows
 * the action) until a screen's controller overrides it.
 */
public class FormController {

    public Response loadData(Class valueObjectClass) {
        return new ErrorResponse("loadData not implemented");
    }

    public void loadDataCompleted(boolean error) {
    }

    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        return new ErrorResponse("insertRecord not implemented");
    }

    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        return new ErrorResponse("updateRecord not implemented");
    }

    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        return new ErrorResponse("deleteRecord not implemented");
    }

    public void createPersistentObject(ValueObject persistentObject) {
    }

    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        return true;
    }

    public boolean beforeInsertData(Form form) {
        return true;
    }

    public boolean beforeEditData(Form form) {
        return true;
    }

    public boolean beforeDeleteData(Form form) {
        return true;
    }

    public void afterInsertData() {
    }

    public void afterEditData() {
    }

    public void afterDeleteData() {
    }
}

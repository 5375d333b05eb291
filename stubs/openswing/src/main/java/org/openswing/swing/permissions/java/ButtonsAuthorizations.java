// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.permissions.java;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for OpenSwing's ButtonsAuthorizations: which of insert, edit and delete a function allows.
 */
public class ButtonsAuthorizations implements java.io.Serializable {

    private final Map<String, boolean[]> authorizations = new HashMap<String, boolean[]>();

    public void addButtonAuthorization(String functionId, boolean isInsertEnabled, boolean isEditEnabled,
            boolean isDeleteEnabled) {
        authorizations.put(functionId, new boolean[]{isInsertEnabled, isEditEnabled, isDeleteEnabled});
    }
}

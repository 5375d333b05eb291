// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's EditButton: the edit button a grid or a form acts on.
 */
public class EditButton extends GenericButton {

    public EditButton() {
        super("edit");
    }
}

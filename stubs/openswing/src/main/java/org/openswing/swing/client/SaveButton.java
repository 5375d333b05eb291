// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's SaveButton: the save button a grid or a form acts on.
 */
public class SaveButton extends GenericButton {

    public SaveButton() {
        super("save");
    }
}

// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's DeleteButton: the delete button a grid or a form acts on.
 */
public class DeleteButton extends GenericButton {

    public DeleteButton() {
        super("delete");
    }
}

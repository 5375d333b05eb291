// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's InsertButton: the insert button a grid or a form acts on.
 */
public class InsertButton extends GenericButton {

    public InsertButton() {
        super("insert");
    }
}

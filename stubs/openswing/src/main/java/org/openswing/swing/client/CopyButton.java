// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's CopyButton: the copy button a grid or a form acts on.
 */
public class CopyButton extends GenericButton {

    public CopyButton() {
        super("copy");
    }
}

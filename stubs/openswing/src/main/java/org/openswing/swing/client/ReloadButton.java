// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's ReloadButton: the reload button a grid or a form acts on.
 */
public class ReloadButton extends GenericButton {

    public ReloadButton() {
        super("reload");
    }
}

// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's ExportButton: the export button a grid or a form acts on.
 */
public class ExportButton extends GenericButton {

    public ExportButton() {
        super("export");
    }
}

// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.export.java;

/**
 * Stand-in for OpenSwing's GridExportOptions: what the export of one grid writes above its rows.
 */
public class GridExportOptions implements java.io.Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

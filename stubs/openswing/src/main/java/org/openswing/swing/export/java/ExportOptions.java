// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.export.java;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OpenSwing's ExportOptions: the options of each exported component, the grid's first.
 */
public class ExportOptions implements java.io.Serializable {

    private final List componentsExportOptions = new ArrayList();

    public List getComponentsExportOptions() {
        return componentsExportOptions;
    }
}

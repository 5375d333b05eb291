// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

/**
 * Stand-in for OpenSwing's FilterButton: the filter button a grid or a form acts on.
 */
public class FilterButton extends GenericButton {

    public FilterButton() {
        super("filter");
    }
}

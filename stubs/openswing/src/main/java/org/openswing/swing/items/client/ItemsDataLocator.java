// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.items.client;

import org.openswing.swing.message.receive.java.Response;

/**
 * Stand-in for OpenSwing's ItemsDataLocator: loads the items of a combo box.
 */
public abstract class ItemsDataLocator {

    public abstract Response loadData(Class valueObjectType);
}

// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.message.receive.java;

/**
 * Stand-in for OpenSwing's ValueObject: base class of every value object shown in a grid, a form or a
 * combo. Attributes are read and written through their getX/setX methods.
 */
public abstract class ValueObject implements java.io.Serializable, Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

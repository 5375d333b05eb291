// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.message.receive.java;

/**
 * Stand-in for OpenSwing's Response: the answer a controller or a data locator gives back.
 */
public abstract class Response implements java.io.Serializable {

    public boolean isError() {
        return false;
    }

    public String getErrorMessage() {
        return null;
    }
}

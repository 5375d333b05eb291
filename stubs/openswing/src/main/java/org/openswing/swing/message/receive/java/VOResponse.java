// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.message.receive.java;

/**
 * Stand-in for OpenSwing's VOResponse: a successful answer holding one value object (or a flag).
 */
public class VOResponse extends Response {

    private final Object vo;

    public VOResponse(Object vo) {
        this.vo = vo;
    }

    public VOResponse(boolean ok) {
        this.vo = Boolean.valueOf(ok);
    }

    public Object getVo() {
        return vo;
    }
}

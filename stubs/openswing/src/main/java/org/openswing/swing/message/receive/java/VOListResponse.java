// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.message.receive.java;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OpenSwing's VOListResponse: a successful answer holding the rows of a grid or a combo.
 */
public class VOListResponse extends Response {

    private final List rows;

    public VOListResponse(List rows, boolean moreRows, int resultSetLength) {
        this.rows = rows == null ? new ArrayList() : rows;
    }

    public List getRows() {
        return rows;
    }
}

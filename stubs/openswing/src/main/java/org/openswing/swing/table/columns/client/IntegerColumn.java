// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.table.columns.client;

/**
 * Stand-in for OpenSwing's IntegerColumn: a grid column of whole numbers.
 */
public class IntegerColumn extends Column {

    @Override
    public Object parse(String text) {
        return text.trim().isEmpty() ? null : Integer.valueOf(text.trim());
    }
}

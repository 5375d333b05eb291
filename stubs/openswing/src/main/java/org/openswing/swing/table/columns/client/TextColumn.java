// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.table.columns.client;

/**
 * Stand-in for OpenSwing's TextColumn: a grid column of text.
 */
public class TextColumn extends Column {

    @Override
    public Object parse(String text) {
        return text;
    }
}

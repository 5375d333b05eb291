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

// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.table.columns.client;

import java.math.BigDecimal;

import org.openswing.swing.client.NumericControl;

/**
 * Stand-in for OpenSwing's DecimalColumn: a grid column of amounts with a fixed number of decimals.
 */
public class DecimalColumn extends Column {

    private int decimals;
    private boolean grouping;

    @Override
    public String format(Object value) {
        return NumericControl.format(value, decimals, grouping);
    }

    @Override
    public Object parse(String text) {
        return NumericControl.parse(text);
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setGrouping(boolean grouping) {
        this.grouping = grouping;
    }
}

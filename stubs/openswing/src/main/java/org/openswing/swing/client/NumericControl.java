// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Stand-in for OpenSwing's NumericControl: a field for a number with a fixed number of decimals,
 * shown with a grouping separator if asked; the value is a BigDecimal.
 */
public class NumericControl extends BaseInputControl {

    private int decimals;
    private boolean grouping;
    private double minValue = 0;

    public NumericControl() {
        super(10);
        setHorizontalAlignment(RIGHT);
    }

    public Object getValue() {
        return parse(getText());
    }

    public void setValue(Object value) {
        setText(format(value, decimals, grouping));
    }

    @Override
    protected void commit() {
        BigDecimal v = (BigDecimal) getValue();
        if (v != null && v.doubleValue() < minValue) {
            v = null;
        }
        setValue(v);
        super.commit();
    }

    public static String format(Object value, int decimals, boolean grouping) {
        if (value == null) {
            return "";
        }
        DecimalFormat f = new DecimalFormat();
        f.setGroupingUsed(grouping);
        f.setMinimumFractionDigits(decimals);
        f.setMaximumFractionDigits(decimals);
        return f.format(new BigDecimal(value.toString()).setScale(decimals, RoundingMode.HALF_UP));
    }

    /** The number typed, with or without grouping separators; null when empty or not a number. */
    public static BigDecimal parse(String text) {
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        String t = text.trim().replace(String.valueOf(s.getGroupingSeparator()), "").replace(s.getDecimalSeparator(), '.');
        try {
            return t.isEmpty() ? null : new BigDecimal(t);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setGrouping(boolean grouping) {
        this.grouping = grouping;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }
}

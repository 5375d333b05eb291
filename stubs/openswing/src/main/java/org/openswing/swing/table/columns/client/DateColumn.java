// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.table.columns.client;

import java.text.SimpleDateFormat;

import org.openswing.swing.util.java.BeanUtil;

/**
 * Stand-in for OpenSwing's DateColumn: a grid column of dates (dd.MM.yyyy).
 */
public class DateColumn extends Column {

    @Override
    public String format(Object value) {
        return value == null ? "" : new SimpleDateFormat(BeanUtil.DATE_FORMAT).format(value);
    }

    @Override
    public Object parse(String text) {
        return BeanUtil.convert(text, java.sql.Date.class);
    }
}

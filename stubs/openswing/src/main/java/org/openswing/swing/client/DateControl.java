// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.openswing.swing.util.java.BeanUtil;

/**
 * Stand-in for OpenSwing's DateControl: a field for a date typed as dd.MM.yyyy.
 */
public class DateControl extends BaseInputControl {

    public DateControl() {
        super(8);
    }

    public Object getValue() {
        return getDate();
    }

    public void setValue(Object value) {
        setText(value == null ? "" : new SimpleDateFormat(BeanUtil.DATE_FORMAT).format((Date) value));
    }

    /** The date typed, or null when the field is empty or holds no date. */
    public Date getDate() {
        SimpleDateFormat f = new SimpleDateFormat(BeanUtil.DATE_FORMAT);
        f.setLenient(false);
        try {
            return getText().trim().isEmpty() ? null : f.parse(getText().trim());
        } catch (ParseException ex) {
            return null;
        }
    }

    public void setDate(Date date) {
        setValue(date);
    }
}

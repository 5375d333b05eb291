// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.util.java;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Part of the OpenSwing stand-in: reads and writes value object attributes through their getX/setX
 * methods, converting a value to the attribute's type.
 */
public class BeanUtil {

    public static final String DATE_FORMAT = "dd.MM.yyyy";

    private static String cap(String attr) {
        return Character.toUpperCase(attr.charAt(0)) + attr.substring(1);
    }

    public static Method getter(Class c, String attr) {
        for (String prefix : new String[]{"get", "is"}) {
            try {
                return c.getMethod(prefix + cap(attr));
            } catch (NoSuchMethodException ex) {
            }
        }
        return null;
    }

    public static Method setter(Class c, String attr) {
        for (Method m : c.getMethods()) {
            if (m.getName().equals("set" + cap(attr)) && m.getParameterTypes().length == 1) {
                return m;
            }
        }
        return null;
    }

    /** The attribute's type, or null when the class has no such attribute. */
    public static Class type(Class c, String attr) {
        Method m = getter(c, attr);
        if (m != null) {
            return m.getReturnType();
        }
        m = setter(c, attr);
        return m == null ? null : m.getParameterTypes()[0];
    }

    public static Object get(Object vo, String attr) {
        Method m = vo == null ? null : getter(vo.getClass(), attr);
        if (m == null) {
            return null;
        }
        try {
            return m.invoke(vo);
        } catch (Exception ex) {
            throw new IllegalStateException(attr + ": " + ex, ex);
        }
    }

    /** Sets the attribute if the object has it; a null for a primitive attribute becomes its zero. */
    public static void set(Object vo, String attr, Object value) {
        Method m = vo == null ? null : setter(vo.getClass(), attr);
        if (m == null) {
            return;
        }
        try {
            m.invoke(vo, convert(value, m.getParameterTypes()[0]));
        } catch (Exception ex) {
            throw new IllegalStateException(attr + ": " + ex, ex);
        }
    }

    public static Object convert(Object v, Class type) {
        if (type == null) {
            return v;
        }
        if (v instanceof String && ((String) v).trim().isEmpty() && type != String.class) {
            v = null;
        }
        if (v == null) {
            if (!type.isPrimitive()) {
                return null;
            }
            if (type == boolean.class) {
                return Boolean.FALSE;
            }
            v = 0;
        }
        if (type.isInstance(v)) {
            return v;
        }
        if (type == String.class) {
            return v.toString();
        }
        if (type == Boolean.class || type == boolean.class) {
            String s = v.toString().trim();
            return Boolean.valueOf(s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("true") || s.equals("1"));
        }
        if (java.util.Date.class.isAssignableFrom(type)) {
            long time;
            if (v instanceof java.util.Date) {
                time = ((java.util.Date) v).getTime();
            } else {
                try {
                    time = new SimpleDateFormat(DATE_FORMAT).parse(v.toString().trim()).getTime();
                } catch (ParseException ex) {
                    time = java.sql.Date.valueOf(v.toString().trim()).getTime();
                }
            }
            if (type == java.sql.Timestamp.class) {
                return new java.sql.Timestamp(time);
            }
            return type == java.sql.Date.class ? new java.sql.Date(time) : new java.util.Date(time);
        }
        BigDecimal n = v instanceof BigDecimal ? (BigDecimal) v
                : new BigDecimal(v.toString().trim().replace(',', '.'));
        if (type == BigDecimal.class || type == Number.class) {
            return n;
        }
        if (type == Integer.class || type == int.class) {
            return n.intValue();
        }
        if (type == Long.class || type == long.class) {
            return n.longValue();
        }
        if (type == Double.class || type == double.class) {
            return n.doubleValue();
        }
        if (type == Short.class || type == short.class) {
            return n.shortValue();
        }
        if (type == Float.class || type == float.class) {
            return n.floatValue();
        }
        return v;
    }
}

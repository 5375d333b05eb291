/*
 * Builds the start and end dates of the current year from a default-zone Calendar. Each is also
 * given as a java.sql.Date holding the same milliseconds.
 */
package org.alrorex.api;

import java.util.Calendar;
import java.util.Date;

/**
 * The working period: from the first to the last day of the current year.
 */
public class ParametriNadzor {

    public static Date uzmiPocetniDatum() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        // Calendar.set with six fields keeps the current millisecond, so it is zeroed here to make
        // two calls on the same day return equal dates.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date uzmiKrajnjiDatum() {
        Calendar c = Calendar.getInstance();
        // The end date is midnight at the start of 31 December, so a time later that day compares
        // as after it.
        c.set(c.get(Calendar.YEAR), Calendar.DECEMBER, 31, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static java.sql.Date getPocetniJavaSqlDate() {
        return new java.sql.Date(uzmiPocetniDatum().getTime());
    }

    public static java.sql.Date getKrajnjiJavaSqlDate() {
        return new java.sql.Date(uzmiKrajnjiDatum().getTime());
    }
}

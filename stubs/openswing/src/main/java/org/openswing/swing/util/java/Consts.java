// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.util.java;

/**
 * Stand-in for OpenSwing's Consts: form modes and sort and filter words.
 */
public class Consts {

    public static final int READONLY = 0;
    public static final int INSERT = 1;
    public static final int EDIT = 2;

    public static final String ASC_SORTED = "ASC";
    public static final String DESC_SORTED = "DESC";

    public static final String EQ = "=";
    public static final String LIKE = "like";
}

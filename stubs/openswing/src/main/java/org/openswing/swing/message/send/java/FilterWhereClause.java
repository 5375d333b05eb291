// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.message.send.java;

/**
 * Stand-in for OpenSwing's FilterWhereClause: one filter condition a user set on a grid column.
 */
public class FilterWhereClause implements java.io.Serializable {

    private final String attributeName;
    private final String operator;
    private final Object value;

    public FilterWhereClause(String attributeName, String operator, Object value) {
        this.attributeName = attributeName;
        this.operator = operator;
        this.value = value;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }
}

// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.FilterWhereClause;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.util.java.BeanUtil;
import org.openswing.swing.util.java.Consts;

/**
 * Stand-in for OpenSwing's QueryUtil: runs a grid's query with the grid's filters and sort order and
 * maps the rows to value objects, and updates one table row from an edited value object.
 */
public class QueryUtil {

    private static final Logger LOG = Logger.getLogger(QueryUtil.class.getName());

    public static Response getQuery(Connection conn, String baseSQL, ArrayList values, Map attribute2dbField,
            Class valueObjectClass, String boolTrueValue, String boolFalseValue, GridParams gridParams,
            boolean logQuery) {
        try {
            ArrayList vals = new ArrayList(values);
            String sql = addFilterAndSort(baseSQL, vals, attribute2dbField, valueObjectClass, gridParams);
            if (logQuery) {
                LOG.info(sql + " " + vals);
            }
            List rows = new ArrayList();
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                for (int i = 0; i < vals.size(); i++) {
                    ps.setObject(i + 1, vals.get(i));
                }
                try (ResultSet rs = ps.executeQuery()) {
                    String[] attrs = mapColumns(rs.getMetaData(), attribute2dbField, baseSQL);
                    while (rs.next()) {
                        Object vo = valueObjectClass.getDeclaredConstructor().newInstance();
                        for (int i = 0; i < attrs.length; i++) {
                            if (attrs[i] != null) {
                                Object v = rs.getObject(i + 1);
                                if (v instanceof String && BeanUtil.type(valueObjectClass, attrs[i]) == Boolean.class) {
                                    v = v.equals(boolTrueValue);
                                }
                                BeanUtil.set(vo, attrs[i], v);
                            }
                        }
                        rows.add(vo);
                    }
                }
            }
            // The whole result is read at once, and moreRows is always passed as false. The action
            // and start position a grid asks for never reach this method, whereas OpenSwing's
            // QueryUtil reads the result in blocks and reports whether more rows follow.
            return new VOListResponse(rows, false, rows.size());
        } catch (Exception ex) {
            // A failed statement leaves the shared transaction aborted; roll it back so the next works.
            try {
                conn.rollback();
            } catch (SQLException ex1) {
            }
            return new ErrorResponse(ex.getMessage());
        }
    }

    public static Response updateTable(Connection conn, Set pkAttributes, ValueObject oldVO, ValueObject newVO,
            String tableName, Map attribute2dbField, String boolTrueValue, String boolFalseValue, boolean logQuery) {
        StringBuilder set = new StringBuilder();
        StringBuilder where = new StringBuilder();
        List vals = new ArrayList();
        List pkVals = new ArrayList();
        for (Object o : attribute2dbField.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            String attr = (String) e.getKey();
            if (pkAttributes.contains(attr)) {
                where.append(where.length() == 0 ? "" : " AND ").append(e.getValue()).append("=?");
                pkVals.add(BeanUtil.get(oldVO, attr));
            } else {
                Object v = BeanUtil.get(newVO, attr);
                if (v instanceof Boolean) {
                    v = ((Boolean) v) ? boolTrueValue : boolFalseValue;
                }
                set.append(set.length() == 0 ? "" : ",").append(e.getValue()).append("=?");
                vals.add(v);
            }
        }
        vals.addAll(pkVals);
        String sql = "UPDATE " + tableName + " SET " + set + " WHERE " + where;
        if (logQuery) {
            LOG.info(sql + " " + vals);
        }
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < vals.size(); i++) {
                ps.setObject(i + 1, vals.get(i));
            }
            if (ps.executeUpdate() == 0) {
                return new ErrorResponse("Updating not performed: the record was previously updated.");
            }
            return new VOResponse(newVO);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * The attribute of each result column: the one whose database field (qualified or not) carries the
     * column's label. When several fields share a label, the n-th such column takes the n-th of them in
     * the order they stand in the query text.
     */
    private static String[] mapColumns(ResultSetMetaData md, Map attribute2dbField, String sql) throws SQLException {
        String lower = sql.toLowerCase();
        Map<String, List<String>> byLabel = new HashMap<String, List<String>>();
        for (Object o : attribute2dbField.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            String field = e.getValue().toString().toLowerCase();
            String label = field.substring(field.lastIndexOf('.') + 1);
            List<String> l = byLabel.computeIfAbsent(label, k -> new ArrayList<String>());
            l.add((String) e.getKey());
            l.sort((a, b) -> Integer.compare(
                    lower.indexOf(attribute2dbField.get(a).toString().toLowerCase()),
                    lower.indexOf(attribute2dbField.get(b).toString().toLowerCase())));
        }
        String[] attrs = new String[md.getColumnCount()];
        Map<String, Integer> seen = new HashMap<String, Integer>();
        for (int i = 0; i < attrs.length; i++) {
            String label = md.getColumnLabel(i + 1).toLowerCase();
            List<String> l = byLabel.get(label);
            int n = seen.merge(label, 1, Integer::sum) - 1;
            if (l != null && n < l.size()) {
                attrs[i] = l.get(n);
            }
        }
        return attrs;
    }

    /**
     * Puts the filter conditions into the top-level WHERE (or adds one) before any GROUP BY, ORDER BY or
     * LIMIT, and the sort columns in front of an ORDER BY already there (or as a new ORDER BY).
     */
    static String addFilterAndSort(String sql, List vals, Map attribute2dbField, Class voClass, GridParams gp) {
        StringBuilder cond = new StringBuilder();
        Map filters = gp == null ? null : gp.getFilteredColumns();
        if (filters != null) {
            for (Object o : filters.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                Object field = attribute2dbField.get(e.getKey());
                if (field == null) {
                    continue;
                }
                Collection clauses = e.getValue() instanceof Object[] ? java.util.Arrays.asList((Object[]) e.getValue())
                        : java.util.Collections.singletonList(e.getValue());
                for (Object c : clauses) {
                    FilterWhereClause f = (FilterWhereClause) c;
                    cond.append(cond.length() == 0 ? "" : " AND ");
                    if (Consts.LIKE.equals(f.getOperator())) {
                        cond.append("CAST(").append(field).append(" AS text) ILIKE ?");
                        vals.add("%" + f.getValue() + "%");
                    } else {
                        cond.append(field).append(' ').append(f.getOperator()).append(" ?");
                        Object v = BeanUtil.convert(f.getValue(), BeanUtil.type(voClass, (String) e.getKey()));
                        vals.add(v instanceof java.util.Date && !(v instanceof java.sql.Date)
                                ? new java.sql.Date(((java.util.Date) v).getTime()) : v);
                    }
                }
            }
        }
        String upper = topLevel(sql);
        if (cond.length() > 0) {
            int end = sql.length();
            for (String kw : new String[]{" GROUP BY ", " ORDER BY ", " LIMIT ", " HAVING "}) {
                int i = upper.indexOf(kw);
                if (i >= 0 && i < end) {
                    end = i;
                }
            }
            int where = upper.indexOf(" WHERE ");
            if (where >= 0 && where < end) {
                sql = sql.substring(0, where + 7) + "(" + sql.substring(where + 7, end) + ") AND " + cond
                        + " " + sql.substring(end);
            } else {
                sql = sql.substring(0, end) + " WHERE " + cond + " " + sql.substring(end);
            }
            upper = topLevel(sql);
        }
        StringBuilder order = new StringBuilder();
        ArrayList sorted = gp == null ? null : gp.getCurrentSortedColumns();
        for (int i = 0; sorted != null && i < sorted.size(); i++) {
            Object field = attribute2dbField.get(sorted.get(i));
            if (field != null) {
                order.append(order.length() == 0 ? "" : ", ").append(field).append(' ')
                        .append(Consts.DESC_SORTED.equals(gp.getCurrentSortedVersusColumns().get(i)) ? "DESC" : "ASC");
            }
        }
        if (order.length() > 0) {
            int i = upper.indexOf(" ORDER BY ");
            sql = i >= 0 ? sql.substring(0, i + 10) + order + ", " + sql.substring(i + 10) : sql + " ORDER BY " + order;
        }
        return sql;
    }

    /**
     * The query in upper case with white space made single blanks at the same positions, and with
     * quoted text and everything inside parentheses blanked, so that only top-level keywords are found.
     */
    private static String topLevel(String sql) {
        char[] c = sql.toCharArray();
        int depth = 0;
        char quote = 0;
        for (int i = 0; i < c.length; i++) {
            char ch = c[i];
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                }
                c[i] = '_';
            } else if (ch == '\'' || ch == '"') {
                quote = ch;
                c[i] = '_';
            } else if (ch == '(') {
                depth++;
                c[i] = '_';
            } else if (ch == ')') {
                depth--;
                c[i] = '_';
            } else if (depth > 0) {
                c[i] = '_';
            } else {
                c[i] = Character.isWhitespace(ch) ? ' ' : Character.toUpperCase(ch);
            }
        }
        return new String(c);
    }
}

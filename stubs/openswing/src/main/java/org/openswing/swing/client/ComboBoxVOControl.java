// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.openswing.swing.form.client.Form;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.util.java.BeanUtil;

/**
 * Stand-in for OpenSwing's ComboBoxVOControl: a combo box whose items are value objects loaded through
 * an ItemsDataLocator, showing their visible columns. Choosing an item copies the linked attributes
 * into the form's value object (combo-to-parent links) and lets the form validate the change.
 */
public class ComboBoxVOControl extends JComboBox implements InputControl {

    private String attributeName;
    private boolean enabledOnInsert = true;
    private boolean enabledOnEdit = true;
    private boolean canCopy = true;
    private ItemsDataLocator comboDataLocator;
    private String comboValueObjectClassName;
    private boolean allColumnVisible = true;
    private final List<String> visibleColumns = new ArrayList<String>();
    /** Pairs of {lookup attribute, form attribute}. */
    private final List<String[]> links = new ArrayList<String[]>();
    private List items = new ArrayList();
    private boolean loaded;
    private boolean silent;

    public ComboBoxVOControl() {
        addActionListener(e -> {
            Form form = (Form) SwingUtilities.getAncestorOfClass(Form.class, this);
            if (!silent && form != null) {
                form.controlChanged(this, getValue());
            }
        });
    }

    /** One item shown in the list: the visible columns of its value object. */
    private class Item {

        final Object vo;

        Item(Object vo) {
            this.vo = vo;
        }

        @Override
        public String toString() {
            StringBuilder s = new StringBuilder();
            for (String attr : visibleColumns) {
                Object v = BeanUtil.get(vo, attr);
                s.append(s.length() == 0 ? "" : " - ").append(v == null ? "" : v);
            }
            return s.length() == 0 && allColumnVisible ? vo.toString() : s.toString();
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (!loaded) {
            reloadItems();
        }
    }

    public void reloadItems() {
        loaded = true;
        Response res = comboDataLocator == null ? null : comboDataLocator.loadData(voClass());
        items = res == null || res.isError() ? new ArrayList() : ((VOListResponse) res).getRows();
        silent = true;
        try {
            removeAllItems();
            for (Object vo : items) {
                addItem(new Item(vo));
            }
            setSelectedIndex(-1);
        } finally {
            silent = false;
        }
    }

    private Class voClass() {
        try {
            return comboValueObjectClassName == null ? null : Class.forName(comboValueObjectClassName);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public int getRowCount() {
        if (!loaded) {
            reloadItems();
        }
        return items.size();
    }

    /** The value object of the chosen item, or null. */
    public Object getSelectedVO() {
        int i = getSelectedIndex();
        return i < 0 || i >= items.size() ? null : items.get(i);
    }

    public List<String[]> getLinks() {
        return links;
    }

    /** The lookup attribute that feeds this control's own attribute. */
    private String ownLookupAttribute() {
        for (String[] l : links) {
            if (l[1].equals(attributeName)) {
                return l[0];
            }
        }
        return attributeName;
    }

    public Object getValue() {
        Object vo = getSelectedVO();
        return vo == null ? null : BeanUtil.get(vo, ownLookupAttribute());
    }

    /** Shows the item whose own attribute equals the value (none if there is no such item). */
    public void setValue(Object value) {
        getRowCount();
        int index = -1;
        for (int i = 0; i < items.size() && value != null; i++) {
            Object v = BeanUtil.get(items.get(i), ownLookupAttribute());
            if (v != null && (v.equals(value) || v.toString().equals(value.toString()))) {
                index = i;
                break;
            }
        }
        silent = true;
        try {
            setSelectedIndex(index);
        } finally {
            silent = false;
        }
    }

    public void setComboDataLocator(ItemsDataLocator comboDataLocator) {
        this.comboDataLocator = comboDataLocator;
    }

    public void setComboValueObjectClassName(String comboValueObjectClassName) {
        this.comboValueObjectClassName = comboValueObjectClassName;
    }

    public void setAllColumnVisible(boolean allColumnVisible) {
        this.allColumnVisible = allColumnVisible;
    }

    public void setVisibleColumn(String attributeName, boolean visible) {
        visibleColumns.remove(attributeName);
        if (visible) {
            visibleColumns.add(attributeName);
        }
    }

    /**
     * Does nothing in this stub; OpenSwing's ComboBoxVOControl uses it to set the width of that
     * column in its drop-down list.
     */
    public void setPreferredWidthColumn(String attributeName, int width) {
    }

    public void addCombo2ParentLink(String lookupAttribute, String parentAttribute) {
        links.add(new String[]{lookupAttribute, parentAttribute});
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public boolean isEnabledOnInsert() {
        return enabledOnInsert;
    }

    public void setEnabledOnInsert(boolean enabledOnInsert) {
        this.enabledOnInsert = enabledOnInsert;
    }

    public boolean isEnabledOnEdit() {
        return enabledOnEdit;
    }

    public void setEnabledOnEdit(boolean enabledOnEdit) {
        this.enabledOnEdit = enabledOnEdit;
    }

    public boolean isCanCopy() {
        return canCopy;
    }

    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }
}

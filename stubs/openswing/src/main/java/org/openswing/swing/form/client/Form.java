// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.form.client;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import java.awt.KeyboardFocusManager;

import org.openswing.swing.client.BaseInputControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InputControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.form.model.client.VOModel;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.BeanUtil;
import org.openswing.swing.util.java.Consts;

/**
 * Stand-in for OpenSwing's Form: a panel whose input controls are bound by attribute name to one value
 * object. Its mode (read only, insert, edit) decides which controls and buttons are enabled; its
 * buttons call the FormController to load, insert, update and delete; a linked grid follows what is
 * saved or deleted.
 */
public class Form extends JPanel {

    private FormController formController = new FormController();
    private String voClassName;
    private final VOModel voModel = new VOModel();
    private int mode = Consts.READONLY;
    private ValueObject oldVO;
    private String lastError;
    private boolean pulling;
    private GridControl grid;
    private Set linkedPk;
    private final List<JButton> readOnlyButtons = new ArrayList<JButton>();
    private final List<JButton> editingButtons = new ArrayList<JButton>();

    public void setVOClassName(String voClassName) {
        this.voClassName = voClassName;
        voModel.setValueObject(newVO());
    }

    private ValueObject newVO() {
        try {
            return (ValueObject) Class.forName(voClassName).getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            throw new IllegalStateException(voClassName, ex);
        }
    }

    public void setFormController(FormController formController) {
        this.formController = formController;
    }

    public VOModel getVOModel() {
        return voModel;
    }

    public int getMode() {
        return mode;
    }

    /** Insert mode starts a new value object that the controller fills in (createPersistentObject). */
    public void setMode(int mode) {
        applyMode(mode);
        if (mode == Consts.INSERT) {
            voModel.setValueObject(newVO());
            formController.createPersistentObject(voModel.getValueObject());
            pull();
        } else if (mode == Consts.EDIT) {
            oldVO = (ValueObject) voModel.getValueObject().clone();
        }
    }

    private void applyMode(int mode) {
        this.mode = mode;
        for (InputControl c : controls(this, new ArrayList<InputControl>())) {
            c.setEnabled(mode == Consts.INSERT ? c.isEnabledOnInsert() : mode == Consts.EDIT && c.isEnabledOnEdit());
        }
        for (JButton b : readOnlyButtons) {
            b.setEnabled(mode == Consts.READONLY);
        }
        for (JButton b : editingButtons) {
            b.setEnabled(mode != Consts.READONLY);
        }
    }

    private static List<InputControl> controls(Container parent, List<InputControl> list) {
        for (Component c : parent.getComponents()) {
            if (c instanceof InputControl && ((InputControl) c).getAttributeName() != null) {
                list.add((InputControl) c);
            } else if (c instanceof Container && !(c instanceof Form)) {
                controls((Container) c, list);
            }
        }
        return list;
    }

    /** Value object to controls. */
    public void pull() {
        for (InputControl c : controls(this, new ArrayList<InputControl>())) {
            pull(c);
        }
    }

    public void pull(String attributeName) {
        for (InputControl c : controls(this, new ArrayList<InputControl>())) {
            if (c.getAttributeName().equals(attributeName)) {
                pull(c);
            }
        }
    }

    /** A combo set from the value object in insert or edit mode fills its links as a user's choice does. */
    private void pull(InputControl c) {
        show(c);
        if (c instanceof ComboBoxVOControl && mode != Consts.READONLY && ((ComboBoxVOControl) c).getSelectedVO() != null) {
            links((ComboBoxVOControl) c);
        }
    }

    private void show(InputControl c) {
        pulling = true;
        try {
            c.setValue(BeanUtil.get(voModel.getValueObject(), c.getAttributeName()));
        } finally {
            pulling = false;
        }
    }

    /** The combo's chosen item to its linked attributes, which the other controls of those attributes show. */
    private void links(ComboBoxVOControl combo) {
        Object lookupVO = combo.getSelectedVO();
        for (String[] link : combo.getLinks()) {
            BeanUtil.set(voModel.getValueObject(), link[1], lookupVO == null ? null : BeanUtil.get(lookupVO, link[0]));
        }
        showLinked(combo);
    }

    private void showLinked(ComboBoxVOControl combo) {
        List<String> linked = new ArrayList<String>();
        for (String[] link : combo.getLinks()) {
            linked.add(link[1]);
        }
        for (InputControl c : controls(this, new ArrayList<InputControl>())) {
            if (c != combo && linked.contains(c.getAttributeName())) {
                show(c);
            }
        }
    }

    /** Controls the user can change in this mode to value object. */
    public void push() {
        for (InputControl c : controls(this, new ArrayList<InputControl>())) {
            if (((Component) c).isEnabled()) {
                BeanUtil.set(voModel.getValueObject(), c.getAttributeName(), c.getValue());
            }
        }
    }

    /**
     * A user's change of a control: validated by the controller, then put into the value object. A combo's
     * links, its own attribute included, are in the value object while the change is validated; a refused
     * change brings the old values back.
     */
    public void controlChanged(InputControl c, Object value) {
        if (pulling || mode == Consts.READONLY || c.getAttributeName() == null) {
            return;
        }
        ValueObject vo = voModel.getValueObject();
        String attr = c.getAttributeName();
        Object old = BeanUtil.get(vo, attr);
        Object nu = BeanUtil.convert(value, BeanUtil.type(vo.getClass(), attr));
        if (old == null ? nu == null : old.equals(nu)) {
            return;
        }
        if (!(c instanceof ComboBoxVOControl)) {
            if (formController.validateControl(attr, old, nu)) {
                BeanUtil.set(vo, attr, nu);
            } else {
                show(c);
            }
            return;
        }
        ValueObject before = (ValueObject) vo.clone();
        BeanUtil.set(vo, attr, nu);
        links((ComboBoxVOControl) c);
        if (!formController.validateControl(attr, old, nu)) {
            BeanUtil.set(vo, attr, old);
            for (String[] link : ((ComboBoxVOControl) c).getLinks()) {
                BeanUtil.set(vo, link[1], BeanUtil.get(before, link[1]));
            }
            show(c);
            showLinked((ComboBoxVOControl) c);
        }
    }

    public boolean insert() {
        if (mode != Consts.READONLY || !formController.beforeInsertData(this)) {
            return false;
        }
        setMode(Consts.INSERT);
        return true;
    }

    /** A new record starting from the shown one, without the attributes whose controls may not be copied. */
    public boolean copy() {
        if (mode != Consts.READONLY) {
            return false;
        }
        ValueObject vo = (ValueObject) voModel.getValueObject().clone();
        for (InputControl c : controls(this, new ArrayList<InputControl>())) {
            if (!c.isCanCopy()) {
                BeanUtil.set(vo, c.getAttributeName(), null);
            }
        }
        applyMode(Consts.INSERT);
        voModel.setValueObject(vo);
        pull();
        return true;
    }

    public boolean edit() {
        if (mode != Consts.READONLY || !formController.beforeEditData(this)) {
            return false;
        }
        setMode(Consts.EDIT);
        return true;
    }

    /** Insert or update through the controller; the linked grid is reloaded on the saved row. */
    public boolean save() {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focused instanceof BaseInputControl && controls(this, new ArrayList<InputControl>()).contains(focused)) {
            ((BaseInputControl) focused).postActionEvent();
        }
        push();
        final ValueObject vo = voModel.getValueObject();
        Response res;
        try {
            if (mode == Consts.INSERT) {
                res = formController.insertRecord(vo);
            } else if (mode == Consts.EDIT) {
                res = formController.updateRecord(oldVO, vo);
            } else {
                return false;
            }
        } catch (Exception ex) {
            lastError = ex.toString();
            return false;
        }
        if (res.isError()) {
            lastError = res.getErrorMessage();
            return false;
        }
        int saved = mode;
        ValueObject savedVO = (ValueObject) ((VOResponse) res).getVo();
        voModel.setValueObject(savedVO);
        applyMode(Consts.READONLY);
        pull();
        if (grid != null) {
            grid.reloadData();
            selectInGrid(savedVO);
        }
        if (saved == Consts.INSERT) {
            formController.afterInsertData();
        } else {
            formController.afterEditData();
        }
        return true;
    }

    private void selectInGrid(ValueObject vo) {
        for (int r = 0; r < grid.getVOListTableModel().getRowCount(); r++) {
            if (samePk(grid.getVOListTableModel().getObjectForRow(r), vo)) {
                grid.setRowSelectionInterval(r, r);
                return;
            }
        }
    }

    private boolean samePk(Object a, Object b) {
        for (Object attr : linkedPk) {
            Object x = BeanUtil.get(a, (String) attr);
            Object y = BeanUtil.get(b, (String) attr);
            if (x == null || y == null || !x.toString().equals(y.toString())) {
                return false;
            }
        }
        return true;
    }

    public boolean delete() {
        if (mode != Consts.READONLY || !formController.beforeDeleteData(this)) {
            return false;
        }
        ValueObject vo = voModel.getValueObject();
        try {
            Response res = formController.deleteRecord(vo);
            if (res.isError()) {
                lastError = res.getErrorMessage();
                showError();
                return false;
            }
        } catch (Exception ex) {
            lastError = ex.toString();
            showError();
            return false;
        }
        if (grid != null) {
            for (int r = grid.getVOListTableModel().getRowCount() - 1; r >= 0; r--) {
                if (samePk(grid.getVOListTableModel().getObjectForRow(r), vo)) {
                    grid.getVOListTableModel().removeRow(r);
                }
            }
            grid.getBottomTable().reload();
        }
        formController.afterDeleteData();
        return true;
    }

    /** Loads the value object again through the controller and shows it read only. */
    public boolean reload() {
        return executeReload();
    }

    public boolean executeReload() {
        Response res = formController.loadData(voClassName == null ? null : newVO().getClass());
        if (!res.isError()) {
            voModel.setValueObject((ValueObject) ((VOResponse) res).getVo());
        }
        applyMode(Consts.READONLY);
        pull();
        formController.loadDataCompleted(res.isError());
        return !res.isError();
    }

    private void showError() {
        org.openswing.swing.client.OptionPane.showMessageDialog(this, lastError,
                org.openswing.swing.util.client.ClientSettings.getText("error"), javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    /**
     * This stub ignores isAddLinked, isEditLinked and isDeleteLinked: save always reloads the
     * linked grid and selects the saved row, and delete always drops the matching rows. In
     * OpenSwing these three flags choose which of insert, edit and delete the grid follows.
     */
    public void linkGrid(GridControl grid, Set linkedPk, boolean isAddLinked, boolean isEditLinked,
            boolean isDeleteLinked, NavigatorBar navBar) {
        this.grid = grid;
        this.linkedPk = linkedPk;
        if (navBar != null) {
            grid.setNavBar(navBar);
        }
    }

    private void button(JButton b, boolean readOnly, Runnable action) {
        (readOnly ? readOnlyButtons : editingButtons).add(b);
        b.setEnabled(readOnly == (mode == Consts.READONLY));
        b.addActionListener(e -> action.run());
    }

    public void setInsertButton(InsertButton b) {
        button(b, true, this::insert);
    }

    public void setCopyButton(CopyButton b) {
        button(b, true, this::copy);
    }

    public void setEditButton(EditButton b) {
        button(b, true, this::edit);
    }

    public void setDeleteButton(DeleteButton b) {
        button(b, true, this::delete);
    }

    public void setSaveButton(SaveButton b) {
        button(b, false, () -> {
            if (!save()) {
                showError();
            }
        });
    }

    /** The reload button shows the saved record again; cancelling an edit is left to the screen's own listener. */
    public void setReloadButton(ReloadButton b) {
        b.addActionListener(e -> {
            if (mode == Consts.READONLY) {
                reload();
            }
        });
    }
}

package org.alrorex.api;

import java.awt.Component;
import java.awt.Dialog;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows a picker panel in a dialog owned by the caller's window. The dialog is not modal: the
 * picker calls back the caller, which then closes it with skloniPrikazSifarnik.
 */
public class PrikazSifarnikaDokument {

    private JDialog dijalog;

    public void prikaziSifarnik(Component owner, JPanel sifarnik, String naslov) {
        dijalog = new JDialog(SwingUtilities.getWindowAncestor(owner), naslov, Dialog.ModalityType.MODELESS);
        dijalog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dijalog.add(sifarnik);
        dijalog.pack();
        dijalog.setLocationRelativeTo(owner);
        dijalog.setVisible(true);
    }

    public void skloniPrikazSifarnik() {
        if (dijalog != null) {
            dijalog.dispose();
        }
    }
}

/*
 * Provides a dialog that can be given an owner frame and be made modal.
 */
package org.alrorex.sifarnici;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dijalog za prikaz sifarnika.
 */
public class SifarniciJDialog extends JDialog {

    public SifarniciJDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }
}

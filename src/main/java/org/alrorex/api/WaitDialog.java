/*
 * Keeps one label and one window in static fields, so every caller shows and hides the same
 * message. setPoruka changes the text at any time. showDialog builds the window with a bordered
 * label on first use.
 */
package org.alrorex.api;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * A small window without decorations showing a message while a long job runs. It does not block.
 */
public class WaitDialog {

    private static final JLabel poruka = new JLabel(" ");
    private static JWindow prozor;

    public static void setPoruka(String tekst) {
        poruka.setText(tekst);
    }

    public static void showDialog() {
        if (prozor == null) {
            poruka.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                    BorderFactory.createEmptyBorder(15, 30, 15, 30)));
            prozor = new JWindow();
            prozor.add(poruka);
        }
        // Packing on every show resizes the window to fit the current text before it is centred.
        prozor.pack();
        prozor.setLocationRelativeTo(null);
        prozor.setVisible(true);
    }

    public static void hideDialog() {
        if (prozor != null) {
            prozor.setVisible(false);
        }
    }
}

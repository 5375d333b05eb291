/*
 * Opens a JRViewer in its own 900 by 700 frame, centred on screen and titled with naslov; closing
 * it disposes only that frame.
 */
package org.alrorex.api;

import javax.swing.JFrame;
import net.sf.jasperreports.view.JRViewer;

/**
 * Shows a filled report in a preview window.
 */
public class PogledStampaJasper {

    public void pogledStampa(JRViewer viewer, String naslov) {
        JFrame prozor = new JFrame(naslov);
        prozor.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        prozor.add(viewer);
        prozor.setSize(900, 700);
        prozor.setLocationRelativeTo(null);
        prozor.setVisible(true);
    }
}

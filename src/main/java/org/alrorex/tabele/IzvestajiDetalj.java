package org.alrorex.tabele;

import javax.swing.JPanel;

/**
 * Panel detalja izvestaja.
 */
public class IzvestajiDetalj extends JPanel {
}

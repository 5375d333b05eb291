// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import javax.swing.JLabel;

import org.openswing.swing.util.client.ClientSettings;

/**
 * Stand-in for OpenSwing's LabelControl: a label whose text is translated.
 */
public class LabelControl extends JLabel {

    public void setLabel(String label) {
        setText(ClientSettings.getText(label));
    }
}

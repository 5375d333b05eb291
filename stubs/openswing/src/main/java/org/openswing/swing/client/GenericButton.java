// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import java.awt.Insets;

import javax.swing.JButton;

import org.openswing.swing.util.client.ClientSettings;

/**
 * Part of the OpenSwing stand-in: a button whose text is translated when it is shown.
 */
public class GenericButton extends JButton {

    private final String key;

    public GenericButton(String key) {
        super(key);
        this.key = key;
        setMargin(new Insets(1, 3, 1, 3));
        setFocusable(false);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        setText(ClientSettings.getText(key));
    }
}

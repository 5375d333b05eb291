// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.client;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.openswing.swing.util.client.ClientSettings;

/**
 * Stand-in for OpenSwing's OptionPane: JOptionPane's dialogs with texts translated.
 */
public class OptionPane {

    public static int showConfirmDialog(Component parent, Object message, String title, int optionType, int messageType) {
        return JOptionPane.showConfirmDialog(parent, text(message), ClientSettings.getText(title), optionType, messageType);
    }

    public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, text(message), ClientSettings.getText(title), messageType);
    }

    private static Object text(Object message) {
        return message instanceof String ? ClientSettings.getText((String) message) : message;
    }
}

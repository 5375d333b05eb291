package org.alrorex.os;

import static org.alrorex.os.TestPomoc.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Frame;
import java.lang.reflect.Field;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.util.client.ClientSettings;

/**
 * The start: its window's menu opens each of the six screens on an empty database, once each, with
 * the texts loaded before any screen.
 */
class MainTest {

    @Test
    void meniOtvaraSvakiEkranJednomSaTekstovima() throws Exception {
        praznaBaza();
        // A fresh start: no screen of another test has set up the texts.
        Field podesavanja = ClientSettings.class.getDeclaredField("instance");
        podesavanja.setAccessible(true);
        podesavanja.set(null, null);
        Main.main(new String[0]);
        sacekaj();
        JFrame prozor = null;
        for (Frame f : Frame.getFrames()) {
            if ("Osnovna sredstva".equals(f.getTitle()) && f.isShowing()) {
                prozor = (JFrame) f;
            }
        }
        assertNotNull(prozor);
        JMenu meni = prozor.getJMenuBar().getMenu(0);
        JTabbedPane tabovi = nadji(prozor.getContentPane(), JTabbedPane.class);
        // Obrazac OA, the first item, is opened last.
        for (int i = meni.getItemCount() - 1; i >= 0; i--) {
            klik(meni.getItem(i));
        }
        assertEquals(6, tabovi.getTabCount());
        klik(meni.getItem(1));
        assertEquals(6, tabovi.getTabCount());
        assertEquals("Knjige OS", tabovi.getTitleAt(tabovi.getSelectedIndex()));
        assertEquals("Osveži", nadji((Container) tabovi.getSelectedComponent(), ReloadButton.class).getText());
        JFrame p = prozor;
        edt(() -> p.dispose());
    }
}

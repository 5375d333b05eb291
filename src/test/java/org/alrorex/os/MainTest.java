package org.alrorex.os;

import static org.alrorex.os.TestPomoc.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/**
 * The start: its window's menu opens each of the six screens on an empty database.
 */
class MainTest {

    @Test
    void meniOtvaraSvakiEkran() throws Exception {
        praznaBaza();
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
        for (int i = 0; i < meni.getItemCount(); i++) {
            klik(meni.getItem(i));
        }
        JTabbedPane tabovi = nadji(prozor.getContentPane(), JTabbedPane.class);
        assertEquals(6, tabovi.getTabCount());
        JFrame p = prozor;
        edt(() -> p.dispose());
    }
}

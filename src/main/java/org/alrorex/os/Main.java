/*
 * Starts the fixed-asset module on the Swing event thread. It installs OpenSwing client settings
 * with English and Serbian resource files and selects Serbian. It then builds one frame whose
 * single menu has one item per screen, each wired through dodaj. Closing the frame ends the
 * program.
 */
package org.alrorex.os;

import java.awt.Component;
import java.util.Hashtable;
import java.util.function.Supplier;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.alrorex.os.analitika.KnjigeOsAnalitika;
import org.alrorex.os.izvestaji.lager.LagerSredstavaPanel;
import org.alrorex.os.izvestaji.lager.ListeZaPopisOs;
import org.alrorex.os.obracun.ObracunAmortizacijePanel;
import org.alrorex.os.obrazacoa.ObrazacOaFrame;
import org.alrorex.os.promet.KnjigeOsPromet;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.util.client.ClientSettings;

/**
 * Start of the module: one window whose menu opens each screen in a tab of its own.
 */
public class Main {

    public static void main(String[] args) {
        // Settings, the frame and every screen are built inside invokeLater, so all of this runs
        // on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            // Texts of the screens' buttons and dialogs, in Serbian, before any screen is created.
            Hashtable xmlFiles = new Hashtable();
            xmlFiles.put("EN", "xml/Resources_en.xml");
            xmlFiles.put("SR", "xml/Resources_sr.xml");
            // ClientSettings.getInstance on the next line returns the instance registered by this
            // constructor, so the constructor has to come first.
            new ClientSettings(new XMLResourcesFactory(xmlFiles, false), new Hashtable());
            ClientSettings.getInstance().setLanguage("SR");
            JFrame prozor = new JFrame("Osnovna sredstva");
            JTabbedPane tabovi = new JTabbedPane();
            JMenu meni = new JMenu("Osnovna sredstva");
            dodaj(meni, tabovi, "Obrazac OA", ObrazacOaFrame::new);
            dodaj(meni, tabovi, "Knjige OS", KnjigeOsAnalitika::new);
            dodaj(meni, tabovi, "Promet OS", KnjigeOsPromet::new);
            dodaj(meni, tabovi, "Obračun amortizacije", ObracunAmortizacijePanel::new);
            dodaj(meni, tabovi, "Stanje OS", LagerSredstavaPanel::new);
            dodaj(meni, tabovi, "Liste za popis OS", ListeZaPopisOs::new);
            JMenuBar traka = new JMenuBar();
            traka.add(meni);
            prozor.setJMenuBar(traka);
            prozor.add(tabovi);
            prozor.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            prozor.setSize(1100, 750);
            prozor.setLocationRelativeTo(null);
            prozor.setVisible(true);
        });
    }

    // The screen is created when its menu item is first chosen; after that the item selects its tab.
    private static void dodaj(JMenu meni, JTabbedPane tabovi, String naziv, Supplier<? extends Component> ekran) {
        JMenuItem stavka = new JMenuItem(naziv);
        stavka.addActionListener(e -> {
            // Tabs are found by their title, which is the menu text, so each naziv must be unique;
            // two items with the same text would share one tab and the second screen would never
            // be built.
            if (tabovi.indexOfTab(naziv) < 0) {
                tabovi.addTab(naziv, ekran.get());
            }
            // The index is looked up again because addTab may have just created the tab.
            tabovi.setSelectedIndex(tabovi.indexOfTab(naziv));
        });
        meni.add(stavka);
    }
}

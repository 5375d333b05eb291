package org.alrorex.os;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.api.Konekcija;

/**
 * Test helper: the test database, the screens shown as the start shows them, and a user answering
 * the dialogs they open.
 */
public final class TestPomoc {

    private TestPomoc() {
    }

    /** Empties every table of the test database; serial keys start from 1 again. */
    public static void praznaBaza() throws Exception {
        String tabele = (String) vrednost("SELECT string_agg(tablename, ',') FROM pg_tables WHERE schemaname = 'public'");
        sql("TRUNCATE " + tabele + " RESTART IDENTITY CASCADE");
    }

    /** Runs one statement with its parameters and commits. */
    public static void sql(String sql, Object... params) throws Exception {
        Connection conn = Konekcija.uzmiKonekciju();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.execute();
        }
        conn.commit();
    }

    /** The first column of the first row (null when none). */
    public static Object vrednost(String sql, Object... params) throws Exception {
        Connection conn = Konekcija.uzmiKonekciju();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        } finally {
            conn.commit();
        }
    }

    /** Shows the screen in a window, as the start does, and waits until its deferred work is done. */
    public static JFrame prikazi(Callable<? extends JComponent> ekran) throws Exception {
        JFrame f = edt(() -> {
            JFrame frame = new JFrame("test");
            frame.add(ekran.call());
            frame.pack();
            frame.setVisible(true);
            return frame;
        });
        sacekaj();
        return f;
    }

    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> t = new AtomicReference<T>();
        AtomicReference<Exception> e = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                t.set(c.call());
            } catch (Exception ex) {
                e.set(ex);
            }
        });
        if (e.get() != null) {
            throw e.get();
        }
        return t.get();
    }

    /** Lets the event queue run what is queued (twice, for work queued by queued work). */
    public static void sacekaj() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    /** A private field of a screen (its buttons and controls), by name. */
    @SuppressWarnings("unchecked")
    public static <T> T polje(Object o, String ime) throws Exception {
        Class c = o.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(ime);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ex) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(ime);
    }

    /** Clicks the button as a user does, on the event thread. */
    public static void klik(AbstractButton b) throws Exception {
        edt(() -> b.doClick());
        sacekaj();
    }

    /** A dialog answered by the user: its message and title, once it was seen. */
    public static final class Odgovor {

        private final Thread nit;
        private volatile String poruka;
        private volatile String naslov;

        private Odgovor(Thread nit) {
            this.nit = nit;
        }

        /** Waits for the dialog to be answered; null when none appeared. */
        public String poruka() throws InterruptedException {
            nit.join();
            return poruka;
        }

        public String naslov() throws InterruptedException {
            nit.join();
            return naslov;
        }
    }

    /** The next option dialog that shows up is answered with the option (JOptionPane.YES_OPTION, ...). */
    public static Odgovor odgovori(int opcija) {
        return odgovori(opcija, pane -> { });
    }

    /** As odgovori(opcija), after the user has filled in the dialog (e.g. the fields of a filter). */
    public static Odgovor odgovori(int opcija, Consumer<JOptionPane> popuni) {
        Odgovor[] o = new Odgovor[1];
        Thread t = new Thread(() -> {
            JDialog d = cekajDijalog(JOptionPane.class);
            if (d != null) {
                JOptionPane pane = nadji(d, JOptionPane.class);
                o[0].poruka = tekst(pane.getMessage());
                o[0].naslov = d.getTitle();
                SwingUtilities.invokeLater(() -> popuni.accept(pane));
                // An answer given before the showing thread waits in the dialog's modal loop is lost (the
                // dialog hides, the thread then waits for ever); the pane also resets its value when its
                // shown event is handled: answer once the dialog is up, until it closes.
                for (int i = 0; i < 400 && !dijalogGore(); i++) {
                    pauza();
                }
                for (int i = 0; i < 100 && d.isShowing(); i++) {
                    SwingUtilities.invokeLater(() -> pane.setValue(opcija));
                    pauza();
                    pauza();
                }
            }
        });
        o[0] = new Odgovor(t);
        t.setDaemon(true);
        t.start();
        return o[0];
    }

    /** The next file dialog that shows up is answered with the file. */
    public static Odgovor izaberiFajl(File fajl) {
        Thread t = new Thread(() -> {
            JDialog d = cekajDijalog(JFileChooser.class);
            if (d != null) {
                JFileChooser fc = nadji(d, JFileChooser.class);
                pauza();
                SwingUtilities.invokeLater(() -> {
                    fc.setSelectedFile(fajl);
                    fc.approveSelection();
                });
            }
        });
        t.setDaemon(true);
        t.start();
        return new Odgovor(t);
    }

    /** True when no thread is between showing a dialog and waiting in its modal loop. */
    private static boolean dijalogGore() {
        for (StackTraceElement[] stek : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stek) {
                if (e.getClassName().equals("java.awt.WaitDispatchSupport") && e.getMethodName().equals("enter")) {
                    break;
                }
                if (e.getClassName().equals("java.awt.Dialog") && e.getMethodName().equals("show")) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void pauza() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    private static String tekst(Object poruka) {
        return poruka instanceof Component ? poruka.getClass().getSimpleName() : String.valueOf(poruka);
    }

    /** Waits up to 20 s for a showing dialog that holds a component of the type. */
    public static JDialog cekajDijalog(Class<? extends Component> tip) {
        long kraj = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < kraj) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && nadji((Container) w, tip) != null) {
                    return (JDialog) w;
                }
            }
            pauza();
        }
        return null;
    }

    /** The first component of the type inside the container (depth first), or null. */
    @SuppressWarnings("unchecked")
    public static <T> T nadji(Container c, Class<T> tip) {
        for (Component k : c.getComponents()) {
            if (tip.isInstance(k)) {
                return (T) k;
            }
            if (k instanceof Container) {
                T t = nadji((Container) k, tip);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}

package org.alrorex.api;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Lets the focus leave a text field only when it holds a whole date in the form dd.MM.yy.
 */
public class KontrolaDatuma extends InputVerifier {

    public boolean verify(JComponent input) {
        String tekst = ((JTextComponent) input).getText();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
        sdf.setLenient(false);
        ParsePosition pozicija = new ParsePosition(0);
        return sdf.parse(tekst, pozicija) != null && pozicija.getIndex() == tekst.length();
    }
}

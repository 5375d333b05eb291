package org.alrorex.sifarnici.ossred.sredstva;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.alrorex.sifarnici.SifarnikPanel;

/**
 * Artikli koji imaju red u artikli_os. Lista se suzava po polju koje je kontroler izabrao
 * (artikli.sifra, artikli.naziv ili barkod.barkod_id) i pocinje od sifre koju je korisnik uneo.
 * Izbor reda poziva metodSelect, Enter ili dupli klik metodEnter, oba sa artikli_id.
 */
public class ArtikliOsFrame extends SifarnikPanel {

    public ArtikliOsFrame(Class klasa, Object objekat, final String metodSelect, String metodEnter,
            String sifra, String tabela, String polje) {
        super(klasa, objekat, metodEnter, int.class,
                "SELECT DISTINCT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1, artikli_os.inventarski_broj "
                + "FROM artikli JOIN artikli_os ON artikli.artikli_id = artikli_os.artikli_id "
                + "LEFT JOIN barkod ON barkod.artikli_id = artikli.artikli_id "
                + "WHERE " + tabela + "." + polje + " ~~ ? ORDER BY artikli.sifra",
                new String[]{"Id", "Šifra", "Naziv", "Jmer", "Inv. broj"}, sifra);
        this.tabela.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    pozovi(metodSelect);
                }
            }
        });
    }
}

/*
 * Configures the document type lookup: the numeric id is cast to text so that it and naziv both
 * match the typed text, the list starts unfiltered, and the chosen id is passed as an int.
 */
package org.alrorex.sifarnici.ossred.vrstadokumentaos;

import org.alrorex.sifarnici.SifarnikPanel;

/**
 * Sifarnik vrsta dokumenata osnovnih sredstava (vrsta_dokumenta_os). Izbor vraca id kao int.
 */
public class VrstaDokumentaOsFrame extends SifarnikPanel {

    public VrstaDokumentaOsFrame(Class klasa, Object objekat, String metod) {
        super(klasa, objekat, metod, int.class,
                "SELECT vrsta_dokumenta_os_id, naziv, status FROM vrsta_dokumenta_os "
                + "WHERE CAST(vrsta_dokumenta_os_id AS text) ILIKE ? OR naziv ILIKE ? ORDER BY vrsta_dokumenta_os_id",
                new String[]{"Vrsta", "Naziv", "Status"}, "");
    }
}

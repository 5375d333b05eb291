/*
 * Configures the lookup of accounting depreciation groups, whose grupe_id is already text, so it
 * is matched directly next to naziv and handed to the controller unchanged as a String.
 */
package org.alrorex.sifarnici.ossred.racamortgrupe;

import org.alrorex.sifarnici.SifarnikPanel;

/**
 * Sifarnik racunovodstvenih grupa amortizacije (rac_amort_grupe). Izbor vraca grupe_id kao String.
 */
public class RacAmortGrupeFrame extends SifarnikPanel {

    public RacAmortGrupeFrame(Class klasa, Object objekat, String metod) {
        super(klasa, objekat, metod, String.class,
                "SELECT grupe_id, naziv, stopa FROM rac_amort_grupe "
                + "WHERE grupe_id ILIKE ? OR naziv ILIKE ? ORDER BY grupe_id",
                new String[]{"Grupa", "Naziv", "Stopa"}, "");
    }
}

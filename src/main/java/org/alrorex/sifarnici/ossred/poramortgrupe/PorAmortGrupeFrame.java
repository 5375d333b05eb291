/*
 * Configures the lookup of tax depreciation groups: the numeric grupe_id is cast to text so that
 * typed digits or names narrow the list, and the chosen id reaches the controller as an int.
 */
package org.alrorex.sifarnici.ossred.poramortgrupe;

import org.alrorex.sifarnici.SifarnikPanel;

/**
 * Sifarnik poreskih grupa amortizacije (por_amort_grupe). Izbor vraca grupe_id kao int.
 */
public class PorAmortGrupeFrame extends SifarnikPanel {

    public PorAmortGrupeFrame(Class klasa, Object objekat, String metod) {
        super(klasa, objekat, metod, int.class,
                "SELECT grupe_id, naziv, stopa FROM por_amort_grupe "
                + "WHERE CAST(grupe_id AS text) ILIKE ? OR naziv ILIKE ? ORDER BY grupe_id",
                new String[]{"Grupa", "Naziv", "Stopa"}, "");
    }
}

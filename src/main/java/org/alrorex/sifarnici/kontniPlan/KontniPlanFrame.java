package org.alrorex.sifarnici.kontniPlan;

import org.alrorex.sifarnici.SifarnikPanel;

/**
 * Kontni plan (kontni_plan). Lista je na pocetku suzena po kontu koji je korisnik uneo;
 * izbor vraca konto_id kao String.
 */
public class KontniPlanFrame extends SifarnikPanel {

    public KontniPlanFrame(Class klasa, Object objekat, String metod, String unesenKonto) {
        super(klasa, objekat, metod, String.class,
                "SELECT konto_id, naziv FROM kontni_plan "
                + "WHERE konto_id ILIKE ? OR naziv ILIKE ? ORDER BY konto_id",
                new String[]{"Konto", "Naziv"}, unesenKonto);
    }
}

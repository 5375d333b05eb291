/*
 * Adds a start and end date, with no logic, to the fields inherited from OzSubjektiComboVO. Both
 * dates are java.sql.Date and read null until set. Nothing here checks that pocetniDatum comes
 * before krajnjiDatum.
 */
package org.alrorex.VOObjekti.ossred;

import java.sql.Date;

import org.alrorex.VOObjekti.oz.sifarnici.OzSubjektiComboVO;

/**
 * Header of the obrazac OA screen: the subject and the period.
 */
public class OsSubjektiComboVO extends OzSubjektiComboVO {

    private Date pocetniDatum;
    private Date krajnjiDatum;

    public Date getPocetniDatum() {
        return pocetniDatum;
    }

    public void setPocetniDatum(Date pocetniDatum) {
        this.pocetniDatum = pocetniDatum;
    }

    public Date getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public void setKrajnjiDatum(Date krajnjiDatum) {
        this.krajnjiDatum = krajnjiDatum;
    }
}

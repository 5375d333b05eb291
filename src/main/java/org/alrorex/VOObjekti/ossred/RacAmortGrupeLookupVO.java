/*
 * Holds one accounting depreciation group as a selectable item: a text id, its name and a
 * BigDecimal rate, with plain accessors and no checks.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Combo item of rac_amort_grupe; the group id is text.
 */
public class RacAmortGrupeLookupVO extends ValueObject {

    /**
     * Because the id is a String, an unfilled item holds null here, and ids must be compared with
     * equals rather than ==.
     */
    private String racGrupeId;
    private String racNazivGrupe;
    private BigDecimal racStopa;

    public String getRacGrupeId() {
        return racGrupeId;
    }

    public void setRacGrupeId(String racGrupeId) {
        this.racGrupeId = racGrupeId;
    }

    public String getRacNazivGrupe() {
        return racNazivGrupe;
    }

    public void setRacNazivGrupe(String racNazivGrupe) {
        this.racNazivGrupe = racNazivGrupe;
    }

    public BigDecimal getRacStopa() {
        return racStopa;
    }

    public void setRacStopa(BigDecimal racStopa) {
        this.racStopa = racStopa;
    }
}

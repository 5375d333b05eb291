/*
 * Holds one tax depreciation group as a selectable item: its int id, its name and its rate, set
 * and read only through the accessors.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Combo item of por_amort_grupe.
 */
public class PorAmortGrupeLookupVO extends ValueObject {

    private int porGrupeId;
    private String porNazivGrupe;
    /**
     * The rate is kept as a BigDecimal so its decimal places stay exact; it is null until set.
     */
    private BigDecimal porStopa;

    public int getPorGrupeId() {
        return porGrupeId;
    }

    public void setPorGrupeId(int porGrupeId) {
        this.porGrupeId = porGrupeId;
    }

    public String getPorNazivGrupe() {
        return porNazivGrupe;
    }

    public void setPorNazivGrupe(String porNazivGrupe) {
        this.porNazivGrupe = porNazivGrupe;
    }

    public BigDecimal getPorStopa() {
        return porStopa;
    }

    public void setPorStopa(BigDecimal porStopa) {
        this.porStopa = porStopa;
    }
}

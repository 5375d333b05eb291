/*
 * Holds one obrazac_os_oa grid row as nine bean properties with no logic. The id and group are
 * Integer wrappers, so they can hold null, which the primitive ints in ObrazacOaVO cannot.
 * Compared with ObrazacOaVO it drops subjektiId and porNazivGrupe, so a row carries the group id
 * and rate but not the group name.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Grid row of obrazac_os_oa; id and group stay empty on the totals row.
 */
public class ObrazacOaGridVO extends ValueObject {

    private Integer obrazacOaId;
    private Integer porGrupeId;
    /**
     * porStopa and the six amount fields are BigDecimal, so adding rows keeps amounts exact. Any
     * of them may be null, and passing null to BigDecimal.add throws NullPointerException.
     */
    private BigDecimal porStopa;
    private BigDecimal prethodnaGodina;
    private BigDecimal nabavka;
    private BigDecimal otudjenje;
    private BigDecimal amortizacija;
    /**
     * neotpisanaVrednost and neotpisanaVrednostKraj are separate properties; this class computes
     * neither of them from the other fields.
     */
    private BigDecimal neotpisanaVrednost;
    private BigDecimal neotpisanaVrednostKraj;

    public Integer getObrazacOaId() {
        return obrazacOaId;
    }

    public void setObrazacOaId(Integer obrazacOaId) {
        this.obrazacOaId = obrazacOaId;
    }

    public Integer getPorGrupeId() {
        return porGrupeId;
    }

    public void setPorGrupeId(Integer porGrupeId) {
        this.porGrupeId = porGrupeId;
    }

    public BigDecimal getPorStopa() {
        return porStopa;
    }

    public void setPorStopa(BigDecimal porStopa) {
        this.porStopa = porStopa;
    }

    public BigDecimal getPrethodnaGodina() {
        return prethodnaGodina;
    }

    public void setPrethodnaGodina(BigDecimal prethodnaGodina) {
        this.prethodnaGodina = prethodnaGodina;
    }

    public BigDecimal getNabavka() {
        return nabavka;
    }

    public void setNabavka(BigDecimal nabavka) {
        this.nabavka = nabavka;
    }

    public BigDecimal getOtudjenje() {
        return otudjenje;
    }

    public void setOtudjenje(BigDecimal otudjenje) {
        this.otudjenje = otudjenje;
    }

    public BigDecimal getAmortizacija() {
        return amortizacija;
    }

    public void setAmortizacija(BigDecimal amortizacija) {
        this.amortizacija = amortizacija;
    }

    public BigDecimal getNeotpisanaVrednost() {
        return neotpisanaVrednost;
    }

    public void setNeotpisanaVrednost(BigDecimal neotpisanaVrednost) {
        this.neotpisanaVrednost = neotpisanaVrednost;
    }

    public BigDecimal getNeotpisanaVrednostKraj() {
        return neotpisanaVrednostKraj;
    }

    public void setNeotpisanaVrednostKraj(BigDecimal neotpisanaVrednostKraj) {
        this.neotpisanaVrednostKraj = neotpisanaVrednostKraj;
    }
}

/*
 * Holds one obrazac_os_oa row for the form as bean properties with no logic, adding subjektiId and
 * porNazivGrupe to the fields of ObrazacOaGridVO. Its ids are primitive ints, so a row that is
 * never filled reads 0 for obrazacOaId, subjektiId and porGrupeId. A null id from the grid class
 * can't be stored here without a check first.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * One obrazac_os_oa row with its tax group name and rate (form of obrazac OA).
 */
public class ObrazacOaVO extends ValueObject {

    private int obrazacOaId;
    private int subjektiId;
    private int porGrupeId;
    /**
     * porNazivGrupe and porStopa sit beside porGrupeId, but nothing here keeps them in step with
     * it. After the group id changes, both keep their old values until they are set again.
     */
    private String porNazivGrupe;
    private BigDecimal porStopa;
    /**
     * The six amounts are BigDecimal and null until set, so BigDecimal arithmetic on a fresh
     * instance throws NullPointerException. Compare values with compareTo, because equals also
     * compares scale.
     */
    private BigDecimal prethodnaGodina;
    private BigDecimal nabavka;
    private BigDecimal otudjenje;
    private BigDecimal amortizacija;
    private BigDecimal neotpisanaVrednost;
    private BigDecimal neotpisanaVrednostKraj;

    public int getObrazacOaId() {
        return obrazacOaId;
    }

    public void setObrazacOaId(int obrazacOaId) {
        this.obrazacOaId = obrazacOaId;
    }

    public int getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(int subjektiId) {
        this.subjektiId = subjektiId;
    }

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

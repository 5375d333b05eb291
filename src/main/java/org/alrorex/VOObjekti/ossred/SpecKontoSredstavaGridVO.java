/*
 * Holds one summary line of asset turnover per account: the account id and name, with acquisition
 * value, value correction and present value. The same three amounts make up the per-order and
 * per-posting-type summaries, which differ only in their key.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Promet summed by konto.
 */
public class SpecKontoSredstavaGridVO extends ValueObject {

    private String kontoId;
    private String nazivKonta;
    private BigDecimal nabavnaVrednost;
    private BigDecimal ispravkaVrednosti;
    /**
     * sadasnjaVrednost is stored as given, not computed from the two amounts above, so this class
     * does not keep the three consistent.
     */
    private BigDecimal sadasnjaVrednost;

    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }

    public String getNazivKonta() {
        return nazivKonta;
    }

    public void setNazivKonta(String nazivKonta) {
        this.nazivKonta = nazivKonta;
    }

    public BigDecimal getNabavnaVrednost() {
        return nabavnaVrednost;
    }

    public void setNabavnaVrednost(BigDecimal nabavnaVrednost) {
        this.nabavnaVrednost = nabavnaVrednost;
    }

    public BigDecimal getIspravkaVrednosti() {
        return ispravkaVrednosti;
    }

    public void setIspravkaVrednosti(BigDecimal ispravkaVrednosti) {
        this.ispravkaVrednosti = ispravkaVrednosti;
    }

    public BigDecimal getSadasnjaVrednost() {
        return sadasnjaVrednost;
    }

    public void setSadasnjaVrednost(BigDecimal sadasnjaVrednost) {
        this.sadasnjaVrednost = sadasnjaVrednost;
    }
}

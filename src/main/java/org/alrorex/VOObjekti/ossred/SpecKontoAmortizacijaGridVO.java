/*
 * Holds one summary line of depreciation per account. It carries the account id and name, then
 * acquisition value, value correction, depreciation and depreciation storno on the accounting
 * side, and correction, depreciation and storno on the tax side. It has the same amount fields as
 * SpecVkAmortizacijaGridVO and differs only in its key, an account instead of a posting type. The
 * sums are set from outside; this class only holds them.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Depreciation (otpis_os) summed by konto.
 */
public class SpecKontoAmortizacijaGridVO extends ValueObject {

    /**
     * kontoId is the grouping key; as a String it stays null on an unfilled line.
     */
    private String kontoId;
    private String nazivKonta;
    /**
     * Each amount is a BigDecimal that is null until set, so adding an unset one with
     * BigDecimal.add throws NullPointerException.
     */
    private BigDecimal nabavnaVrednost;
    private BigDecimal ispravkaVrednosti;
    private BigDecimal amortizacija;
    private BigDecimal stornoAmortizacija;
    /**
     * The tax block repeats the accounting one except for acquisition value, which appears once
     * for both sides.
     */
    private BigDecimal ispravkaVrednostiPoreska;
    private BigDecimal amortizacijaPoreska;
    private BigDecimal stornoAmortizacijaPoreska;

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

    public BigDecimal getAmortizacija() {
        return amortizacija;
    }

    public void setAmortizacija(BigDecimal amortizacija) {
        this.amortizacija = amortizacija;
    }

    public BigDecimal getStornoAmortizacija() {
        return stornoAmortizacija;
    }

    public void setStornoAmortizacija(BigDecimal stornoAmortizacija) {
        this.stornoAmortizacija = stornoAmortizacija;
    }

    public BigDecimal getIspravkaVrednostiPoreska() {
        return ispravkaVrednostiPoreska;
    }

    public void setIspravkaVrednostiPoreska(BigDecimal ispravkaVrednostiPoreska) {
        this.ispravkaVrednostiPoreska = ispravkaVrednostiPoreska;
    }

    public BigDecimal getAmortizacijaPoreska() {
        return amortizacijaPoreska;
    }

    public void setAmortizacijaPoreska(BigDecimal amortizacijaPoreska) {
        this.amortizacijaPoreska = amortizacijaPoreska;
    }

    public BigDecimal getStornoAmortizacijaPoreska() {
        return stornoAmortizacijaPoreska;
    }

    public void setStornoAmortizacijaPoreska(BigDecimal stornoAmortizacijaPoreska) {
        this.stornoAmortizacijaPoreska = stornoAmortizacijaPoreska;
    }
}

/*
 * Holds the header values that the asset state and depreciation screens share between their filter
 * fields and their queries. It stores and returns values only through getter/setter pairs, with no
 * checks or derived fields, so a value set by one screen reaches its readers unchanged. The
 * numeric ids and the calculation method are primitive ints, so unset they read as 0 rather than
 * null. The strings, dates, the selected-object flag and the average stay null until set.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Header of the stanje and obracun amortizacije screens: subject, object, period,
 * calculation method and the five-fold average for the tax calculation.
 */
public class OsnovnaSredstvaZaglavljeVO extends ValueObject {

    /**
     * Primitive int: a header never given a subject reads 0 here, so this field alone cannot tell
     * "not chosen" from an id of 0.
     */
    private int subjektiId;
    private String subjektiSifra;
    private String kratakNaziv;
    private String mesto;
    private int objektiId;
    private String objektiSifra;
    private String objektiNaziv;
    /**
     * pocetniDatum and krajnjiDatum bound the period as java.sql.Date, which carries only the day.
     * No ordering between the two is enforced in this class.
     */
    private Date pocetniDatum;
    private Date krajnjiDatum;
    /**
     * Boxed Boolean, so it has three states: true, false, and null before the setter runs.
     * Unboxing it in a plain if while it is null throws NullPointerException.
     */
    private Boolean odabranObjekt;
    private String pib;
    /**
     * Calculation method as a bare int; the code that reads it decides what each value means, and
     * an unset header gives 0.
     */
    private int nacinObracuna;
    /**
     * BigDecimal keeps the average exact in decimal places; it is null until set, so arithmetic on
     * it must allow for that.
     */
    private BigDecimal petostrukiProsek;

    public int getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(int subjektiId) {
        this.subjektiId = subjektiId;
    }

    public String getSubjektiSifra() {
        return subjektiSifra;
    }

    public void setSubjektiSifra(String subjektiSifra) {
        this.subjektiSifra = subjektiSifra;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public int getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(int objektiId) {
        this.objektiId = objektiId;
    }

    public String getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(String objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
    }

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

    public Boolean getOdabranObjekt() {
        return odabranObjekt;
    }

    public void setOdabranObjekt(Boolean odabranObjekt) {
        this.odabranObjekt = odabranObjekt;
    }

    public String getPib() {
        return pib;
    }

    public void setPib(String pib) {
        this.pib = pib;
    }

    public int getNacinObracuna() {
        return nacinObracuna;
    }

    public void setNacinObracuna(int nacinObracuna) {
        this.nacinObracuna = nacinObracuna;
    }

    public BigDecimal getPetostrukiProsek() {
        return petostrukiProsek;
    }

    public void setPetostrukiProsek(BigDecimal petostrukiProsek) {
        this.petostrukiProsek = petostrukiProsek;
    }
}

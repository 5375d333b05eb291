/*
 * Carries the header filter for asset turnover: the chosen subject, the chosen object, the date
 * range and whether an object was selected, plus the storage place and account filters. It matches
 * OsnovnaSredstvaZaglavljeVO field for field up to odabranObjekt. After that it has storage and
 * account filters in place of the tax number, method and average. Nothing is derived or checked;
 * values pass through the accessors unchanged.
 */
package org.alrorex.VOObjekti.ossred;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Header of the promet os screen: subject, object, storage, konto and period.
 * smestajSredstvaId 0 and kontoId "0" mean all.
 */
public class PrometOsZaglavljeVO extends ValueObject {

    private int subjektiId;
    private String subjektiSifra;
    private String kratakNaziv;
    private String mesto;
    private int objektiId;
    private String objektiSifra;
    private String objektiNaziv;
    private Date pocetniDatum;
    private Date krajnjiDatum;
    /**
     * Boxed, so it is null until set; a test such as if (getOdabranObjekt()) throws
     * NullPointerException in that state.
     */
    private Boolean odabranObjekt;
    /**
     * Primitive int, so a header that never had a storage place set already reads 0. With the
     * meaning of 0 given above, an unset header filters on every storage place.
     */
    private int smestajSredstvaId;
    /**
     * Unlike smestajSredstvaId, an unset kontoId is null rather than "0", so it does not by itself
     * carry the all-accounts meaning.
     */
    private String kontoId;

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

    public int getSmestajSredstvaId() {
        return smestajSredstvaId;
    }

    public void setSmestajSredstvaId(int smestajSredstvaId) {
        this.smestajSredstvaId = smestajSredstvaId;
    }

    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }
}

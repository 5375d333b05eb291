/*
 * Holds the header state of the knjige os screen in one bean with no logic. Nothing here checks
 * that pocetniDatum comes before krajnjiDatum, or that each id matches the name stored beside it;
 * that is left to the code that fills the bean.
 */
package org.alrorex.VOObjekti.knjigepk1;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Header of the knjige os screen: subject, object and period.
 */
public class KnjigaZaglavljeVO extends ValueObject {

    /**
     * Both ids are ints and read 0 until set, so this bean alone can't tell an unset choice from
     * an id of 0.
     */
    private int subjektiId;
    private String kratakNaziv;
    private String mesto;
    private int objektiId;
    private String objektiNaziv;
    private Date pocetniDatum;
    private Date krajnjiDatum;
    /**
     * A Boolean wrapper with three states: true, false and null when never set. Unboxing null into
     * a boolean throws NullPointerException.
     */
    private Boolean odabranObjekt;

    public int getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(int subjektiId) {
        this.subjektiId = subjektiId;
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
}

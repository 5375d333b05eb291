/*
 * Holds one subjekti combo entry as five bean properties with no logic, read and written through
 * their getter and setter pairs. Only the id is a primitive; the other four are Strings and stay
 * null until set.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Combo item of subjekti: id, code, short name, place and tax number.
 */
public class SubjektiLookupVO extends ValueObject {

    private int subjektiId;
    /**
     * A String here, while KnjigeOsVO keeps subjektiSifra as an int, so copying a code between the
     * two classes needs a conversion.
     */
    private String subjektiSifra;
    private String kratakNaziv;
    private String mesto;
    private String pib;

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

    public String getPib() {
        return pib;
    }

    public void setPib(String pib) {
        this.pib = pib;
    }
}

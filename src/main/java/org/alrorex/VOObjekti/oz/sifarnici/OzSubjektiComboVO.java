/*
 * Holds the subject picked in a combo: its int id, short name and place, with plain accessors and
 * no checks.
 */
package org.alrorex.VOObjekti.oz.sifarnici;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Header value object holding the subject chosen in a combo.
 */
public class OzSubjektiComboVO extends ValueObject {

    /**
     * Primitive int, so before any subject is picked this reads 0 rather than null.
     */
    private int subjektiId;
    private String kratakNaziv;
    private String mesto;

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
}

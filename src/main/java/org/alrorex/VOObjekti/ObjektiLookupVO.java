/*
 * Holds one objekti combo entry as three bean properties with no logic. OpenSwing reads such value
 * objects by attribute name through the getter and setter pairs, so renaming a pair renames the
 * attribute.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Combo item of objekti: id, code and name.
 */
public class ObjektiLookupVO extends ValueObject {

    /**
     * An int, so an entry that is never filled in reads as 0 rather than null.
     */
    private int objektiId;
    private String objektiSifra;
    private String objektiNaziv;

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
}

/*
 * Holds one asset type as a selectable item: its int id and its name.
 */
package org.alrorex.VOObjekti.ossred;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Combo item of vrsta_sredstva.
 */
public class VrstaSredstvaLookupVO extends ValueObject {

    /**
     * Primitive int, so an item that was never filled reports 0 here.
     */
    private int vrstaSredstvaId;
    private String nazivVrsteSredstva;

    public int getVrstaSredstvaId() {
        return vrstaSredstvaId;
    }

    public void setVrstaSredstvaId(int vrstaSredstvaId) {
        this.vrstaSredstvaId = vrstaSredstvaId;
    }

    public String getNazivVrsteSredstva() {
        return nazivVrsteSredstva;
    }

    public void setNazivVrsteSredstva(String nazivVrsteSredstva) {
        this.nazivVrsteSredstva = nazivVrsteSredstva;
    }
}

/*
 * Holds one storage place as a selectable item: its int id and its name.
 */
package org.alrorex.VOObjekti.ossred;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Combo item of smestaj_sredstva.
 */
public class SmestajSredstvaLookupVO extends ValueObject {

    /**
     * Primitive int, so an item that was never filled reads 0, the value the promet header treats
     * as all storage places.
     */
    private int smestajSredstvaId;
    private String nazivSmestajSredstva;

    public int getSmestajSredstvaId() {
        return smestajSredstvaId;
    }

    public void setSmestajSredstvaId(int smestajSredstvaId) {
        this.smestajSredstvaId = smestajSredstvaId;
    }

    public String getNazivSmestajSredstva() {
        return nazivSmestajSredstva;
    }

    public void setNazivSmestajSredstva(String nazivSmestajSredstva) {
        this.nazivSmestajSredstva = nazivSmestajSredstva;
    }
}

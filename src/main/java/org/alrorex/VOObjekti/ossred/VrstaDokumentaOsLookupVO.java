/*
 * Holds one posting type as a selectable item: its int id and its name.
 */
package org.alrorex.VOObjekti.ossred;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Combo item of vrsta_dokumenta_os.
 */
public class VrstaDokumentaOsLookupVO extends ValueObject {

    /**
     * Primitive int: an unfilled item reads 0 here, not null.
     */
    private int vrstaDokumentaOsId;
    private String vrstaDokumentaOsNaziv;

    public int getVrstaDokumentaOsId() {
        return vrstaDokumentaOsId;
    }

    public void setVrstaDokumentaOsId(int vrstaDokumentaOsId) {
        this.vrstaDokumentaOsId = vrstaDokumentaOsId;
    }

    public String getVrstaDokumentaOsNaziv() {
        return vrstaDokumentaOsNaziv;
    }

    public void setVrstaDokumentaOsNaziv(String vrstaDokumentaOsNaziv) {
        this.vrstaDokumentaOsNaziv = vrstaDokumentaOsNaziv;
    }
}

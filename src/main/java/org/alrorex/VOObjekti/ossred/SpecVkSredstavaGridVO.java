/*
 * Holds one summary line of asset turnover per posting type: the type id and name, with
 * acquisition value, value correction and present value, passed through the accessors unchanged.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Promet summed by posting type (vrsta dokumenta os).
 */
public class SpecVkSredstavaGridVO extends ValueObject {

    /**
     * Boxed, so an unfilled line holds null rather than 0, unlike the int id in
     * VrstaDokumentaOsLookupVO.
     */
    private Integer vrstaDokumentaOsId;
    /**
     * The name field is nazivVd here but vrstaDokumentaOsNaziv in the lookup class, so property
     * names differ between the two classes.
     */
    private String nazivVd;
    private BigDecimal nabavnaVrednost;
    private BigDecimal ispravkaVrednosti;
    private BigDecimal sadasnjaVrednost;

    public Integer getVrstaDokumentaOsId() {
        return vrstaDokumentaOsId;
    }

    public void setVrstaDokumentaOsId(Integer vrstaDokumentaOsId) {
        this.vrstaDokumentaOsId = vrstaDokumentaOsId;
    }

    public String getNazivVd() {
        return nazivVd;
    }

    public void setNazivVd(String nazivVd) {
        this.nazivVd = nazivVd;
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

    public BigDecimal getSadasnjaVrednost() {
        return sadasnjaVrednost;
    }

    public void setSadasnjaVrednost(BigDecimal sadasnjaVrednost) {
        this.sadasnjaVrednost = sadasnjaVrednost;
    }
}

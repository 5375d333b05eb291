/*
 * Holds one summary line of asset turnover per order: the order as text, with its acquisition
 * value, value correction and present value.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Promet summed by order (nalog).
 */
public class SpecNalSredstavaGridVO extends ValueObject {

    /**
     * The order key is a String with no name beside it, unlike the account and posting-type
     * summaries, which each carry a key and a name.
     */
    private String nalog;
    private BigDecimal nabavnaVrednost;
    private BigDecimal ispravkaVrednosti;
    private BigDecimal sadasnjaVrednost;

    public String getNalog() {
        return nalog;
    }

    public void setNalog(String nalog) {
        this.nalog = nalog;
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

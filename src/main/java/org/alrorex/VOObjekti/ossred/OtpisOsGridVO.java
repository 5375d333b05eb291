/*
 * Carries one grid row of depreciation postings: keys to the depreciation record, object, article,
 * tax group and posting type, the posting date, and accounting and tax amounts side by side. Every
 * id here is a boxed Integer, unlike the int ids of OtpisOsVO, so any key may be null. The class
 * neither computes nor validates anything; values pass through the accessors unchanged.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Grid row of the depreciation calculation (otpis_os).
 */
public class OtpisOsGridVO extends ValueObject {

    /**
     * Boxed, so a row with no stored depreciation id holds null here instead of the 0 an int field
     * would show.
     */
    private Integer otpisOsId;
    private Integer objektiId;
    private Integer artikliId;
    private Date datumKnjizenja;
    /**
     * Accounting-side amounts. amortizacijaPoreska and ispravkaVrednostiPoreska below hold the
     * tax-side counterparts, so depreciation and correction each appear once per side.
     */
    private BigDecimal amortizacija;
    private BigDecimal nabavnaVrednost;
    private BigDecimal ispravkaVrednosti;
    /**
     * Integer here, while both header classes keep objektiSifra as a String. Copying a code
     * between them needs a conversion, and a code that is not a number cannot be stored in this
     * field.
     */
    private Integer objektiSifra;
    private String sifraArtikla;
    private String nazivArtikla;
    /**
     * Tax-side depreciation and correction are kept apart from the accounting values above, so the
     * two can hold different numbers for the same row.
     */
    private BigDecimal amortizacijaPoreska;
    private BigDecimal ispravkaVrednostiPoreska;
    /**
     * Holds the same kind of key as PorAmortGrupeLookupVO.porGrupeId, but boxed, so null is
     * possible here where the lookup item has 0.
     */
    private Integer porGrupeId;
    private Integer vrstaDokumentaOsId;

    public Integer getOtpisOsId() {
        return otpisOsId;
    }

    public void setOtpisOsId(Integer otpisOsId) {
        this.otpisOsId = otpisOsId;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public Date getDatumKnjizenja() {
        return datumKnjizenja;
    }

    public void setDatumKnjizenja(Date datumKnjizenja) {
        this.datumKnjizenja = datumKnjizenja;
    }

    public BigDecimal getAmortizacija() {
        return amortizacija;
    }

    public void setAmortizacija(BigDecimal amortizacija) {
        this.amortizacija = amortizacija;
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

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public String getSifraArtikla() {
        return sifraArtikla;
    }

    public void setSifraArtikla(String sifraArtikla) {
        this.sifraArtikla = sifraArtikla;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public BigDecimal getAmortizacijaPoreska() {
        return amortizacijaPoreska;
    }

    public void setAmortizacijaPoreska(BigDecimal amortizacijaPoreska) {
        this.amortizacijaPoreska = amortizacijaPoreska;
    }

    public BigDecimal getIspravkaVrednostiPoreska() {
        return ispravkaVrednostiPoreska;
    }

    public void setIspravkaVrednostiPoreska(BigDecimal ispravkaVrednostiPoreska) {
        this.ispravkaVrednostiPoreska = ispravkaVrednostiPoreska;
    }

    public Integer getPorGrupeId() {
        return porGrupeId;
    }

    public void setPorGrupeId(Integer porGrupeId) {
        this.porGrupeId = porGrupeId;
    }

    public Integer getVrstaDokumentaOsId() {
        return vrstaDokumentaOsId;
    }

    public void setVrstaDokumentaOsId(Integer vrstaDokumentaOsId) {
        this.vrstaDokumentaOsId = vrstaDokumentaOsId;
    }
}

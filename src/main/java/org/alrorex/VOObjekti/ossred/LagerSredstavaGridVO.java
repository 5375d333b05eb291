/*
 * Holds one asset row as bean properties with no logic. Every field is an object type, so any
 * column left empty reads as null rather than 0. It carries two parallel sets of values, one plain
 * and one with the Poreska suffix, plus rstopa and pstopa next to the group ids. Nothing here
 * derives one value from another, so sadasnjaVrednost and the other amounts are whatever the
 * filler sets.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Grid row of one asset: stanje sredstava and the promet views (promet, poreski, R).
 */
public class LagerSredstavaGridVO extends ValueObject {

    /**
     * artikliId is an Integer here but an int in KnjigeOsVO, so copying a null id into that class
     * throws NullPointerException when it is unboxed.
     */
    private Integer artikliId;
    private String artikliSifra;
    private String artikliNaziv;
    private String jmer;
    private BigDecimal kolicina;
    /**
     * All amounts are BigDecimal, so sums stay exact. Compare them with compareTo, because equals
     * treats 5.0 and 5.00 as different.
     */
    private BigDecimal nabavnaVrednost;
    /**
     * ispravkaVrednostiPre has no counterpart in the Poreska set; it is a separate property beside
     * ispravkaVrednosti, and neither is filled from the other.
     */
    private BigDecimal ispravkaVrednostiPre;
    private BigDecimal ispravkaVrednosti;
    private BigDecimal sadasnjaVrednost;
    private BigDecimal amortizacija;
    /**
     * ispravkaVrednostiPoreska, sadasnjaVrednostPoreska and amortizacijaPoreska mirror the three
     * plain fields above one for one. Each is set and read independently of its plain counterpart.
     */
    private BigDecimal ispravkaVrednostiPoreska;
    private BigDecimal sadasnjaVrednostPoreska;
    private BigDecimal amortizacijaPoreska;
    private String kontoId;
    /**
     * grupeId is a String while porgrupeId is an Integer, the same type split as racGrupeId and
     * porGrupeId in KnjigeOsVO.
     */
    private String grupeId;
    private BigDecimal rstopa;
    /**
     * The accessors are getPorgrupeId and setPorgrupeId, with a lowercase g, unlike getPorGrupeId
     * in the other classes. Access to this column by name therefore needs porgrupeId, not
     * porGrupeId.
     */
    private Integer porgrupeId;
    private BigDecimal pstopa;
    private Integer objektiSifra;
    private String inventarskiBroj;
    private Date datumNabavke;
    private String poa;

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
        this.artikliId = artikliId;
    }

    public String getArtikliSifra() {
        return artikliSifra;
    }

    public void setArtikliSifra(String artikliSifra) {
        this.artikliSifra = artikliSifra;
    }

    public String getArtikliNaziv() {
        return artikliNaziv;
    }

    public void setArtikliNaziv(String artikliNaziv) {
        this.artikliNaziv = artikliNaziv;
    }

    public String getJmer() {
        return jmer;
    }

    public void setJmer(String jmer) {
        this.jmer = jmer;
    }

    public BigDecimal getKolicina() {
        return kolicina;
    }

    public void setKolicina(BigDecimal kolicina) {
        this.kolicina = kolicina;
    }

    public BigDecimal getNabavnaVrednost() {
        return nabavnaVrednost;
    }

    public void setNabavnaVrednost(BigDecimal nabavnaVrednost) {
        this.nabavnaVrednost = nabavnaVrednost;
    }

    public BigDecimal getIspravkaVrednostiPre() {
        return ispravkaVrednostiPre;
    }

    public void setIspravkaVrednostiPre(BigDecimal ispravkaVrednostiPre) {
        this.ispravkaVrednostiPre = ispravkaVrednostiPre;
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

    public BigDecimal getAmortizacija() {
        return amortizacija;
    }

    public void setAmortizacija(BigDecimal amortizacija) {
        this.amortizacija = amortizacija;
    }

    public BigDecimal getIspravkaVrednostiPoreska() {
        return ispravkaVrednostiPoreska;
    }

    public void setIspravkaVrednostiPoreska(BigDecimal ispravkaVrednostiPoreska) {
        this.ispravkaVrednostiPoreska = ispravkaVrednostiPoreska;
    }

    public BigDecimal getSadasnjaVrednostPoreska() {
        return sadasnjaVrednostPoreska;
    }

    public void setSadasnjaVrednostPoreska(BigDecimal sadasnjaVrednostPoreska) {
        this.sadasnjaVrednostPoreska = sadasnjaVrednostPoreska;
    }

    public BigDecimal getAmortizacijaPoreska() {
        return amortizacijaPoreska;
    }

    public void setAmortizacijaPoreska(BigDecimal amortizacijaPoreska) {
        this.amortizacijaPoreska = amortizacijaPoreska;
    }

    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }

    public String getGrupeId() {
        return grupeId;
    }

    public void setGrupeId(String grupeId) {
        this.grupeId = grupeId;
    }

    public BigDecimal getRstopa() {
        return rstopa;
    }

    public void setRstopa(BigDecimal rstopa) {
        this.rstopa = rstopa;
    }

    public Integer getPorgrupeId() {
        return porgrupeId;
    }

    public void setPorgrupeId(Integer porgrupeId) {
        this.porgrupeId = porgrupeId;
    }

    public BigDecimal getPstopa() {
        return pstopa;
    }

    public void setPstopa(BigDecimal pstopa) {
        this.pstopa = pstopa;
    }

    public Integer getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(Integer objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public String getInventarskiBroj() {
        return inventarskiBroj;
    }

    public void setInventarskiBroj(String inventarskiBroj) {
        this.inventarskiBroj = inventarskiBroj;
    }

    public Date getDatumNabavke() {
        return datumNabavke;
    }

    public void setDatumNabavke(Date datumNabavke) {
        this.datumNabavke = datumNabavke;
    }

    public String getPoa() {
        return poa;
    }

    public void setPoa(String poa) {
        this.poa = poa;
    }
}

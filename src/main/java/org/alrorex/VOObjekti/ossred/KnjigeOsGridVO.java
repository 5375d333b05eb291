/*
 * Holds one knjige_os grid row as fourteen bean properties with no logic. Every field is an object
 * type (Integer, BigDecimal, String or java.sql.Date), so a column left empty reads as null rather
 * than 0. Compared with KnjigeOsVO it keeps several ids, such as porGrupeId and
 * vrstaDokumentaOsId, without their names; only the article keeps its code and name.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Grid row of knjige_os.
 */
public class KnjigeOsGridVO extends ValueObject {

    private Integer knjigeOsId;
    private Date datumKnjizenja;
    /**
     * kolicina, nabavnaVrednost and ispravkaVrednosti are BigDecimal, so amounts stay exact.
     * Compare them with compareTo, because equals also compares scale and treats 1.0 and 1.00 as
     * different.
     */
    private BigDecimal kolicina;
    private BigDecimal nabavnaVrednost;
    private BigDecimal ispravkaVrednosti;
    /**
     * objektiSifra has a different type in each class that carries it. It is an Integer here and
     * in LagerSredstavaGridVO, an int in KnjigeOsVO and a String in ObjektiLookupVO, so moving it
     * between these classes needs conversion and null handling.
     */
    private Integer objektiSifra;
    private String sifraArtikla;
    private String nazivArtikla;
    private Integer nalogOsId;
    private Integer dokumentaId;
    private BigDecimal ispravkaVrednostiPoreska;
    private Integer porGrupeId;
    private Integer vrstaDokumentaOsId;
    /**
     * Under JavaBeans rules the getVDStatus/setVDStatus pair yields the property name VDStatus,
     * since a name whose first two letters are capitals keeps its case. Tools that use the
     * Introspector therefore won't find a property called vDStatus.
     */
    private Integer vDStatus;

    public Integer getKnjigeOsId() {
        return knjigeOsId;
    }

    public void setKnjigeOsId(Integer knjigeOsId) {
        this.knjigeOsId = knjigeOsId;
    }

    public Date getDatumKnjizenja() {
        return datumKnjizenja;
    }

    public void setDatumKnjizenja(Date datumKnjizenja) {
        this.datumKnjizenja = datumKnjizenja;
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

    public Integer getNalogOsId() {
        return nalogOsId;
    }

    public void setNalogOsId(Integer nalogOsId) {
        this.nalogOsId = nalogOsId;
    }

    public Integer getDokumentaId() {
        return dokumentaId;
    }

    public void setDokumentaId(Integer dokumentaId) {
        this.dokumentaId = dokumentaId;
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

    public Integer getVDStatus() {
        return vDStatus;
    }

    public void setVDStatus(Integer vDStatus) {
        this.vDStatus = vDStatus;
    }
}

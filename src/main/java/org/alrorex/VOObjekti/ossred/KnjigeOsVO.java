/*
 * Holds one knjige_os row for the knjige os form as plain bean properties with no logic, together
 * with the codes, names and rates of the rows it refers to. Its numeric ids and the subject and
 * object codes are primitive ints that read 0 until set, while the Strings, BigDecimals and Dates
 * read null. Nothing ties an id to the name beside it: keeping kontoId with nazivKonta, or
 * porGrupeId with porNazivGrupe and porStopa, consistent is up to the code that fills the bean.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * One knjige_os row with the codes and names of what it refers to (form of knjige os).
 */
public class KnjigeOsVO extends ValueObject {

    /**
     * knjigeOsId is an int here but an Integer in KnjigeOsGridVO. An unset row therefore holds 0
     * in this class and null in the grid class, and passing a null Integer to this setter throws
     * NullPointerException when it is unboxed.
     */
    private int knjigeOsId;
    private int nalogOsId;
    private int dokumentaId;
    private int subjektiId;
    /**
     * subjektiSifra and objektiSifra are ints here, while SubjektiLookupVO and ObjektiLookupVO
     * keep these codes as Strings. A code with leading zeros or letters can't pass through this
     * class unchanged.
     */
    private int subjektiSifra;
    private String kratakNaziv;
    private String mesto;
    private int objektiId;
    private int objektiSifra;
    private String objektiNaziv;
    private int artikliId;
    private String sifraArtikla;
    private String nazivArtikla;
    private String jmerArtikla;
    private String inventarskiBroj;
    /**
     * kontoId and ispKontoId are Strings, the same type as in KontniPlanLookupVO, so a value
     * picked from that lookup copies across without conversion. Each is paired with the name field
     * that follows it.
     */
    private String kontoId;
    private String nazivKonta;
    private String ispKontoId;
    private String ispNazivKonta;
    /**
     * racGrupeId is a String but porGrupeId below is an int, so the two group ids need different
     * handling.
     */
    private String racGrupeId;
    private String racNazivGrupe;
    /**
     * racStopa and porStopa are BigDecimal. Compare them with compareTo, because BigDecimal.equals
     * also compares scale and treats 10 and 10.0 as different.
     */
    private BigDecimal racStopa;
    /**
     * porGrupeId is an int here but an Integer in KnjigeOsGridVO and ObrazacOaGridVO. A missing
     * group therefore reads 0 in this class and null in those.
     */
    private int porGrupeId;
    private String porNazivGrupe;
    private BigDecimal porStopa;
    private int vrstaDokumentaOsId;
    private String vrstaDokumentaOsNaziv;
    /**
     * datumKnjizenja and datumNaloga are java.sql.Date, a subclass of java.util.Date that JDBC
     * accepts directly. Both stay null until set.
     */
    private Date datumKnjizenja;
    private String opis;
    /**
     * kolicina, nabavnaVrednost, ispravkaVrednosti and ispravkaVrednostiPoreska are BigDecimal, so
     * amounts stay exact. They read null until set, so arithmetic on a bean that has not been
     * filled throws NullPointerException unless null is handled first.
     */
    private BigDecimal kolicina;
    private BigDecimal nabavnaVrednost;
    private BigDecimal ispravkaVrednosti;
    /**
     * brojNaloga is a String while nalogOsId is an int. Nothing here keeps the nalog id, number
     * and date in step with each other.
     */
    private String brojNaloga;
    private Date datumNaloga;
    private BigDecimal ispravkaVrednostiPoreska;

    public int getKnjigeOsId() {
        return knjigeOsId;
    }

    public void setKnjigeOsId(int knjigeOsId) {
        this.knjigeOsId = knjigeOsId;
    }

    public int getNalogOsId() {
        return nalogOsId;
    }

    public void setNalogOsId(int nalogOsId) {
        this.nalogOsId = nalogOsId;
    }

    public int getDokumentaId() {
        return dokumentaId;
    }

    public void setDokumentaId(int dokumentaId) {
        this.dokumentaId = dokumentaId;
    }

    public int getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(int subjektiId) {
        this.subjektiId = subjektiId;
    }

    public int getSubjektiSifra() {
        return subjektiSifra;
    }

    public void setSubjektiSifra(int subjektiSifra) {
        this.subjektiSifra = subjektiSifra;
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

    public int getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(int objektiId) {
        this.objektiId = objektiId;
    }

    public int getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(int objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
    }

    public int getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(int artikliId) {
        this.artikliId = artikliId;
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

    public String getJmerArtikla() {
        return jmerArtikla;
    }

    public void setJmerArtikla(String jmerArtikla) {
        this.jmerArtikla = jmerArtikla;
    }

    public String getInventarskiBroj() {
        return inventarskiBroj;
    }

    public void setInventarskiBroj(String inventarskiBroj) {
        this.inventarskiBroj = inventarskiBroj;
    }

    public String getKontoId() {
        return kontoId;
    }

    public void setKontoId(String kontoId) {
        this.kontoId = kontoId;
    }

    public String getNazivKonta() {
        return nazivKonta;
    }

    public void setNazivKonta(String nazivKonta) {
        this.nazivKonta = nazivKonta;
    }

    public String getIspKontoId() {
        return ispKontoId;
    }

    public void setIspKontoId(String ispKontoId) {
        this.ispKontoId = ispKontoId;
    }

    public String getIspNazivKonta() {
        return ispNazivKonta;
    }

    public void setIspNazivKonta(String ispNazivKonta) {
        this.ispNazivKonta = ispNazivKonta;
    }

    public String getRacGrupeId() {
        return racGrupeId;
    }

    public void setRacGrupeId(String racGrupeId) {
        this.racGrupeId = racGrupeId;
    }

    public String getRacNazivGrupe() {
        return racNazivGrupe;
    }

    public void setRacNazivGrupe(String racNazivGrupe) {
        this.racNazivGrupe = racNazivGrupe;
    }

    public BigDecimal getRacStopa() {
        return racStopa;
    }

    public void setRacStopa(BigDecimal racStopa) {
        this.racStopa = racStopa;
    }

    public int getPorGrupeId() {
        return porGrupeId;
    }

    public void setPorGrupeId(int porGrupeId) {
        this.porGrupeId = porGrupeId;
    }

    public String getPorNazivGrupe() {
        return porNazivGrupe;
    }

    public void setPorNazivGrupe(String porNazivGrupe) {
        this.porNazivGrupe = porNazivGrupe;
    }

    public BigDecimal getPorStopa() {
        return porStopa;
    }

    public void setPorStopa(BigDecimal porStopa) {
        this.porStopa = porStopa;
    }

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

    public Date getDatumKnjizenja() {
        return datumKnjizenja;
    }

    public void setDatumKnjizenja(Date datumKnjizenja) {
        this.datumKnjizenja = datumKnjizenja;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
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

    public String getBrojNaloga() {
        return brojNaloga;
    }

    public void setBrojNaloga(String brojNaloga) {
        this.brojNaloga = brojNaloga;
    }

    public Date getDatumNaloga() {
        return datumNaloga;
    }

    public void setDatumNaloga(Date datumNaloga) {
        this.datumNaloga = datumNaloga;
    }

    public BigDecimal getIspravkaVrednostiPoreska() {
        return ispravkaVrednostiPoreska;
    }

    public void setIspravkaVrednostiPoreska(BigDecimal ispravkaVrednostiPoreska) {
        this.ispravkaVrednostiPoreska = ispravkaVrednostiPoreska;
    }
}

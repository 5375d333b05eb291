/*
 * Holds one full depreciation row together with the display data of everything it references: the
 * subject and object, the article with its unit and inventory number, the asset and correction
 * accounts, the accounting and tax depreciation groups with their rates, and the posting type.
 * Numeric ids are primitive ints and read 0 when unset, while the account ids and the
 * accounting-group id are Strings and stay null. Accounting and tax amounts sit side by side,
 * depreciation on each side has a storno counterpart, and the row also carries month and day
 * counts. Values are only stored and returned; no amount is computed here.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * One otpis_os row (depreciation) with the codes and names of what it refers to.
 */
public class OtpisOsVO extends ValueObject {

    /**
     * Primitive int: a row built in memory and not yet stored reports 0 here, not null, so a null
     * test cannot separate new rows from stored ones.
     */
    private int otpisOsId;
    private int subjektiId;
    private int objektiId;
    /**
     * Object code as an int, as in OtpisOsGridVO, while the header classes hold objektiSifra as a
     * String. Moving a code between them needs a conversion.
     */
    private int objektiSifra;
    private String objektiNaziv;
    private int artikliId;
    private String sifraArtikla;
    private String nazivArtikla;
    private String jmerArtikla;
    private String inventarskiBroj;
    /**
     * kontoId and ispKontoId are account ids kept as text, each with its name in the next field.
     * Nothing here keeps an id and its name consistent, so whoever fills the row must set both.
     */
    private String kontoId;
    private String nazivKonta;
    private String ispKontoId;
    private String ispNazivKonta;
    /**
     * The accounting group id is a String, as in RacAmortGrupeLookupVO, while the tax group id
     * below is an int, as in PorAmortGrupeLookupVO. Code copying a selected group into this row
     * must keep those types.
     */
    private String racGrupeId;
    private String racNazivGrupe;
    /**
     * racStopa and porStopa hold each group's rate as an exact BigDecimal. This class does not
     * apply either rate to any amount.
     */
    private BigDecimal racStopa;
    private int porGrupeId;
    private String porNazivGrupe;
    private BigDecimal porStopa;
    /**
     * Posting-type id and name, the same pair VrstaDokumentaOsLookupVO carries. Here the id is an
     * int; in OtpisOsGridVO it is a boxed Integer.
     */
    private int vrstaDokumentaOsId;
    private String vrstaDokumentaOsNaziv;
    private Date datumKnjizenja;
    private BigDecimal amortizacija;
    private BigDecimal nabavnaVrednost;
    private BigDecimal ispravkaVrednosti;
    /**
     * brojMeseci and brojDana are primitive counts that read 0 when unset. How they feed a
     * depreciation amount is decided outside this class.
     */
    private int brojMeseci;
    private int brojDana;
    /**
     * stornoAmortizacija is a value of its own next to amortizacija rather than a sign on it, so a
     * reader of the row gets both.
     */
    private BigDecimal stornoAmortizacija;
    private BigDecimal amortizacijaPoreska;
    /**
     * Tax-side storno, paired with stornoAmortizacija the way amortizacijaPoreska pairs with
     * amortizacija; ispravka has no storno field on either side.
     */
    private BigDecimal stornoAmortizacijaPoreska;
    private BigDecimal ispravkaVrednostiPoreska;

    public int getOtpisOsId() {
        return otpisOsId;
    }

    public void setOtpisOsId(int otpisOsId) {
        this.otpisOsId = otpisOsId;
    }

    public int getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(int subjektiId) {
        this.subjektiId = subjektiId;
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

    public int getBrojMeseci() {
        return brojMeseci;
    }

    public void setBrojMeseci(int brojMeseci) {
        this.brojMeseci = brojMeseci;
    }

    public int getBrojDana() {
        return brojDana;
    }

    public void setBrojDana(int brojDana) {
        this.brojDana = brojDana;
    }

    public BigDecimal getStornoAmortizacija() {
        return stornoAmortizacija;
    }

    public void setStornoAmortizacija(BigDecimal stornoAmortizacija) {
        this.stornoAmortizacija = stornoAmortizacija;
    }

    public BigDecimal getAmortizacijaPoreska() {
        return amortizacijaPoreska;
    }

    public void setAmortizacijaPoreska(BigDecimal amortizacijaPoreska) {
        this.amortizacijaPoreska = amortizacijaPoreska;
    }

    public BigDecimal getStornoAmortizacijaPoreska() {
        return stornoAmortizacijaPoreska;
    }

    public void setStornoAmortizacijaPoreska(BigDecimal stornoAmortizacijaPoreska) {
        this.stornoAmortizacijaPoreska = stornoAmortizacijaPoreska;
    }

    public BigDecimal getIspravkaVrednostiPoreska() {
        return ispravkaVrednostiPoreska;
    }

    public void setIspravkaVrednostiPoreska(BigDecimal ispravkaVrednostiPoreska) {
        this.ispravkaVrednostiPoreska = ispravkaVrednostiPoreska;
    }
}

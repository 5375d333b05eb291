/*
 * Holds one obrazac_poa_tabela row as bean properties with no logic. Every field is an object
 * type, so the class can carry an empty cell as null, unlike KnjigeOsVO and ObrazacOaVO, whose ids
 * are primitive. It groups an article reference, three dates with brojDana, two rates, and amounts
 * that come in poreska and racun pairs. Nothing here derives brojDana from the dates or any amount
 * from the others.
 */
package org.alrorex.VOObjekti.ossred;

import java.math.BigDecimal;
import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * One obrazac_poa_tabela row (grid and form of obrazac POA).
 */
public class ObrazacPoaVO extends ValueObject {

    /**
     * obrazacPoaTabelaId is an Integer, so an unset id reads null rather than 0.
     */
    private Integer obrazacPoaTabelaId;
    private Integer subjektiId;
    /**
     * artikliId travels with sifraArtikla and nazivArtikla. Changing the id leaves the code and
     * name as they were until they are set too.
     */
    private Integer artikliId;
    private String sifraArtikla;
    private String nazivArtikla;
    /**
     * datumSticanja, datumAktiviranja and datumPocetka are java.sql.Date, which JDBC accepts
     * directly. All three stay null until set, and nothing checks their order.
     */
    private Date datumSticanja;
    private Date datumAktiviranja;
    private Date datumPocetka;
    /**
     * brojDana is an Integer and is not computed here from the dates above; it holds whatever the
     * filler sets, including null.
     */
    private Integer brojDana;
    /**
     * poreskaStopa and racunStopa are BigDecimal. Compare rates with compareTo, because equals
     * also compares scale and treats 10 and 10.00 as different.
     */
    private BigDecimal poreskaStopa;
    private BigDecimal racunStopa;
    /**
     * nabavnaVrednost, naknadnaUlaganja and nabavnaVrednostKraj are three separate properties. The
     * class does not add the first two to get the third, so each is set on its own.
     */
    private BigDecimal nabavnaVrednost;
    private BigDecimal naknadnaUlaganja;
    private BigDecimal nabavnaVrednostKraj;
    /**
     * Each poreska amount has a racun counterpart among the fields that follow: amortizacijaRacun,
     * iznosRacunovodstvene and iznosRacunovObrazac. The pairs are independent properties, and
     * nothing keeps them in step.
     */
    private BigDecimal amortizacijaPoreska;
    private BigDecimal amortizacijaRacun;
    private BigDecimal iznosPoreske;
    private BigDecimal iznosRacunovodstvene;
    /**
     * amortizacijaPriznaje, neotpisanaVrednostKraj and the two prestanak fields are stored amounts
     * that stay null until set. Arithmetic over them needs a null check before BigDecimal.add or
     * subtract.
     */
    private BigDecimal amortizacijaPriznaje;
    private BigDecimal neotpisanaVrednostKraj;
    private BigDecimal neotpisanaVrednostPrestanak;
    private BigDecimal iznosNeotpRacVredPrestanak;
    /**
     * iznosPoreskeObrazac and iznosRacunovObrazac are separate from iznosPoreske and
     * iznosRacunovodstvene, and the class copies nothing between the two sets.
     */
    private BigDecimal iznosPoreskeObrazac;
    private BigDecimal iznosRacunovObrazac;

    public Integer getObrazacPoaTabelaId() {
        return obrazacPoaTabelaId;
    }

    public void setObrazacPoaTabelaId(Integer obrazacPoaTabelaId) {
        this.obrazacPoaTabelaId = obrazacPoaTabelaId;
    }

    public Integer getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(Integer subjektiId) {
        this.subjektiId = subjektiId;
    }

    public Integer getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(Integer artikliId) {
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

    public Date getDatumSticanja() {
        return datumSticanja;
    }

    public void setDatumSticanja(Date datumSticanja) {
        this.datumSticanja = datumSticanja;
    }

    public Date getDatumAktiviranja() {
        return datumAktiviranja;
    }

    public void setDatumAktiviranja(Date datumAktiviranja) {
        this.datumAktiviranja = datumAktiviranja;
    }

    public Date getDatumPocetka() {
        return datumPocetka;
    }

    public void setDatumPocetka(Date datumPocetka) {
        this.datumPocetka = datumPocetka;
    }

    public Integer getBrojDana() {
        return brojDana;
    }

    public void setBrojDana(Integer brojDana) {
        this.brojDana = brojDana;
    }

    public BigDecimal getPoreskaStopa() {
        return poreskaStopa;
    }

    public void setPoreskaStopa(BigDecimal poreskaStopa) {
        this.poreskaStopa = poreskaStopa;
    }

    public BigDecimal getRacunStopa() {
        return racunStopa;
    }

    public void setRacunStopa(BigDecimal racunStopa) {
        this.racunStopa = racunStopa;
    }

    public BigDecimal getNabavnaVrednost() {
        return nabavnaVrednost;
    }

    public void setNabavnaVrednost(BigDecimal nabavnaVrednost) {
        this.nabavnaVrednost = nabavnaVrednost;
    }

    public BigDecimal getNaknadnaUlaganja() {
        return naknadnaUlaganja;
    }

    public void setNaknadnaUlaganja(BigDecimal naknadnaUlaganja) {
        this.naknadnaUlaganja = naknadnaUlaganja;
    }

    public BigDecimal getNabavnaVrednostKraj() {
        return nabavnaVrednostKraj;
    }

    public void setNabavnaVrednostKraj(BigDecimal nabavnaVrednostKraj) {
        this.nabavnaVrednostKraj = nabavnaVrednostKraj;
    }

    public BigDecimal getAmortizacijaPoreska() {
        return amortizacijaPoreska;
    }

    public void setAmortizacijaPoreska(BigDecimal amortizacijaPoreska) {
        this.amortizacijaPoreska = amortizacijaPoreska;
    }

    public BigDecimal getAmortizacijaRacun() {
        return amortizacijaRacun;
    }

    public void setAmortizacijaRacun(BigDecimal amortizacijaRacun) {
        this.amortizacijaRacun = amortizacijaRacun;
    }

    public BigDecimal getIznosPoreske() {
        return iznosPoreske;
    }

    public void setIznosPoreske(BigDecimal iznosPoreske) {
        this.iznosPoreske = iznosPoreske;
    }

    public BigDecimal getIznosRacunovodstvene() {
        return iznosRacunovodstvene;
    }

    public void setIznosRacunovodstvene(BigDecimal iznosRacunovodstvene) {
        this.iznosRacunovodstvene = iznosRacunovodstvene;
    }

    public BigDecimal getAmortizacijaPriznaje() {
        return amortizacijaPriznaje;
    }

    public void setAmortizacijaPriznaje(BigDecimal amortizacijaPriznaje) {
        this.amortizacijaPriznaje = amortizacijaPriznaje;
    }

    public BigDecimal getNeotpisanaVrednostKraj() {
        return neotpisanaVrednostKraj;
    }

    public void setNeotpisanaVrednostKraj(BigDecimal neotpisanaVrednostKraj) {
        this.neotpisanaVrednostKraj = neotpisanaVrednostKraj;
    }

    public BigDecimal getNeotpisanaVrednostPrestanak() {
        return neotpisanaVrednostPrestanak;
    }

    public void setNeotpisanaVrednostPrestanak(BigDecimal neotpisanaVrednostPrestanak) {
        this.neotpisanaVrednostPrestanak = neotpisanaVrednostPrestanak;
    }

    public BigDecimal getIznosNeotpRacVredPrestanak() {
        return iznosNeotpRacVredPrestanak;
    }

    public void setIznosNeotpRacVredPrestanak(BigDecimal iznosNeotpRacVredPrestanak) {
        this.iznosNeotpRacVredPrestanak = iznosNeotpRacVredPrestanak;
    }

    public BigDecimal getIznosPoreskeObrazac() {
        return iznosPoreskeObrazac;
    }

    public void setIznosPoreskeObrazac(BigDecimal iznosPoreskeObrazac) {
        this.iznosPoreskeObrazac = iznosPoreskeObrazac;
    }

    public BigDecimal getIznosRacunovObrazac() {
        return iznosRacunovObrazac;
    }

    public void setIznosRacunovObrazac(BigDecimal iznosRacunovObrazac) {
        this.iznosRacunovObrazac = iznosRacunovObrazac;
    }
}

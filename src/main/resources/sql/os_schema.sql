-- Tables of the fixed-assets module (PostgreSQL 15), columns named as the module's SQL names them.
-- Load into an empty database: psql -h localhost -U postgres -d os -f src/main/resources/sql/os_schema.sql

CREATE TABLE subjekti (
    subjekti_id serial PRIMARY KEY,
    subjekti_sifra integer,
    kratak_naziv text,
    mesto text,
    pib text
);

CREATE TABLE profitni_centri (
    profitni_centri_id serial PRIMARY KEY,
    subjekti_id integer
);

CREATE TABLE objekti (
    objekti_id serial PRIMARY KEY,
    objekti_sifra integer,
    naziv text,
    profitni_centri_id integer
);

CREATE TABLE referenti (
    referenti_id serial PRIMARY KEY,
    naziv text
);

CREATE TABLE referenti_subjekti (
    referenti_id integer,
    subjekti_id integer,
    PRIMARY KEY (referenti_id, subjekti_id)
);

CREATE TABLE kontni_plan (
    konto_id text PRIMARY KEY,
    naziv text
);

CREATE TABLE rac_amort_grupe (
    grupe_id text PRIMARY KEY,
    naziv text,
    stopa numeric(8,4)
);

CREATE TABLE por_amort_grupe (
    grupe_id integer PRIMARY KEY,
    naziv text,
    stopa numeric(8,4)
);

CREATE TABLE vrsta_dokumenta_os (
    vrsta_dokumenta_os_id integer PRIMARY KEY,
    naziv text,
    status integer
);

CREATE TABLE vrstadokumenta (
    vrstadokumenta_id integer PRIMARY KEY,
    naziv text,
    tip_dokumenta integer
);

CREATE TABLE smestaj_sredstva (
    smestaj_sredstva_id integer PRIMARY KEY,
    naziv text
);

CREATE TABLE vrsta_sredstva (
    vrsta_sredstva_id integer PRIMARY KEY,
    naziv text
);

CREATE TABLE artikli (
    artikli_id serial PRIMARY KEY,
    sifra text,
    naziv text,
    jedinicamere1 text
);

-- smestaj_sredstva_id: where the asset is kept; the turnover functions filter on it (0 = none)
CREATE TABLE artikli_os (
    artikli_id integer PRIMARY KEY,
    inventarski_broj text,
    konto_id text,
    isp_konto_id text,
    grupe_id text,
    por_grupe_id integer,
    smestaj_sredstva_id integer DEFAULT 0
);

CREATE TABLE barkod (
    barkod_id text PRIMARY KEY,
    artikli_id integer
);

CREATE TABLE knjige_os (
    knjige_os_id serial PRIMARY KEY,
    nalog_os_id integer NOT NULL DEFAULT 0,
    dokumenta_id integer NOT NULL DEFAULT 0,
    subjekti_id integer,
    objekti_id integer,
    artikli_id integer,
    konto_id text,
    isp_konto_id text,
    grupe_id text,
    por_grupe_id integer,
    vrsta_dokumenta_os_id integer,
    datumknjizenja date,
    opis text,
    kolicina numeric(18,2),
    nabavna_vrednost numeric(18,2),
    ispravka_vrednosti numeric(18,2),
    broj_naloga text,
    datum_naloga date,
    ispravka_vrednosti_poreska numeric(18,2)
);

CREATE TABLE otpis_os (
    otpis_os_id serial PRIMARY KEY,
    subjekti_id integer,
    objekti_id integer,
    artikli_id integer,
    konto_id text,
    isp_konto_id text,
    grupe_id text,
    por_grupe_id integer,
    vrsta_dokumenta_os_id integer,
    datumknjizenja date,
    amortizacija numeric(18,2),
    nabavna_vrednost numeric(18,2),
    ispravka_vrednosti numeric(18,2),
    broj_meseci integer,
    broj_dana integer,
    storno_amortizacija numeric(18,2),
    amortizacija_poreska numeric(18,2),
    storno_amortizacija_poreska numeric(18,2),
    ispravka_vrednosti_poreska numeric(18,2)
);

CREATE TABLE obrazac_os_oa (
    obrazac_oa_id serial PRIMARY KEY,
    subjekti_id integer,
    por_grupe_id integer,
    prethodna_godina numeric(18,2),
    nabavka numeric(18,2),
    otudjenje numeric(18,2),
    amortizacija numeric(18,2)
);

CREATE TABLE obrazac_poa_tabela (
    obrazac_poa_tabela_id serial PRIMARY KEY,
    subjekti_id integer,
    artikli_id integer,
    sifra_artikla text,
    naziv_artikla text,
    datum_sticanja date,
    datum_aktiviranja date,
    datum_pocetka date,
    broj_dana integer,
    poreska_stopa numeric(8,4),
    racun_stopa numeric(8,4),
    nabavna_vrednost numeric(18,2),
    naknadna_ulaganja numeric(18,2),
    nabavna_vrednost_kraj numeric(18,2),
    amortizacija_poreska numeric(18,2),
    amortizacija_racun numeric(18,2),
    iznos_poreske numeric(18,2),
    iznos_racunovodstvene numeric(18,2),
    amortizacija_priznaje numeric(18,2),
    neotpisana_vrednost_kraj numeric(18,2),
    neotpisana_vrednost_prestanak numeric(18,2),
    iznos_neotp_rac_vred_prestanak numeric(18,2),
    iznos_poreske_obrazac numeric(18,2),
    iznos_racunov_obrazac numeric(18,2)
);

-- Tables and functions of the fixed-assets module (PostgreSQL 15), columns named as the module's SQL names them.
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

-- Funkcije ekrana Promet OS (org.alrorex.os.promet). Argumenti: subjekt, objekt, smestaj, konto, od, do;
-- objekt 0, smestaj 0 i konto '0' znace "svi".

-- Knjizenja subjekta suzena po objektu, smestaju sredstva (artikli_os) i kontu.
CREATE OR REPLACE FUNCTION promet_os_knjizenja(p_subjekt integer, p_objekt integer, p_smestaj integer, p_konto text)
RETURNS SETOF knjige_os LANGUAGE sql STABLE AS $$
    SELECT k.* FROM knjige_os k LEFT JOIN artikli_os a ON a.artikli_id = k.artikli_id
    WHERE k.subjekti_id = p_subjekt AND (p_objekt = 0 OR k.objekti_id = p_objekt)
      AND (p_smestaj = 0 OR a.smestaj_sredstva_id = p_smestaj) AND (p_konto = '0' OR k.konto_id = p_konto)
$$;

-- Otpis (otpis_os) subjekta suzen isto tako, za period.
CREATE OR REPLACE FUNCTION promet_os_otpis(p_subjekt integer, p_objekt integer, p_smestaj integer, p_konto text, p_od date, p_do date)
RETURNS SETOF otpis_os LANGUAGE sql STABLE AS $$
    SELECT o.* FROM otpis_os o LEFT JOIN artikli_os a ON a.artikli_id = o.artikli_id
    WHERE o.subjekti_id = p_subjekt AND (p_objekt = 0 OR o.objekti_id = p_objekt)
      AND (p_smestaj = 0 OR a.smestaj_sredstva_id = p_smestaj) AND (p_konto = '0' OR o.konto_id = p_konto)
      AND o.datumknjizenja BETWEEN p_od AND p_do
$$;

CREATE TYPE promet_sredstava_red AS (o_artikli_id integer, o_artikli_sifra text, o_artikli_naziv text,
    o_artikli_jmer text, o_kolicina numeric, o_nabavna_vrednost numeric, o_ispravka_pre numeric,
    o_ispravka_vrednosti numeric, o_sadasnja_vrednost numeric, o_amortizacija numeric,
    o_ispravka_vrednosti_poreska numeric, o_sadasnja_vrednost_poreska numeric, o_amortizacija_poreska numeric,
    o_konto_id text, o_rac_stopa numeric, o_por_grupe_id integer, o_por_stopa numeric, o_objekti_sifra integer,
    o_inventarski_broj text, o_datum_nabavke date, o_status_nabavke text);

-- Jedan red po sredstvu: kolicina i vrednosti do p_do, ispravka pre p_od, amortizacija (racunovodstvena
-- i poreska) knjizena u periodu; status nabavke: nabavljeno u periodu ili ranije.
CREATE OR REPLACE FUNCTION promet_sredstava(p_subjekt integer, p_objekt integer, p_smestaj integer, p_konto text, p_od date, p_do date)
RETURNS SETOF promet_sredstava_red LANGUAGE sql STABLE AS $$
    SELECT k.artikli_id, ar.sifra, ar.naziv, ar.jedinicamere1,
           SUM(COALESCE(k.kolicina, 0)), SUM(COALESCE(k.nabavna_vrednost, 0)),
           SUM(CASE WHEN k.datumknjizenja < p_od THEN COALESCE(k.ispravka_vrednosti, 0) ELSE 0 END),
           SUM(COALESCE(k.ispravka_vrednosti, 0)),
           SUM(COALESCE(k.nabavna_vrednost, 0) - COALESCE(k.ispravka_vrednosti, 0)),
           SUM(CASE WHEN k.datumknjizenja >= p_od THEN COALESCE(k.ispravka_vrednosti, 0) ELSE 0 END),
           SUM(COALESCE(k.ispravka_vrednosti_poreska, 0)),
           SUM(COALESCE(k.nabavna_vrednost, 0) - COALESCE(k.ispravka_vrednosti_poreska, 0)),
           SUM(CASE WHEN k.datumknjizenja >= p_od THEN COALESCE(k.ispravka_vrednosti_poreska, 0) ELSE 0 END),
           MAX(k.konto_id), MAX(r.stopa), MAX(a.por_grupe_id), MAX(p.stopa), MAX(ob.objekti_sifra),
           MAX(a.inventarski_broj), MIN(k.datumknjizenja),
           CASE WHEN MIN(k.datumknjizenja) >= p_od THEN 'U periodu' ELSE 'Ranije' END
    FROM promet_os_knjizenja(p_subjekt, p_objekt, p_smestaj, p_konto) k
         JOIN artikli ar ON ar.artikli_id = k.artikli_id
         LEFT JOIN artikli_os a ON a.artikli_id = k.artikli_id
         LEFT JOIN rac_amort_grupe r ON r.grupe_id = a.grupe_id
         LEFT JOIN por_amort_grupe p ON p.grupe_id = a.por_grupe_id
         LEFT JOIN objekti ob ON ob.objekti_id = k.objekti_id
    WHERE k.datumknjizenja <= p_do
    GROUP BY k.artikli_id, ar.sifra, ar.naziv, ar.jedinicamere1
$$;

-- Poreski promet: isti redovi (poreska ispravka, sadasnja vrednost i amortizacija, poreska grupa i stopa).
CREATE OR REPLACE FUNCTION promet_sredstava_por(p_subjekt integer, p_objekt integer, p_smestaj integer, p_konto text, p_od date, p_do date)
RETURNS SETOF promet_sredstava_red LANGUAGE sql STABLE AS $$
    SELECT * FROM promet_sredstava(p_subjekt, p_objekt, p_smestaj, p_konto, p_od, p_do)
$$;

-- Knjizenja perioda zbirno po vrsti knjizenja.
CREATE OR REPLACE FUNCTION spec_os_vrsta_knjizenja(p_subjekt integer, p_objekt integer, p_smestaj integer, p_konto text, p_od date, p_do date)
RETURNS TABLE(o_vrsta_dokumenta_os_id integer, o_naziv_vd text, o_nabavna_vrednost numeric,
              o_ispravka_vrednosti numeric, o_sadasnja_vrednost numeric) LANGUAGE sql STABLE AS $$
    SELECT k.vrsta_dokumenta_os_id, v.naziv, SUM(COALESCE(k.nabavna_vrednost, 0)), SUM(COALESCE(k.ispravka_vrednosti, 0)),
           SUM(COALESCE(k.nabavna_vrednost, 0) - COALESCE(k.ispravka_vrednosti, 0))
    FROM promet_os_knjizenja(p_subjekt, p_objekt, p_smestaj, p_konto) k
         LEFT JOIN vrsta_dokumenta_os v ON v.vrsta_dokumenta_os_id = k.vrsta_dokumenta_os_id
    WHERE k.datumknjizenja BETWEEN p_od AND p_do
    GROUP BY k.vrsta_dokumenta_os_id, v.naziv
$$;

-- Knjizenja perioda zbirno po kontu.
CREATE OR REPLACE FUNCTION spec_os_konta(p_subjekt integer, p_objekt integer, p_smestaj integer, p_konto text, p_od date, p_do date)
RETURNS TABLE(o_konto_id text, o_naziv_konta text, o_nabavna_vrednost numeric,
              o_ispravka_vrednosti numeric, o_sadasnja_vrednost numeric) LANGUAGE sql STABLE AS $$
    SELECT k.konto_id, kp.naziv, SUM(COALESCE(k.nabavna_vrednost, 0)), SUM(COALESCE(k.ispravka_vrednosti, 0)),
           SUM(COALESCE(k.nabavna_vrednost, 0) - COALESCE(k.ispravka_vrednosti, 0))
    FROM promet_os_knjizenja(p_subjekt, p_objekt, p_smestaj, p_konto) k
         LEFT JOIN kontni_plan kp ON kp.konto_id = k.konto_id
    WHERE k.datumknjizenja BETWEEN p_od AND p_do
    GROUP BY k.konto_id, kp.naziv
$$;

-- Knjizenja perioda zbirno po broju naloga.
CREATE OR REPLACE FUNCTION spec_os_nalog(p_subjekt integer, p_objekt integer, p_smestaj integer, p_konto text, p_od date, p_do date)
RETURNS TABLE(o_nalog text, o_nabavna_vrednost numeric, o_ispravka_vrednosti numeric, o_sadasnja_vrednost numeric)
LANGUAGE sql STABLE AS $$
    SELECT k.broj_naloga, SUM(COALESCE(k.nabavna_vrednost, 0)), SUM(COALESCE(k.ispravka_vrednosti, 0)),
           SUM(COALESCE(k.nabavna_vrednost, 0) - COALESCE(k.ispravka_vrednosti, 0))
    FROM promet_os_knjizenja(p_subjekt, p_objekt, p_smestaj, p_konto) k
    WHERE k.datumknjizenja BETWEEN p_od AND p_do
    GROUP BY k.broj_naloga
$$;

-- Otpis perioda zbirno po kontu.
CREATE OR REPLACE FUNCTION spec_otpis_konta(p_subjekt integer, p_objekt integer, p_smestaj integer, p_konto text, p_od date, p_do date)
RETURNS TABLE(o_konto_id text, o_naziv_konta text, o_nabavna_vrednost numeric, o_ispravka_vrednosti numeric,
              o_amortizacija numeric, o_storno_amortizacija numeric, o_ispravka_vrednosti_poreska numeric,
              o_amortizacija_poreska numeric, o_storno_amortizacija_poreska numeric) LANGUAGE sql STABLE AS $$
    SELECT o.konto_id, kp.naziv, SUM(COALESCE(o.nabavna_vrednost, 0)), SUM(COALESCE(o.ispravka_vrednosti, 0)),
           SUM(COALESCE(o.amortizacija, 0)), SUM(COALESCE(o.storno_amortizacija, 0)),
           SUM(COALESCE(o.ispravka_vrednosti_poreska, 0)), SUM(COALESCE(o.amortizacija_poreska, 0)),
           SUM(COALESCE(o.storno_amortizacija_poreska, 0))
    FROM promet_os_otpis(p_subjekt, p_objekt, p_smestaj, p_konto, p_od, p_do) o
         LEFT JOIN kontni_plan kp ON kp.konto_id = o.konto_id
    GROUP BY o.konto_id, kp.naziv
$$;

-- Otpis perioda zbirno po vrsti knjizenja.
CREATE OR REPLACE FUNCTION spec_otpis_vk(p_subjekt integer, p_objekt integer, p_smestaj integer, p_konto text, p_od date, p_do date)
RETURNS TABLE(o_vk integer, o_naziv_vk text, o_nabavna_vrednost numeric, o_ispravka_vrednosti numeric,
              o_amortizacija numeric, o_storno_amortizacija numeric, o_ispravka_vrednosti_poreska numeric,
              o_amortizacija_poreska numeric, o_storno_amortizacija_poreska numeric) LANGUAGE sql STABLE AS $$
    SELECT o.vrsta_dokumenta_os_id, v.naziv, SUM(COALESCE(o.nabavna_vrednost, 0)), SUM(COALESCE(o.ispravka_vrednosti, 0)),
           SUM(COALESCE(o.amortizacija, 0)), SUM(COALESCE(o.storno_amortizacija, 0)),
           SUM(COALESCE(o.ispravka_vrednosti_poreska, 0)), SUM(COALESCE(o.amortizacija_poreska, 0)),
           SUM(COALESCE(o.storno_amortizacija_poreska, 0))
    FROM promet_os_otpis(p_subjekt, p_objekt, p_smestaj, p_konto, p_od, p_do) o
         LEFT JOIN vrsta_dokumenta_os v ON v.vrsta_dokumenta_os_id = o.vrsta_dokumenta_os_id
    GROUP BY o.vrsta_dokumenta_os_id, v.naziv
$$;

-- Funkcije ekrana Obracun amortizacije (org.alrorex.os.obracun). Stope su procenti godisnje.

-- Nalozi os: nalog_os_amortizacija ih numerise (po subjektu i vrsti dokumenta) i cuva.
CREATE TABLE nalog_os (
    nalog_os_id serial PRIMARY KEY,
    subjekti_id integer,
    vrstadokumenta_id integer,
    broj_naloga integer,
    datum_naloga date
);

-- Stanje svakog sredstva subjekta (po objektu) iz knjige_os do p_do: nabavna vrednost pre perioda,
-- nabavke i otudjenja u periodu, nabavna na kraju, ispravke (racunovodstvena i poreska) pre perioda.
CREATE OR REPLACE FUNCTION obracun_os_stanje(p_subjekt integer, p_od date, p_do date)
RETURNS TABLE(artikli_id integer, objekti_id integer, konto_id text, isp_konto_id text, grupe_id text,
              por_grupe_id integer, rac_stopa numeric, por_stopa numeric, datum_nabavke date,
              nabavna_pre numeric, nabavka numeric, otudjenje_por numeric, nabavna_kraj numeric,
              ispravka_pre numeric, ispravka_por_pre numeric) LANGUAGE sql STABLE AS $$
    SELECT k.artikli_id, k.objekti_id, a.konto_id, a.isp_konto_id, a.grupe_id, a.por_grupe_id,
           COALESCE(r.stopa, 0), COALESCE(p.stopa, 0),
           MIN(k.datumknjizenja) FILTER (WHERE k.nabavna_vrednost > 0),
           COALESCE(SUM(k.nabavna_vrednost) FILTER (WHERE k.datumknjizenja < p_od), 0),
           COALESCE(SUM(k.nabavna_vrednost) FILTER (WHERE k.datumknjizenja >= p_od AND k.nabavna_vrednost > 0), 0),
           COALESCE(SUM(COALESCE(k.ispravka_vrednosti_poreska, 0) - k.nabavna_vrednost)
                    FILTER (WHERE k.datumknjizenja >= p_od AND k.nabavna_vrednost < 0), 0),
           COALESCE(SUM(k.nabavna_vrednost), 0),
           COALESCE(SUM(k.ispravka_vrednosti) FILTER (WHERE k.datumknjizenja < p_od), 0),
           COALESCE(SUM(k.ispravka_vrednosti_poreska) FILTER (WHERE k.datumknjizenja < p_od), 0)
    FROM knjige_os k JOIN artikli_os a ON a.artikli_id = k.artikli_id
         LEFT JOIN rac_amort_grupe r ON r.grupe_id = a.grupe_id
         LEFT JOIN por_amort_grupe p ON p.grupe_id = a.por_grupe_id
    WHERE k.subjekti_id = p_subjekt AND k.datumknjizenja <= p_do
    GROUP BY k.artikli_id, k.objekti_id, a.konto_id, a.isp_konto_id, a.grupe_id, a.por_grupe_id, r.stopa, p.stopa
$$;

-- Redni broj meseca datuma (godina * 12 + mesec).
CREATE OR REPLACE FUNCTION obracun_mesec(p_datum date) RETURNS integer LANGUAGE sql IMMUTABLE AS $$
    SELECT (EXTRACT(YEAR FROM p_datum) * 12 + EXTRACT(MONTH FROM p_datum))::integer
$$;

-- Redovi otpis_os subjekta u periodu (objekt 0 = svi) sa siframa i nazivima. Kolone se vracaju dvaput,
-- sa o_ i bez njega: grid bira o_ kolone pod imenima bez o_, a po tim imenima filtrira.
CREATE OR REPLACE FUNCTION prikazi_obracun_amortizacije(p_subjekt integer, p_objekt integer, p_od date, p_do date)
RETURNS TABLE(o_otpis_os_id integer, o_objekti_id integer, o_artikli_id integer, o_datumknjizenja date,
              o_amortizacija numeric, o_nabavna_vrednost numeric, o_ispravka_vrednosti numeric,
              o_objekti_sifra integer, o_sifra_artikla text, o_naziv_artikla text, o_amortizacija_poreska numeric,
              o_ispravka_vrednosti_poreska numeric, o_por_grupe_id integer, o_vrsta_dokumenta_os_id integer,
              otpis_os_id integer, objekti_id integer, artikli_id integer, datumknjizenja date, amortizacija numeric,
              nabavna_vrednost numeric, ispravka_vrednosti numeric, objekti_sifra integer, sifra_artikla text,
              naziv_artikla text, amortizacija_poreska numeric, ispravka_vrednosti_poreska numeric,
              por_grupe_id integer, vrsta_dokumenta_os_id integer)
LANGUAGE sql STABLE AS $$
    SELECT x.*, x.* FROM (
        SELECT o.otpis_os_id, o.objekti_id, o.artikli_id, o.datumknjizenja, COALESCE(o.amortizacija, 0),
               COALESCE(o.nabavna_vrednost, 0), COALESCE(o.ispravka_vrednosti, 0), ob.objekti_sifra, ar.sifra, ar.naziv,
               COALESCE(o.amortizacija_poreska, 0), COALESCE(o.ispravka_vrednosti_poreska, 0), o.por_grupe_id,
               o.vrsta_dokumenta_os_id
        FROM otpis_os o LEFT JOIN artikli ar ON ar.artikli_id = o.artikli_id
             LEFT JOIN objekti ob ON ob.objekti_id = o.objekti_id
        WHERE o.subjekti_id = p_subjekt AND (p_objekt = 0 OR o.objekti_id = p_objekt)
          AND o.datumknjizenja BETWEEN p_od AND p_do
        ORDER BY ar.sifra, o.otpis_os_id) x
$$;

-- Zamenjuje redove otpis_os subjekta u periodu: po sredstvu amortizacija po stopi racunovodstvene
-- (i poreske) grupe za dane (p_nacin <> 1: dana/365) ili mesece (p_nacin = 1: od meseca posle nabavke,
-- meseci/12) u periodu, najvise do neotpisane vrednosti na pocetku perioda. Datum reda je p_do, vrsta
-- dokumenta ona ciji naziv sadrzi "amortiz" (inace prva).
CREATE OR REPLACE FUNCTION obracun_amortizacije_dnevno(p_subjekt integer, p_od date, p_do date, p_nacin integer)
RETURNS void LANGUAGE sql AS $$
    DELETE FROM otpis_os WHERE subjekti_id = p_subjekt AND datumknjizenja BETWEEN p_od AND p_do;
    INSERT INTO otpis_os(subjekti_id, objekti_id, artikli_id, konto_id, isp_konto_id, grupe_id, por_grupe_id,
                         vrsta_dokumenta_os_id, datumknjizenja, amortizacija, nabavna_vrednost, ispravka_vrednosti,
                         broj_meseci, broj_dana, storno_amortizacija, amortizacija_poreska,
                         storno_amortizacija_poreska, ispravka_vrednosti_poreska)
    SELECT * FROM (
        SELECT p_subjekt, s.objekti_id, s.artikli_id, s.konto_id, s.isp_konto_id, s.grupe_id, s.por_grupe_id,
               COALESCE((SELECT MIN(vrsta_dokumenta_os_id) FROM vrsta_dokumenta_os WHERE naziv ILIKE '%amortiz%'),
                        (SELECT MIN(vrsta_dokumenta_os_id) FROM vrsta_dokumenta_os)),
               p_do,
               LEAST(ROUND(s.nabavna_kraj * s.rac_stopa / 100 * d.udeo, 2), GREATEST(s.nabavna_kraj - s.ispravka_pre, 0)) AS am,
               s.nabavna_kraj, s.ispravka_pre, d.meseci, d.dana, 0,
               LEAST(ROUND(s.nabavna_kraj * s.por_stopa / 100 * d.udeo, 2), GREATEST(s.nabavna_kraj - s.ispravka_por_pre, 0)) AS amp,
               0, s.ispravka_por_pre
        FROM obracun_os_stanje(p_subjekt, p_od, p_do) s,
             LATERAL (SELECT GREATEST(p_do - GREATEST(p_od, s.datum_nabavke) + 1, 0) AS dana,
                             GREATEST(obracun_mesec(p_do) + 1 - CASE WHEN s.datum_nabavke < p_od THEN obracun_mesec(p_od)
                                      ELSE obracun_mesec(s.datum_nabavke) + 1 END, 0) AS meseci) m,
             LATERAL (SELECT m.*, CASE WHEN p_nacin = 1 THEN m.meseci / 12.0 ELSE m.dana / 365.0 END AS udeo) d
        WHERE s.nabavna_kraj > 0) r
    WHERE r.am > 0 OR r.amp > 0;
$$;

-- Zamenjuje redove obrazac_os_oa subjekta: po poreskoj grupi neotpisana vrednost pre perioda, nabavke i
-- otudjenja u periodu i amortizacija po stopi grupe; sredstvo cija je nabavna vrednost ispod
-- petostrukog proseka otpisuje se odjednom.
CREATE OR REPLACE FUNCTION obracun_amortizacije_poreska(p_subjekt integer, p_petostruki numeric, p_od date, p_do date)
RETURNS void LANGUAGE sql AS $$
    DELETE FROM obrazac_os_oa WHERE subjekti_id = p_subjekt;
    INSERT INTO obrazac_os_oa(subjekti_id, por_grupe_id, prethodna_godina, nabavka, otudjenje, amortizacija)
    SELECT p_subjekt, s.por_grupe_id, SUM(s.nabavna_pre - s.ispravka_por_pre), SUM(s.nabavka), SUM(s.otudjenje_por),
           ROUND(GREATEST(COALESCE(SUM(s.nabavna_pre - s.ispravka_por_pre + s.nabavka - s.otudjenje_por)
                                   FILTER (WHERE s.nabavna_pre + s.nabavka >= p_petostruki), 0), 0) * MAX(s.por_stopa) / 100, 2)
           + GREATEST(COALESCE(SUM(s.nabavna_pre - s.ispravka_por_pre + s.nabavka - s.otudjenje_por)
                               FILTER (WHERE s.nabavna_pre + s.nabavka < p_petostruki), 0), 0)
    FROM obracun_os_stanje(p_subjekt, p_od, p_do) s
    GROUP BY s.por_grupe_id;
$$;

-- Zamenjuje redove obrazac_poa_tabela subjekta: po sredstvu datumi, stope, nabavna vrednost (na pocetku
-- perioda ili pri nabavci u periodu), naknadna ulaganja, poreska i racunovodstvena amortizacija za dane
-- u periodu (najvise do neotpisane vrednosti), ukupne ispravke i neotpisana poreska vrednost na kraju.
CREATE OR REPLACE FUNCTION upis_obrazac_poa_tabela(p_subjekt integer, p_od date, p_do date)
RETURNS void LANGUAGE sql AS $$
    DELETE FROM obrazac_poa_tabela WHERE subjekti_id = p_subjekt;
    INSERT INTO obrazac_poa_tabela(subjekti_id, artikli_id, sifra_artikla, naziv_artikla, datum_sticanja,
        datum_aktiviranja, datum_pocetka, broj_dana, poreska_stopa, racun_stopa, nabavna_vrednost, naknadna_ulaganja,
        nabavna_vrednost_kraj, amortizacija_poreska, amortizacija_racun, iznos_poreske, iznos_racunovodstvene,
        amortizacija_priznaje, neotpisana_vrednost_kraj, neotpisana_vrednost_prestanak, iznos_neotp_rac_vred_prestanak,
        iznos_poreske_obrazac, iznos_racunov_obrazac)
    SELECT p_subjekt, x.artikli_id, x.sifra, x.naziv, x.datum_nabavke, x.datum_nabavke, x.pocetak, x.dana, x.por_stopa,
           x.rac_stopa, x.nabavna, x.naknadna, x.nabavna_kraj, x.amp, x.am, x.ispravka_por_pre + x.amp,
           x.ispravka_pre + x.am, x.amp, x.nabavna_kraj - x.ispravka_por_pre - x.amp, 0, 0, x.amp, x.am
    FROM (SELECT s.*, ar.sifra, ar.naziv, GREATEST(p_od, s.datum_nabavke) AS pocetak, d.dana,
                 CASE WHEN s.datum_nabavke >= p_od THEN s.nabavka ELSE s.nabavna_pre END AS nabavna,
                 CASE WHEN s.datum_nabavke >= p_od THEN 0 ELSE s.nabavka END AS naknadna,
                 LEAST(ROUND(s.nabavna_kraj * s.por_stopa / 100 * d.dana / 365.0, 2),
                       GREATEST(s.nabavna_kraj - s.ispravka_por_pre, 0)) AS amp,
                 LEAST(ROUND(s.nabavna_kraj * s.rac_stopa / 100 * d.dana / 365.0, 2),
                       GREATEST(s.nabavna_kraj - s.ispravka_pre, 0)) AS am
          FROM obracun_os_stanje(p_subjekt, p_od, p_do) s JOIN artikli ar ON ar.artikli_id = s.artikli_id,
               LATERAL (SELECT GREATEST(p_do - GREATEST(p_od, s.datum_nabavke) + 1, 0) AS dana) d
          WHERE s.nabavna_kraj > 0) x;
$$;

-- Knjizi amortizaciju perioda (otpis_os subjekta) kao jedan nalog vrste dokumenta p_vd: novi nalog_os
-- (sledeci broj za subjekt i vrstu) i po red knjige_os sa njegovim id-jem i brojem, na dan p_datum
-- ('dd-MM-yyyy'); amortizacija ide u ispravku vrednosti. Vraca id naloga.
CREATE OR REPLACE FUNCTION nalog_os_amortizacija(p_subjekt integer, p_vd integer, p_od date, p_do date, p_datum text)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_datum date := to_date(p_datum, 'DD-MM-YYYY');
    v_broj integer;
    v_id integer;
BEGIN
    SELECT COALESCE(MAX(broj_naloga), 0) + 1 INTO v_broj FROM nalog_os WHERE subjekti_id = p_subjekt AND vrstadokumenta_id = p_vd;
    INSERT INTO nalog_os(subjekti_id, vrstadokumenta_id, broj_naloga, datum_naloga)
    VALUES (p_subjekt, p_vd, v_broj, v_datum) RETURNING nalog_os_id INTO v_id;
    INSERT INTO knjige_os(nalog_os_id, subjekti_id, objekti_id, artikli_id, konto_id, isp_konto_id, grupe_id, por_grupe_id,
                          vrsta_dokumenta_os_id, datumknjizenja, opis, kolicina, nabavna_vrednost, ispravka_vrednosti,
                          broj_naloga, datum_naloga, ispravka_vrednosti_poreska)
    SELECT v_id, o.subjekti_id, o.objekti_id, o.artikli_id, o.konto_id, o.isp_konto_id, o.grupe_id, o.por_grupe_id,
           o.vrsta_dokumenta_os_id, v_datum, 'Amortizacija ' || to_char(p_od, 'DD.MM.YYYY') || '-' || to_char(p_do, 'DD.MM.YYYY'),
           0, 0, COALESCE(o.amortizacija, 0) - COALESCE(o.storno_amortizacija, 0), v_broj::text, v_datum,
           COALESCE(o.amortizacija_poreska, 0) - COALESCE(o.storno_amortizacija_poreska, 0)
    FROM otpis_os o WHERE o.subjekti_id = p_subjekt AND o.datumknjizenja BETWEEN p_od AND p_do;
    RETURN v_id;
END
$$;

-- Stanje i popis osnovnih sredstava (funkcije nad tabelama iz os_schema.sql)

-- subjekti koji imaju knjizenja
CREATE OR REPLACE FUNCTION get_uniq_subjekt_dokumenta() RETURNS SETOF integer AS $$
    SELECT DISTINCT subjekti_id FROM knjige_os;
$$ LANGUAGE sql STABLE;

-- popisna lista objekta na dan ('dd.MM.yy'): ulaz, izlaz i stanje po sredstvu, kolicina ostaje prazna za popis
CREATE OR REPLACE FUNCTION popisna_listaos_liste_java(objekt integer, datum text)
RETURNS TABLE(l_sifra_artikla text, l_naziv_artikla text, l_jed_mere text, l_kolicina numeric,
              l_ulaz numeric, l_izlaz numeric, l_stanje numeric) AS $$
    SELECT a.sifra, a.naziv, a.jedinicamere1, NULL::numeric,
           SUM(CASE WHEN k.kolicina > 0 THEN k.kolicina ELSE 0 END)::numeric(18,2),
           SUM(CASE WHEN k.kolicina < 0 THEN -k.kolicina ELSE 0 END)::numeric(18,2),
           SUM(COALESCE(k.kolicina, 0))::numeric(18,2)
    FROM knjige_os k JOIN artikli a ON a.artikli_id = k.artikli_id
    WHERE k.objekti_id = objekt AND k.datumknjizenja <= to_date(datum, 'DD.MM.YY')
    GROUP BY a.artikli_id, a.sifra, a.naziv, a.jedinicamere1;
$$ LANGUAGE sql STABLE;

-- sadasnje stanje sredstava subjekta po objektu (objekt 0 = svi objekti), za ekran i stampu stanja
CREATE OR REPLACE FUNCTION stanje_sredstava(subjekt integer, objekt integer)
RETURNS TABLE(s_artikli_id integer, s_artikli_sifra text, s_artikli_naziv text, s_jmer text,
              s_kolicina numeric, s_nabavna_vrednost numeric, s_ispravka_vrednosti numeric,
              s_sadasnja_vrednost numeric, s_konto_id text, s_grupe_id text, s_rac_stopa numeric,
              s_por_grupe_id integer, s_por_stopa numeric, s_objekti_sifra integer) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           SUM(COALESCE(k.kolicina, 0)), SUM(COALESCE(k.nabavna_vrednost, 0)),
           SUM(COALESCE(k.ispravka_vrednosti, 0)),
           SUM(COALESCE(k.nabavna_vrednost, 0) - COALESCE(k.ispravka_vrednosti, 0)),
           ao.konto_id, ao.grupe_id, r.stopa, ao.por_grupe_id, p.stopa, o.objekti_sifra
    FROM knjige_os k JOIN artikli a ON a.artikli_id = k.artikli_id
         JOIN objekti o ON o.objekti_id = k.objekti_id
         LEFT JOIN artikli_os ao ON ao.artikli_id = k.artikli_id
         LEFT JOIN rac_amort_grupe r ON r.grupe_id = ao.grupe_id
         LEFT JOIN por_amort_grupe p ON p.grupe_id = ao.por_grupe_id
    WHERE k.subjekti_id = subjekt AND (objekt = 0 OR k.objekti_id = objekt)
    GROUP BY a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, ao.konto_id, ao.grupe_id, r.stopa,
             ao.por_grupe_id, p.stopa, o.objekti_id, o.objekti_sifra
    HAVING SUM(COALESCE(k.kolicina, 0)) <> 0 OR SUM(COALESCE(k.nabavna_vrednost, 0)) <> 0
        OR SUM(COALESCE(k.ispravka_vrednosti, 0)) <> 0;
$$ LANGUAGE sql STABLE;

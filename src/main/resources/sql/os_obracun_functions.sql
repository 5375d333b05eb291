-- Funkcije ekrana Obracun amortizacije (org.alrorex.os.obracun). Stope su procenti godisnje.

-- Nalozi os: nalog_os_amortizacija ih numerise (po subjektu i vrsti dokumenta) i cuva.
CREATE TABLE IF NOT EXISTS nalog_os (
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

-- Redovi otpis_os subjekta u periodu (objekt 0 = svi) sa siframa i nazivima.
CREATE OR REPLACE FUNCTION prikazi_obracun_amortizacije(p_subjekt integer, p_objekt integer, p_od date, p_do date)
RETURNS TABLE(o_otpis_os_id integer, o_objekti_id integer, o_artikli_id integer, o_datumknjizenja date,
              o_amortizacija numeric, o_nabavna_vrednost numeric, o_ispravka_vrednosti numeric,
              o_objekti_sifra integer, o_sifra_artikla text, o_naziv_artikla text, o_amortizacija_poreska numeric,
              o_ispravka_vrednosti_poreska numeric, o_por_grupe_id integer, o_vrsta_dokumenta_os_id integer)
LANGUAGE sql STABLE AS $$
    SELECT o.otpis_os_id, o.objekti_id, o.artikli_id, o.datumknjizenja, COALESCE(o.amortizacija, 0),
           COALESCE(o.nabavna_vrednost, 0), COALESCE(o.ispravka_vrednosti, 0), ob.objekti_sifra, ar.sifra, ar.naziv,
           COALESCE(o.amortizacija_poreska, 0), COALESCE(o.ispravka_vrednosti_poreska, 0), o.por_grupe_id,
           o.vrsta_dokumenta_os_id
    FROM otpis_os o LEFT JOIN artikli ar ON ar.artikli_id = o.artikli_id
         LEFT JOIN objekti ob ON ob.objekti_id = o.objekti_id
    WHERE o.subjekti_id = p_subjekt AND (p_objekt = 0 OR o.objekti_id = p_objekt)
      AND o.datumknjizenja BETWEEN p_od AND p_do
    ORDER BY ar.sifra, o.otpis_os_id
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
    FROM (SELECT s.*, ar.sifra, ar.naziv, GREATEST(p_od, s.datum_nabavke) AS pocetak,
                 GREATEST(p_do - GREATEST(p_od, s.datum_nabavke) + 1, 0) AS dana,
                 CASE WHEN s.datum_nabavke >= p_od THEN s.nabavka ELSE s.nabavna_pre END AS nabavna,
                 CASE WHEN s.datum_nabavke >= p_od THEN 0 ELSE s.nabavka END AS naknadna,
                 LEAST(ROUND(s.nabavna_kraj * s.por_stopa / 100 * GREATEST(p_do - GREATEST(p_od, s.datum_nabavke) + 1, 0) / 365.0, 2),
                       GREATEST(s.nabavna_kraj - s.ispravka_por_pre, 0)) AS amp,
                 LEAST(ROUND(s.nabavna_kraj * s.rac_stopa / 100 * GREATEST(p_do - GREATEST(p_od, s.datum_nabavke) + 1, 0) / 365.0, 2),
                       GREATEST(s.nabavna_kraj - s.ispravka_pre, 0)) AS am
          FROM obracun_os_stanje(p_subjekt, p_od, p_do) s JOIN artikli ar ON ar.artikli_id = s.artikli_id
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

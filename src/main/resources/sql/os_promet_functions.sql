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

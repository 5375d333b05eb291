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

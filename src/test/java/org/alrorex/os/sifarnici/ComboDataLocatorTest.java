/*
 * Checks the order of the rows that four combo data locators load, each against a table filled
 * here out of order. Each test inserts rows with plain SQL and reads them back through redovi.
 * praznaBaza runs before each test, so each test sees only the rows it inserts.
 */
package org.alrorex.os.sifarnici;

import static org.alrorex.os.TestPomoc.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.alrorex.VOObjekti.ossred.PorAmortGrupeLookupVO;
import org.alrorex.VOObjekti.ossred.RacAmortGrupeLookupVO;
import org.alrorex.VOObjekti.ossred.SmestajSredstvaLookupVO;
import org.alrorex.VOObjekti.ossred.VrstaSredstvaLookupVO;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * The combo lists of the code tables, each in its order.
 */
class ComboDataLocatorTest {

    @BeforeEach
    void priprema() throws Exception {
        praznaBaza();
    }

    /**
     * The answer is cast to VOListResponse, so a locator that returns an error response fails the
     * test here with a ClassCastException rather than at an assertion.
     */
    private static List redovi(ItemsDataLocator locator) {
        return new ArrayList(((VOListResponse) locator.loadData(null)).getRows());
    }

    @Test
    void grupeSuPoStopi() throws Exception {
        sql("INSERT INTO por_amort_grupe VALUES (1, 'Prva', 20), (2, 'Druga', 2.5)");
        sql("INSERT INTO rac_amort_grupe VALUES ('A', 'Alfa', 15), ('B', 'Beta', 10)");
        // Both group tables come back ascending by the third value, not by id: Druga (2.5) before
        // Prva (20), and B (10) before A (15).
        List por = redovi(new PorAmortGrupeComboDataLocator());
        assertEquals("Druga", ((PorAmortGrupeLookupVO) por.get(0)).getPorNazivGrupe());
        assertEquals(1, ((PorAmortGrupeLookupVO) por.get(1)).getPorGrupeId());
        List rac = redovi(new RacAmortGrupeComboDataLocator());
        assertEquals("B", ((RacAmortGrupeLookupVO) rac.get(0)).getRacGrupeId());
        assertEquals("Alfa", ((RacAmortGrupeLookupVO) rac.get(1)).getRacNazivGrupe());
    }

    @Test
    void smestajImaSveNaCeluIVrsteSuPoSifri() throws Exception {
        // Even with the table empty the locator returns one row, the 0-Svi smeštaji entry, which
        // is not stored in the table.
        List prazno = redovi(new SmestajSredstvaIzvComboDataLocator());
        assertEquals(1, prazno.size());
        assertEquals("0-Svi smeštaji", ((SmestajSredstvaLookupVO) prazno.get(0)).getNazivSmestajSredstva());
        sql("INSERT INTO smestaj_sredstva VALUES (7, 'Hala'), (3, 'Kancelarija')");
        sql("INSERT INTO vrsta_sredstva VALUES (5, 'Vozila'), (2, 'Oprema')");
        // The id 0 entry comes first, then the table rows by id: Kancelarija (3) before Hala (7),
        // although Hala would sort first by name.
        List smestaj = redovi(new SmestajSredstvaIzvComboDataLocator());
        assertEquals(0, ((SmestajSredstvaLookupVO) smestaj.get(0)).getSmestajSredstvaId());
        assertEquals("Kancelarija", ((SmestajSredstvaLookupVO) smestaj.get(1)).getNazivSmestajSredstva());
        assertEquals(7, ((SmestajSredstvaLookupVO) smestaj.get(2)).getSmestajSredstvaId());
        List vrste = redovi(new VrstaSredstvaComboDataLocator());
        assertEquals("Oprema", ((VrstaSredstvaLookupVO) vrste.get(0)).getNazivVrsteSredstva());
        assertEquals(5, ((VrstaSredstvaLookupVO) vrste.get(1)).getVrstaSredstvaId());
    }
}

/*
 * Holds one kontni_plan combo entry as two String properties with no logic. Because the konto id
 * is a String, codes keep leading zeros and letters; both fields read null until set.
 */
package org.alrorex.VOObjekti.ossred;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Combo item of kontni_plan.
 */
public class KontniPlanLookupVO extends ValueObject {

    private String kontoId;
    private String nazivKonta;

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
}

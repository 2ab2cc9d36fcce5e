/*
 * Models the K001 record: the type code is fixed to K001 and a single indMov text field is
 * carried.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocok;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroK001SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Stored at index 2 as alphanumeric. It is not checked, so any string or null is kept.
     */
    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String indMov;

    public RegistroK001SpedFiscal() {
        this.setReg("K001");
    }
    
    public RegistroK001SpedFiscal(String indMov) {
        this.setReg("K001");
        this.indMov = indMov;
    }

    public String getIndMov() {
        return indMov;
    }

    public void setIndMov(String indMov) {
        this.indMov = indMov;
    }
}

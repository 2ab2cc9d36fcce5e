/*
 * Holds a C310 line with one annotated field, the cancelled document number at index 2. Both
 * constructors set the record code "C310". The no-argument constructor leaves that number null
 * until setNumDocCanc is called.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Registro C310 - Documentos Fiscais Cancelados
 *
 */
public class RegistroC310SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Declares no size, and being a String it keeps any leading zeros.
     */
    @MapText(index = 2,
                    format = EnumDataFormat.alfaNumeric)
    private String numDocCanc; // Número do documento cancelado

    public RegistroC310SpedFiscal(final String numDocCanc) {
        this.setReg("C310");
        this.numDocCanc = numDocCanc;
    }

    public RegistroC310SpedFiscal() {
        this.setReg("C310");
    }

    public String getNumDocCanc() {
        return numDocCanc;
    }

    public void setNumDocCanc(final String numDocCanc) {
        this.numDocCanc = numDocCanc;
    }
}

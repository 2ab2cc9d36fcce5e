/*
 * Holds one C110 line, a document's complementary information, as two annotated fields written at
 * positions 2 and 3 after the constructor has set the record code.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Registro C110 - Informação complementar da nota fiscal.
 */
public class RegistroC110SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Declared size 6, while the free text at position 3 has no declared size.
     */
    @MapText(index = 2, size = 6, format = EnumDataFormat.alfaNumeric)
    private String codInf;

    @MapText(index = 3, format = EnumDataFormat.alfaNumeric)
    private String txtCompl;

    public RegistroC110SpedFiscal(final String codInf,
                                  final String txtCompl) {
        this.setReg("C110");
        this.codInf = codInf;
        this.txtCompl = txtCompl;
    }
}

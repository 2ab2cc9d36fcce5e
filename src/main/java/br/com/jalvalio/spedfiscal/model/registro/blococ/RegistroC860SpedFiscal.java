/*
 * Holds one C860 record with five values at positions 2 to 6. All five are given to the one
 * constructor, which sets the code C860 before storing them.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

/**
 * Registro C860 - Identificação do equipamento SAT-CF-e (código 59).
 */
public class RegistroC860SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 2, format = EnumDataFormat.alfaNumeric)
    private String codMod;

    @MapText(index = 3, size = 9, format = EnumDataFormat.alfaNumeric)
    private String nrSat;

    /**
     * dtDoc is a date field of size 8.
     */
    @MapText(index = 4, size = 8, format = EnumDataFormat.date)
    private Date dtDoc;

    /**
     * docIni and docFim are both alphanumeric with size 6, and docIni comes first in position.
     */
    @MapText(index = 5, size = 6, format = EnumDataFormat.alfaNumeric)
    private String docIni;

    @MapText(index = 6, size = 6, format = EnumDataFormat.alfaNumeric)
    private String docFim;

    /**
     * The parameters keep index order, so docIni must be passed before docFim; both are Strings,
     * so a swap still compiles.
     */
    public RegistroC860SpedFiscal(final String codMod,
                                  final String nrSat,
                                  final Date dtDoc,
                                  final String docIni,
                                  final String docFim) {
        this.setReg("C860");
        this.codMod = codMod;
        this.nrSat = nrSat;
        this.dtDoc = dtDoc;
        this.docIni = docIni;
        this.docFim = docFim;
    }
}

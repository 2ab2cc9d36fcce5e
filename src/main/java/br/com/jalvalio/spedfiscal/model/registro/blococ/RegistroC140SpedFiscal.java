/*
 * Models the invoice line C140 at positions 2 to 7. The constructor sets the code, then stores its
 * arguments. The installment count arrives as a primitive int and is boxed into the Integer field,
 * so it is never null when built this way, unlike the other five values.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoTituloSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C140 - Fatura (código 01).
 */
public class RegistroC140SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Written as an integer of size 1 through the enum's default conversion, without the toStr
     * route used at position 3.
     */
    @MapText(index = 2, size = 1, format = EnumDataFormat.integer)
    private TipoEmitenteSpedFiscalEnum indEmit;

    /**
     * The title type is a two-digit code ("00", "01", "99"), so it is written through toStr.
     */
    @MapText(index = 3, size = 2, format = EnumDataFormat.alfaNumeric, nameEnumFuncTo = "toStr")
    private TipoTituloSpedFiscalEnum indTit;

    @MapText(index = 4, format = EnumDataFormat.alfaNumeric)
    private String descTit;

    @MapText(index = 5, format = EnumDataFormat.alfaNumeric)
    private String numTit;

    /**
     * Declared size 2; nothing here checks that a count fits two digits, so a value such as 120 is
     * stored as is.
     */
    @MapText(index = 6, size = 2, format = EnumDataFormat.integer)
    private Integer qtdParc;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlTit;

    public RegistroC140SpedFiscal(final TipoEmitenteSpedFiscalEnum indEmit,
                                  final TipoTituloSpedFiscalEnum indTit,
                                  final String descTit,
                                  final String numTit,
                                  final int qtdParc,
                                  final BigDecimal vlTit) {
        this.setReg("C140");
        this.indEmit = indEmit;
        this.indTit = indTit;
        this.descTit = descTit;
        this.numTit = numTit;
        this.qtdParc = qtdParc;
        this.vlTit = vlTit;
    }
}

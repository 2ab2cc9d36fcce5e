/*
 * Holds one C370 item line as fields tagged with MapText positions 2 to 7. The constructor fills
 * them once, and the class has no accessors, so the values are fixed after construction; the
 * register code comes from the inherited setReg call.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C370 - Itens do documento (código 02).
 */
public class RegistroC370SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 3, format = EnumDataFormat.integer)
    private Integer numItem;

    @MapText(index = 3, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * Only qtd carries decimal = 3; vlItem and vlDesc declare no decimal attribute.
     */
    @MapText(index = 4, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;

    @MapText(index = 5, size = 6, format = EnumDataFormat.alfaNumeric)
    private String unid;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlItem;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlDesc;

    /**
     * numItem arrives as a primitive int and is boxed, so that position is never null. Every other
     * argument may be null and is stored without length or range checks.
     */
    public RegistroC370SpedFiscal(final int numItem,
                                  final String codItem,
                                  final BigDecimal qtd,
                                  final String unid,
                                  final BigDecimal vlItem,
                                  final BigDecimal vlDesc) {
        this.setReg("C370");
        this.numItem = numItem;
        this.codItem = codItem;
        this.qtd = qtd;
        this.unid = unid;
        this.vlItem = vlItem;
        this.vlDesc = vlDesc;
    }
}

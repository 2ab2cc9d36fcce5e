/*
 * Carries a C495 monthly item summary as fourteen MapText fields at positions 2 to 15. One
 * constructor sets them all, and this class never changes them. Unlike C470, the rate aliqIcms
 * comes first, at position 2, ahead of the item code.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C495 - Resumo mensal de itens do ECF por estabelecimento (códigos 02 e 2D), only for
 * periods up to 31/12/2013.
 */
public class RegistroC495SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * aliqIcms has size 6 and no decimal attribute, matching the rate fields of C470 and C490.
     */
    @MapText(index = 2, size = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqIcms;

    @MapText(index = 3, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * qtd and qtdCanc both use decimal = 3; the nine money fields from vlItem on declare no
     * decimal attribute.
     */
    @MapText(index = 4, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;

    @MapText(index = 5, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtdCanc;

    @MapText(index = 6, size = 6, format = EnumDataFormat.alfaNumeric)
    private String unid;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlItem;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlDesc;

    @MapText(index = 9, format = EnumDataFormat.numeric)
    private BigDecimal vlCanc;

    @MapText(index = 10, format = EnumDataFormat.numeric)
    private BigDecimal vlAcmo;

    @MapText(index = 11, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    @MapText(index = 12, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    @MapText(index = 13, format = EnumDataFormat.numeric)
    private BigDecimal vlIsen;

    @MapText(index = 14, format = EnumDataFormat.numeric)
    private BigDecimal vlNt;

    @MapText(index = 15, format = EnumDataFormat.numeric)
    private BigDecimal vlIcmsSt;

    /**
     * Of the fourteen arguments, twelve are BigDecimal. The nine from vlItem to vlIcmsSt follow
     * each other directly, so any two can be swapped without a compile error; keep them in the
     * order of positions 7 to 15. Nothing is validated or defaulted, so a null argument reaches
     * its field as null.
     */
    public RegistroC495SpedFiscal(final BigDecimal aliqIcms,
                                  final String codItem,
                                  final BigDecimal qtd,
                                  final BigDecimal qtdCanc,
                                  final String unid,
                                  final BigDecimal vlItem,
                                  final BigDecimal vlDesc,
                                  final BigDecimal vlCanc,
                                  final BigDecimal vlAcmo,
                                  final BigDecimal vlBcIcms,
                                  final BigDecimal vlIcms,
                                  final BigDecimal vlIsen,
                                  final BigDecimal vlNt,
                                  final BigDecimal vlIcmsSt) {
        this.setReg("C495");
        this.aliqIcms = aliqIcms;
        this.codItem = codItem;
        this.qtd = qtd;
        this.qtdCanc = qtdCanc;
        this.unid = unid;
        this.vlItem = vlItem;
        this.vlDesc = vlDesc;
        this.vlCanc = vlCanc;
        this.vlAcmo = vlAcmo;
        this.vlBcIcms = vlBcIcms;
        this.vlIcms = vlIcms;
        this.vlIsen = vlIsen;
        this.vlNt = vlNt;
        this.vlIcmsSt = vlIcmsSt;
    }
}

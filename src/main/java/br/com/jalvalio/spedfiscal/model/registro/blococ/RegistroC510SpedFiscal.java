/*
 * Holds one C510 item line of a utility-bill document as twenty MapText fields at positions 2 to
 * 21. A constructor with parameters in the same order sets them once, and the class has no
 * accessors. setReg fixes the register code through the base class.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoReceitaSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C510 - Itens do documento nota fiscal/conta de energia elétrica (código 06), nota
 * fiscal/conta de fornecimento d'água canalizada (código 29) e nota fiscal/conta de fornecimento de
 * gás (código 28).
 */
public class RegistroC510SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * numItem comes from a primitive int parameter, so it is always boxed to a non-null Integer;
     * its declared size is 3.
     */
    @MapText(index = 2, size = 3, format = EnumDataFormat.integer)
    private Integer numItem;

    @MapText(index = 3, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * codClass is a four-character alphanumeric code placed between the item code and the
     * quantity.
     */
    @MapText(index = 4, size = 4, format = EnumDataFormat.alfaNumeric)
    private String codClass;

    @MapText(index = 5, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;

    @MapText(index = 6, size = 6, format = EnumDataFormat.alfaNumeric)
    private String unid;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlItem;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlDesc;

    @MapText(index = 9, size = 3, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    @MapText(index = 10, size = 4, format = EnumDataFormat.alfaNumeric)
    private String cfop;

    /**
     * Here the base vlBcIcms at position 11 comes before the rate aliqIcms at 12. This is the
     * reverse of C390, C490 and C590, where the rate precedes the amounts.
     */
    @MapText(index = 11, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    @MapText(index = 12, size = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqIcms;

    @MapText(index = 13, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    @MapText(index = 14, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcmsSt;

    /**
     * aliqSt mirrors aliqIcms with size 6 and no decimal attribute; vlBcIcmsSt and vlIcmsSt sit on
     * either side of it.
     */
    @MapText(index = 15, size = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqSt;

    @MapText(index = 16, format = EnumDataFormat.numeric)
    private BigDecimal vlIcmsSt;

    /**
     * indRec is an enum tagged with integer format and size 1, like the indOper and indEmit fields
     * of C500.
     */
    @MapText(index = 17, size = 1, format = EnumDataFormat.integer)
    private TipoReceitaSpedFiscalEnum indRec;

    @MapText(index = 18, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codPart;

    @MapText(index = 19, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 20, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    /**
     * codCta is the only alphanumeric field here with no size attribute.
     */
    @MapText(index = 21, format = EnumDataFormat.alfaNumeric)
    private String codCta;

    /**
     * Among the twenty arguments are long runs of BigDecimal, such as vlBcIcms, aliqIcms, vlIcms,
     * vlBcIcmsSt, aliqSt and vlIcmsSt, so a swap compiles silently; match each argument to its
     * index. Nulls, except for numItem, pass straight into the fields.
     */
    public RegistroC510SpedFiscal(final int numItem,
                                  final String codItem,
                                  final String codClass,
                                  final BigDecimal qtd,
                                  final String unid,
                                  final BigDecimal vlItem,
                                  final BigDecimal vlDesc,
                                  final String cstIcms,
                                  final String cfop,
                                  final BigDecimal vlBcIcms,
                                  final BigDecimal aliqIcms,
                                  final BigDecimal vlIcms,
                                  final BigDecimal vlBcIcmsSt,
                                  final BigDecimal aliqSt,
                                  final BigDecimal vlIcmsSt,
                                  final TipoReceitaSpedFiscalEnum indRec,
                                  final String codPart,
                                  final BigDecimal vlPis,
                                  final BigDecimal vlCofins,
                                  final String codCta) {
        this.setReg("C510");
        this.numItem = numItem;
        this.codItem = codItem;
        this.codClass = codClass;
        this.qtd = qtd;
        this.unid = unid;
        this.vlItem = vlItem;
        this.vlDesc = vlDesc;
        this.cstIcms = cstIcms;
        this.cfop = cfop;
        this.vlBcIcms = vlBcIcms;
        this.aliqIcms = aliqIcms;
        this.vlIcms = vlIcms;
        this.vlBcIcmsSt = vlBcIcmsSt;
        this.aliqSt = aliqSt;
        this.vlIcmsSt = vlIcmsSt;
        this.indRec = indRec;
        this.codPart = codPart;
        this.vlPis = vlPis;
        this.vlCofins = vlCofins;
        this.codCta = codCta;
    }
}

/*
 * Describes a C470 item of an ECF document through ten MapText fields at positions 2 to 11. The
 * constructor assigns them once in index order, and no accessor exposes them.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C470 - Itens do documento fiscal emitido por ECF (códigos 02 e 2D).
 */
public class RegistroC470SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 60, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * qtd and qtdCanc both carry decimal = 3, the same setting as the quantities in C370 and C425.
     */
    @MapText(index = 3, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;

    @MapText(index = 4, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtdCanc;

    @MapText(index = 5, size = 6, format = EnumDataFormat.alfaNumeric)
    private String unid;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlItem;

    /**
     * cstIcms (size 3) and cfop (size 4) sit between the item value and the rate, so this
     * register's positions interleave item and tax data.
     */
    @MapText(index = 7, size = 3, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    @MapText(index = 8, size = 4, format = EnumDataFormat.alfaNumeric)
    private String cfop;

    /**
     * aliqIcms uses size 6 with numeric format and no decimal attribute.
     */
    @MapText(index = 9, size = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqIcms;

    @MapText(index = 10, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 11, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    /**
     * qtd and qtdCanc, and later aliqIcms, vlPis and vlCofins, are runs of BigDecimal arguments,
     * so reordering within a run compiles silently; keep every argument aligned with positions 2
     * to 11. No value is checked or defaulted.
     */
    public RegistroC470SpedFiscal(final String codItem,
                                  final BigDecimal qtd,
                                  final BigDecimal qtdCanc,
                                  final String unid,
                                  final BigDecimal vlItem,
                                  final String cstIcms,
                                  final String cfop,
                                  final BigDecimal aliqIcms,
                                  final BigDecimal vlPis,
                                  final BigDecimal vlCofins) {
        this.setReg("C470");
        this.codItem = codItem;
        this.qtd = qtd;
        this.qtdCanc = qtdCanc;
        this.unid = unid;
        this.vlItem = vlItem;
        this.cstIcms = cstIcms;
        this.cfop = cfop;
        this.aliqIcms = aliqIcms;
        this.vlPis = vlPis;
        this.vlCofins = vlCofins;
    }
}

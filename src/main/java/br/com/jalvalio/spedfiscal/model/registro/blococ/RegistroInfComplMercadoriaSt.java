/*
 * Holds the thirteen fields shared by C815, C880 and RegistroInfCompOperacoesSt, mapped to MapText
 * positions 2 to 14: a text code, quantConv, a unit and ten further decimal amounts. It sets no
 * record code; C815 and C880 set theirs in their own initializers. Every setter stores its
 * argument as given and returns this typed as this class, so a chain on a subclass loses the
 * subclass type after the first inherited setter.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Getter
@NoArgsConstructor
public class RegistroInfComplMercadoriaSt extends RegistroBaseSpedFiscal {

    /**
     * Declares size 5 to the mapping; length is not checked when the value is set.
     */
    @MapText(index = 2, size = 5, format = EnumDataFormat.alfaNumeric)
    private String codMotRestCompl;

    /**
     * Like the other decimal fields here, it declares no decimal count, so all eleven share the
     * numeric format's default.
     */
    @MapText(index = 3, format = EnumDataFormat.numeric)
    private BigDecimal quantConv;

    @MapText(index = 4, format = EnumDataFormat.alfaNumeric)
    private String unid;

    /**
     * Positions 5 through 14 are consecutive; inserting a field means renumbering the later
     * indexes, including 15 and 16 in RegistroInfCompOperacoesSt.
     */
    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitConv;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsNaOperacaoConv;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsOpConv;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsOpEstoqueConv;

    @MapText(index = 9, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsStEstoqueConv;

    @MapText(index = 10, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitFcpIcmsStEstoqueConv;

    @MapText(index = 11, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsStConvRest;

    @MapText(index = 12, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitFcpStConvRest;

    @MapText(index = 13, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitIcmsStConvCompl;

    @MapText(index = 14, format = EnumDataFormat.numeric)
    private BigDecimal vlUnitFcpStConvCompl;

    /**
     * For example, new RegistroC815SpedFiscal().codMotRestCompl(x).unid(y) compiles but yields a
     * RegistroInfComplMercadoriaSt, so assign it to that type or cast back.
     */
    public RegistroInfComplMercadoriaSt codMotRestCompl(String codMotRestCompl) {
        this.codMotRestCompl = codMotRestCompl;
        return this;
    }

    public RegistroInfComplMercadoriaSt quantConv(BigDecimal quantConv) {
        this.quantConv = quantConv;
        return this;
    }

    public RegistroInfComplMercadoriaSt unid(String unid) {
        this.unid = unid;
        return this;
    }

    public RegistroInfComplMercadoriaSt vlUnitConv(BigDecimal vlUnitConv) {
        this.vlUnitConv = vlUnitConv;
        return this;
    }

    public RegistroInfComplMercadoriaSt vlUnitIcmsNaOperacaoConv(BigDecimal vlUnitIcmsNaOperacaoConv) {
        this.vlUnitIcmsNaOperacaoConv = vlUnitIcmsNaOperacaoConv;
        return this;
    }

    public RegistroInfComplMercadoriaSt vlUnitIcmsOpConv(BigDecimal vlUnitIcmsOpConv) {
        this.vlUnitIcmsOpConv = vlUnitIcmsOpConv;
        return this;
    }

    public RegistroInfComplMercadoriaSt vlUnitIcmsOpEstoqueConv(BigDecimal vlUnitIcmsOpEstoqueConv) {
        this.vlUnitIcmsOpEstoqueConv = vlUnitIcmsOpEstoqueConv;
        return this;
    }

    public RegistroInfComplMercadoriaSt vlUnitIcmsStEstoqueConv(BigDecimal vlUnitIcmsStEstoqueConv) {
        this.vlUnitIcmsStEstoqueConv = vlUnitIcmsStEstoqueConv;
        return this;
    }

    public RegistroInfComplMercadoriaSt vlUnitFcpIcmsStEstoqueConv(BigDecimal vlUnitFcpIcmsStEstoqueConv) {
        this.vlUnitFcpIcmsStEstoqueConv = vlUnitFcpIcmsStEstoqueConv;
        return this;
    }

    public RegistroInfComplMercadoriaSt vlUnitIcmsStConvRest(BigDecimal vlUnitIcmsStConvRest) {
        this.vlUnitIcmsStConvRest = vlUnitIcmsStConvRest;
        return this;
    }

    public RegistroInfComplMercadoriaSt vlUnitFcpStConvRest(BigDecimal vlUnitFcpStConvRest) {
        this.vlUnitFcpStConvRest = vlUnitFcpStConvRest;
        return this;
    }

    public RegistroInfComplMercadoriaSt vlUnitIcmsStConvCompl(BigDecimal vlUnitIcmsStConvCompl) {
        this.vlUnitIcmsStConvCompl = vlUnitIcmsStConvCompl;
        return this;
    }

    /**
     * Last setter; like the rest, it accepts null and leaves the other fields untouched.
     */
    public RegistroInfComplMercadoriaSt vlUnitFcpStConvCompl(BigDecimal vlUnitFcpStConvCompl) {
        this.vlUnitFcpStConvCompl = vlUnitFcpStConvCompl;
        return this;
    }
}

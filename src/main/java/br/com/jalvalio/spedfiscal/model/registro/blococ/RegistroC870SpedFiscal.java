/*
 * Models record C870 as five fields at MapText positions 2 to 6, with the record code set by an
 * instance initializer written on one line. Fluent setters store values unchanged and return this
 * for chaining.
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
public class RegistroC870SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * Unlike qtd in C810, this declares no decimal count, so the two quantities can map with
     * different precision.
     */
    @MapText(index = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;

    /**
     * unid, cstIcms and cfop are plain strings with no size declared.
     */
    @MapText(index = 4, format = EnumDataFormat.alfaNumeric)
    private String unid;

    @MapText(index = 5, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    @MapText(index = 6, format = EnumDataFormat.alfaNumeric)
    private String cfop;
    { setReg("C870"); }

    public RegistroC870SpedFiscal codItem(String codItem) {
        this.codItem = codItem;
        return this;
    }

    public RegistroC870SpedFiscal qtd(BigDecimal qtd) {
        this.qtd = qtd;
        return this;
    }

    public RegistroC870SpedFiscal unid(String unid) {
        this.unid = unid;
        return this;
    }

    public RegistroC870SpedFiscal cstIcms(String cstIcms) {
        this.cstIcms = cstIcms;
        return this;
    }

    public RegistroC870SpedFiscal cfop(String cfop) {
        this.cfop = cfop;
        return this;
    }
}

/*
 * Models record C810 as seven fields at MapText positions 2 to 8, mixing text codes with a
 * quantity and an amount held as decimals. The instance initializer fixes the record code, fluent
 * setters fill fields in any order and return this, and Lombok supplies getters.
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
public class RegistroC810SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Kept as text rather than a number, so any leading zeros passed in stay exactly as given.
     */
    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String numItem;

    @MapText(index = 3, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * This is the only field in this record that declares three decimals to the mapping, while
     * vlItem keeps the default for its format.
     */
    @MapText(index = 4, decimal = 3, format = EnumDataFormat.numeric)
    private BigDecimal qtd;

    @MapText(index = 5, format = EnumDataFormat.alfaNumeric)
    private String unid;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal vlItem;

    @MapText(index = 7, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    @MapText(index = 8, format = EnumDataFormat.alfaNumeric)
    private String cfop;

    {
        setReg("C810");
    }

    public RegistroC810SpedFiscal numItem(String numItem) {
        this.numItem = numItem;
        return this;
    }

    public RegistroC810SpedFiscal codItem(String codItem) {
        this.codItem = codItem;
        return this;
    }

    public RegistroC810SpedFiscal qtd(BigDecimal qtd) {
        this.qtd = qtd;
        return this;
    }

    public RegistroC810SpedFiscal unid(String unid) {
        this.unid = unid;
        return this;
    }

    public RegistroC810SpedFiscal vlItem(BigDecimal vlItem) {
        this.vlItem = vlItem;
        return this;
    }

    public RegistroC810SpedFiscal cstIcms(String cstIcms) {
        this.cstIcms = cstIcms;
        return this;
    }

    public RegistroC810SpedFiscal cfop(String cfop) {
        this.cfop = cfop;
        return this;
    }
}

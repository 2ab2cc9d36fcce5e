/*
 * Models record C597 as three text fields followed by four decimal amounts at MapText positions 2
 * to 8, with the record code set in an instance initializer that runs for the Lombok no-argument
 * constructor. Each fluent method stores its argument unchanged, null included, and returns this,
 * so a record is assembled in one chained expression and read back through Lombok getters.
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
public class RegistroC597SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String codAj;

    @MapText(index = 3, format = EnumDataFormat.alfaNumeric)
    private String descrComplAj;

    @MapText(index = 4, format = EnumDataFormat.alfaNumeric)
    private String codItem;

    /**
     * None of the four amounts declares a decimal count, unlike qtd in C810, so they take whatever
     * the numeric format uses by default.
     */
    @MapText(index = 5, format = EnumDataFormat.numeric)
    private BigDecimal vlBcIcms;

    @MapText(index = 6, format = EnumDataFormat.numeric)
    private BigDecimal aliqIcms;

    @MapText(index = 7, format = EnumDataFormat.numeric)
    private BigDecimal vlIcms;

    @MapText(index = 8, format = EnumDataFormat.numeric)
    private BigDecimal vlOutros;

    {
        setReg("C597");
    }

    /**
     * No setter here validates its value or cross-checks it against the other fields.
     */
    public RegistroC597SpedFiscal codAj(String codAj) {
        this.codAj = codAj;
        return this;
    }

    public RegistroC597SpedFiscal descrComplAj(String descrComplAj) {
        this.descrComplAj = descrComplAj;
        return this;
    }

    public RegistroC597SpedFiscal codItem(String codItem) {
        this.codItem = codItem;
        return this;
    }

    public RegistroC597SpedFiscal vlBcIcms(BigDecimal vlBcIcms) {
        this.vlBcIcms = vlBcIcms;
        return this;
    }

    public RegistroC597SpedFiscal aliqIcms(BigDecimal aliqIcms) {
        this.aliqIcms = aliqIcms;
        return this;
    }

    public RegistroC597SpedFiscal vlIcms(BigDecimal vlIcms) {
        this.vlIcms = vlIcms;
        return this;
    }

    public RegistroC597SpedFiscal vlOutros(BigDecimal vlOutros) {
        this.vlOutros = vlOutros;
        return this;
    }
}

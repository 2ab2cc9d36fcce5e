/*
 * Adds two text codes at MapText positions 15 and 16 after the parent's positions 2 to 14, and
 * sets no record code of its own.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class RegistroInfCompOperacoesSt extends RegistroInfComplMercadoriaSt {

    @MapText(index = 15, format = EnumDataFormat.alfaNumeric)
    private String cstIcms;

    @MapText(index = 16, format = EnumDataFormat.alfaNumeric)
    private String cfop;

    /**
     * Returns the subclass type, so call these two before any inherited setter, because inherited
     * setters return the parent type.
     */
    public RegistroInfCompOperacoesSt cstIcms(String cstIcms) {
        this.cstIcms = cstIcms;
        return this;
    }

    public RegistroInfCompOperacoesSt cfop(String cfop) {
        this.cfop = cfop;
        return this;
    }
}

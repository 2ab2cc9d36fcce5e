package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Registro C410 - PIS e COFINS totalizados no dia (códigos 02 e 2D). Both amounts may be null,
 * and are then written empty.
 */
public class RegistroC410SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, format = EnumDataFormat.numeric)
    private BigDecimal vlPis;

    @MapText(index = 3, format = EnumDataFormat.numeric)
    private BigDecimal vlCofins;

    public RegistroC410SpedFiscal(final BigDecimal vlPis,
                                  final BigDecimal vlCofins) {
        this.setReg("C410");
        this.vlPis = vlPis;
        this.vlCofins = vlCofins;
    }
}

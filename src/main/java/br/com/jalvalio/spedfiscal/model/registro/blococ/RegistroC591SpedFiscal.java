/*
 * Models record C591 as two decimal amounts at MapText positions 2 and 3, with the record code
 * fixed by an instance initializer; fluent methods set each field and return the same instance so
 * calls chain, and Lombok generates the getters.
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
public class RegistroC591SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, format = EnumDataFormat.numeric)
    private BigDecimal vlFcpOp;

    @MapText(index = 3, format = EnumDataFormat.numeric)
    private BigDecimal vlFcpSt;

    {
        setReg("C591");
    }

    public RegistroC591SpedFiscal vlFcpOp(BigDecimal vlFcpOp) {
        this.vlFcpOp = vlFcpOp;
        return this;
    }

    public RegistroC591SpedFiscal vlFcpSt(BigDecimal vlFcpSt) {
        this.vlFcpSt = vlFcpSt;
        return this;
    }
}

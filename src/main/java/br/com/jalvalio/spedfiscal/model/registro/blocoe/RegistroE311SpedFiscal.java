package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Record E311: ajuste/benefício/incentivo da apuração do ICMS diferencial de alíquota UF
 * origem/destino EC 87/15.
 * The adjustment code, its description and the amount at positions 2 to 4.
 */
public class RegistroE311SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 8, format = EnumDataFormat.alfaNumeric)
	private String codAjApur;

	@MapText(index = 3, format = EnumDataFormat.alfaNumeric)
	private String descrComplAj;

	@MapText(index = 4, format = EnumDataFormat.numeric)
	private BigDecimal vlAjApur;

	public RegistroE311SpedFiscal(String codAjApur, String descrComplAj, BigDecimal vlAjApur) {
		this.setReg("E311");
		this.codAjApur = codAjApur;
		this.descrComplAj = descrComplAj;
		this.vlAjApur = vlAjApur;
	}
}

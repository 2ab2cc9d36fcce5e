/*
 * Holds one E510 IPI consolidation line: the constructor sets the code "E510" and stores a CFOP,
 * an IPI CST and three amounts, which the MapText annotations place at indexes 2 to 6.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Record E510: consolidação dos valores do IPI, one line per CFOP and IPI CST.
 */
public class RegistroE510SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * CFOP and CST are plain Strings with declared sizes 4 and 2, and the constructor stores them
	 * without checking their length or content.
	 */
	@MapText(index = 2, size = 4, format = EnumDataFormat.alfaNumeric)
	private String cfop;

	@MapText(index = 3, size = 2, format = EnumDataFormat.alfaNumeric)
	private String cstIpi;

	@MapText(index = 4, format = EnumDataFormat.numeric)
	private BigDecimal vlContIpi;

	@MapText(index = 5, format = EnumDataFormat.numeric)
	private BigDecimal vlBcIpi;

	@MapText(index = 6, format = EnumDataFormat.numeric)
	private BigDecimal vlIpi;

	public RegistroE510SpedFiscal(String cfop, String cstIpi, BigDecimal vlContIpi,
			BigDecimal vlBcIpi, BigDecimal vlIpi) {
		this.setReg("E510");
		this.cfop = cfop;
		this.cstIpi = cstIpi;
		this.vlContIpi = vlContIpi;
		this.vlBcIpi = vlBcIpi;
		this.vlIpi = vlIpi;
	}
}

/*
 * Holds one E115 record with codInfAdic, vlInfAdic and descrComplAj at positions 2 to 4. They are
 * set only by the constructor, which sets the code E115 first.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Record E115: informações adicionais da apuração - valores declaratórios.
 */
public class RegistroE115SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 8, format = EnumDataFormat.alfaNumeric)
	private String codInfAdic;

	@MapText(index = 3, format = EnumDataFormat.numeric)
	private BigDecimal vlInfAdic;

	/**
	 * descrComplAj has no size and follows the amount, the reverse of E111, where the description
	 * comes before the amount.
	 */
	@MapText(index = 4, format = EnumDataFormat.alfaNumeric)
	private String descrComplAj;

	/**
	 * The parameter order matches the positions, so the amount is the second argument here.
	 */
	public RegistroE115SpedFiscal(String codInfAdic, BigDecimal vlInfAdic, String descrComplAj) {
		this.setReg("E115");
		this.codInfAdic = codInfAdic;
		this.vlInfAdic = vlInfAdic;
		this.descrComplAj = descrComplAj;
	}
}

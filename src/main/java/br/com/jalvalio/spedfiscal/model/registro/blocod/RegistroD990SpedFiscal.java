/*
 * Models the D990 record, tagged D990 by both constructors, with qtdLinD at index 2.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocod;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroD990SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * Held as alphanumeric text rather than a number, so callers pass it already formatted as a
	 * String and no numeric formatting is applied here.
	 */
	@MapText(index = 2, format = EnumDataFormat.alfaNumeric)
	private String qtdLinD;

	public RegistroD990SpedFiscal() {
		super();
		setReg("D990");
	}

	public RegistroD990SpedFiscal(String qtdLinD) {
		super();
		setReg("D990");
		this.qtdLinD = qtdLinD;
	}

	public String getQtdLinD() {
		return qtdLinD;
	}

	public void setQtdLinD(String qtdLinD) {
		this.qtdLinD = qtdLinD;
	}

}

/*
 * Models the D001 record: a fixed D001 tag plus one alphanumeric field, indMov, mapped at index 2
 * with no size given.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocod;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroD001SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, format = EnumDataFormat.alfaNumeric)
	private String indMov;

	/**
	 * This is the only constructor, so every instance needs an indMov value.
	 */
	public RegistroD001SpedFiscal(String indMov) {
		setReg("D001");
		this.indMov = indMov;
	}

	public String getIndMov() {
		return indMov;
	}

	public void setIndMov(String indMov) {
		this.indMov = indMov;
	}
	
}

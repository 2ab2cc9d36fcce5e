/*
 * Common base for every record line. It holds the four-character record code as column 1, which
 * each subclass fixes in its constructors through setReg.
 */
package br.com.jalvalio.spedfiscal.model.registro;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

public class RegistroBaseSpedFiscal implements BasicRegister {

	@MapText(index = 1, size = 4, format=EnumDataFormat.alfaNumeric)
	protected String reg;

	@Override
	public String getReg() {
		return reg;
	}

	/**
	 * Declared final so that the setReg call subclasses make in their constructors cannot be
	 * redirected by an override.
	 */
	@Override
	public final void setReg(String reg) {
		this.reg = reg;
	}

}

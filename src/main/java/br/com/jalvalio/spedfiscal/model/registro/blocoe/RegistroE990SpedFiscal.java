/*
 * Holds one E990 record whose only mapped value, qtdLinE, sits at MapText position 2; both
 * constructors set the code "E990".
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroE990SpedFiscal extends RegistroBaseSpedFiscal {
	
	@MapText(index = 2, format = EnumDataFormat.alfaNumeric)
	private String qtdLinE;

	public RegistroE990SpedFiscal() {
		this.setReg("E990");
	}
	
	/**
	 * The count arrives as a String mapped as alfaNumeric, so the caller formats it before passing
	 * it in.
	 */
	public RegistroE990SpedFiscal(String qtdLinE) {
		this.setReg("E990");
		this.qtdLinE = qtdLinE;
	}

	public String getQtdLinE() {
		return qtdLinE;
	}

	public void setQtdLinE(String qtdLinE) {
		this.qtdLinE = qtdLinE;
	}
	
}

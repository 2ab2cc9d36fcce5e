/*
 * Closing record of block 0, holding its register code, "0990", and a line count. It has a
 * constructor that takes the count and one that leaves it to be set later.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro0990SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * The count is kept as a String and declared alphanumeric, so the caller must already have
	 * formatted the number as text, for example "25".
	 */
	@MapText(index = 2, format=EnumDataFormat.alfaNumeric)
	private String qtdLin0;
	
	public Registro0990SpedFiscal(String qtdLin0) {
		super();
		this.setReg("0990");
		this.qtdLin0 = qtdLin0;
	}
	
	public Registro0990SpedFiscal() {
		super();
		this.setReg("0990");
	}

	public String getQtdLin0() {
		return qtdLin0;
	}

	public void setQtdLin0(String qtdLin0) {
		this.qtdLin0 = qtdLin0;
	}

}

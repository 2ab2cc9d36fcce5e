/*
 * Record "0002", with a single alphanumeric column holding clasEstabInd. It has one constructor,
 * which requires the value, and two ways to change it: the ordinary setter and a chaining variant.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro0002SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, format=EnumDataFormat.alfaNumeric)
	private String clasEstabInd;

	public Registro0002SpedFiscal(String clasEstabInd) {
		super();
		this.setReg("0002");
		this.clasEstabInd = clasEstabInd;
	}

	public String getClasEstabInd() {
		return clasEstabInd;
	}

	public void setClasEstabInd(String clasEstabInd) {
		this.clasEstabInd = clasEstabInd;
	}

	/**
	 * Same assignment as setClasEstabInd, but returns this, so calls can be chained on a new
	 * instance.
	 */
	public Registro0002SpedFiscal clasEstabInd(String clasEstabInd) {
		this.clasEstabInd = clasEstabInd;
		return this;
	}

}

/*
 * Holds register 0460: an observation code of declared size 6 at position 2 and its text at
 * position 3 with no declared size. The constructor sets the code 0460, and both values have
 * getters.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro0460SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 6, format=EnumDataFormat.alfaNumeric)
	private String codObs;
	@MapText(index = 3, format=EnumDataFormat.alfaNumeric)
	private String txt;

	public Registro0460SpedFiscal(String codObs, String txt) {
		super();
		this.setReg("0460");
		this.codObs = codObs;
		this.txt = txt;
	}

	public String getCodObs() {
		return codObs;
	}

	public String getTxt() {
		return txt;
	}

}

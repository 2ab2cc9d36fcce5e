/*
 * Holds register 0450: an information code of declared size 6 at position 2 and its text at
 * position 3 with no declared size. The constructor sets the code 0450, and both values have
 * getters.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro0450SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 6, format=EnumDataFormat.alfaNumeric)
	private String codInf;
	@MapText(index = 3, format=EnumDataFormat.alfaNumeric)
	private String txt;

	public Registro0450SpedFiscal(String codInf, String txt) {
		super();
		this.setReg("0450");
		this.codInf = codInf;
		this.txt = txt;
	}

	public String getCodInf() {
		return codInf;
	}

	public String getTxt() {
		return txt;
	}

}

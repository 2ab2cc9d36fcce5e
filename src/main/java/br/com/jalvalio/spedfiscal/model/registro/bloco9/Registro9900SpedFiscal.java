/*
 * Models one 9900 totalling line: each constructor stamps register code 9900 through setReg, and
 * the MapText fields at positions 2 and 3 hold which register is counted (up to 4 characters) and
 * how many of its lines there are.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco9;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Totalização dos Registros
 *
 */
public class Registro9900SpedFiscal extends RegistroBaseSpedFiscal {

	//Registro que será totalizado
	@MapText(index=2, size=4, format = EnumDataFormat.alfaNumeric)
	private String regBlc;

	//Quantidade total de linhas do registro dentro do "Registro Pai"
	@MapText(index=3, format = EnumDataFormat.alfaNumeric)
	private String qtdRegBlc;

	/**
	 * Both values are strings, so a count must already be text, for example "3", when passed in.
	 */
	public Registro9900SpedFiscal(String regBlc, String qtdRegBlc) {
		this.setReg("9900");
		this.regBlc = regBlc;
		this.qtdRegBlc = qtdRegBlc;
	}

	public Registro9900SpedFiscal() {
		this.setReg("9900");
	}

	public String getRegBlc() {
		return regBlc;
	}

	public void setRegBlc(String regBlc) {
		this.regBlc = regBlc;
	}

	public String getQtdRegBlc() {
		return qtdRegBlc;
	}

	public void setQtdRegBlc(String qtdRegBlc) {
		this.qtdRegBlc = qtdRegBlc;
	}

}

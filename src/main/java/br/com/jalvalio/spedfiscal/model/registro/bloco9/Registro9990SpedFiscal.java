/*
 * Models the 9990 line that closes this block: both constructors set register code 9990, and the
 * single field at position 2 holds the block's line count as a string.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco9;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Encerramento do Bloco 9
 *
 */
public class Registro9990SpedFiscal extends RegistroBaseSpedFiscal {

	//Quantidade de linhas do Bloco 9
	@MapText(index=2, format = EnumDataFormat.alfaNumeric)
	private String qtdLin9;

	public Registro9990SpedFiscal(String qtdLin9) {
		this.setReg("9990");
		this.qtdLin9 = qtdLin9;
	}

	/**
	 * Leaves qtdLin9 null until setQtdLin9 is called.
	 */
	public Registro9990SpedFiscal() {
		this.setReg("9990");
	}

	public String getQtdLin9() {
		return qtdLin9;
	}

	public void setQtdLin9(String qtdLin9) {
		this.qtdLin9 = qtdLin9;
	}

}

/*
 * Models the 9999 line that ends the file: both constructors set register code 9999, and the field
 * at position 2 holds the file's total line count as text.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco9;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Encerramento do Arquivo
 *
 */
public class Registro9999SpedFiscal extends RegistroBaseSpedFiscal {
	//Quantidade total de linhas do arquivo
	@MapText(index=2, format = EnumDataFormat.alfaNumeric)
	private String qtdLin;

	public Registro9999SpedFiscal(String qtdLin) {
		this.setReg("9999");
		this.qtdLin = qtdLin;
	}

	/**
	 * This form leaves qtdLin null, so the count must be set afterwards through setQtdLin.
	 */
	public Registro9999SpedFiscal() {
		this.setReg("9999");
	}

	public String getQtdLin() {
		return qtdLin;
	}

	public void setQtdLin(String qtdLin) {
		this.qtdLin = qtdLin;
	}

}

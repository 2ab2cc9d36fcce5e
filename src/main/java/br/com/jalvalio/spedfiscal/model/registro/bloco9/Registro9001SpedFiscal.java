package br.com.jalvalio.spedfiscal.model.registro.bloco9;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Abertura do Bloco 9
 *
 */
public class Registro9001SpedFiscal extends RegistroBaseSpedFiscal {

	//Utilizado para indicar se "o Bloco 9 foi gerado"
	//0 Bloco com informações
	//1 Bloco sem informações
	@MapText(index=2, format = EnumDataFormat.alfaNumeric)
	private String indMov;

	/**
	 * Only the record code is filled; indMov stays null until setIndMov is called.
	 */
	public Registro9001SpedFiscal() {
		this.setReg("9001");
	}

	/**
	 * The indicator is stored as given, with no check that it is 0 or 1.
	 */
	public Registro9001SpedFiscal(String indMov) {
		this.setReg("9001");
		this.indMov = indMov;
	}

	public String getIndMov() {
		return indMov;
	}

	public void setIndMov(String indMov) {
		this.indMov = indMov;
	}

}

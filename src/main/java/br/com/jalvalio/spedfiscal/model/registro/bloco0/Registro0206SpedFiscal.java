/*
 * Record "0206", with one alphanumeric column, codComb. Both constructors set the register code.
 * The argument-free one leaves codComb null until setCodComb is called.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro0206SpedFiscal extends RegistroBaseSpedFiscal {
	
	@MapText(index = 2, format=EnumDataFormat.alfaNumeric)
	private String codComb;
	
	public Registro0206SpedFiscal(String codComb) {
		super();
		this.setReg("0206");
		this.codComb = codComb;
	}
	
	public Registro0206SpedFiscal() {
		super();
		this.setReg("0206");
	}

	public String getCodComb() {
		return codComb;
	}

	public void setCodComb(String codComb) {
		this.codComb = codComb;
	}

}

/*
 * Holds the single alfaNumeric value indMov at index 2 for the register coded C001; the only
 * constructor sets that code through the inherited setReg before storing the value it is given.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroC001SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index=2, format=EnumDataFormat.alfaNumeric)  
	private String indMov;
	
	
	public RegistroC001SpedFiscal(String indMov) {
		setReg("C001");
		this.indMov = indMov;
	}

	public String getIndMov() {
		return indMov;
	}

	public void setIndMov(String indMov) {
		this.indMov = indMov;
	}
}

/*
 * Holds register 0400: a nature code of declared size 10 at position 2 and its free-length
 * description at position 3. The constructor sets both once, and only the code can be read back.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro0400SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 10, format=EnumDataFormat.alfaNumeric)
	private String codNat;
	@MapText(index = 3, format=EnumDataFormat.alfaNumeric)
	private String descrNat;

	public Registro0400SpedFiscal(String codNat, String descrNat) {
		super();
		this.setReg("0400");
		this.codNat = codNat;
		this.descrNat = descrNat;
	}

	public String getCodNat() {
		return codNat;
	}
}

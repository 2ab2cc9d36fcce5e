/*
 * Holds register 0190: a unit code of declared size 6 at position 2 and its description at
 * position 3. The constructor sets both along with the code 0190, and only the unit has a getter.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro0190SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 6, format=EnumDataFormat.alfaNumeric)
	private String unid;
	@MapText(index = 3, format=EnumDataFormat.alfaNumeric)
	private String descr;

	public Registro0190SpedFiscal(String unid, String descr) {
		super();
		this.setReg("0190");
		this.unid = unid;
		this.descr = descr;
	}

	public String getUnid() {
		return unid;
	}
}

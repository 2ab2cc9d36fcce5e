/*
 * Holds register 0600: a change date at position 2 and a cost center code and name at positions 3
 * and 4, each of declared size 60. The one constructor sets all three, and the name has no getter.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

public class Registro0600SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 8, format=EnumDataFormat.date)
	private Date dtAlt;
	@MapText(index = 3, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codCcus;
	@MapText(index = 4, size = 60, format=EnumDataFormat.alfaNumeric)
	private String ccus;

	public Registro0600SpedFiscal(Date dtAlt, String codCcus, String ccus) {
		super();
		this.setReg("0600");
		this.dtAlt = dtAlt;
		this.codCcus = codCcus;
		this.ccus = ccus;
	}

	public Date getDtAlt() {
		return dtAlt;
	}

	public String getCodCcus() {
		return codCcus;
	}
}

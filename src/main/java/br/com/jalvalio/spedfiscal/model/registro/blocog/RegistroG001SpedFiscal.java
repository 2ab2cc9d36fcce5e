/*
 * Holds the opening record G001 of block G, with its movement indicator.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocog;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroG001SpedFiscal extends RegistroBaseSpedFiscal
{
	/**
	 * Written as the record's second text field.
	 */
	@MapText(format=EnumDataFormat.alfaNumeric, index=2)
	private String indMov;

	/**
	 * Both constructors set the record code to G001, so an empty instance still writes it.
	 */
	public RegistroG001SpedFiscal()
	{
		this.setReg("G001");
	}

	public RegistroG001SpedFiscal(String indMov)
	{
		this.setReg("G001");
		this.indMov = indMov;
	}

	public String getIndMov() {
		return indMov;
	}

	public void setIndMov(String indMov) {
		this.indMov = indMov;
	}
}

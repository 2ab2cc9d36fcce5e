/*
 * Holds one register 0015 line: a UF and the substitute IE registered there, placed at MapText
 * positions 2 and 3 and tagged with the code 0015 by the only constructor.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class Registro0015SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * Declared size 2, the width of a UF code.
	 */
	@MapText(index = 2, size = 2, format=EnumDataFormat.alfaNumeric)
	private String ufSt;

	/**
	 * Substitute IE in that UF; the caller passes "" for an exempt one.
	 */
	@MapText(index = 3, format=EnumDataFormat.alfaNumeric)
	private String ieSt;

	public Registro0015SpedFiscal(String ufSt, String ieSt) {
		super();
		this.setReg("0015");
		this.ufSt = ufSt;
		this.ieSt = ieSt;
	}
}

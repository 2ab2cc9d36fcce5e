package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Use of the asset of the 0300 before it.
 */
public class Registro0305SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codCcus;
	@MapText(index = 3, format=EnumDataFormat.alfaNumeric)
	private String func;

	/**
	 * Remaining installments as computed by the caller (48 minus the months already passed); not
	 * clamped here.
	 */
	@MapText(index = 4, size = 3, format=EnumDataFormat.integer)
	private Integer vidaUtil;

	public Registro0305SpedFiscal(String codCcus, String func, int vidaUtil) {
		super();
		this.setReg("0305");
		this.codCcus = codCcus;
		this.func = func;
		this.vidaUtil = vidaUtil;
	}

	public String getCodCcus() {
		return codCcus;
	}
}

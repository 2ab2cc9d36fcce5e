/*
 * Models the D195 record: codObs, a 6-character alphanumeric field at index 2, and txtCompl at
 * index 3, plus a list of D197 records kept alongside them. Both constructors set the tag to D195.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocod;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.List;

public class RegistroD195SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 6, format = EnumDataFormat.alfaNumeric)
	private String codObs;

	@MapText(index = 3, format = EnumDataFormat.alfaNumeric)
	private String txtCompl;
	
	/**
	 * This list has no MapText index, so it is not a position in this line. Neither constructor
	 * sets it, so it stays null until setRegistrosD197 is called.
	 */
	private List<RegistroD197SpedFiscal> registrosD197;

	public RegistroD195SpedFiscal(String codObs, String txtCompl) {
		super();
		setReg("D195");
		this.codObs = codObs;
		this.txtCompl = txtCompl;
	}

	public RegistroD195SpedFiscal() {
		super();
		setReg("D195");
	}

	public String getCodObs() {
		return codObs;
	}

	public void setCodObs(String codObs) {
		this.codObs = codObs;
	}

	public String getTxtCompl() {
		return txtCompl;
	}

	public void setTxtCompl(String txtCompl) {
		this.txtCompl = txtCompl;
	}

	public List<RegistroD197SpedFiscal> getRegistrosD197() {
		return registrosD197;
	}

	public void setRegistrosD197(List<RegistroD197SpedFiscal> registrosD197) {
		this.registrosD197 = registrosD197;
	}

}

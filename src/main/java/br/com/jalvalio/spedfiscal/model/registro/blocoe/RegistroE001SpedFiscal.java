/*
 * Models the E001 record: indMov at index 2 as alphanumeric text, plus three unmapped lists
 * holding E100, E200 and E500 child records. Every constructor sets the tag to E001 first. The
 * full constructor stores the given lists as they are, while the other two leave them null. Code
 * that reads the children must therefore allow for null until a setter runs.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.List;

public class RegistroE001SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, format = EnumDataFormat.alfaNumeric)
	private String indMov;

	/**
	 * None of the three lists has a MapText index, so none of them is a position in this line.
	 */
	private List<RegistroE100SpedFiscal> registrosE100;

	private List<RegistroE200SpedFiscal> registrosE200;

	private List<RegistroE500SpedFiscal> registrosE500;

	public RegistroE001SpedFiscal() {
		super();
		setReg("E001");
	}

	public RegistroE001SpedFiscal(String indMov, List<RegistroE100SpedFiscal> registrosE100,
			List<RegistroE200SpedFiscal> registrosE200, List<RegistroE500SpedFiscal> registrosE500) {
		super();
		setReg("E001");
		this.indMov = indMov;
		this.registrosE100 = registrosE100;
		this.registrosE200 = registrosE200;
		this.registrosE500 = registrosE500;
	}
	
	public RegistroE001SpedFiscal(String indMov) {
		super();
		setReg("E001");
		this.indMov = indMov;
	}

	public String getIndMov() {
		return indMov;
	}

	public void setIndMov(String indMov) {
		this.indMov = indMov;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this record's children.
	 */
	public List<RegistroE100SpedFiscal> getRegistrosE100() {
		return registrosE100;
	}

	public void setRegistrosE100(List<RegistroE100SpedFiscal> registrosE100) {
		this.registrosE100 = registrosE100;
	}

	public List<RegistroE200SpedFiscal> getRegistrosE200() {
		return registrosE200;
	}

	public void setRegistrosE200(List<RegistroE200SpedFiscal> registrosE200) {
		this.registrosE200 = registrosE200;
	}

	public List<RegistroE500SpedFiscal> getRegistrosE500() {
		return registrosE500;
	}

	public void setRegistrosE500(List<RegistroE500SpedFiscal> registrosE500) {
		this.registrosE500 = registrosE500;
	}
	
}

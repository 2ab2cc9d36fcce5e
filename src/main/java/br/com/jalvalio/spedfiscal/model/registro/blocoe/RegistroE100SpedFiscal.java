/*
 * Models the E100 record: a start date and an end date at indexes 2 and 3, each in date format
 * with size 8, and an unmapped list of E110 child records. All constructors set the tag to E100.
 * Only the three-argument form fills the list; the others leave it null.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;
import java.util.List;

public class RegistroE100SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 8, format = EnumDataFormat.date)
	private Date dtIni;

	@MapText(index = 3, size = 8, format = EnumDataFormat.date)
	private Date dtFin;

	private List<RegistroE110SpedFiscal> registrosE110;
	
	public RegistroE100SpedFiscal() {
		super();
		setReg("E100");
	}

	public RegistroE100SpedFiscal(Date dtIni, Date dtFin, List<RegistroE110SpedFiscal> registrosE110) {
		super();
		setReg("E100");
		this.dtIni = dtIni;
		this.dtFin = dtFin;
		this.registrosE110 = registrosE110;
	}

	/**
	 * Dates are kept as the caller's Date objects, not copies, so later changes to those objects
	 * show up here.
	 */
	public RegistroE100SpedFiscal(Date dtIni, Date dtFin) {
		super();
		setReg("E100");
		this.dtIni = dtIni;
		this.dtFin = dtFin;
	}

	public Date getDtIni() {
		return dtIni;
	}

	public void setDtIni(Date dtIni) {
		this.dtIni = dtIni;
	}

	public Date getDtFin() {
		return dtFin;
	}

	public void setDtFin(Date dtFin) {
		this.dtFin = dtFin;
	}

	public List<RegistroE110SpedFiscal> getRegistrosE110() {
		return registrosE110;
	}

	public void setRegistrosE110(List<RegistroE110SpedFiscal> registrosE110) {
		this.registrosE110 = registrosE110;
	}

}

/*
 * Models the E200 record: uf, a 2-character alphanumeric field at index 2, then start and end
 * dates at indexes 3 and 4, plus an unmapped list of E210 child records. Every constructor sets
 * the tag to E200 before storing any field.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;
import java.util.List;

public class RegistroE200SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 2, format = EnumDataFormat.alfaNumeric)
	private String uf;

	@MapText(index = 3, size = 8, format = EnumDataFormat.date)
	private Date dtIni;

	@MapText(index = 4, size = 8, format = EnumDataFormat.date)
	private Date dtFin;

	private List<RegistroE210SpedFiscal> registrosE210;

	/**
	 * Stores the list reference as given; the other two constructors leave the list null.
	 */
	public RegistroE200SpedFiscal(String uf, Date dtIni, Date dtFin, List<RegistroE210SpedFiscal> registrosE210) {
		super();
		setReg("E200");
		this.uf = uf;
		this.dtIni = dtIni;
		this.dtFin = dtFin;
		this.registrosE210 = registrosE210;
	}

	public RegistroE200SpedFiscal(String uf, Date dtIni, Date dtFin) {
		super();
		setReg("E200");
		this.uf = uf;
		this.dtIni = dtIni;
		this.dtFin = dtFin;
	}

	/**
	 * Leaves uf, both dates and the list null, to be filled through the setters.
	 */
	public RegistroE200SpedFiscal() {
		super();
		setReg("E200");
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	/**
	 * Returns the stored Date object, not a copy, so changing it changes this record.
	 */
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

	public List<RegistroE210SpedFiscal> getRegistrosE210() {
		return registrosE210;
	}

	public void setRegistrosE210(List<RegistroE210SpedFiscal> registrosE210) {
		this.registrosE210 = registrosE210;
	}

}

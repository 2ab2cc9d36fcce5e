/*
 * Holds one E300 record: a two-character uf and start and end dates at MapText positions 2 to 4,
 * with setReg fixing the code "E300" in both constructors. Values are stored as passed, with no
 * check that dtIni comes before dtFin.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

public class RegistroE300SpedFiscal extends RegistroBaseSpedFiscal{

	@MapText(index = 2, size = 2, format = EnumDataFormat.alfaNumeric)
	private String uf;
	
	@MapText(index = 3, size = 8, format = EnumDataFormat.date)
	private Date dtIni;
	
	@MapText(index = 4, size = 8, format = EnumDataFormat.date)
	private Date dtFin;

	public RegistroE300SpedFiscal() {
		this.setReg("E300");
	}

	/**
	 * Argument order uf, dtIni, dtFin matches indices 2, 3 and 4, even though the body assigns the
	 * fields in another order.
	 */
	public RegistroE300SpedFiscal(String uf, Date dtIni,
			Date dtFin) {
		super();
		this.setReg("E300");
		this.dtIni = dtIni;
		this.dtFin = dtFin;
		this.uf = uf;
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

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}
}

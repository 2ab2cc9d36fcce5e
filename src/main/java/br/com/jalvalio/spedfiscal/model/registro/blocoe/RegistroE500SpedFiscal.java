/*
 * Holds one E500 record: indApur and the start and end dates occupy MapText positions 2 to 4, and
 * two unannotated lists keep E510 and E520 records attached to it. All three constructors set the
 * code "E500" through setReg. Nothing links the dates to the lists or validates either. The object
 * only carries what the caller supplies.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.PeriodoApuracaoIPISpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;
import java.util.List;

public class RegistroE500SpedFiscal extends RegistroBaseSpedFiscal{

	/**
	 * An enum declared as a size-1 integer column; like the two date fields, it has a fixed size.
	 */
	@MapText(index = 2, size = 1, format = EnumDataFormat.integer)
	private PeriodoApuracaoIPISpedFiscalEnum indApur;
	
	@MapText(index = 3, size = 8, format = EnumDataFormat.date)
	private Date dtIni;
	
	@MapText(index = 4, size = 8, format = EnumDataFormat.date)
	private Date dtFin;
	
	/**
	 * Not a mapped column. It is null unless supplied through the five-argument constructor or the
	 * setter.
	 */
	private List<RegistroE510SpedFiscal> registrosE510;
	
	private List<RegistroE520SpedFiscal> registrosE520;

	public RegistroE500SpedFiscal() {
		this.setReg("E500");
	}

	public RegistroE500SpedFiscal(PeriodoApuracaoIPISpedFiscalEnum indApur, 
			Date dtIni, Date dtFin, List<RegistroE510SpedFiscal> registrosE510, 
			List<RegistroE520SpedFiscal> registrosE520) {
		super();
		this.setReg("E500");
		this.indApur = indApur;
		this.dtIni = dtIni;
		this.dtFin = dtFin;
		this.registrosE510 = registrosE510;
		this.registrosE520 = registrosE520;
	}
	
	/**
	 * Leaves registrosE510 and registrosE520 null.
	 */
	public RegistroE500SpedFiscal(PeriodoApuracaoIPISpedFiscalEnum indApur, 
			Date dtIni, Date dtFin) {
		super();
		this.setReg("E500");
		this.indApur = indApur;
		this.dtIni = dtIni;
		this.dtFin = dtFin;
	}

	public PeriodoApuracaoIPISpedFiscalEnum getIndApur() {
		return indApur;
	}

	public void setIndApur(PeriodoApuracaoIPISpedFiscalEnum indApur) {
		this.indApur = indApur;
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

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<RegistroE510SpedFiscal> getRegistrosE510() {
		return registrosE510;
	}

	public void setRegistrosE510(List<RegistroE510SpedFiscal> registrosE510) {
		this.registrosE510 = registrosE510;
	}

	public List<RegistroE520SpedFiscal> getRegistrosE520() {
		return registrosE520;
	}

	public void setRegistrosE520(List<RegistroE520SpedFiscal> registrosE520) {
		this.registrosE520 = registrosE520;
	}

	
}

/*
 * Holds one G110 CIAP period line: the constructor sets the code "G110" and stores two dates and
 * seven amounts at indexes 2 to 10. Only the two period dates are exposed through getters.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocog;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * ICMS credit on fixed assets (CIAP) for the period, fields 2 to 10.
 */
public class RegistroG110SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * Both period dates are declared as eight-character date fields.
	 */
	@MapText(index = 2, size = 8, format = EnumDataFormat.date)
	private Date dtIni;
	@MapText(index = 3, size = 8, format = EnumDataFormat.date)
	private Date dtFin;
	@MapText(index = 4, format = EnumDataFormat.numeric)
	private BigDecimal saldoInIcms;
	@MapText(index = 5, format = EnumDataFormat.numeric)
	private BigDecimal somParc;
	@MapText(index = 6, format = EnumDataFormat.numeric)
	private BigDecimal vlTribExp;
	@MapText(index = 7, format = EnumDataFormat.numeric)
	private BigDecimal vlTotal;

	/**
	 * Ratio of taxed and export outputs to total outputs; the layout gives it 8 decimals.
	 */
	@MapText(index = 8, decimal = 8, format = EnumDataFormat.numeric)
	private BigDecimal indPerSai;
	/**
	 * icmsAprop follows indPerSai and, like the amounts before it, sets no decimal; index 8 is the
	 * only one that asks for 8.
	 */
	@MapText(index = 9, format = EnumDataFormat.numeric)
	private BigDecimal icmsAprop;
	@MapText(index = 10, format = EnumDataFormat.numeric)
	private BigDecimal somIcmsOc;

	public RegistroG110SpedFiscal(Date dtIni, Date dtFin, BigDecimal saldoInIcms, BigDecimal somParc,
			BigDecimal vlTribExp, BigDecimal vlTotal, BigDecimal indPerSai, BigDecimal icmsAprop,
			BigDecimal somIcmsOc) {
		this.setReg("G110");
		this.dtIni = dtIni;
		this.dtFin = dtFin;
		this.saldoInIcms = saldoInIcms;
		this.somParc = somParc;
		this.vlTribExp = vlTribExp;
		this.vlTotal = vlTotal;
		this.indPerSai = indPerSai;
		this.icmsAprop = icmsAprop;
		this.somIcmsOc = somIcmsOc;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it changes this record
	 * too; getDtFin behaves the same way.
	 */
	public Date getDtIni() {
		return dtIni;
	}

	public Date getDtFin() {
		return dtFin;
	}
}

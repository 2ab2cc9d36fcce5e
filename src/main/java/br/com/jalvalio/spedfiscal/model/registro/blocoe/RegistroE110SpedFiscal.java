/*
 * Holds one E110 record in which every field is a BigDecimal mapped as numeric with no size. The
 * single constructor sets the code E110 and then stores each amount. With no getter or setter, the
 * values given at construction are the ones the record keeps.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Record E110: apuração do ICMS - operações próprias. Fourteen amounts at positions 2 to 15, in
 * layout order; the constructor takes them in the same order.
 */
public class RegistroE110SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * The debit group (vlTotDebitos, vlAjDebitos, vlTotAjDebitos, vlEstornosCred) fills positions
	 * 2 to 5, before the credit group that starts at 6.
	 */
	@MapText(index = 2, format = EnumDataFormat.numeric)
	private BigDecimal vlTotDebitos;

	@MapText(index = 3, format = EnumDataFormat.numeric)
	private BigDecimal vlAjDebitos;

	@MapText(index = 4, format = EnumDataFormat.numeric)
	private BigDecimal vlTotAjDebitos;

	@MapText(index = 5, format = EnumDataFormat.numeric)
	private BigDecimal vlEstornosCred;

	@MapText(index = 6, format = EnumDataFormat.numeric)
	private BigDecimal vlTotCreditos;

	@MapText(index = 7, format = EnumDataFormat.numeric)
	private BigDecimal vlAjCreditos;

	@MapText(index = 8, format = EnumDataFormat.numeric)
	private BigDecimal vlTotAjCreditos;

	@MapText(index = 9, format = EnumDataFormat.numeric)
	private BigDecimal vlEstornosDeb;

	/**
	 * vlSldCredorAnt at 10 begins the balance amounts, which run to vlSldCredorTransportar at 14.
	 */
	@MapText(index = 10, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredorAnt;

	@MapText(index = 11, format = EnumDataFormat.numeric)
	private BigDecimal vlSldApurado;

	@MapText(index = 12, format = EnumDataFormat.numeric)
	private BigDecimal vlTotDed;

	@MapText(index = 13, format = EnumDataFormat.numeric)
	private BigDecimal vlIcmsRecolher;

	@MapText(index = 14, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredorTransportar;

	/**
	 * debEsp at 15 is the last position of this record.
	 */
	@MapText(index = 15, format = EnumDataFormat.numeric)
	private BigDecimal debEsp;

	/**
	 * No argument is checked and no total is computed here, so the class does not enforce any
	 * relation between these amounts; they are written exactly as the caller supplies them.
	 */
	public RegistroE110SpedFiscal(BigDecimal vlTotDebitos, BigDecimal vlAjDebitos,
			BigDecimal vlTotAjDebitos, BigDecimal vlEstornosCred, BigDecimal vlTotCreditos,
			BigDecimal vlAjCreditos, BigDecimal vlTotAjCreditos, BigDecimal vlEstornosDeb,
			BigDecimal vlSldCredorAnt, BigDecimal vlSldApurado, BigDecimal vlTotDed,
			BigDecimal vlIcmsRecolher, BigDecimal vlSldCredorTransportar, BigDecimal debEsp) {
		// The code is set before the assignments, so it is present even if every amount is null.
		this.setReg("E110");
		this.vlTotDebitos = vlTotDebitos;
		this.vlAjDebitos = vlAjDebitos;
		this.vlTotAjDebitos = vlTotAjDebitos;
		this.vlEstornosCred = vlEstornosCred;
		this.vlTotCreditos = vlTotCreditos;
		this.vlAjCreditos = vlAjCreditos;
		this.vlTotAjCreditos = vlTotAjCreditos;
		this.vlEstornosDeb = vlEstornosDeb;
		this.vlSldCredorAnt = vlSldCredorAnt;
		this.vlSldApurado = vlSldApurado;
		this.vlTotDed = vlTotDed;
		this.vlIcmsRecolher = vlIcmsRecolher;
		this.vlSldCredorTransportar = vlSldCredorTransportar;
		this.debEsp = debEsp;
	}
}

/*
 * Holds one E310 record in the 2016 layout: an enum indicator at position 2 followed by twelve
 * numeric amounts at positions 3 to 14. All of them are set through the single constructor, which
 * first sets the code E310. The class has no getters or setters.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.IndicadorMovimentoICMSDiferencialSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Record E310: apuração do ICMS diferencial de alíquota UF origem/destino EC 87/15, layout of
 * 2016 (positions 2 to 14), where the FCP debits and credits sit among the DIFAL amounts.
 *
 * Not related to RegistroE310SpedFiscal: the later layout orders its fields differently, so
 * neither can extend the other.
 */
public class RegistroE3102016SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * indMovDifal holds an enum value but is mapped with integer format and size 1.
	 */
	@MapText(index = 2, size = 1, format = EnumDataFormat.integer)
	private IndicadorMovimentoICMSDiferencialSpedFiscalEnum indMovDifal;

	@MapText(index = 3, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredAntDifal;

	@MapText(index = 4, format = EnumDataFormat.numeric)
	private BigDecimal vlTotDebitosDifal;

	@MapText(index = 5, format = EnumDataFormat.numeric)
	private BigDecimal vlOutDebDifal;

	/**
	 * vlTotDebFcp at 6 sits between vlOutDebDifal at 5 and vlTotCreditosDifal at 7, so it is not
	 * next to vlTotCredFcp at 8.
	 */
	@MapText(index = 6, format = EnumDataFormat.numeric)
	private BigDecimal vlTotDebFcp;

	@MapText(index = 7, format = EnumDataFormat.numeric)
	private BigDecimal vlTotCreditosDifal;

	@MapText(index = 8, format = EnumDataFormat.numeric)
	private BigDecimal vlTotCredFcp;

	@MapText(index = 9, format = EnumDataFormat.numeric)
	private BigDecimal vlOutCredDifal;

	@MapText(index = 10, format = EnumDataFormat.numeric)
	private BigDecimal vlSldDevAntDifal;

	@MapText(index = 11, format = EnumDataFormat.numeric)
	private BigDecimal vlDeducoesDifal;

	@MapText(index = 12, format = EnumDataFormat.numeric)
	private BigDecimal vlRecol;

	@MapText(index = 13, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredTransportar;

	/**
	 * debEspDifal at 14 is the last position of this layout.
	 */
	@MapText(index = 14, format = EnumDataFormat.numeric)
	private BigDecimal debEspDifal;

	/**
	 * The thirteen parameters follow index order 2 to 14; vlTotDebFcp is the fifth argument and
	 * vlTotCredFcp the seventh. Twelve of them are BigDecimal, so a swapped pair still compiles.
	 */
	public RegistroE3102016SpedFiscal(IndicadorMovimentoICMSDiferencialSpedFiscalEnum indMovDifal,
			BigDecimal vlSldCredAntDifal, BigDecimal vlTotDebitosDifal, BigDecimal vlOutDebDifal,
			BigDecimal vlTotDebFcp, BigDecimal vlTotCreditosDifal, BigDecimal vlTotCredFcp,
			BigDecimal vlOutCredDifal, BigDecimal vlSldDevAntDifal, BigDecimal vlDeducoesDifal,
			BigDecimal vlRecol, BigDecimal vlSldCredTransportar, BigDecimal debEspDifal) {
		// setReg runs first, so the code is present no matter which amounts are null.
		this.setReg("E310");
		this.indMovDifal = indMovDifal;
		this.vlSldCredAntDifal = vlSldCredAntDifal;
		this.vlTotDebitosDifal = vlTotDebitosDifal;
		this.vlOutDebDifal = vlOutDebDifal;
		this.vlTotDebFcp = vlTotDebFcp;
		this.vlTotCreditosDifal = vlTotCreditosDifal;
		this.vlTotCredFcp = vlTotCredFcp;
		this.vlOutCredDifal = vlOutCredDifal;
		this.vlSldDevAntDifal = vlSldDevAntDifal;
		this.vlDeducoesDifal = vlDeducoesDifal;
		this.vlRecol = vlRecol;
		this.vlSldCredTransportar = vlSldCredTransportar;
		this.debEspDifal = debEspDifal;
	}
}

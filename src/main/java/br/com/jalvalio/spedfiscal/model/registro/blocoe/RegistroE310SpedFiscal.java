/*
 * Holds one E310 line, the DIFAL and FCP apportionment, as fields whose MapText annotations give
 * each value its position and format: the indicator at 2, ten DIFAL amounts at 3 to 12 and ten FCP
 * amounts at 13 to 22. The constructor is the only way in. It stamps the record code "E310"
 * through setReg and stores each of its 21 arguments unchanged, with no null or range checks. The
 * class declares no getters or setters, so nothing here reads or changes the values after
 * construction.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoe;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.IndicadorMovimentoICMSDiferencialSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Record E310: apuração do ICMS diferencial de alíquota UF origem/destino EC 87/15 and FCP,
 * layout from 2017 (positions 2 to 22).
 */
public class RegistroE310SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * This is the only field that is not an amount: the indicator enum is declared as a single
	 * integer character.
	 */
	@MapText(index = 2, size = 1, format = EnumDataFormat.integer)
	private IndicadorMovimentoICMSDiferencialSpedFiscalEnum indMovFcpDifal;

	/**
	 * None of the twenty amounts sets decimal, unlike G110's indPerSai, which asks for 8, so all
	 * of them share whatever scale the numeric format uses without it.
	 */
	@MapText(index = 3, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredAntDifal;

	@MapText(index = 4, format = EnumDataFormat.numeric)
	private BigDecimal vlTotDebitosDifal;

	@MapText(index = 5, format = EnumDataFormat.numeric)
	private BigDecimal vlOutDebDifal;

	@MapText(index = 6, format = EnumDataFormat.numeric)
	private BigDecimal vlTotCreditosDifal;

	@MapText(index = 7, format = EnumDataFormat.numeric)
	private BigDecimal vlOutCredDifal;

	@MapText(index = 8, format = EnumDataFormat.numeric)
	private BigDecimal vlSldDevAntDifal;

	@MapText(index = 9, format = EnumDataFormat.numeric)
	private BigDecimal vlDeducoesDifal;

	@MapText(index = 10, format = EnumDataFormat.numeric)
	private BigDecimal vlRecolDifal;

	@MapText(index = 11, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredTransportarDifal;

	/**
	 * debEspDifal closes the DIFAL group at 12. The FCP group repeats the same ten amounts in the
	 * same order, from 13 to 22.
	 */
	@MapText(index = 12, format = EnumDataFormat.numeric)
	private BigDecimal debEspDifal;

	/**
	 * The FCP amounts follow the DIFAL ones, from position 13 to 22.
	 */
	@MapText(index = 13, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredAntFcp;

	@MapText(index = 14, format = EnumDataFormat.numeric)
	private BigDecimal vlTotDebFcp;

	@MapText(index = 15, format = EnumDataFormat.numeric)
	private BigDecimal vlOutDebFcp;

	@MapText(index = 16, format = EnumDataFormat.numeric)
	private BigDecimal vlTotCredFcp;

	@MapText(index = 17, format = EnumDataFormat.numeric)
	private BigDecimal vlOutCredFcp;

	@MapText(index = 18, format = EnumDataFormat.numeric)
	private BigDecimal vlSldDevAntFcp;

	@MapText(index = 19, format = EnumDataFormat.numeric)
	private BigDecimal vlDeducoesFcp;

	@MapText(index = 20, format = EnumDataFormat.numeric)
	private BigDecimal vlRecolFcp;

	@MapText(index = 21, format = EnumDataFormat.numeric)
	private BigDecimal vlSldCredTransportarFcp;

	/**
	 * Index 22 is the last one, so a new field would have to take 23 and get a matching
	 * constructor parameter.
	 */
	@MapText(index = 22, format = EnumDataFormat.numeric)
	private BigDecimal debEspFcp;

	/**
	 * Parameters follow indexes 2 to 22 one for one. Twenty of them are BigDecimal, so a call that
	 * swaps two amounts still compiles and puts the values in the wrong positions.
	 */
	public RegistroE310SpedFiscal(IndicadorMovimentoICMSDiferencialSpedFiscalEnum indMovFcpDifal,
			BigDecimal vlSldCredAntDifal, BigDecimal vlTotDebitosDifal, BigDecimal vlOutDebDifal,
			BigDecimal vlTotCreditosDifal, BigDecimal vlOutCredDifal, BigDecimal vlSldDevAntDifal,
			BigDecimal vlDeducoesDifal, BigDecimal vlRecolDifal,
			BigDecimal vlSldCredTransportarDifal, BigDecimal debEspDifal,
			BigDecimal vlSldCredAntFcp, BigDecimal vlTotDebFcp, BigDecimal vlOutDebFcp,
			BigDecimal vlTotCredFcp, BigDecimal vlOutCredFcp, BigDecimal vlSldDevAntFcp,
			BigDecimal vlDeducoesFcp, BigDecimal vlRecolFcp, BigDecimal vlSldCredTransportarFcp,
			BigDecimal debEspFcp) {
		// The record code is the one value that does not come from the caller.
		this.setReg("E310");
		this.indMovFcpDifal = indMovFcpDifal;
		this.vlSldCredAntDifal = vlSldCredAntDifal;
		this.vlTotDebitosDifal = vlTotDebitosDifal;
		this.vlOutDebDifal = vlOutDebDifal;
		this.vlTotCreditosDifal = vlTotCreditosDifal;
		this.vlOutCredDifal = vlOutCredDifal;
		this.vlSldDevAntDifal = vlSldDevAntDifal;
		this.vlDeducoesDifal = vlDeducoesDifal;
		this.vlRecolDifal = vlRecolDifal;
		this.vlSldCredTransportarDifal = vlSldCredTransportarDifal;
		this.debEspDifal = debEspDifal;
		this.vlSldCredAntFcp = vlSldCredAntFcp;
		this.vlTotDebFcp = vlTotDebFcp;
		this.vlOutDebFcp = vlOutDebFcp;
		this.vlTotCredFcp = vlTotCredFcp;
		this.vlOutCredFcp = vlOutCredFcp;
		this.vlSldDevAntFcp = vlSldDevAntFcp;
		this.vlDeducoesFcp = vlDeducoesFcp;
		this.vlRecolFcp = vlRecolFcp;
		this.vlSldCredTransportarFcp = vlSldCredTransportarFcp;
		this.debEspFcp = debEspFcp;
	}
}

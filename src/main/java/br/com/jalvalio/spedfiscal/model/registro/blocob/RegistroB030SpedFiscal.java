/*
 * Models a B030 summary of fiscal documents issued in the period: the constructor sets register
 * code B030 and leaves the eleven MapText fields, positions 2 to 12, null until set. They hold the
 * document model, series (up to 3 characters), first and last document numbers (up to 9 each),
 * issue date, cancelled count, four ISS-related amounts and an observation code of up to 60
 * characters.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocob;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Extends the base record directly rather than the combination layout, so its ISS amounts have
 * their own positions, 8 to 11, with the exempt value placed before the base and the tax.
 */
public class RegistroB030SpedFiscal extends RegistroBaseSpedFiscal {

	//Modelo do Documento Fiscal
	@MapText(index=2, format = EnumDataFormat.alfaNumeric)
	private String codMod;

	//Série do documento fiscal
	@MapText(index=3, size = 3, format = EnumDataFormat.alfaNumeric)
	private String serie;

	//Número do primeiro documento fiscal emitido no período
	@MapText(index=4, size=9, format = EnumDataFormat.alfaNumeric)
	private String numDocIni;

	//Número do último documento fiscal emitido no período
	@MapText(index=5, size=9, format = EnumDataFormat.alfaNumeric)
	private String numDocFin;

	//Data da emissão dos documentos fiscais
	@MapText(index=6, size=8, format = EnumDataFormat.alfaNumeric)
	private Date dtDoc;

	//Quantidade de documentos cancelados no período
	@MapText(index=7, format = EnumDataFormat.integer)
	private Integer qtdCanc;

	//Valor Contábil
	@MapText(index=8, format=EnumDataFormat.numeric)
	private BigDecimal vlContPrestacoes;

	//Valor isento ou não tributado pelo ISS
	@MapText(index=9, format=EnumDataFormat.numeric)
	private BigDecimal vlIsntIssPrestacoes;

	//Valor da base de cálculo do ISS
	@MapText(index=10, format=EnumDataFormat.numeric)
	private BigDecimal vlBcIssPrestacoes;

	//Valor do ISS
	@MapText(index=11, format=EnumDataFormat.numeric)
	private BigDecimal vlIssPrestacoes;

	//Código da observação do lançamento fiscal
	@MapText(index=12, size=60, format=EnumDataFormat.alfaNumeric)
	private String codInfObs;

	/**
	 * Only constructor; all mapped fields start null, including qtdCanc, which as an Integer has
	 * no zero default.
	 */
	public RegistroB030SpedFiscal() {
		setReg("B030");
	}

	public String getCodMod() {
		return codMod;
	}

	public void setCodMod(String codMod) {
		this.codMod = codMod;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getNumDocIni() {
		return numDocIni;
	}

	public void setNumDocIni(String numDocIni) {
		this.numDocIni = numDocIni;
	}

	public String getNumDocFin() {
		return numDocFin;
	}

	/**
	 * Nothing here ties this to numDocIni or keeps the final number at or above the first; both
	 * are plain strings.
	 */
	public void setNumDocFin(String numDocFin) {
		this.numDocFin = numDocFin;
	}

	public Date getDtDoc() {
		return dtDoc;
	}

	public void setDtDoc(Date dtDoc) {
		this.dtDoc = dtDoc;
	}

	public Integer getQtdCanc() {
		return qtdCanc;
	}

	public void setQtdCanc(Integer qtdCanc) {
		this.qtdCanc = qtdCanc;
	}

	/**
	 * The getter is named getVlCont while the setter is setVlContPrestacoes; both reach the same
	 * vlContPrestacoes field, and B350 exposes its own accounting value under the same getter
	 * name.
	 */
	public BigDecimal getVlCont() {
		return vlContPrestacoes;
	}

	public void setVlContPrestacoes(BigDecimal vlContPrestacoes) {
		this.vlContPrestacoes = vlContPrestacoes;
	}

	public BigDecimal getVlIsntIssPrestacoes() {
		return vlIsntIssPrestacoes;
	}

	public void setVlIsntIssPrestacoes(BigDecimal vlIsntIssPrestacoes) {
		this.vlIsntIssPrestacoes = vlIsntIssPrestacoes;
	}

	public BigDecimal getVlBcIssPrestacoes() {
		return vlBcIssPrestacoes;
	}

	public void setVlBcIssPrestacoes(BigDecimal vlBcIssPrestacoes) {
		this.vlBcIssPrestacoes = vlBcIssPrestacoes;
	}

	public BigDecimal getVlIssPrestacoes() {
		return vlIssPrestacoes;
	}

	public void setVlIssPrestacoes(BigDecimal vlIssPrestacoes) {
		this.vlIssPrestacoes = vlIssPrestacoes;
	}

	public String getCodInfObs() {
		return codInfObs;
	}

	public void setCodInfObs(String codInfObs) {
		this.codInfObs = codInfObs;
	}

}

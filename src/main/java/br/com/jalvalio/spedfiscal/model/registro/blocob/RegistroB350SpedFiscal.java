/*
 * Models a B350 line summarising ISS revenue per account: the constructor sets register code B350,
 * and ten MapText fields at positions 2 to 11 carry an account code (up to 4 characters), the ISS
 * account, a COSIF account of up to 8 characters, an occurrence count, a service code, four
 * revenue amounts and an observation code of up to 60 characters. Every field starts null and is
 * filled through its setter.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocob;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;

/**
 * Extends the base record directly, so although its service code, base, rate and ISS value
 * resemble the combination layout, their positions here, 6 and 8 to 10, are independent of that
 * class.
 */
public class RegistroB350SpedFiscal extends RegistroBaseSpedFiscal {

	//Código da conta do plano de contas
	@MapText(index=2, size = 4, format = EnumDataFormat.alfaNumeric)
	private String codCtd;

	//Número da conta do ISS.
	@MapText(index=3, format = EnumDataFormat.alfaNumeric)
	private String ctaIss;

	//Conta COSIF vinculada ao serviço
	@MapText(index=4, size = 8, format = EnumDataFormat.alfaNumeric)
	private String ctaCosif;

	//Quantidade de ocorrências
	@MapText(index=5, format = EnumDataFormat.integer)
	private String qtdOcor;

	//Código do serviço tributado pelo ISS.
	@MapText(index=6, size = 4, format = EnumDataFormat.alfaNumeric)
	private String codServ;

	//Valor contábil das receitas
	@MapText(index=7, format = EnumDataFormat.numeric)
	private BigDecimal vlContReceitas;

	//Valor da base de cálculo do ISS
	@MapText(index=8, format = EnumDataFormat.numeric)
	private BigDecimal vlBcIssReceitas;

	//Alíquota do ISS
	@MapText(index=9, format = EnumDataFormat.numeric)
	private BigDecimal aliqIssReceitas;

	//Valor do ISS
	@MapText(index=10, format = EnumDataFormat.numeric)
	private BigDecimal vlIssReceitas;

	//Código da observação do lançamento fiscal
	@MapText(index=11, size = 60, format = EnumDataFormat.alfaNumeric)
	private String codInfObs;

	public RegistroB350SpedFiscal() {
		setReg("B350");
	}

	public String getCodCtd() {
		return codCtd;
	}

	public void setCodCtd(String codCtd) {
		this.codCtd = codCtd;
	}

	public String getCtaIss() {
		return ctaIss;
	}

	public void setCtaIss(String ctaIss) {
		this.ctaIss = ctaIss;
	}

	public String getCtaCosif() {
		return ctaCosif;
	}

	public void setCtaCosif(String ctaCosif) {
		this.ctaCosif = ctaCosif;
	}

	public String getQtdOcor() {
		return qtdOcor;
	}

	public void setQtdOcor(String qtdOcor) {
		this.qtdOcor = qtdOcor;
	}

	public String getCodServ() {
		return codServ;
	}

	public void setCodServ(String codServ) {
		this.codServ = codServ;
	}

	/**
	 * Named getVlCont like the matching getter in B030, while the setter keeps the full
	 * setVlContReceitas name; both reach vlContReceitas.
	 */
	public BigDecimal getVlCont() {
		return vlContReceitas;
	}

	public void setVlContReceitas(BigDecimal vlContReceitas) {
		this.vlContReceitas = vlContReceitas;
	}

	/**
	 * Nothing here derives vlIssReceitas from this base and aliqIssReceitas; each value is set on
	 * its own.
	 */
	public BigDecimal getVlBcIssReceitas() {
		return vlBcIssReceitas;
	}

	public void setVlBcIssReceitas(BigDecimal vlBcIssReceitas) {
		this.vlBcIssReceitas = vlBcIssReceitas;
	}

	public BigDecimal getAliqIssReceitas() {
		return aliqIssReceitas;
	}

	public void setAliqIssReceitas(BigDecimal aliqIssReceitas) {
		this.aliqIssReceitas = aliqIssReceitas;
	}

	public BigDecimal getVlIssReceitas() {
		return vlIssReceitas;
	}

	public void setVlIssReceitas(BigDecimal vlIssReceitas) {
		this.vlIssReceitas = vlIssReceitas;
	}

	public String getCodInfObs() {
		return codInfObs;
	}

	public void setCodInfObs(String codInfObs) {
		this.codInfObs = codInfObs;
	}

}

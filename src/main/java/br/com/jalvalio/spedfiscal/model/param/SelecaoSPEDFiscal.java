/*
 * Serializable bundle of selection parameters for one run: the company ids, a date range, the
 * purpose code, and whether to generate an inventory along with its id. Most members are plain
 * accessors. The purpose code can also be read and written as an int, which converts through
 * CodigoFinalidadeSpedFiscalEnum.
 */
package br.com.jalvalio.spedfiscal.model.param;

import br.com.jalvalio.spedfiscal.model.enumerated.CodigoFinalidadeSpedFiscalEnum;

import java.io.Serializable;
import java.util.Date;

public class SelecaoSPEDFiscal implements Serializable {

	private static final long serialVersionUID = 8314589475124663399L;

	private Long idGerEmpresa;
	private Date dtInicial;
	private Date dtFinal;
	private CodigoFinalidadeSpedFiscalEnum codigoFinalidade;
	/**
	 * A primitive field, so it starts as false until setGerarInventario(true) is called.
	 */
	private boolean gerarInventario;
	private Long idGerInventario;
	private Long idMlfEmpresa;

	public Long getIdGerEmpresa() {
		return idGerEmpresa;
	}

	public void setIdGerEmpresa(Long idGerEmpresa) {
		this.idGerEmpresa = idGerEmpresa;
	}

	public Date getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(Date dtInicial) {
		this.dtInicial = dtInicial;
	}

	public Date getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(Date dtFinal) {
		this.dtFinal = dtFinal;
	}

	public CodigoFinalidadeSpedFiscalEnum getCodigoFinalidade() {
		return codigoFinalidade;
	}

	public void setCodigoFinalidade(CodigoFinalidadeSpedFiscalEnum codigoFinalidade) {
		this.codigoFinalidade = codigoFinalidade;
	}

	/**
	 * Dereferences the enum directly, so calling this before a purpose code is set throws
	 * NullPointerException.
	 */
	public int getCodigoFinalidadeInt() {
		return this.getCodigoFinalidade().toInt();
	}

	/**
	 * Converts through CodigoFinalidadeSpedFiscalEnum.fromInt and stores whatever that returns.
	 * Reading back with getCodigoFinalidadeInt works only if that result is non-null.
	 */
	public void setCodigoFinalidadeInt(int codigo) {
		this.setCodigoFinalidade(CodigoFinalidadeSpedFiscalEnum.fromInt(codigo));
	}

	public boolean isGerarInventario() {
		return gerarInventario;
	}

	public void setGerarInventario(boolean gerarInventario) {
		this.gerarInventario = gerarInventario;
	}

	public Long getIdGerInventario() {
		return idGerInventario;
	}

	public void setIdGerInventario(Long idGerInventario) {
		this.idGerInventario = idGerInventario;
	}

	public Long getIdMlfEmpresa() {
		return idMlfEmpresa;
	}

	public void setIdMlfEmpresa(Long idMlfEmpresa) {
		this.idMlfEmpresa = idMlfEmpresa;
	}

}

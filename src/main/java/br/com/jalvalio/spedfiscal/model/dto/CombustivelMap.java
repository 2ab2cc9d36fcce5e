/*
 * Mutable holder for a product code, its opening stock, a storage id and a tank number. It also
 * keeps a list of BicoCombustivelMap entries, each with its own counters, which makes a two-level
 * tree: this object, then its BicoCombustivelMap entries, then their ContadorBicoBombaCombustivel
 * lists.
 */
package br.com.jalvalio.spedfiscal.model.dto;

import java.math.BigDecimal;
import java.util.List;

public class CombustivelMap {

	private String codigoProduto;
	private BigDecimal estoqueInicial;
	private Long idArmazem;
	private String numTanque;
	private List<BicoCombustivelMap> bicoCombustivel;
	
	/**
	 * Leaves bicoCombustivel null, so callers must set the list before walking it. estoqueInicial
	 * is stored as given, null included.
	 */
	public CombustivelMap(String codigoProduto, BigDecimal estoqueInicial, Long idArmazem, String numTanque) {
		this.codigoProduto = codigoProduto;
		this.estoqueInicial = estoqueInicial;
		this.idArmazem = idArmazem;
		this.numTanque = numTanque;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getEstoqueInicial() {
		return estoqueInicial;
	}

	public void setEstoqueInicial(BigDecimal estoqueInicial) {
		this.estoqueInicial = estoqueInicial;
	}

	public Long getIdArmazem() {
		return idArmazem;
	}

	public void setIdArmazem(Long idArmazem) {
		this.idArmazem = idArmazem;
	}

	public String getNumTanque() {
		return numTanque;
	}

	public void setNumTanque(String numTanque) {
		this.numTanque = numTanque;
	}

	public List<BicoCombustivelMap> getBicoCombustivel() {
		return bicoCombustivel;
	}

	public void setBicoCombustivel(List<BicoCombustivelMap> bicoCombustivel) {
		this.bicoCombustivel = bicoCombustivel;
	}
}

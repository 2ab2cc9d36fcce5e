/*
 * Mutable holder for an id, a numBico and that entry's list of ContadorBicoBombaCombustivel
 * counters. CombustivelMap keeps a list of these objects.
 */
package br.com.jalvalio.spedfiscal.model.dto;

import br.com.jalvalio.calima.mfp.model.entity.ContadorBicoBombaCombustivel;

import java.util.List;

public class BicoCombustivelMap {

	private Long id;
	private Integer numBico;
	private List<ContadorBicoBombaCombustivel> contadores;
	
	/**
	 * Fills only id and numBico, so contadores stays null until setContadores is called.
	 */
	public BicoCombustivelMap(Long id, Integer numBico) {
		this.id = id;
		this.numBico = numBico;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getNumBico() {
		return numBico;
	}

	public void setNumBico(Integer numBico) {
		this.numBico = numBico;
	}

	public List<ContadorBicoBombaCombustivel> getContadores() {
		return contadores;
	}

	public void setContadores(List<ContadorBicoBombaCombustivel> contadores) {
		this.contadores = contadores;
	}
}

/*
 * Opening record of block 0. It holds its register code, "0001", and one alphanumeric column,
 * indMov. It also keeps lists of the block's child records, from 0005 to 0460, which callers fill
 * through the full constructor or the setters. Every constructor sets reg to "0001" first, so an
 * instance always carries its code even when indMov and the lists are left null.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.List;

public class Registro0001SpedFiscal extends RegistroBaseSpedFiscal {
	
	/**
	 * Column 2, right after the register code in column 1. No size is given, unlike the
	 * fixed-width fields in other records.
	 */
	@MapText(index = 2, format=EnumDataFormat.alfaNumeric)
	private String indMov;
	
	private List<Registro0005SpedFiscal> registros0005;
	private List<Registro0015SpedFiscal> registros0015;
	private List<Registro0100SpedFiscal> registros0100;
	private List<Registro0150SpedFiscal> registros0150;
	private List<Registro0190SpedFiscal> registros0190;
	private List<Registro0200SpedFiscal> registros0200;
	private List<Registro0400SpedFiscal> registros0400;
	private List<Registro0450SpedFiscal> registros0450;
	private List<Registro0460SpedFiscal> registros0460;
	
	/**
	 * Leaves indMov and all nine lists null. Callers fill them through the setters.
	 */
	public Registro0001SpedFiscal() {
		super();
		this.setReg("0001");
	}
	
	public Registro0001SpedFiscal(String indMov) {
		super();
		this.setReg("0001");
		this.indMov = indMov;
	}

	/**
	 * Stores each list reference as passed, without copying. Adding to a list after construction
	 * changes what this record holds, and any null argument stays null.
	 */
	public Registro0001SpedFiscal(String indMov, List<Registro0005SpedFiscal> registros0005,
			List<Registro0015SpedFiscal> registros0015, List<Registro0100SpedFiscal> registros0100,
			List<Registro0150SpedFiscal> registros0150, List<Registro0190SpedFiscal> registros0190,
			List<Registro0200SpedFiscal> registros0200, List<Registro0400SpedFiscal> registros0400,
			List<Registro0450SpedFiscal> registros0450, List<Registro0460SpedFiscal> registros0460) {
		super();
		this.setReg("0001");
		this.indMov = indMov;
		this.registros0005 = registros0005;
		this.registros0015 = registros0015;
		this.registros0100 = registros0100;
		this.registros0150 = registros0150;
		this.registros0190 = registros0190;
		this.registros0200 = registros0200;
		this.registros0400 = registros0400;
		this.registros0450 = registros0450;
		this.registros0460 = registros0460;
	}

	public String getIndMov() {
		return indMov;
	}

	public void setIndMov(String indMov) {
		this.indMov = indMov;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned list affect this
	 * record.
	 */
	public List<Registro0005SpedFiscal> getRegistros0005() {
		return registros0005;
	}

	public void setRegistros0005(List<Registro0005SpedFiscal> registros0005) {
		this.registros0005 = registros0005;
	}

	public List<Registro0015SpedFiscal> getRegistros0015() {
		return registros0015;
	}

	public void setRegistros0015(List<Registro0015SpedFiscal> registros0015) {
		this.registros0015 = registros0015;
	}

	public List<Registro0100SpedFiscal> getRegistros0100() {
		return registros0100;
	}

	public void setRegistros0100(List<Registro0100SpedFiscal> registros0100) {
		this.registros0100 = registros0100;
	}

	public List<Registro0150SpedFiscal> getRegistros0150() {
		return registros0150;
	}

	public void setRegistros0150(List<Registro0150SpedFiscal> registros0150) {
		this.registros0150 = registros0150;
	}

	public List<Registro0190SpedFiscal> getRegistros0190() {
		return registros0190;
	}

	public void setRegistros0190(List<Registro0190SpedFiscal> registros0190) {
		this.registros0190 = registros0190;
	}

	public List<Registro0200SpedFiscal> getRegistros0200() {
		return registros0200;
	}

	public void setRegistros0200(List<Registro0200SpedFiscal> registros0200) {
		this.registros0200 = registros0200;
	}

	public List<Registro0400SpedFiscal> getRegistros0400() {
		return registros0400;
	}

	public void setRegistros0400(List<Registro0400SpedFiscal> registros0400) {
		this.registros0400 = registros0400;
	}

	public List<Registro0450SpedFiscal> getRegistros0450() {
		return registros0450;
	}

	public void setRegistros0450(List<Registro0450SpedFiscal> registros0450) {
		this.registros0450 = registros0450;
	}

	public List<Registro0460SpedFiscal> getRegistros0460() {
		return registros0460;
	}

	public void setRegistros0460(List<Registro0460SpedFiscal> registros0460) {
		this.registros0460 = registros0460;
	}

}

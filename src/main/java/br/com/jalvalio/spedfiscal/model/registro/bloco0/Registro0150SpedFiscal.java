/*
 * Holds register 0150 as twelve text fields at MapText positions 2 to 13. The constructor sets
 * them and getters read them back. No setter exists, and codPais is the one field with no getter.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * One participant, fields 2 to 13. The caller passes "" for CNPJ, CPF and IE of a foreign
 * participant.
 */
public class Registro0150SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * Declared sizes are 60 for the code and street fields, 100 for the name, 5 for the country
	 * code, 7 for the municipality code and 9 for SUFRAMA; CNPJ, CPF and IE declare none.
	 */
	@MapText(index = 2, size = 60, format=EnumDataFormat.alfaNumeric)
	private String codPart;
	@MapText(index = 3, size = 100, format=EnumDataFormat.alfaNumeric)
	private String nome;
	@MapText(index = 4, size = 5, format=EnumDataFormat.alfaNumeric)
	private String codPais;
	@MapText(index = 5, format=EnumDataFormat.alfaNumeric)
	private String cnpj;
	@MapText(index = 6, format=EnumDataFormat.alfaNumeric)
	private String cpf;
	@MapText(index = 7, format=EnumDataFormat.alfaNumeric)
	private String ie;
	@MapText(index = 8, size = 7, format=EnumDataFormat.alfaNumeric)
	private String codMun;
	@MapText(index = 9, size = 9, format=EnumDataFormat.alfaNumeric)
	private String suframa;
	@MapText(index = 10, size = 60, format=EnumDataFormat.alfaNumeric)
	private String end;
	@MapText(index = 11, size = 10, format=EnumDataFormat.alfaNumeric)
	private String num;
	@MapText(index = 12, size = 60, format=EnumDataFormat.alfaNumeric)
	private String compl;
	@MapText(index = 13, size = 60, format=EnumDataFormat.alfaNumeric)
	private String bairro;

	/**
	 * Parameters run in the same order as the field indexes, 2 to 13. Each is stored as given with
	 * no check, so null or "" passes straight into the field.
	 */
	public Registro0150SpedFiscal(String codPart, String nome, String codPais, String cnpj, String cpf, String ie,
			String codMun, String suframa, String end, String num, String compl, String bairro) {
		super();
		this.setReg("0150");
		this.codPart = codPart;
		this.nome = nome;
		this.codPais = codPais;
		this.cnpj = cnpj;
		this.cpf = cpf;
		this.ie = ie;
		this.codMun = codMun;
		this.suframa = suframa;
		this.end = end;
		this.num = num;
		this.compl = compl;
		this.bairro = bairro;
	}

	/**
	 * Getters skip codPais, so the country code can be written but not read back from this object.
	 */
	public String getCodPart() {
		return codPart;
	}

	public String getNome() {
		return nome;
	}

	public String getCnpj() {
		return cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public String getIe() {
		return ie;
	}

	public String getCodMun() {
		return codMun;
	}

	public String getSuframa() {
		return suframa;
	}

	public String getEnd() {
		return end;
	}

	public String getNum() {
		return num;
	}

	public String getCompl() {
		return compl;
	}

	public String getBairro() {
		return bairro;
	}
}

/*
 * Holds register 0100 as thirteen alfaNumeric text fields at MapText positions 2 to 14. The
 * constructor fills them once and there are no setters, so an instance does not change after it is
 * built. Every field except crc has a getter.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * The accountant in charge, fields 2 to 14.
 */
public class Registro0100SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 100, format=EnumDataFormat.alfaNumeric)
	private String nome;
	/**
	 * CPF, CNPJ, CEP, phone, fax and e-mail declare no size in MapText, unlike the name, CRC and
	 * address fields.
	 */
	@MapText(index = 3, format=EnumDataFormat.alfaNumeric)
	private String cpf;
	@MapText(index = 4, size = 15, format=EnumDataFormat.alfaNumeric)
	private String crc;
	@MapText(index = 5, format=EnumDataFormat.alfaNumeric)
	private String cnpj;
	@MapText(index = 6, format=EnumDataFormat.alfaNumeric)
	private String cep;
	@MapText(index = 7, size = 60, format=EnumDataFormat.alfaNumeric)
	private String end;
	@MapText(index = 8, size = 10, format=EnumDataFormat.alfaNumeric)
	private String num;
	@MapText(index = 9, size = 60, format=EnumDataFormat.alfaNumeric)
	private String compl;
	@MapText(index = 10, size = 60, format=EnumDataFormat.alfaNumeric)
	private String bairro;
	@MapText(index = 11, format=EnumDataFormat.alfaNumeric)
	private String fone;
	@MapText(index = 12, format=EnumDataFormat.alfaNumeric)
	private String fax;
	@MapText(index = 13, format=EnumDataFormat.alfaNumeric)
	private String email;

	/**
	 * Municipality code as text, unlike the Integer of register 0000.
	 */
	@MapText(index = 14, size = 7, format=EnumDataFormat.alfaNumeric)
	private String codMun;

	/**
	 * Parameters come in field order, index 2 through 14. Each is stored as given with no check,
	 * so a null argument stays null in its field.
	 */
	public Registro0100SpedFiscal(String nome, String cpf, String crc, String cnpj, String cep, String end,
			String num, String compl, String bairro, String fone, String fax, String email, String codMun) {
		super();
		// The code 0100 is set before the fields and does not depend on any argument.
		this.setReg("0100");
		this.nome = nome;
		this.cpf = cpf;
		this.crc = crc;
		this.cnpj = cnpj;
		this.cep = cep;
		this.end = end;
		this.num = num;
		this.compl = compl;
		this.bairro = bairro;
		this.fone = fone;
		this.fax = fax;
		this.email = email;
		this.codMun = codMun;
	}

	/**
	 * Getters follow field order but skip crc, so the CRC can be written out but not read back
	 * through this class.
	 */
	public String getNome() {
		return nome;
	}

	public String getCpf() {
		return cpf;
	}

	public String getCnpj() {
		return cnpj;
	}

	public String getCep() {
		return cep;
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

	public String getFone() {
		return fone;
	}

	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}

	public String getCodMun() {
		return codMun;
	}
}

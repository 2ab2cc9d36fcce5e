/*
 * Holds record 0005: the constructor sets the register code and the nine values, and each @MapText
 * gives a field's position, size and format for the text generator.
 */
package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

/**
 * Complementary data of the company, fields 2 to 10. CEP, phone and fax carry no size, so a value
 * is never cut short.
 */
public class Registro0005SpedFiscal extends RegistroBaseSpedFiscal {

	@MapText(index = 2, size = 60, format=EnumDataFormat.alfaNumeric)
	private String fantasia;
	@MapText(index = 3, format=EnumDataFormat.alfaNumeric)
	private String cep;

	/**
	 * Street with its title, as SPEDFiscalBloco0DAO.getTituloLogradouro joins them.
	 */
	@MapText(index = 4, size = 60, format=EnumDataFormat.alfaNumeric)
	private String end;
	@MapText(index = 5, size = 10, format=EnumDataFormat.alfaNumeric)
	private String num;
	@MapText(index = 6, size = 60, format=EnumDataFormat.alfaNumeric)
	private String compl;
	@MapText(index = 7, size = 60, format=EnumDataFormat.alfaNumeric)
	private String bairro;
	@MapText(index = 8, format=EnumDataFormat.alfaNumeric)
	private String fone;
	@MapText(index = 9, format=EnumDataFormat.alfaNumeric)
	private String fax;
	/**
	 * Like CEP, phone and fax, the e-mail carries no size either.
	 */
	@MapText(index = 10, format=EnumDataFormat.alfaNumeric)
	private String email;

	/**
	 * Values are stored as given: nothing here trims, pads or checks them against the sizes of
	 * their fields.
	 */
	public Registro0005SpedFiscal(String fantasia, String cep, String end, String num, String compl, String bairro,
			String fone, String fax, String email) {
		super();
		// The mapped fields start at index 2, after this register code.
		this.setReg("0005");
		this.fantasia = fantasia;
		this.cep = cep;
		this.end = end;
		this.num = num;
		this.compl = compl;
		this.bairro = bairro;
		this.fone = fone;
		this.fax = fax;
		this.email = email;
	}

	/**
	 * Only these eight fields have getters; fantasia is read by the text generator alone.
	 */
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
}

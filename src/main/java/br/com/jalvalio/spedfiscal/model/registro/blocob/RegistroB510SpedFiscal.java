/*
 * Models a B510 line describing a professional: the constructor sets register code B510, and five
 * MapText fields at positions 2 to 6 hold three indicators typed as enums, the CPF (up to 11
 * characters) and the name (up to 100). The indicators are mapped with the integer format and size
 * 1, so their text form depends on how the mapping library handles those enum types.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocob;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.IndicadorEscolaridadeProfSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.IndicadorHabilitacaoProfSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.IndicadorParticipacaoSocietariaSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

public class RegistroB510SpedFiscal extends RegistroBaseSpedFiscal {

	//Utilizado para indicar se a atividade exercida exige habilitação profissional
	@MapText(index=2, size = 1, format = EnumDataFormat.integer)
	private IndicadorHabilitacaoProfSpedFiscalEnum indProf;

	//Escolaridade do Profissional
	@MapText(index=3, size = 1, format = EnumDataFormat.integer)
	private IndicadorEscolaridadeProfSpedFiscalEnum indEsc;

	//Indicador da Participação Societária
	@MapText(index=4, size = 1, format = EnumDataFormat.integer)
	private IndicadorParticipacaoSocietariaSpedFiscalEnum indSoc;

	//CPF do Profissional.
	@MapText(index=5, size = 11, format = EnumDataFormat.alfaNumeric)
	private String cpf;

	//Nome do Profissional.
	@MapText(index=6, size = 100, format = EnumDataFormat.alfaNumeric)
	private String nome;

	/**
	 * Every indicator starts null, so an unset indicator reaches the mapping as null rather than
	 * as any enum constant.
	 */
	public RegistroB510SpedFiscal() {
		setReg("B510");
	}

	public IndicadorHabilitacaoProfSpedFiscalEnum getIndProf() {
		return indProf;
	}

	public void setIndProf(IndicadorHabilitacaoProfSpedFiscalEnum indProf) {
		this.indProf = indProf;
	}

	public IndicadorEscolaridadeProfSpedFiscalEnum getIndEsc() {
		return indEsc;
	}

	public void setIndEsc(IndicadorEscolaridadeProfSpedFiscalEnum indEsc) {
		this.indEsc = indEsc;
	}

	public IndicadorParticipacaoSocietariaSpedFiscalEnum getIndSoc() {
		return indSoc;
	}

	public void setIndSoc(IndicadorParticipacaoSocietariaSpedFiscalEnum indSoc) {
		this.indSoc = indSoc;
	}

	public String getCpf() {
		return cpf;
	}

	/**
	 * The CPF is stored as given; nothing here checks its length against the 11-character size or
	 * its digits.
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

}

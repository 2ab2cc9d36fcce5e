package br.com.jalvalio.spedfiscal.model.registro.bloco0;

import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.enumerated.CodigoFinalidadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.IndicadorAtividadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

/**
 * Opening record of the file: layout version, purpose, period and the company's identification,
 * fields 2 to 15. CNPJ, CPF and IE carry no size, so a value is never cut short.
 */
public class Registro0000SpedFiscal extends RegistroBaseSpedFiscal {

	/**
	 * Layout version code, "001" to "015". SPEDFiscalBloco0DAO passes "" for periods it has no
	 * version for.
	 */
	@MapText(index = 2, size = 3, format=EnumDataFormat.alfaNumeric)
	private String codVer;
	@MapText(index = 3, size = 1, format=EnumDataFormat.integer)
	private CodigoFinalidadeSpedFiscalEnum codFin;
	@MapText(index = 4, size = 8, format=EnumDataFormat.date)
	private Date dtIni;
	@MapText(index = 5, size = 8, format=EnumDataFormat.date)
	private Date dtFin;
	@MapText(index = 6, size = 100, format=EnumDataFormat.alfaNumeric)
	private String nome;
	@MapText(index = 7, format=EnumDataFormat.alfaNumeric)
	private String cnpj;
	@MapText(index = 8, format=EnumDataFormat.alfaNumeric)
	private String cpf;
	@MapText(index = 9, size = 2, format=EnumDataFormat.alfaNumeric)
	private String uf;
	@MapText(index = 10, format=EnumDataFormat.alfaNumeric)
	private String ie;

	/**
	 * IBGE municipality code as a number; the DAO passes 0 when the address has none.
	 */
	@MapText(index = 11, size = 7, format=EnumDataFormat.integer)
	private Integer codMun;
	@MapText(index = 12, format=EnumDataFormat.alfaNumeric)
	private String im;
	@MapText(index = 13, size = 9, format=EnumDataFormat.alfaNumeric)
	private String suframa;

	/**
	 * Profile letter A, B or C.
	 */
	@MapText(index = 14, size = 1, format=EnumDataFormat.alfaNumeric)
	private PerfilApresentacaoSpedFiscalEnum indPerfil;
	@MapText(index = 15, size = 1, format=EnumDataFormat.integer)
	private IndicadorAtividadeSpedFiscalEnum indAtiv;

	public Registro0000SpedFiscal(String codVer, CodigoFinalidadeSpedFiscalEnum codFin, Date dtIni, Date dtFin,
			String nome, String cnpj, String cpf, String uf, String ie, Integer codMun, String im, String suframa,
			PerfilApresentacaoSpedFiscalEnum indPerfil, IndicadorAtividadeSpedFiscalEnum indAtiv) {
		super();
		this.setReg("0000");
		this.codVer = codVer;
		this.codFin = codFin;
		this.dtIni = dtIni;
		this.dtFin = dtFin;
		this.nome = nome;
		this.cnpj = cnpj;
		this.cpf = cpf;
		this.uf = uf;
		this.ie = ie;
		this.codMun = codMun;
		this.im = im;
		this.suframa = suframa;
		this.indPerfil = indPerfil;
		this.indAtiv = indAtiv;
	}

	public Date getDtIni() {
		return dtIni;
	}

	public Date getDtFin() {
		return dtFin;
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

	public String getUf() {
		return uf;
	}

	public String getIe() {
		return ie;
	}

	public Integer getCodMun() {
		return codMun;
	}

	public String getSuframa() {
		return suframa;
	}
}

package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.ger.model.enumerated.EnumSituacaoDocumento;
import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoFreteSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoOperacaoServicoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blocod.RegistroD001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocod.RegistroD1002017SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocod.RegistroD100SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocod.RegistroD195SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocod.RegistroD197SpedFiscal;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Bloco D: one D100 per CT-e of the period, received (by entry date) and, when outputs are
 * generated, issued (by issue date). Under a D100 that is not cancelled, denied or voided: its
 * D195 when the CT-e has a standard observation (the code 0460 lists) and, under that, a D197 when
 * the observation carries a fiscal adjustment code. D101 is not written.
 */
@Repository
public class SPEDFiscalBlocoDDAO extends SPEDFiscalBlocoBasicDAO {

	/** Observation and adjustment of the CT-e; the same for both tables, aliased ct. */
	private static final String JOINS_OBSERVACAO = " LEFT JOIN ger_obs_padrao AS op ON op.id = ct.id_ger_obs_padrao "
			+ " LEFT JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ";
	private static final String COLUNAS_OBSERVACAO = " op.codigo AS cod_obs, af.codigo AS cod_aj, af.descricao AS descr_aj ";
	/** CT-e type, freight indicator and the municipalities of origin and destination; the same for both tables. */
	private static final String JOINS_MUNICIPIOS = " LEFT JOIN ger_cep_localidade AS mo ON mo.id = ct.id_ger_cep_localidade_origem "
			+ " LEFT JOIN ger_cep_localidade AS md ON md.id = ct.id_ger_cep_localidade_destino ";
	private static final String COLUNAS_CTE = " ct.tipo_cte, ct.tipo_frete, mo.codigo_municipio AS cod_mun_orig, md.codigo_municipio AS cod_mun_dest, ";

	/**
	 * Stores the generator, period, configuration and company ids the gerar method reads, so it
	 * must run first. Returns this so calls can chain.
	 */
	public SPEDFiscalBlocoDDAO init(GeracaoSPEDFiscal geracaoSPEDFiscal, List<Long> idsMatrizFiliais, Date dtInicial,
			Date dtFinal, ConfigEFDIcmsIpi configEFDIcmsIpi) {
		gerador = geracaoSPEDFiscal;
		setDtInicial(dtInicial);
		setDtFinal(dtFinal);
		setConfigEFDIcmsIpi(configEFDIcmsIpi);
		this.idsMatrizFiliais = idsMatrizFiliais;
		return this;
	}

	/**
	 * Nothing is written when validarEmpresaData() is true. Otherwise D001, the received CT-e and,
	 * when getGerarSaidas() is on, the issued ones.
	 */
	public void gerarRegistroD001(String existeDadosRegD001) throws Exception {
		if (validarEmpresaData()) {
			return;
		}
		gerador.addRegister(new RegistroD001SpedFiscal(existeDadosRegD001));
		gerarRegistrosD100Entrada();
		if (getConfigEFDIcmsIpi() != null && Boolean.TRUE.equals(getConfigEFDIcmsIpi().getGerarSaidas())) {
			gerarRegistrosD100Saida();
		}
	}

	/** Received CT-e: issued by third parties, acquisition of the service. */
	public void gerarRegistrosD100Entrada() throws Exception {
		String sql = new StringBuilder(" SELECT ct.situacao, esp.modelo, ser.abreviacao AS serie, ct.sub_serie, ct.numero, ")
				.append(" ct.chave_cte, ct.dt_emissao, ct.dt_entrada AS dt_ap, ct.vr_total, ")
				.append(" ct.vr_base_icms, ct.vr_icms, forcli.codigo AS cod_part, ").append(COLUNAS_CTE)
				.append(COLUNAS_OBSERVACAO)
				.append(" FROM ger_conhecimento_transporte_entrada AS ct ")
				.append(" LEFT JOIN ger_especie AS esp ON esp.id = ct.id_ger_especie ")
				.append(" LEFT JOIN ger_serie AS ser ON ser.id = ct.id_ger_serie ")
				.append(" LEFT JOIN ger_forcli AS forcli ON forcli.id = ct.id_ger_forcli ")
				.append(JOINS_OBSERVACAO).append(JOINS_MUNICIPIOS)
				.append(" WHERE ct.id_ger_empresa IN ").append(getMatrizFilialSQL())
				.append("   AND ct.dt_entrada >= ").append(getDtInicialSQL())
				.append("   AND ct.dt_entrada <= ").append(getDtFinalSQL())
				.append(" ORDER BY ct.dt_entrada, ct.numero, ct.id ").toString();
		for (Map item : (List<Map>) openSQL(sql)) {
			gerarRegistroD100(item, TipoOperacaoServicoSpedFiscalEnum.AQUISICAO, TipoEmitenteSpedFiscalEnum.terceiro);
		}
	}

	/** Issued CT-e: own issue, provision of the service. The table holds no sub-series: it stays empty. */
	public void gerarRegistrosD100Saida() throws Exception {
		String sql = new StringBuilder(" SELECT ct.situacao, esp.modelo, ser.abreviacao AS serie, CAST(NULL AS varchar) AS sub_serie, ")
				.append(" ct.numero, ct.chave_cte, ct.dt_emissao, ct.dt_emissao AS dt_ap, ct.vr_total, ")
				.append(" ct.vr_base_icms, ct.vr_icms, forcli.codigo AS cod_part, ").append(COLUNAS_CTE).append(COLUNAS_OBSERVACAO)
				.append(" FROM ger_conhecimento_transporte_saida AS ct ")
				.append(" LEFT JOIN ger_especie AS esp ON esp.id = ct.id_ger_especie ")
				.append(" LEFT JOIN ger_serie AS ser ON ser.id = ct.id_ger_serie ")
				.append(" LEFT JOIN ger_forcli AS forcli ON forcli.id = ct.id_ger_forcli_cliente ")
				.append(JOINS_OBSERVACAO).append(JOINS_MUNICIPIOS)
				.append(" WHERE ct.id_ger_empresa IN ").append(getMatrizFilialSQL())
				.append("   AND ct.dt_emissao >= ").append(getDtInicialSQL())
				.append("   AND ct.dt_emissao <= ").append(getDtFinalSQL())
				.append(" ORDER BY ct.dt_emissao, ct.id ").toString();
		for (Map item : (List<Map>) openSQL(sql)) {
			gerarRegistroD100(item, TipoOperacaoServicoSpedFiscalEnum.PRESTACAO, TipoEmitenteSpedFiscalEnum.proprio);
		}
	}

	/**
	 * Adds one D100 and, unless the document is cancelled, denied or voided, its D195/D197. The
	 * layout follows the period: RegistroD1002017SpedFiscal before 01/01/2018, RegistroD100SpedFiscal
	 * from then on. Fields with no source in the tables (referenced key, discount, untaxed amount,
	 * complementary information and account) stay empty; VL_SERV repeats VL_DOC.
	 */
	private void gerarRegistroD100(Map item, TipoOperacaoServicoSpedFiscalEnum indOper, TipoEmitenteSpedFiscalEnum indEmit)
			throws Exception {
		boolean layout2017 = DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse("01/01/2018")) < 0;
		EnumSituacaoDocumento situacao = EnumSituacaoDocumento.fromInt((Integer) item.get("situacao"));
		String codMod = (String) item.get("modelo");
		String codSit = getCodSit(situacao);
		String ser = (String) item.get("serie");
		String sub = (String) item.get("sub_serie");
		String numDoc = (String) item.get("numero");

		if (situacao == EnumSituacaoDocumento.cancelado || situacao == EnumSituacaoDocumento.extemporaneoCancelado
				|| situacao == EnumSituacaoDocumento.denegada || situacao == EnumSituacaoDocumento.numeracaoInutilizada) {
			gerador.addRegister(layout2017
					? new RegistroD1002017SpedFiscal(indOper, indEmit, codMod, codSit, ser, sub, numDoc)
					: new RegistroD100SpedFiscal(indOper, indEmit, codMod, codSit, ser, sub, numDoc, null, null));
			return;
		}

		String codPart = item.get("cod_part") == null ? "" : String.valueOf(item.get("cod_part"));
		String chvCte = (String) item.get("chave_cte");
		Date dtDoc = (Date) item.get("dt_emissao");
		Date dtAP = (Date) item.get("dt_ap");
		BigDecimal vlDoc = (BigDecimal) item.get("vr_total");
		BigDecimal vlBcIcms = (BigDecimal) item.get("vr_base_icms");
		BigDecimal vlIcms = (BigDecimal) item.get("vr_icms");
		String tpCte = (String) item.get("tipo_cte");
		TipoFreteSpedFiscalEnum indFrt = SPEDFiscalFunc.getTipoFrete((Integer) item.get("tipo_frete"), null);
		gerador.addRegister(layout2017
				? new RegistroD1002017SpedFiscal(indOper, indEmit, codPart, codMod, codSit, ser, sub, numDoc, chvCte, dtDoc,
						dtAP, tpCte, null, vlDoc, null, indFrt, vlDoc, vlBcIcms, vlIcms, null, "", "")
				: new RegistroD100SpedFiscal(indOper, indEmit, codPart, codMod, codSit, ser, sub, numDoc, chvCte, dtDoc,
						dtAP, tpCte, null, vlDoc, null, indFrt, vlDoc, vlBcIcms, vlIcms, null, "", "",
						(String) item.get("cod_mun_orig"), (String) item.get("cod_mun_dest")));

		// D195 carries the observation code as 0460 lists it; D197 the adjustment of that code,
		// with the CT-e's ICMS (no item, so no item code).
		String codObs = (String) item.get("cod_obs");
		if (StringUtils.isNotEmpty(codObs)) {
			gerador.addRegister(new RegistroD195SpedFiscal(codObs, ""));
			String codAjuste = (String) item.get("cod_aj");
			if (StringUtils.isNotEmpty(codAjuste)) {
				gerador.addRegister(new RegistroD197SpedFiscal(codAjuste, (String) item.get("descr_aj"), "", vlBcIcms,
						null, vlIcms, null));
			}
		}
	}

	/** COD_SIT as C100 writes it: ajuste and devolucaoRetorno (and an unknown code) are regular. */
	private static String getCodSit(EnumSituacaoDocumento situacao) {
		if (situacao == null || situacao == EnumSituacaoDocumento.ajuste || situacao == EnumSituacaoDocumento.devolucaoRetorno) {
			return EnumSituacaoDocumento.normal.toStr();
		}
		return situacao.toStr();
	}
}

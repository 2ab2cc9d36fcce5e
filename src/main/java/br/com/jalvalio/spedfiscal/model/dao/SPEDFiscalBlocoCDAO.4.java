package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.EnumPeriodoApuracao;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoEmpresaEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.CollectionUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.spedfiscal.model.enumerated.PeriodoApuracaoIPISpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC172SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC175SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC190SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC191SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC195SpedFiscal;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import novelty.function.UtilFunc;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Emits the block C registers (C172, C175, C190, C191, C195) through the inherited generator. Each
 * child record is written right after its parent.
 */
@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

	/**
	 * Returns null when the integer maps to no period, or to a period other than decennial or
	 * monthly.
	 */
	private PeriodoApuracaoIPISpedFiscalEnum getPeriodoApuracaoIPISpedFiscalEnum(Integer periodoApuracaoInt){
		PeriodoApuracaoIPISpedFiscalEnum periodoApuracaoIpi;
		EnumPeriodoApuracao periodoApuracao = EnumPeriodoApuracao.fromInt(periodoApuracaoInt);
		if(periodoApuracao != null) {
			switch (periodoApuracao){
				case DECENDIO:
					periodoApuracaoIpi = PeriodoApuracaoIPISpedFiscalEnum.DECENDIAL;
					break;
				case MENSAL:
					periodoApuracaoIpi = PeriodoApuracaoIPISpedFiscalEnum.MENSAL;
					break;
				default:
					periodoApuracaoIpi = null;
					break;
			}
		}else{
			periodoApuracaoIpi =null;
		}

		return periodoApuracaoIpi;
	}

	public void getRegistrosC172(long idSaidaServico, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		// C172 is not produced for profile C, nor for a clear id or operation type.
		if(getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C || UtilFunc.isClear(idSaidaServico) || UtilFunc.isClear(tipoOperacao)){
			return;
		}

		// C172 is produced only for outputs; entries never get one.
		if(tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada){
			return;
		}

		String sql = new StringBuilder(" SELECT sd.vr_iss_base, sd.vr_iss_aliquota, sd.vr_iss ")
				.append(" FROM ger_saida_servico AS sd ")
				.append(" WHERE sd.id = ").append(idSaidaServico).toString();

		List<Map> lista = openSQL(sql);
		for(Map item : lista){
			// One C172 is written per row returned, taking the ISS base, rate and value.
			super.gerador.addRegister(new RegistroC172SpedFiscal((BigDecimal) item.get("vr_iss_base"), (BigDecimal) item.get("vr_iss_aliquota"), (BigDecimal) item.get("vr_iss")));
		}
	}

	/**
	 * Se PERFIL_C não deve ser gerado.
	 */
	public void getRegistrosC175(long idEntradaSaidaProduto, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		// Profile C never gets C175, whatever the operation type.
		if(getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C){
			return;
		}

		// The left joins keep companies without a principal address, in which case uf is null. One
		// row is returned per company in the head-office/branch set.
		String sql = new StringBuilder(" SELECT uf.sigla, e.cnpj FROM mlf_empresa AS eMLF ")
				.append(" \tINNER JOIN   ger_empresa AS e ON e.id = eMLF.id_ger_empresa ")
				.append(" \tLEFT JOIN ger_empresa_endereco AS en ON en.id_ger_empresa = e.id AND en.tipo_endereco_principal = 'T' ")
				.append(" \tLEFT JOIN ger_cep_uf AS uf ON uf.id = en.id_ger_cep_uf ")
				.append(" \tWHERE eMLF.id_ger_empresa in ")
				.append(getMatrizFilialSQL()).toString();

		List<Map> lista = openSQL(sql);
		for(Map item : lista){
			String cnpj = (String)item.get("cnpj");
			String uf =  (String)item.get("sigla");


			// This check ends the whole method on the first company row, so no C175 is written
			// unless the company operates with new vehicles.
			if(getConfigEFDIcmsIpi().getTipoOperacaoEmpresaSped() != TipoOperacaoEmpresaEnum.OPERACOES_VEICULOS_NOVOS){
				return;
			}

			String sql2 = null;
			if(tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada){
				sql2 = new StringBuilder("SELECT epvn.chassi_veic FROM ger_entrada_produto_veiculo_novo AS epvn ")
						.append("WHERE epvn.id_ger_entrada_produto = ").append(idEntradaSaidaProduto).toString();
			}else{
				// On outputs, chassis rows of cancelled items are excluded. Entries have no
				// cancellation filter.
				sql2 = new StringBuilder("SELECT epvn.chassi_veic FROM ger_saida_produto_veiculo_novo AS epvn ")
						.append("INNER JOIN ger_saida_produto AS sp ON sp.id = epvn.id_ger_saida_produto ")
						.append("WHERE sp.cancelado = false AND epvn.id_ger_saida_produto = ").append(idEntradaSaidaProduto).toString();
			}

			List<Map> lista2 = openSQL(sql2);
			// One C175 is written per chassis, repeated for every company row returned above.
			for(Map item2 : lista2){
				super.gerador.addRegister(new RegistroC175SpedFiscal(getConfigEFDIcmsIpi().getTipoOperacaoVeiculoSped(), cnpj, uf,(String)item2.get("chassi_veic")));
			}
		}
	}

	public void getRegistrosC190(long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao, String modelo) throws Exception {
		// Aqui deve ser agrupados e somados todos os itens do documento com os CST, CFOP e Aliquota ICMS repetidos
		if(UtilFunc.isClear(idEntradaSaida) || UtilFunc.isClear(tipoOperacao)){
			return;
		}

		String sql;
		List<Map<?,?>> lista = new LinkedList<Map<?,?>>();

		if(tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada){
			// On entries, the ICMS value is the credit actually taken (vr_cred_icms_aproveitado),
			// not vr_icms. The operation value adds freight, insurance, other costs, ST, ST to
			// collect, FCP ST and IPI, then subtracts the discount and adds the surcharge.
			sql = new StringBuilder(" SELECT om.codigo || st.codigo AS cst, cstsn.codigo AS cstsn, cfop.codigo AS cfop, EP.vr_icms_aliquota, ")
					.append(" SUM(ep.vr_total + ep.vr_frete + ep.vr_seguro + ep.vr_outras_despesas + ep.vr_icms_st + ep.vr_icms_st_recolher + COALESCE(ep.vr_icms_fcp_st,0) + ep.vr_ipi - ep.vr_desconto + ep.vr_acrescimo) AS vr_total, ")
					.append(" 	SUM(ep.vr_icms_base) AS vr_icms_base, SUM(ep.vr_cred_icms_aproveitado) AS vr_icms, ")
					.append(" 	SUM(ep.vr_icms_st_base) AS vr_icms_st_base, SUM(ep.vr_icms_st) AS vr_icms_st, ")
					.append(" 	SUM(ep.vr_icms_parc_base_calc_reduzida) AS vr_icms_parc_base_calc_reduzida, SUM(ep.vr_ipi) AS vr_ipi, ")
					.append(" 	COALESCE(SUM(ep.vr_icms_fpc), 0) AS vl_fcp_op, COALESCE(SUM(ep.vr_icms_fcp_st), 0) as vl_fcp_st,  COALESCE(SUM(ep.vr_icms_fcp_st_ret), 0) AS vl_fcp_ret ")
					.append(" FROM ger_entrada_produto AS ep ")
					.append(" 	INNER JOIN ger_produto AS p ON p.id = ep.id_ger_produto ")
					.append(" 	INNER JOIN ger_cfop AS cfop ON cfop.id = ep.id_ger_cfop ")
					.append(" 	LEFT JOIN ger_origem_mercadoria AS om ON om.id = ep.id_ger_origem_mercadoria ")
					.append(" 	LEFT JOIN ger_situacao_tributaria AS st ON st.id = ep.id_ger_situacao_tributaria ")
					.append(" 	LEFT JOIN ger_cst_simples_nacional as cstsn on cstsn.id = ep.id_ger_cst_simples_nacional ")
					.append("WHERE ")
					.append("	ep.id_ger_entrada = ").append(idEntradaSaida).append(" GROUP BY 1, cstsn.codigo, EP.vr_icms_aliquota, cfop.codigo ").toString();

			lista.addAll(openSQL(sql));
			//	SERVIÇO EM ENTRADA
			sql = new StringBuilder(" SELECT '090' AS cst, '' AS cstsn,  cfop.codigo AS cfop, cast(0 as numeric(15,2)) as vr_icms_aliquota, ")
					.append("   SUM(es.vr_total - es.vr_desconto + es.vr_acrescimo) AS vr_total, ")
					.append("   cast (0 as numeric(15,2)) AS vr_icms_base,  cast (0 as numeric(15,2)) AS vr_icms, ")
					.append("   cast (0 as numeric(15,2)) AS vr_icms_st_base,  cast (0 as numeric(15,2)) AS vr_icms_st, ")
					.append("   cast (0 as numeric(15,2)) AS vr_icms_parc_base_calc_reduzida, ")
					.append("   cast (0 as numeric(15,2)) AS vr_ipi  FROM ger_entrada_servico AS es  ")
					.append("  INNER JOIN ger_servico AS p ON p.id = es.id_ger_servico  ")
					.append("  INNER JOIN ger_cfop AS cfop ON cfop.id = es.id_ger_cfop ")
					.append("WHERE   ")
					.append("   es.id_ger_entrada = ").append(idEntradaSaida)
					.append(" GROUP BY cfop.codigo ").toString();
			lista.addAll(openSQL(sql));

			// Division rows count only when the entry has no product rows at all. Otherwise the
			// same document would be totalled twice.
			sql = new StringBuilder(" SELECT '000' AS cst, '' cstsn, cfop.codigo AS cfop, EP.vr_icms_aliquota, ")
					.append("   SUM(ep.vr_total + ep.vr_frete + ep.vr_seguro + ep.vr_outras_despesas + ep.vr_icms_st + ep.vr_icms_st_recolher + COALESCE(ep.vr_icms_fcp_st,0) + ep.vr_ipi - ep.vr_desconto_geral_produto + ep.vr_acrescimo_geral_produto) AS vr_total,  ")
					.append("   SUM(ep.vr_icms_base) AS vr_icms_base, SUM(ep.vr_icms) AS vr_icms, ")
					.append("   SUM(ep.vr_icms_st_base) AS vr_icms_st_base, SUM(ep.vr_icms_st) AS vr_icms_st, ")
					.append("   SUM(ep.vr_icms_parc_base_calc_reduzida) AS vr_icms_parc_base_calc_reduzida, SUM(ep.vr_ipi) AS vr_ipi, ")
					.append("   COALESCE(SUM(ep.vr_icms_fpc), 0) AS vl_fcp_op, COALESCE(SUM(ep.vr_icms_fcp_st), 0) as vl_fcp_st,  COALESCE(SUM(ep.vr_icms_fcp_st_ret), 0) AS vl_fcp_ret ")
					.append("FROM ger_entrada_divisao_produto AS ep  ")
					.append("  INNER JOIN ger_cfop AS cfop ON cfop.id = ep.id_ger_cfop ")
					.append("WHERE ")
					.append("	ep.id_ger_entrada =  ").append(idEntradaSaida)
					.append("    and (select count(*) from ger_entrada_produto as p where p.id_ger_entrada = ").append(idEntradaSaida).append(") = 0 ")
					.append(" GROUP BY EP.vr_icms_aliquota, cfop.codigo ").toString();

			lista.addAll(openSQL(sql));
		}else{
			// Agrupamento dos itens
			sql = new StringBuilder(" SELECT om.codigo || st.codigo AS cst, cstsn.codigo AS cstsn, cfop.codigo AS cfop, sp.vr_icms_aliquota, ")
					.append(" SUM(sp.vr_total + sp.vr_frete + sp.vr_seguro + sp.vr_outras_despesas + sp.vr_icms_st + COALESCE(sp.vr_icms_fcp_st,0) + sp.vr_ipi - sp.vr_desconto + sp.vr_acrescimo) AS vr_total, ")
					.append(" 	SUM(sp.vr_icms_base) AS vr_icms_base, SUM(sp.vr_icms) AS vr_icms, ")
					.append(" 	SUM(sp.vr_icms_st_base) AS vr_icms_st_base, SUM(sp.vr_icms_st) AS vr_icms_st, ")
					.append(" 	SUM(sp.vr_icms_parc_base_calc_reduzida) AS vr_icms_parc_base_calc_reduzida, SUM(sp.vr_ipi) AS vr_ipi, ")
					.append(" 	SUM(sp.vr_icms_fpc) AS vl_fcp_op, SUM(sp.vr_icms_fcp_st) as vl_fcp_st,  ")
					.append(" 	SUM(sp.vr_icms_fcp_st_ret) AS vl_fcp_ret ")
					.append(" FROM ger_saida_produto AS sp ")
					.append(" 	INNER JOIN ger_produto AS p ON p.id = sp.id_ger_produto ")
					.append(" 	INNER JOIN ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop ")
					.append(" 	LEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria ")
					.append(" 	LEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria ")
					.append(" 	LEFT JOIN ger_cst_simples_nacional as cstsn on cstsn.id = sp.id_ger_cst_simples_nacional ")
					.append(" WHERE ")
					.append("	sp.cancelado = false AND sp.id_ger_saida = ").append(idEntradaSaida).append(" GROUP BY 1, cstsn.codigo, sp.vr_icms_aliquota, cfop.codigo ").toString();
			lista.addAll(openSQL(sql));

			//	SERVIÇO SAÍDA
			sql = new StringBuilder(" SELECT '090' AS cst, '' AS cstsn,  cfop.codigo AS cfop, ss.vr_icms_aliquota, ")
					.append("   SUM(ss.vr_total  - ss.vr_desconto  + ss.vr_acrescimo) AS vr_total, ")
					.append("   SUM(ss.vr_icms_base) AS vr_icms_base, SUM(ss.vr_icms_base * ss.vr_icms_aliquota / 100) AS vr_icms, ")
					.append("   cast(0 as numeric(15,2)) AS vr_icms_st_base, ")
					.append("   cast(0 as numeric(15,2)) AS vr_icms_st, ")
					.append("   cast(0 as numeric(15,2)) AS vr_icms_parc_base_calc_reduzida, ")
					.append("   cast(0 as numeric(15,2)) AS vr_ipi, ")
					.append("   cast(0 as numeric(15,2)) AS vl_fcp_op, ")
					.append("   cast(0 as numeric(15,2)) AS vl_fcp_st, ")
					.append("   cast(0 as numeric(15,2)) AS vl_fcp_ret ")
					.append(" FROM ger_saida_servico AS ss   ")
					.append("   INNER JOIN ger_servico AS p ON p.id = ss.id_ger_servico   ")
					.append("   INNER JOIN ger_cfop AS cfop ON cfop.id = ss.id_ger_cfop")
					.append(" WHERE   ")
					.append("   ss.id_ger_saida = ").append(idEntradaSaida)
					.append("  GROUP BY ss.vr_icms_aliquota, cfop.codigo ").toString();
			lista.addAll(openSQL(sql));
			// Division rows count only when the output has no non-cancelled product rows. This
			// keeps product and division totals from both being added.
			sql = new StringBuilder(" SELECT '000' AS cst, '' cstsn, cfop.codigo AS cfop, EP.vr_icms_aliquota, ")
					.append("   SUM(ep.vr_total_produto + ep.vr_frete + ep.vr_seguro + ep.vr_outras_despesas + ep.vr_icms_st + COALESCE(ep.vr_icms_fcp_st,0) + ep.vr_ipi - ep.vr_desconto_geral_produto + ep.vr_acrescimo_geral_produto) AS vr_total,  ")
					.append("   SUM(ep.vr_icms_base) AS vr_icms_base, SUM(ep.vr_icms) AS vr_icms, ")
					.append("   SUM(ep.vr_icms_st_base) AS vr_icms_st_base, SUM(ep.vr_icms_st) AS vr_icms_st, ")
					.append("   SUM(ep.vr_icms_parc_base_calc_reduzida) AS vr_icms_parc_base_calc_reduzida, SUM(ep.vr_ipi) AS vr_ipi, ")
					.append("   COALESCE(SUM(ep.vr_icms_fpc), 0) AS vl_fcp_op, COALESCE(SUM(ep.vr_icms_fcp_st), 0) as vl_fcp_st,  COALESCE(SUM(ep.vr_icms_fcp_st_ret), 0) AS vl_fcp_ret ")
					.append("FROM ger_saida_divisao_produto AS ep  ")
					.append("  INNER JOIN ger_cfop AS cfop ON cfop.id = ep.id_ger_cfop ")
					.append("WHERE ")
					.append("	ep.id_ger_saida =  ").append(idEntradaSaida)
					.append("    and (select count(*) from ger_saida_produto as p where p.id_ger_saida = ").append(idEntradaSaida).append(" AND p.cancelado = false) = 0 ")
					.append(" GROUP BY EP.vr_icms_aliquota, cfop.codigo ").toString();
			lista.addAll(openSQL(sql));
		}
		gerarRegistrosC190(lista, modelo);
	}

	private void gerarRegistrosC190(List<Map<?,?>> lista, String modelo) throws Exception {
		List<RegistroC190SpedFiscal> registrosC190Agrupados = lista.stream()
				.map(item -> {
					String cst = (String)item.get("cst");
					// A non-empty Simples Nacional CST replaces the composed origin-plus-situation
					// CST.
					if(item.get("cstsn") != null && !item.get("cstsn").equals("")) {
						cst = (String)item.get("cstsn");
					}
					RegistroC190SpedFiscal registroC190 = new RegistroC190SpedFiscal(cst, (String)item.get("cfop"), (BigDecimal)item.get("vr_icms_aliquota"), (BigDecimal)item.get("vr_total"), (BigDecimal)item.get("vr_icms_base"), (BigDecimal)item.get("vr_icms"), (BigDecimal)item.get("vr_icms_st_base"), (BigDecimal)item.get("vr_icms_st"), (BigDecimal)item.get("vr_icms_parc_base_calc_reduzida"), (BigDecimal)item.get("vr_ipi"), "");
					// Service rows on entries have no FCP columns, so get returns null for them.
					// Output FCP sums may also be null when all their inputs are null. Both cases
					// become zero here.
					registroC190.setVlFcpOP(BigDecimalUtil.convertNullToZero((BigDecimal)item.get("vl_fcp_op")));
					registroC190.setVlFcpSt(BigDecimalUtil.convertNullToZero((BigDecimal)item.get("vl_fcp_st")));
					registroC190.setVlFcpRet(BigDecimalUtil.convertNullToZero((BigDecimal)item.get("vl_fcp_ret")));

					return registroC190;
				})
				.collect(Collectors.groupingBy(RegistroC190SpedFiscal::getAgrupadorRegistro))
				.values().stream()
				.map( registrosAgrupados -> {

					// initializeDefaultValues must leave every amount non-null, because each one
					// is read and then added to below.
					RegistroC190SpedFiscal registroC190 = new RegistroC190SpedFiscal();
					registroC190.initializeDefaultValues();

					registrosAgrupados.forEach(item -> {
						// CFOP, rate and CST are overwritten by each item in the group, so the
						// last item's values win.
						registroC190.setCfop(item.getCfop());
						registroC190.setAliqIcms(item.getAliqIcms());
						registroC190.setCstIcms(item.getCstIcms());

						// These sums call add with no null guard, so every amount except the FCP
						// ones must arrive non-null. For example, two rows with vr_total 100.00
						// and 50.00 give VL_OPR 150.00.
						registroC190.setVlOper(registroC190.getVlOper().add(item.getVlOper()));
						registroC190.setVlBcIcms(registroC190.getVlBcIcms().add(item.getVlBcIcms()));
						registroC190.setVlIcms(registroC190.getVlIcms().add(item.getVlIcms()));
						registroC190.setVlBcIcmsSt(registroC190.getVlBcIcmsSt().add(item.getVlBcIcmsSt()));
						registroC190.setVlIcmsSt(registroC190.getVlIcmsSt().add(item.getVlIcmsSt()));
						registroC190.setVlRedBc(registroC190.getVlRedBc().add(item.getVlRedBc()));
						registroC190.setVlIpi(registroC190.getVlIpi().add(item.getVlIpi()));

						registroC190.setVlFcpOP(registroC190.getVlFcpOP().add(BigDecimalUtil.convertNullToZero(item.getVlFcpOP())));
						registroC190.setVlFcpSt(registroC190.getVlFcpSt().add(BigDecimalUtil.convertNullToZero(item.getVlFcpSt())));
						registroC190.setVlFcpRet(registroC190.getVlFcpRet().add(BigDecimalUtil.convertNullToZero(item.getVlFcpRet())));
					});

					return registroC190;
				})
				.collect(Collectors.toList());


		// Each C190 is written directly before its own C191, so C191 follows its parent record.
		// C191 is written only when the generator enables it for the UF.
		for(RegistroC190SpedFiscal item : CollectionUtil.optionalList(registrosC190Agrupados)){
			super.gerador.addRegister(item);
			if(gerador.gerarRegistroEspecPorUF("C191")) {
				gerarRegistroC191(item, modelo);
			}
		}
	}

	/*
		Registro C191 – Informações de Fundo de Combate à Pobreza (FCP) na UF de Destino
	 */
	private void gerarRegistroC191(RegistroC190SpedFiscal registroC190, String modelo) throws Exception {
		// C191 is produced only for periods starting on or after 01/01/2019.
		if(DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse("01/01/2019"))>=0){
			// A null model, or one fromStr cannot resolve, produces no C191.
			EnumModeloDocumento modeloDocumento = Optional.ofNullable(modelo).map(it -> EnumModeloDocumento.fromStr(modelo)).orElse(null);
			if(!TextUtil.isEmpty(modeloDocumento)){
				RegistroC191SpedFiscal c191 = new RegistroC191SpedFiscal();

				// Each FCP amount is copied only when the CST belongs to that amount's CST set.
				if(RegistroC191SpedFiscal.COD_CST_FCPOP.contains(registroC190.getCstIcms())) {
					c191.vlFcpOP(registroC190.getVlFcpOP());
				}

				if(RegistroC191SpedFiscal.COD_CST_FCPST.contains(registroC190.getCstIcms())) {
					c191.vlFcpSt(registroC190.getVlFcpSt());
				}

				if(RegistroC191SpedFiscal.COD_CST_FCPRET.contains(registroC190.getCstIcms())) {
					c191.vlFcpRet(registroC190.getVlFcpRet());
				}

				// A C191 with no amount set is not written.
				if(c191.hasAnyValue()) {
					gerador.addRegister(c191);
				}
			}
		}
	}

	/**
	 * Nothing is written when the id or the operation type is clear.
	 */
	public void getRegistrosC195(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao, String ufEmpresa) throws Exception {
		if(!UtilFunc.isClear(idEntradaSaida)){
			if(!UtilFunc.isClear(tipoOperacao)){
				Map<String,String> mapObs = getMapObservacaoDasDivisoesLancamento(idEntradaSaida, tipoOperacao);
				// General system observations are put after the division ones, so on a repeated
				// code the general text wins.
				mapObs.putAll(getMapObservacaoGeralDoSistema(idEntradaSaida,tipoOperacao));
				for(Map.Entry<String,String> stringStringEntry : mapObs.entrySet()){
					// The text is cut to at most 254 characters. Each C195 is followed by the C197
					// records for the same code.
					super.gerador.addRegister(new RegistroC195SpedFiscal(stringStringEntry.getKey(),  StringUtils.substring(stringStringEntry.getValue(), 0, 254)));
					getRegistrosC197(idEntradaSaida, stringStringEntry.getKey(), tipoOperacao, ufEmpresa);
				}
			}
		}
	}


}

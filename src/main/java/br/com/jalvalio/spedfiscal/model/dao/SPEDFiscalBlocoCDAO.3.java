package br.com.jalvalio.spedfiscal.model.dao;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoTituloSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.spedfiscal.model.enumerated.MovimentacaoItemSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.PeriodoApuracaoIPISpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC140SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC141SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC170SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC170SpedFiscal2019;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import novelty.function.UtilFunc;
import org.springframework.stereotype.Repository;

/**
 * Builds the Block C records C140, C141 and C170 and hands them to gerador in call order. That
 * order is the order they appear in the file, so each parent must be added before its children.
 */
@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

	/**
	 * This is the cutoff for the C170 layout choice, parsed once when the class loads.
	 */
	private static final Date DEZEMBRO_2018 = DateTimeUtil.parse("31/12/2018");

	private void gerarRegistroC140(String sql, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
		// Under profile C no C140 is produced, and therefore no C141 either.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// Incoming invoices are issued by third parties, and every other operation is treated
			// as own issuance.
			TipoEmitenteSpedFiscalEnum emitente = TipoEmitenteSpedFiscalEnum.proprio;
			if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
				emitente = TipoEmitenteSpedFiscalEnum.terceiro;
			}
			gerador
					.addRegister(
							new RegistroC140SpedFiscal(
									emitente,
									TipoTituloSpedFiscalEnum.fromInt(Integer.parseInt((String)item.get("tipo_titulo"))),
									(String)item.get("descricao_complementar"),
									(String)item.get("numero_titulo"),
									Integer.parseInt(String.valueOf(item.get("nroparcelas") == null ? "" : item
											.get("nroparcelas"))), (BigDecimal)item.get("valor_total")
							));
			// Installments are emitted right after their C140, so they follow the invoice they
			// belong to. The id is unboxed to long, so a null id throws.
			getRegistroC141(((Long)item.get("id")), tipo);
		}
	}

	/*
	 * Este evento constitui o REGISTRO C141 do arquivo do
	 * SPED Fiscal que Discrimina as informações sobre o parcelamento da fatura.
	 * O objetivo deste registro é apresentar todas as parcelas da fatura a que se refere o
	 * documento fiscal.
	 */
	public void getRegistroC141(long idCPagarCReceber, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
		// Incoming operations read payable installments, and any other type reads receivable
		// installments.
		if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
			String sqle = new StringBuilder(" select cpp.data_vencimento, cpp.valor_parcela, cpp.numero_parcela ")
					.append("   from ger_conta_pagar_parcela as cpp ")
					.append(" where ")
					.append("   cpp.id_ger_conta_pagar = ").append(idCPagarCReceber)
					.toString();
			gerarRegistroC141(sqle);
		} else {
			String sqls = new StringBuilder(" select crp.data_vencimento, crp.valor_parcela, crp.numero_parcela ")
					.append("   from ger_conta_receber_parcela as crp ")
					.append(" where ")
					.append("   crp.id_ger_conta_receber = ").append(idCPagarCReceber)
					.toString();
			gerarRegistroC141(sqls);
		}
	}

	private void gerarRegistroC141(String sql) throws Exception {
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(
					new RegistroC141SpedFiscal(
							(Integer)item.get("numero_parcela"),
							(Date)item.get("data_vencimento"),
							(BigDecimal)item.get("valor_parcela")
					)
			);
		}
	}


	/*
	 *
	 * Produtos
	 */
	public void getRegistrosC170(long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		//Para o C perfil nao existe o bloco C para notas
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}

		if (UtilFunc.isClear(idEntradaSaida) || UtilFunc.isClear(tipoOperacao)) {
			return;
		}

		// Numbering starts at 1 for each document and is shared by its product and service rows.
		int nroItem = 1;
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			String sql = new StringBuilder(" SELECT DISTINCT ep.id, p.codigo, p.descricao, ep.quantidade, und.abreviacao, ep.vr_total, ep.vr_desconto, ep.movimentacao_fisica, " )
				.append( " \tom.codigo || st.codigo AS cst, cfop.codigo AS cfop, ep.vr_icms_base, ep.vr_icms_aliquota, " )
				.append(" \tep.vr_cred_icms_aproveitado as vr_icms, ep.vr_icms_st_base, "
						+ " pempuf.aliquota_icms_st_uf_destino, ep.vr_icms_st, "
						+ " \tcfgIPI.periodo_apuracao, ep.vr_ipi_base, ep.vr_ipi_aliquota, cstIPI.codigo AS cstipi, "
						+ " \tep.vr_ipi, ep.vr_pis_base, ep.vr_pis_aliquota, ep.vr_pis_qtde, ")
				.append(" \tcstPIS.codigo AS cstpis, ep.vr_pis_aliquota, ep.vr_pis, ep.vr_cofins_base, ")
				.append(" \tcstCOFINS.codigo AS cstcofins, ep.vr_cofins_aliquota, ")
				.append(" \tep.vr_cofins_qtde, ep.vr_cofins_aliquota, ep.vr_cofins, cstSIMPLES.codigo AS cstsn, ")
				.append(" (select pc.conta from ger_entrada_divisao_produto_contas as  edc ")
				.append("  INNER JOIN ger_plano_conta as pc ON pc.id = edc.id_conta_credito ")
				.append("  INNER JOIN ger_entrada_divisao_produto as ed ON ed.id = edc.id_ger_entrada_divisao_produto ")
				.append("  INNER JOIN ger_entrada as e ON e.id = ed.id_ger_entrada and e.id = ")
				.append(idEntradaSaida)
				.append("  limit 1)AS conta, '' AS undsaida ")
				.append(" FROM ").append("ger_entrada_produto").append(" AS ep ")
				.append("   INNER JOIN ger_entrada as e on e.id = ep.id_ger_entrada ")
				.append("\tINNER JOIN ger_produto AS p ON p.id = ep.id_ger_produto ")
				.append("\tINNER JOIN ger_cfop  AS cfop ON cfop.id = ep.id_ger_cfop ")
				.append("\tLEFT JOIN ger_produto_emp AS pemp ON pemp.id_ger_produto = ep.id_ger_produto and pemp.id_ger_empresa = e.id_ger_empresa  ")
				.append("\tLEFT JOIN mlf_empresa AS empmlf ON empmlf.id_ger_empresa = pemp.id_ger_empresa ")
				.append("\tLEFT JOIN ger_origem_mercadoria AS om ON om.id = ep.id_ger_origem_mercadoria ")
				.append("\tLEFT JOIN ger_situacao_tributaria AS st ON st.id = ep.id_ger_situacao_tributaria ")
				.append("\tLEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida ")
				.append("\tLEFT JOIN ger_produto_emp_aliquota_uf AS pempuf ON pempuf.id_ger_produto_emp = pemp.id ")
				.append("\tLEFT JOIN mlf_config_ipi AS cfgIPI ON cfgIPI.id = empmlf.id_mlf_config_ipi ")
				.append("\tLEFT JOIN ger_cst_pis AS cstPIS ON cstPIS.id = ep.id_ger_cst_pis ")
				.append("\tLEFT JOIN ger_cst_ipi AS cstIPI ON cstIPI.id = ep.id_ger_cst_ipi ")
				.append("\tLEFT JOIN ger_cst_cofins AS cstCOFINS ON cstCOFINS.id = ep.id_ger_cst_cofins ")
				.append("\tLEFT JOIN ger_cst_simples_nacional AS cstSIMPLES ON cstSIMPLES.id = ep.id_ger_cst_simples_nacional ")
				.append(" WHERE ")
				.append("\tep.id_ger_entrada = ").append(idEntradaSaida)
				.toString();
			// The returned counter seeds the service query, so services continue the item
			// numbering after products. For example, three products are numbered 1 to 3 and the
			// first service is 4.
			nroItem = gerarRegistroC170(TipoOperacaoSpedFiscalEnum.entrada, sql, nroItem);

			/*
			 * Incluir os servicos como "itens" das notas
			 */
			sql = new StringBuilder(" SELECT ss.id, serv.codigo, serv.descricao, ss.quantidade, 'SER' AS abreviacao, ss.vr_total, ss.vr_desconto, cfop.codigo AS cfop, ")
					.append(" true As movimentacao_fisica, ")
					.append(" '090' AS cst, ")
					.append("  '' AS cstsn, ")
					.append(" cast (0 as numeric(15,2)) AS vr_icms_base, ")
					.append(" cast (0 as numeric(15,2)) AS vr_icms_aliquota, ")
					.append(" cast (0 as numeric(15,2)) AS vr_icms, ")
					.append(" cast (0 as numeric(15,2)) as vr_icms_st_base, ")
					.append(" cast (0 as numeric(15,2)) as aliquota_icms_st_uf_destino, ")
					.append(" cast (0 as numeric(15,2)) as  vr_icms_st, ")
					.append(" '' AS cstipi, ")
					.append(" 0 AS periodo_apuracao, ")
					.append(" cast (0 as numeric(15,2)) as  vr_ipi_base, ")
					.append(" cast (0 as numeric(15,2)) as  vr_ipi_aliquota, '000',")
					.append(" cast (0 as numeric(15,2)) as  vr_ipi, ")
					.append(" ss.vr_pis_base, ss.vr_pis_aliquota, ss.vr_pis_qtde, ")
					.append(" cstPIS.codigo AS cstpis, ss.vr_pis_aliquota, ss.vr_pis, ss.vr_cofins_base, ")
					.append(" cstCOFINS.codigo AS cstcofins, ss.vr_cofins_aliquota,")
					.append(" ss.vr_cofins_qtde, ss.vr_cofins_aliquota, ss.vr_cofins, ")
					.append(" (select pc.conta from ger_entrada_divisao_servico_contas as  edc ")
					.append("\t\t      INNER JOIN   ger_plano_conta as pc ON pc.id = edc.id_conta_credito ")
					.append("    INNER JOIN   ger_entrada_divisao_servico as ed ON ed.id = edc.id_ger_entrada_divisao_servico ")
					.append("    INNER JOIN   ger_entrada as e1 ON e1.id = ed.id_ger_entrada and e1.id = ")
					.append(idEntradaSaida)
					.append("  limit 1)AS conta, '' AS undsaida ")
					.append(" FROM ").append("ger_entrada_servico").append(" AS ss ")
					.append(" INNER JOIN ger_entrada AS e ON e.id = ss.id_ger_entrada ")
					.append(" INNER JOIN ger_servico AS serv ON serv.id = ss.id_ger_servico ")
					.append(" LEFT JOIN ger_cfop  AS cfop ON cfop.id = ss.id_ger_cfop ")
					.append(" LEFT JOIN ger_cst_pis AS cstPIS ON cstPIS.id = ss.id_ger_cst_pis ")
					.append(" LEFT JOIN ger_cst_cofins AS cstCOFINS ON cstCOFINS.id = ss.id_ger_cst_cofins ")
					.append(" WHERE ss.id_ger_entrada = ").append(idEntradaSaida)
					.toString();
			// The final counter is not needed after the service items, so the return value is
			// dropped.
			gerarRegistroC170(tipoOperacao, sql, nroItem);
		} else {
			// Outgoing products skip cancelled rows. The incoming product query has no such
			// filter.
			String sql = new StringBuilder(" SELECT sp.id, p.codigo, p.descricao, sp.quantidade, und.abreviacao, sp.vr_total, sp.vr_desconto, sp.movimentacao_fisica, " )
				.append(" \tom.codigo || st.codigo AS cst, cfop.codigo AS cfop, sp.vr_icms_base, sp.vr_icms_aliquota,  " )
				.append(" \tsp.vr_icms, sp.vr_icms_st_base, "
						+ " pempuf.aliquota_icms_st_uf_destino, sp.vr_icms_st,  "
						+ " \tcfgIPI.periodo_apuracao, sp.vr_ipi_base, sp.vr_ipi_aliquota, cstIPI.codigo AS cstipi,  "
						+ " \tsp.vr_ipi, sp.vr_pis_base, sp.vr_pis_aliquota, sp.vr_pis_qtde,  ")
				.append(" \tcstPIS.codigo AS cstpis, sp.vr_pis_aliquota, sp.vr_pis, sp.vr_cofins_base,  ")
				.append(" \tcstCOFINS.codigo AS cstcofins, sp.vr_cofins_aliquota,  ")
				.append(" \tsp.vr_cofins_qtde, sp.vr_cofins_aliquota, sp.vr_cofins, cstSIMPLES.codigo AS cstsn, ")
				.append(" (select pc.conta from ger_saida_divisao_produto_contas as  sdc ")
				.append("  INNER JOIN   ger_plano_conta as pc ON pc.id = sdc.id_conta_debito ")
				.append("  INNER JOIN   ger_saida_divisao_produto as sd ON sd.id = sdc.id_ger_saida_divisao_produto ")
				.append("  INNER JOIN   ger_saida as s ON s.id = sd.id_ger_saida and s.id = ")
				.append(idEntradaSaida)
				.append("  limit 1)AS conta, undsaida.abreviacao AS undsaida ")
				.append(" FROM ").append("ger_saida_produto").append(" AS sp  ")
				.append("   INNER JOIN ger_saida as s on s.id = sp.id_ger_saida " )
				.append("\tINNER JOIN ger_produto AS p ON p.id = sp.id_ger_produto  ")
				.append("\tLEFT JOIN ger_produto_emp AS pemp ON pemp.id_ger_produto = sp.id_ger_produto and pemp.id_ger_empresa = s.id_ger_empresa  ")
				.append("\tINNER JOIN ger_cfop  AS cfop ON cfop.id = sp.id_ger_cfop  ")
				.append("\tLEFT JOIN mlf_empresa AS empmlf ON empmlf.id_ger_empresa = pemp.id_ger_empresa  ")
				.append("\tLEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida ")
				.append("\tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria  ")
				.append("\tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria  ")
				.append("\tLEFT JOIN ger_produto_emp_aliquota_uf AS pempuf ON pempuf.id_ger_produto_emp = pemp.id  ")
				.append("\tLEFT JOIN mlf_config_ipi AS cfgIPI ON cfgIPI.id = empmlf.id_mlf_config_ipi  ")
				.append("\tLEFT JOIN ger_cst_pis AS cstPIS ON cstPIS.id = sp.id_ger_cst_pis ")
				.append("\tLEFT JOIN ger_cst_ipi AS cstIPI ON cstIPI.id = sp.id_ger_cst_ipi  ")
				.append("\tLEFT JOIN ger_cst_cofins AS cstCOFINS ON cstCOFINS.id = sp.id_ger_cst_cofins  ")
				.append("\tLEFT JOIN ger_cst_simples_nacional AS cstSIMPLES ON cstSIMPLES.id = sp.id_ger_cst_simples_nacional ")
				.append("\tLEFT JOIN mlf_produto_emp AS pMLF ON pMLF.id_ger_produto_emp = pemp.id ")
				.append("\tLEFT JOIN ger_unidade_medida AS undsaida ON undsaida.id = pMLF.id_ger_unidade_estatistica ")
				.append( " WHERE " )
				.append( "\tsp.cancelado = ").append(false).append(" AND sp.id_ger_saida = ")
				.append(idEntradaSaida)
				.toString();
			// As with incoming items, outgoing services continue numbering from where the products
			// stopped.
			nroItem = gerarRegistroC170(tipoOperacao, sql, nroItem);
			/*
			 * Incluir os servicos como "itens" das notas
			 */
			sql = new StringBuilder(" SELECT ss.id, serv.codigo, serv.descricao, ss.quantidade, 'SER' AS abreviacao, ss.vr_total, ss.vr_desconto, " )
					.append(" cfop.codigo AS cfop," )
					.append(" ss.vr_icms_base," )
					.append(" ss.vr_icms_aliquota," )
					.append(" (ss.vr_icms_base * ss.vr_icms_aliquota / 100) AS vr_icms, " )
					.append(" '090' AS cst, " )
					.append(" '' AS cstsn, " )
					.append(" true As movimentacao_fisica, " )
					.append(" cast (0 as numeric(15,2)) as vr_icms_st_base, " )
					.append(" cast (0 as numeric(15,2)) as aliquota_icms_st_uf_destino, " )
					.append(" cast (0 as numeric(15,2)) as  vr_icms_st, " )
					.append(" '' AS cstipi, " )
					.append(" 0 AS periodo_apuracao, " )
					.append(" cast (0 as numeric(15,2)) as  vr_ipi_base, " )
					.append(" cast (0 as numeric(15,2)) as  vr_ipi_aliquota, '000'," )
					.append(" cast (0 as numeric(15,2)) as  vr_ipi, " )
					.append(" ss.vr_pis_base, ss.vr_pis_aliquota, ss.vr_pis_qtde, " )
					.append(" cstPIS.codigo AS cstpis, ss.vr_pis_aliquota, ss.vr_pis, ss.vr_cofins_base, " )
					.append(" cstCOFINS.codigo AS cstcofins, ss.vr_cofins_aliquota," )
					.append(" ss.vr_cofins_qtde, ss.vr_cofins_aliquota, ss.vr_cofins, " )
					.append(" (select pc.conta from ger_saida_divisao_servico_contas as  sdc ")
					.append("\t\t      INNER JOIN   ger_plano_conta as pc ON pc.id = sdc.id_conta_debito ")
					.append("    INNER JOIN   ger_saida_divisao_servico as sd ON sd.id = sdc.id_ger_saida_divisao_servico ")
					.append("    INNER JOIN   ger_saida as s1 ON s1.id = sd.id_ger_saida and s1.id = ")
					.append(idEntradaSaida)
					.append("  limit 1)AS conta, '' AS undsaida ")
				.append(" FROM ger_saida_servico AS ss " )
				.append(" INNER JOIN ger_saida AS s ON s.id = ss.id_ger_saida " )
				.append(" INNER JOIN ger_servico AS serv ON serv.id = ss.id_ger_servico " )
				.append(" LEFT JOIN ger_cfop  AS cfop ON cfop.id = ss.id_ger_cfop " )
				.append(" LEFT JOIN ger_cst_pis AS cstPIS ON cstPIS.id = ss.id_ger_cst_pis " )
				.append(" LEFT JOIN ger_cst_cofins AS cstCOFINS ON cstCOFINS.id = ss.id_ger_cst_cofins " )
				.append( " WHERE ss.id_ger_saida = " )
				.append(idEntradaSaida)
				.toString();
			// Outgoing services compute ICMS in SQL as base times rate divided by 100. For
			// example, a base of 200.00 at 18 gives 36.00. Incoming services report zero ICMS and
			// IPI.
			gerarRegistroC170(tipoOperacao, sql, nroItem);
		}
	}

	private int gerarRegistroC170(TipoOperacaoSpedFiscalEnum tipoOperacao,
			String sql, int nroItem) throws Exception {
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// This is the origin code joined to the situation code. If either join finds nothing,
			// SQL concatenation yields null.
			String cst = (String) item.get("cst");

			String cstsn = (String) item.get("cstsn");
			// A non-empty Simples Nacional code replaces the origin-plus-situation CST. Services
			// return an empty cstsn, so they keep the fixed '090'.
			cst = Optional.ofNullable(cstsn).filter(it -> !TextUtil.isEmpty(it)).orElse(cst);

			PeriodoApuracaoIPISpedFiscalEnum periodoApuracaoIpi = getPeriodoApuracaoIPISpedFiscalEnum((Integer) item.get("periodo_apuracao"));
			// Only outgoing products can supply undsaida, the statistical unit from
			// mlf_produto_emp. Every other row returns an empty string and falls back to the
			// product unit, or to 'SER' for services.
			String unid = Optional.ofNullable((String) item.get("undsaida")).filter(it -> !TextUtil.isEmpty(it)).orElse((String) item.get("abreviacao"));
			// A true movimentacao_fisica maps to 0 and false maps to 1. A null value fails when it
			// is unboxed, so every query must supply it. The service queries hard-code true.
			MovimentacaoItemSpedFiscalEnum indMov = MovimentacaoItemSpedFiscalEnum.fromInt((Boolean) item.get("movimentacao_fisica") ? 0 : 1);

			// Periodos iniciados apos dezembro de 2018 usam o layout de 2019
			RegistroC170SpedFiscal registroC170;
			// The 2019 layout adds vlAbatNt, which is always filled with zero here.
			if (DateTimeUtil.compareDate(getDtInicial(), DEZEMBRO_2018) >= 0) {
				registroC170 = new RegistroC170SpedFiscal2019().vlAbatNt(BigDecimal.ZERO);
			} else {
				registroC170 = new RegistroC170SpedFiscal();
			}
			// Values the queries do not provide are fixed: codEnq is empty, and aliqPisVr and
			// aliqCofinsVr are zero. codNat repeats the CFOP code. aliqSt defaults to zero because
			// the per-state rate row is a LEFT JOIN and may be missing.
			registroC170.numItem(nroItem)
				.codItem((String)item.get("codigo"))
				.descrCompl((String)item.get("descricao"))
				.qtd((BigDecimal)item.get("quantidade"))
				.unid(unid)
				.vlItem((BigDecimal)item.get("vr_total"))
				.vlDesc((BigDecimal)item.get("vr_desconto"))
				.indMov(indMov)
				.cstIcms(cst)
				.cfop((String)item.get("cfop"))
				.codNat((String)item.get("cfop"))
				.vlBcIcms((BigDecimal)item.get("vr_icms_base"))
				.aliqIcms((BigDecimal)item.get("vr_icms_aliquota"))
				.vlIcms((BigDecimal)item.get("vr_icms"))
				.vlBcIcmsSt((BigDecimal)item.get("vr_icms_st_base"))
				.aliqSt(BigDecimalUtil.convertNullToZero((BigDecimal)item.get("aliquota_icms_st_uf_destino")))
				.vlIcmsSt((BigDecimal)item.get("vr_icms_st"))
				.indApur(periodoApuracaoIpi)
				.cstIpi((String)item.get("cstipi"))
				.codEnq("")
				.vlBcIpi((BigDecimal)item.get("vr_ipi_base"))
				.aliqIpi((BigDecimal)item.get("vr_ipi_aliquota"))
				.vlIpi((BigDecimal)item.get("vr_ipi"))
				.cstPis((String)item.get("cstpis"))
				.vlBcPis((BigDecimal)item.get("vr_pis_base"))
				.aliqPisPerc((BigDecimal)item.get("vr_pis_aliquota"))
				.quantBcPis((BigDecimal)item.get("vr_pis_qtde"))
				.aliqPisVr(BigDecimal.ZERO)
				.vlPis((BigDecimal)item.get("vr_pis"))
				.cstCofins((String)item.get("cstcofins"))
				.vlBcCofins((BigDecimal)item.get("vr_cofins_base"))
				.aliqCofinsPerc((BigDecimal)item.get("vr_cofins_aliquota"))
				.quantBcCofins((BigDecimal)item.get("vr_cofins_qtde"))
				.aliqCofinsVr(BigDecimal.ZERO)
				.vlCofins((BigDecimal)item.get("vr_cofins"))
				.codCta((String)item.get("conta"));
			// The item is added before its children, so C172, C175 and the St records follow their
			// C170 in the output.
			gerador.addRegister(registroC170);

			// This is the row id of the product or service line, used to fetch that item's child
			// records.
			Long id = ((Long)item.get("id"));
			getRegistrosC172(id, tipoOperacao);
			getRegistrosC175(id, tipoOperacao);
			// The counter advances after C172 and C175 are emitted for this item and before
			// getRegistrosSt. Those child records stay under this item's number, and the next row
			// gets the next number.
			nroItem++;
			getRegistrosSt(id, tipoOperacao);
		}
		return nroItem;
	}
}

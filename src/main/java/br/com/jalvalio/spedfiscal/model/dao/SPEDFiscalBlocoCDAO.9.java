package br.com.jalvalio.spedfiscal.model.dao;
import br.com.jalvalio.calima.ger.model.entity.EntradaSaidaProduto;
import br.com.jalvalio.calima.ger.model.entity.SaidaProduto;
import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.CollectionUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.spedfiscal.model.dto.RegistroC180DTO;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC180SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC185SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC330SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC850SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC860SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC890SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroInfComplMercadoriaSt;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import novelty.function.JDBCFunc;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

	public void getRegistroC850(Long idGerSaida) throws Exception {
		// In standard SQL, a missing origin or situation makes the concatenated cst null. The
		// total adds surcharge and other expenses and subtracts discount.
		String sql = new StringBuilder(" SELECT om.codigo || st.codigo AS cst, cfop.codigo AS CFOP, sp.vr_icms_aliquota, ")
			.append(" SUM(sp.vr_total + sp.vr_acrescimo + sp.vr_outras_despesas - sp.vr_desconto) AS vr_total, SUM(sp.vr_icms_base) AS vr_icms_base, SUM(sp.vr_icms) AS vr_icms ")
			.append(" FROM ger_saida_produto AS sp ")
			.append("  INNER JOIN ger_saida AS s ON s.id = sp.id_ger_saida ")
			.append("  LEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria ")
			.append("  LEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria ")
			.append("  INNER JOIN ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop ")
			.append(" WHERE sp.id_ger_saida = ").append(idGerSaida)
			.append(" GROUP BY om.codigo, st.codigo, cfop.codigo, sp.vr_icms_aliquota").toString();
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC850SpedFiscal((String) item.get("cst"),
					(String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (BigDecimal) item.get("vr_total"),
					(BigDecimal) item.get("vr_icms_base"), (BigDecimal) item.get("vr_icms"), ""));
		}

		sql = new StringBuilder(" SELECT cfop.codigo AS CFOP, SUM(ss.vr_total + ss.vr_acrescimo - ss.vr_desconto) AS vr_total ")
			.append(" FROM ger_saida_servico AS ss ")
			.append("  INNER JOIN ger_saida AS s ON s.id = ss.id_ger_saida ")
			.append("  INNER JOIN ger_cfop AS cfop ON cfop.id = ss.id_ger_cfop ")
			.append(" WHERE ss.id_ger_saida = ").append(idGerSaida)
			.append(" GROUP BY cfop.codigo").toString();
		lista = openSQL(sql);
		for (Map item : lista) {
			// Services are reported with cst "041" and zero rate, base and ICMS. Only the net
			// total is reported.
			gerador.addRegister(new RegistroC850SpedFiscal("041",
					(String) item.get("cfop"), BigDecimal.ZERO, (BigDecimal) item.get("vr_total"),
					BigDecimal.ZERO, BigDecimal.ZERO, ""));
		}
	}

	public void getRegistroC860() throws Exception {
		String sql1 = new StringBuilder("SELECT s.dt_emissao ")
			.append(" FROM ger_saida s ")
				.append(" INNER JOIN ger_empresa emp on s.id_ger_empresa = emp.id ")
				.append(" INNER JOIN ger_especie AS esp ON esp.id = s.id_ger_especie ")
			.append(" WHERE s.id_ger_empresa IN ").append(getMatrizFilialSQL())
				.append(" AND s.dt_emissao BETWEEN ").append(getDtInicialSQL()).append(" AND  ").append(getDtFinalSQL())
				.append(" AND esp.modelo = '").append(EnumModeloDocumento.modelo59.toStr()).append("'")
			.append(" GROUP BY s.dt_emissao ")
			.append(" ORDER BY s.dt_emissao ").toString();
		List<Map> lista1 = openSQL(sql1);
		// Days are listed only when at least one model-59 document exists in the period. Otherwise
		// nothing is emitted.
		if (TextUtil.isEmpty(lista1)) {
			return;
		}
		for (Map data : lista1) {
			String dataFmt = JDBCFunc.parseJavaDateToSqlStr((Date) data.get("dt_emissao"));
			String sql2 = new StringBuilder("SELECT saida.id, esp.modelo, ef.nroserie, saida.dt_emissao, ")
				.append("     (SELECT min(s1.numero) FROM ger_saida as s1 ")
				.append("        LEFT JOIN ger_serie as ser1 ON ser1.id = s1.id_ger_serie ")
				.append("       INNER JOIN ger_empresa as emp ON emp.id = s1.id_ger_empresa ")
				.append("       WHERE emp.id in ").append(getMatrizFilialSQL())
				.append("         AND s1.dt_emissao = ").append(dataFmt)
				.append("         AND s1.situacao IN (0, 1, 2, 3) ) as num_inicial, ")
				.append("     (SELECT max(s2.numero) FROM ger_saida as s2 ")
				.append("        LEFT JOIN ger_serie as ser1 ON ser1.id = s2.id_ger_serie ")
				.append("       INNER JOIN ger_empresa as emp ON emp.id = s2.id_ger_empresa ")
				.append("       WHERE emp.id in ").append(getMatrizFilialSQL())
				.append("         AND s2.dt_emissao = ").append(dataFmt)
				.append("         AND s2.situacao IN (0, 1, 2, 3) ) as num_final ")
				.append("  FROM ger_saida as saida ")
				.append("  LEFT JOIN ger_serie as ser ON ser.id = saida.id_ger_serie ")
				.append("  LEFT JOIN ger_equipamento_fiscal as ef ON ef.id = saida.id_ger_equipamento_fiscal ")
				.append(" INNER JOIN ger_especie AS esp ON esp.id = saida.id_ger_especie ")
				.append(" INNER JOIN ger_empresa as emp ON emp.id = saida.id_ger_empresa")
				.append("                   ")
				.append(" WHERE emp.id in ").append(getMatrizFilialSQL())
				.append("         AND saida.dt_emissao = ").append(dataFmt)
				.append("  AND saida.situacao IN (0, 1, 2, 3) AND esp.modelo = '")
				.append(EnumModeloDocumento.modelo59.toStr()).append("'")
				.append(" GROUP BY saida.id, esp.modelo, ef.nroserie, saida.dt_emissao ")
				.append(" ORDER BY saida.dt_emissao ").toString();

			List<Map> lista = openSQL(sql2);
			if (TextUtil.isEmpty(lista)) {
				continue;
			}
			// Model and serial come from the first row only. All rows' ids still go to C890 below.
			Map item = lista.get(0);

			gerador.addRegister(new RegistroC860SpedFiscal(
					(String) item.get("modelo"), StringUtils.truncate((String) item.get("nroserie"), 9), (Date) data.get("dt_emissao"),
					((String) item.get("num_inicial")).substring(3), ((String) item.get("num_final")).substring(3)));

			List<Long> idsSaidas = lista.stream().map(it -> (Long) it.get("id")).collect(Collectors.toList());
			// C890 is emitted right after its day's C860, so each C860 is followed by its own
			// summaries. Moving this call out of the loop would break that order.
			getRegistroC890(idsSaidas);
		}
	}

	public void getRegistroC890(List<Long> idsSaidas) throws Exception {
		// cst takes the origin code when present, otherwise the tax situation code. This differs
		// from C850, which concatenates both.
		String sql = new StringBuilder(" SELECT COALESCE(om.codigo, st.codigo) AS cst, cfop.codigo AS CFOP, sp.vr_icms_aliquota, ")
			.append(" SUM(sp.vr_total + sp.vr_acrescimo - sp.vr_desconto) AS vr_total, SUM(sp.vr_icms_base) AS vr_icms_base, SUM(sp.vr_icms) AS vr_icms ")
			.append(" FROM ger_saida_produto AS sp ")
			.append("  INNER JOIN ger_saida AS s ON s.id = sp.id_ger_saida ")
			.append("  LEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria ")
			.append("  LEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria ")
			.append("  INNER JOIN ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop ")
			.append(" WHERE sp.id_ger_saida IN ").append(idsSaidas.toString().replace("[", "(").replace("]", ")"))
			.append(" AND cfop.codigo LIKE '5%' ")
			.append(" AND s.situacao IN (0, 1, 2, 3)")
			.append(" GROUP BY cst, cfop.codigo, sp.vr_icms_aliquota").toString();
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			String cst = (String) item.get("cst");
			if (StringUtils.isNotBlank(cst)) {
				// Pads short codes to three characters, so "1" becomes "100". Null or blank values
				// pass through unpadded.
				cst = StringUtils.rightPad(cst, 3, "0");
			}
			gerador.addRegister(new RegistroC890SpedFiscal(cst,
					(String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (BigDecimal) item.get("vr_total"),
					(BigDecimal) item.get("vr_icms_base"), (BigDecimal) item.get("vr_icms"), ""));
		}

		sql = new StringBuilder(" SELECT cfop.codigo AS CFOP, SUM(ss.vr_total + ss.vr_acrescimo - ss.vr_desconto) AS vr_total  ")
			.append(" FROM ger_saida_servico AS ss ")
			.append("  INNER JOIN ger_saida AS s ON s.id = ss.id_ger_saida ")
			.append("  INNER JOIN ger_cfop AS cfop ON cfop.id = ss.id_ger_cfop ")
			.append(" WHERE ss.id_ger_saida IN ").append(idsSaidas.toString().replace("[", "(").replace("]", ")"))
			.append(" AND cfop.codigo LIKE '5%' ")
			.append("  AND s.situacao IN (0, 1, 2, 3)")
			.append(" GROUP BY cfop.codigo").toString();
		lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC890SpedFiscal("041",
					(String) item.get("cfop"), BigDecimal.ZERO, (BigDecimal) item.get("vr_total"),
					BigDecimal.ZERO, BigDecimal.ZERO, ""));
		}
	}

	public boolean getRegistrosC180(Long idItemNota) throws Exception {
		boolean registroGerado = false;
		RegistroC180DTO dto = findItensEntradaSt(idItemNota);
		if (Objects.nonNull(dto)) {
			// Only items with a non-zero unit ST base produce C180 or set the entry-ST flag.
			if (!BigDecimalUtil.isZero(dto.getVlUnitBcIcmsSt())) {

				gerador.setExistemRegistrosStEntrada(Boolean.TRUE);
				gerador.getIdsItensPossuemSt().add(idItemNota);

				RegistroC180SpedFiscal registroC180 = new RegistroC180SpedFiscal();
				// The responsible code is fixed at "3" for every entry item.
				registroC180.codRespRet("3")
							.unid(getUnidadeMedidaPadrao(idItemNota))
							.quantConv(dto.getQuantConv())
							.vlUnitConv(dto.getVlUnitConv())
							.vlUnitIcmsOpConv(dto.getVlUnitIcmsOpConv())
							.vlUnitBcIcmsSt(dto.getVlUnitBcIcmsSt())
							.vlUnitIcmsStConv(dto.getVlUnitIcmsStConv())
							.vlUnitFcpStConv(dto.getVlUnitFcpStConv());

				gerador.addRegister(registroC180);
				registroGerado = true;
			}
		}

		return registroGerado;
	}

	/**
	 * Filters on the same positive ST base as findItensEntradaSt, so both agree on which items
	 * count. Returns "" when none match.
	 */
	private String getUnidadeMedidaPadrao(Long idItemNota) {
		List<String> unidades = CollectionUtil.optionalList(entityManager.createQuery(" SELECT DISTINCT uniMedida.abreviacao " +
																				 " FROM EntradaProduto item " +
																				 " INNER JOIN item.produto produto " +
																				 " INNER JOIN produto.unidadeMedida uniMedida " +
																				 " WHERE item.id =:idItemNota " +
																				 " AND item.vrICMSSTBase > 0 " +
																				 " GROUP BY uniMedida.abreviacao", String.class)
																	.setParameter("idItemNota", idItemNota)
																	.setMaxResults(1)
																	.getResultList());
		String unidadeMedida = "";

		if(CollectionUtils.isNotEmpty(unidades)) {
			unidadeMedida = unidades.get(0);
		}
		return unidadeMedida;
	}

	private RegistroC180DTO findItensEntradaSt(Long idItemNota) {
		String className = RegistroC180DTO.class.getName();
		String jpql = new StringBuilder(" SELECT NEW ").append(className)
						.append("(COALESCE(SUM(item.quantidade), 0), COALESCE(SUM(item.vrUnitario), 0), ")
						.append(" COALESCE(SUM(item.vrICMS), 0), COALESCE(SUM(item.vrICMSSTBase), 0), COALESCE(SUM(item.vrICMSST), 0), ")
						.append(" COALESCE(SUM(item.vrICMSFCPST), 0))")
						.append(" FROM EntradaProduto item ")
						.append(" WHERE item.id =:idItemNota ")
						.append(" AND item.vrICMSSTBase > 0 ")
						.toString();

		// An aggregate without GROUP BY always returns exactly one row, so getSingleResult does
		// not fail for an unknown id. It yields zero sums instead, which the caller's zero check
		// filters out.
		return entityManager.createQuery(jpql, RegistroC180DTO.class)
							.setParameter("idItemNota", idItemNota)
							.getSingleResult();
	}

	public boolean getRegistrosC185(Long idItemNota) throws Exception {
		boolean registroGerado = false;
		List<SaidaProduto> itens = findItensSaidaByIdItem(idItemNota);
		// Starts at 0, so items are numbered 1, 2, 3 and so on within this call only.
		AtomicInteger numItem = new AtomicInteger();
		if(CollectionUtils.isNotEmpty(itens)) {

			// The flag and item id are recorded only when at least one output item exists. With no
			// items, nothing is marked and false is returned.
			gerador.setExistemRegistrosStSaida(Boolean.TRUE);
			gerador.getIdsItensPossuemSt().add(idItemNota);

			for (SaidaProduto item : itens) {
				RegistroC185SpedFiscal registroC185 = new RegistroC185SpedFiscal()
						.numItem(String.valueOf(numItem.incrementAndGet()))
						.codItem(item.getProduto().getCodigo())
						.cstIcms(item.getCst())
						.cfop(item.getCfop().getCodigo())
						.quantConv(item.getQuantidade())
						.unid(item.getProduto().getUnidadeMedida().getAbreviacao())
						.codMotRestCompl(getCodigoRestComplFmt(item))
						.vlUnitConv(item.getVrUnitario())
						.vlUnitIcmsOperacaoConv(null)
						.vlUnitIcmsOpCon(null)
						.vlUnitIcmsOpEst(null)
						.vlUnitIcmsStEstoqueConv(null)
						.vlUnitFcpIcmsStEstoqueConv(null)
						.vlUnitIcmsStConvRest(null)
						.vlUnitFcpStConvRest(null)
						.vlUnitIcmsStConvCompl(null)
						.vlUnitFcpStConvCompl(null);

				// Must run after codMotRestCompl is set, because it reads that code. The nulls set
				// above remain when the code matches no case.
				preencherValoresCondicionaisC185(item, registroC185);

				gerador.addRegister(registroC185);
				registroGerado = true;
			}
		} else {
			return registroGerado;
		}

		return registroGerado;
	}

	/**
	 * An adjustment code always takes precedence. Otherwise the company UF is padded right with
	 * '0' to five characters, so "SP" becomes "SP000". Its third character '0' matches no case in
	 * the fill methods. With neither value available, "" is returned.
	 */
	private String getCodigoRestComplFmt(EntradaSaidaProduto item) {
		String codRestCompl = "";
		if (Objects.nonNull(item.getAjusteInfoFiscal())) {
			codRestCompl = item.getAjusteInfoFiscal().getCodigo();
		} else if (StringUtils.isNotEmpty(gerador.getUfEmpresa())) {
			codRestCompl = TextUtil.completeRight(gerador.getUfEmpresa(), '0', 5);
		}
		return codRestCompl;
	}

	private void preencherValoresCondicionaisC185(SaidaProduto item, RegistroC185SpedFiscal registroC185) {
		if (StringUtils.isNotEmpty(registroC185.getCodMotRestCompl())) {
			// The code needs at least three characters, or substring throws. Only '1', '2' and '3'
			// fill values; any other character leaves the caller's nulls.
			String terceiroCaractere = registroC185.getCodMotRestCompl().substring(2, 3);
			if ("1".equals(terceiroCaractere)) {
				// Case '1' fills the operation ICMS and the restitution values from the item's
				// transfer ST. The complement fields stay null.
				registroC185.vlUnitIcmsOperacaoConv(item.getVrICMS())
							.vlUnitIcmsOpCon(null)
							.vlUnitIcmsOpEst(BigDecimal.ZERO)
							.vlUnitIcmsStEstoqueConv(item.getVrICMSST())
							.vlUnitFcpIcmsStEstoqueConv(item.getVrICMSFCPST())
							.vlUnitIcmsStConvRest(item.getVrICMSSTRepasse())
							.vlUnitFcpStConvRest(item.getVrICMSFCPST())
							.vlUnitIcmsStConvCompl(null)
							.vlUnitFcpStConvCompl(null);
			} else if ("2".equals(terceiroCaractere)) {
				registroC185.vlUnitIcmsOperacaoConv(null)
							.vlUnitIcmsOpCon(item.getVrICMS())
							.vlUnitIcmsOpEst(BigDecimal.ZERO)
							.vlUnitIcmsStEstoqueConv(item.getVrICMSST())
							.vlUnitFcpIcmsStEstoqueConv(item.getVrICMSFCPST())
							.vlUnitIcmsStConvRest(item.getVrICMSSTRepasse())
							.vlUnitFcpStConvRest(item.getVrICMSFCPST())
							.vlUnitIcmsStConvCompl(null)
							.vlUnitFcpStConvCompl(null);
			} else if ("3".equals(terceiroCaractere)) {
				// Case '3' zeroes the complement values and leaves the restitution values null.
				registroC185.vlUnitIcmsOperacaoConv(item.getVrICMS())
							.vlUnitIcmsOpCon(null)
							.vlUnitIcmsOpEst(BigDecimal.ZERO)
							.vlUnitIcmsStEstoqueConv(item.getVrICMSST())
							.vlUnitFcpIcmsStEstoqueConv(item.getVrICMSFCPST())
							.vlUnitIcmsStConvRest(null)
							.vlUnitFcpStConvRest(null)
							.vlUnitIcmsStConvCompl(BigDecimal.ZERO)
							.vlUnitFcpStConvCompl(BigDecimal.ZERO);
			}
		}
	}

	private void preencherValoresCondicionais(SaidaProduto item, RegistroInfComplMercadoriaSt registro) {
		if (StringUtils.isNotEmpty(registro.getCodMotRestCompl())) {
			// Same code rule as the C185 fill. Restitution here comes from the item's ST value,
			// and case '3' fills the complement from the item.
			String terceiroCaractere = registro.getCodMotRestCompl().substring(2, 3);
			if ("1".equals(terceiroCaractere)) {
				registro.vlUnitIcmsNaOperacaoConv(item.getVrICMS())
					.vlUnitIcmsOpConv(null)
					.vlUnitIcmsOpEstoqueConv(BigDecimal.ZERO)
					.vlUnitIcmsStEstoqueConv(item.getVrICMSST())
					.vlUnitFcpIcmsStEstoqueConv(item.getVrICMSFCPST())
					.vlUnitIcmsStConvRest(item.getVrICMSST())
					.vlUnitFcpStConvRest(item.getVrICMSFCPST())
					.vlUnitIcmsStConvCompl(null)
					.vlUnitFcpStConvCompl(null);
			} else if ("2".equals(terceiroCaractere)) {
				// Case '2' takes the own-operation value from the item's ST base.
				registro.vlUnitIcmsNaOperacaoConv(null)
					.vlUnitIcmsOpConv(item.getVrICMSSTBase())
					.vlUnitIcmsOpEstoqueConv(BigDecimal.ZERO)
					.vlUnitIcmsStEstoqueConv(item.getVrICMSST())
					.vlUnitFcpIcmsStEstoqueConv(item.getVrICMSFCPST())
					.vlUnitIcmsStConvRest(item.getVrICMSST())
					.vlUnitFcpStConvRest(item.getVrICMSFCPST())
					.vlUnitIcmsStConvCompl(null)
					.vlUnitFcpStConvCompl(null);
			} else if ("3".equals(terceiroCaractere)) {
				registro.vlUnitIcmsNaOperacaoConv(item.getVrICMS())
					.vlUnitIcmsOpConv(null)
					.vlUnitIcmsOpEstoqueConv(BigDecimal.ZERO)
					.vlUnitIcmsStEstoqueConv(item.getVrICMSST())
					.vlUnitFcpIcmsStEstoqueConv(item.getVrICMSFCPST())
					.vlUnitIcmsStConvRest(null)
					.vlUnitFcpStConvRest(null)
					.vlUnitIcmsStConvCompl(item.getVrICMSSTComplemento())
					.vlUnitFcpStConvCompl(item.getVrICMSFCPST());
			}
		}
	}

	/**
	 * Only sales are handled. Any other type emits nothing and sets no flag.
	 */
	public void getRegistrosC330(Long idLancamento, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
		if (tipo == TipoOperacaoSpedFiscalEnum.saida) {
			List<SaidaProduto> itens = findItensSaida(idLancamento);
			if(CollectionUtils.isNotEmpty(itens)) {

				gerador.setExistemRegistrosStSaida(Boolean.TRUE);
				// C330 records the note id, while C180 and C185 record item ids.
				gerador.getIdsNotasPossuemSt().add(idLancamento);

				for (SaidaProduto item : itens) {
					RegistroInfComplMercadoriaSt registroC330 = new RegistroC330SpedFiscal()
							.codMotRestCompl(getCodigoRestComplFmt(item))
							.quantConv(item.getQuantidade())
							.vlUnitConv(item.getVrUnitario())
							.vlUnitIcmsNaOperacaoConv(null)
							.vlUnitIcmsOpConv(null)
							.vlUnitIcmsOpEstoqueConv(null)
							.vlUnitIcmsStEstoqueConv(null)
							.vlUnitFcpIcmsStEstoqueConv(null)
							.vlUnitIcmsStConvRest(null)
							.vlUnitFcpStConvRest(null)
							.vlUnitIcmsStConvCompl(null)
							.vlUnitFcpStConvCompl(null);

					// Runs after codMotRestCompl is set, because the fill depends on it.
					preencherValoresCondicionais(item, registroC330);

					gerador.addRegister(registroC330);
				}
			}
		}
	}

}

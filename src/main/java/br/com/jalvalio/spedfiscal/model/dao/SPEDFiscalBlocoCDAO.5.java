package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.ger.model.enumerated.EnumSituacaoDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.MoedaUtil;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC197SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC300SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC310SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC320SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC321SpedFiscal;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import novelty.function.JDBCFunc;
import novelty.function.UtilFunc;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Builds the C-block registers C197, C300, C310, C320 and C321 from the entrada and saída tables
 * and hands them to the generator as it goes.
 */
@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

	/**
	 * Fourth-character values of the adjustment code that are reported with the own-ICMS fields in
	 * C197.
	 */
	private static final List<String> ICMS_ESTORNOS = Arrays.asList("0", "3", "4", "5", "6", "7");

	/**
	 * Every row is stored under the single key "001". The query is bound to one id, and if several
	 * rows came back, the last one would win.
	 */
	private Map<String, String> getMapObservacaoGeralDoSistema(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		String sql;
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			sql = new StringBuilder(" SELECT e.observacao FROM ger_entrada AS e ").append(" WHERE e.observacao IS NOT NULL AND e.observacao <> '' ").append("\tAND  e.id = ").append(idEntradaSaida)
					.append(" ORDER BY e.dt_emissao, e.numero ").toString();
		} else {
			sql = new StringBuilder(" SELECT s.observacao FROM ger_saida AS s ").append(" WHERE s.observacao IS NOT NULL ").append(" AND s.observacao <> '' ").append(" AND  s.id = ").append(idEntradaSaida)
					.append(" ORDER BY s.dt_emissao, s.numero ").toString();
		}
		Map<String, String> mapObs = new HashMap<>();
		List<Map> lista = this.openSQL(sql);
		for (Map item : lista) {
			mapObs.put("001", (String) item.get("observacao"));
		}
		return mapObs;
	}

	/**
	 * Returns the standard-observation codes of one document mapped to their complements, with
	 * repeated codes merged by somarComplementosObsDivisoes.
	 */
	private Map<String, String> getMapObservacaoDasDivisoesLancamento(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		String sql;
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			// @formatter:off
			sql = new StringBuilder(" SELECT DISTINCT obs.codigo, edpo.complemento FROM ger_entrada AS e ")
					.append(" \tINNER JOIN   ger_entrada_divisao_produto as edp ON edp.id_ger_entrada = e.id ")
					.append(" \tINNER JOIN   ger_entrada_divisao_produto_obs_padrao as edpo ON edpo.id_ger_entrada_divisao_produto = edp.id ")
					.append(" \tINNER JOIN   ger_obs_padrao AS obs ON obs.id = edpo.id_ger_obs_padrao ")
					.append(" WHERE " )
					.append("\te.id = ").append(idEntradaSaida).append(" order by obs.codigo ")
					.toString();
			// @formatter:on
		} else {
			// @formatter:off
			sql = new StringBuilder(" SELECT DISTINCT obs.codigo, sdpo.complemento FROM ger_saida AS s ")
					.append(" \tINNER JOIN   ger_saida_divisao_produto as sdp ON sdp.id_ger_saida = s.id ")
					.append(" \tINNER JOIN   ger_saida_divisao_produto_obs_padrao as sdpo ON sdpo.id_ger_saida_divisao_produto = sdp.id ")
					.append(" \tINNER JOIN   ger_obs_padrao AS obs ON obs.id = sdpo.id_ger_obs_padrao ")
					.append(" WHERE " )
					.append("\ts.id = ").append(idEntradaSaida).append(" order by obs.codigo ")
					.toString();
			// @formatter:on
		}

		List<Map> lista = this.openSQL(sql);
		Map<String, String> mapObs = new HashMap<>();
		for (Map item : lista) {
			String codigoObs = String.valueOf(item.get("codigo"));
			String complemento = item.get("complemento") == null ? "" : String.valueOf(item.get("complemento"));
			this.somarComplementosObsDivisoes(mapObs, codigoObs, complemento);
		}
		return mapObs;
	}

	/**
	 * Repeated codes are summed as currency values. For example, "10,00" then "5,00" gives 15.00
	 * stored via BigDecimal.toString. If the value already stored is blank, later complements for
	 * that code are dropped.
	 */
	private void somarComplementosObsDivisoes(Map<String, String> mapObs, String codigoObs, String complemento) {
		if (mapObs.containsKey(codigoObs)) {
			String valor = mapObs.get(codigoObs);
			if (StringUtils.isNotBlank(valor)) {
				mapObs.remove(codigoObs);
				valor = MoedaUtil.convertMoedaToBigDecimal(valor).add(MoedaUtil.convertMoedaToBigDecimal(complemento)).toString();
				mapObs.put(codigoObs, valor);
			}
		} else {
			// A null complement is stored as an empty string, which makes later additions to this
			// code skip the sum.
			mapObs.put(codigoObs, Optional.ofNullable(complemento).orElse(""));
		}
	}

	/**
	 * Adds C197 adjustment registers for the observation code on one entrada or saída. Nothing is
	 * emitted when the id, operation or code is cleared.
	 */
	public void getRegistrosC197(long idEntradaSaida, String codigoObsPadrao, TipoOperacaoSpedFiscalEnum tipoOperacao, String ufEmpresa) throws Exception {

		if (UtilFunc.isClear(idEntradaSaida) || UtilFunc.isClear(tipoOperacao) || UtilFunc.isClear(codigoObsPadrao)) {
			return;
		}

		String sql;
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			// @formatter:off
			sql = new StringBuilder(" SELECT DISTINCT p.codigo As produto, af.codigo AS codigo_ajuste, sum(ed.vr_icms_base), ed.vr_icms_aliquota, sum(ed.vr_icms), sum(ed.vr_icms_outras), sum(ed.vr_icms_st), sum(ed.vr_icms_st_base),  ")
			.append(" sum(edpo.vr_icms) as vr_icms_m, sum(edpo.vr_icms_base) as vr_icms_base_m, edpo.vr_icms_aliquota as vr_icms_aliquota_m, sum(edpo.vr_icms_outras) as vr_icms_outras_m,  ")
			.append(" sum(ep.vr_icms) as vr_icms_p, sum(ep.vr_icms_base) as vr_icms_base_p, ep.vr_icms_aliquota as vr_icms_aliquota_p, sum(ep.vr_icms_outras) as vr_icms_outras_p, sum(ep.vr_icms_st) as vr_icms_st_p, sum(ep.vr_icms_st_base) as vr_icms_st_base_p, ")
			.append(" af.descricao as descricao,  sum(edpo.vr_icms_fcp_st) as vr_fcp_fem ")
			.append("   FROM ger_entrada_divisao_produto_obs_padrao As edpo ")
			.append("    INNER JOIN ger_obs_padrao AS op ON op.id = edpo.id_ger_obs_padrao ")
			.append("    INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ")
			.append("    INNER JOIN ger_entrada_divisao_produto AS ed ON ed.id = edpo.id_ger_entrada_divisao_produto ")
			.append("    LEFT JOIN ger_entrada_produto AS ep ON ep.id = edpo.id_ger_entrada_produto ")
			.append("    LEFT JOIN ger_produto AS p ON p.id = ep.id_ger_produto ")
			.append(" WHERE ")
			.append("   ed.id_ger_entrada = ").append(idEntradaSaida)
			.append("   AND op.codigo = '").append(StringUtils.replace(codigoObsPadrao, "'", "''")).append("'")
			.append(" GROUP BY ")
			.append(" p.codigo, af.codigo, ed.vr_icms_aliquota, edpo.vr_icms_aliquota, ep.vr_icms_aliquota, af.descricao")
			.toString();
			// @formatter:on
		} else {
			// @formatter:off
			sql = new StringBuilder(" SELECT DISTINCT p.codigo As produto, af.codigo AS codigo_ajuste, sum(sd.vr_icms_base), sd.vr_icms_aliquota, sum(sd.vr_icms), sum(sd.vr_icms_outras), sum(sd.vr_icms_st), sum(sd.vr_icms_st_base),  ")
			.append(" sum(sdpo.vr_icms) as vr_icms_m, sum(sdpo.vr_icms_base) as vr_icms_base_m, sdpo.vr_icms_aliquota as vr_icms_aliquota_m, sum(sdpo.vr_icms_outras) as vr_icms_outras_m,  ")
			.append(" sum(sp.vr_icms) as vr_icms_p, sum(sp.vr_icms_base) as vr_icms_base_p, sp.vr_icms_aliquota as vr_icms_aliquota_p, sum(sp.vr_icms_outras) as vr_icms_outras_p, sum(sp.vr_icms_st) as vr_icms_st_p, sum(sp.vr_icms_st_base) as  vr_icms_st_base_p, ")
			.append("af.descricao as descricao,  sum(sdpo.vr_icms_fcp_st) as vr_fcp_fem ")
			.append("   FROM ger_saida_divisao_produto_obs_padrao As sdpo ")
			.append("    INNER JOIN ger_obs_padrao AS op ON op.id = sdpo.id_ger_obs_padrao ")
			.append("    INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ")
			.append("    INNER JOIN ger_saida_divisao_produto AS sd ON sd.id = sdpo.id_ger_saida_divisao_produto ")
			.append("    LEFT JOIN ger_saida_produto AS sp ON sp.id = sdpo.id_ger_saida_produto ")
			.append("    LEFT JOIN ger_produto AS p ON p.id = sp.id_ger_produto ")
			.append(" WHERE ")
			.append("   sd.id_ger_saida = ").append(idEntradaSaida)
			.append("   AND op.codigo = '").append(StringUtils.replace(codigoObsPadrao, "'", "''")).append("'")
			.append(" GROUP BY ")
			.append(" p.codigo, af.codigo, sd.vr_icms_aliquota, sdpo.vr_icms_aliquota, sp.vr_icms_aliquota, af.descricao")
			.toString();
			// @formatter:on
		}

		List<Map> lista = this.openSQL(sql);
		for (Map item : lista) {

			String codigoAjuste = (String) item.get("codigo_ajuste");
			String descricao = (String) item.get("descricao");
			String codigoProduto = this.getCodigoProduto(item);
			// The fourth character of the adjustment code tells the kind of ICMS assessment
			String tipoApuracao = codigoAjuste.substring(3, 4);

			// Digits listed in ICMS_ESTORNOS take the own-ICMS fields and "1" takes the ST fields.
			// Any other fourth digit produces no C197.
			if (ICMS_ESTORNOS.contains(tipoApuracao)) {
				BigDecimal valor = BigDecimalUtil.add(this.getValor(item.get("vr_icms_base_m")), this.getValor(item.get("vr_icms_base")), this.getValor(item.get("vr_icms_outras_m")), this.getValor(item.get("vr_icms_outras")),
						this.getValor(item.get("vr_icms_outras_p")), this.getValor(item.get("vr_icms_base_p")));

				// A register is emitted only when the summed bases and outras are positive. For
				// example, base_m 0, base 100.00 and the rest 0 gives 100.00 and emits; all zero
				// emits nothing.
				if (valor.compareTo(BigDecimal.ZERO) > 0) {
					gerador.addRegister(new RegistroC197SpedFiscal(codigoAjuste, descricao, codigoProduto, this.getIcmsBase(item), this.getIcmsAliquota(item), this.getVrIcms(item), this.getIcmsOutras(item)));
				}
			} else if ("1".equals(tipoApuracao)) {
				BigDecimal valor = BigDecimalUtil.add(this.getValor(item.get("vr_icms_base_m")), this.getValor(item.get("vr_icms_st_base")), this.getValor(item.get("vr_icms_outras_m")),
						this.getValor(item.get("vr_icms_st_base_p")));

				if (valor.compareTo(BigDecimal.ZERO) > 0) {
					gerador.addRegister(new RegistroC197SpedFiscal(codigoAjuste, descricao, codigoProduto, this.getIcmsBaseST(item), this.getIcmsAliquotaST(item), this.getVrIcmsST(item, ufEmpresa),
							this.getIcmsOutrasST(item)));
				}
			}
		}
	}

	/**
	 * The product join is LEFT, so rows with no product give an empty code instead of "null".
	 */
	private String getCodigoProduto(Map item) {

		String retorno = "";
		if (this.isProduto(item)) {
			retorno = String.valueOf(item.get("produto"));
		}
		return retorno;
	}

	/**
	 * Product values win first, then manual (_m) values when the manual base is positive, and
	 * finally the division totals. The rate and ICMS getters follow the same order.
	 */
	private BigDecimal getIcmsBase(Map item) {

		BigDecimal retorno;
		if (this.isProduto(item)) {
			retorno = this.getValor(item.get("vr_icms_base_p"));
		} else {
			if (this.contemVrIcmsBase(item)) {
				retorno = this.getValor(item.get("vr_icms_base_m"));
			} else {
				retorno = this.getValor(item.get("vr_icms_base"));
			}
		}
		return retorno;
	}

	private BigDecimal getIcmsAliquota(Map item) {

		BigDecimal retorno;
		if (this.isProduto(item)) {
			retorno = this.getValor(item.get("vr_icms_aliquota_p"));
		} else {
			if (this.contemVrIcmsBase(item)) {
				retorno = this.getValor(item.get("vr_icms_aliquota_m"));
			} else {
				retorno = this.getValor(item.get("vr_icms_aliquota"));
			}
		}
		return retorno;
	}

	private BigDecimal getVrIcms(Map item) {

		BigDecimal retorno;
		if (this.isProduto(item)) {
			retorno = this.getValor(item.get("vr_icms_p"));
		} else {
			if (this.contemVrIcmsBase(item)) {
				retorno = this.getValor(item.get("vr_icms_m"));
			} else {
				retorno = this.getValor(item.get("vr_icms"));
			}
		}
		return retorno;
	}

	/**
	 * Priority matches the other getters, with one difference. A positive manual base with no
	 * positive manual outras yields zero instead of the division amount.
	 */
	private BigDecimal getIcmsOutras(Map item) {

		BigDecimal retorno;
		if (this.isProduto(item)) {
			retorno = this.getValor(item.get("vr_icms_outras_p"));
		} else {
			if (this.contemVrIcmsOutras(item)) {
				retorno = this.getValor(item.get("vr_icms_outras_m"));
			} else if (!this.contemVrIcmsBase(item)) {
				retorno = this.getValor(item.get("vr_icms_outras"));
			} else {
				retorno = BigDecimal.ZERO;
			}
		}
		return retorno;
	}

	private BigDecimal getIcmsBaseST(Map item) {

		BigDecimal retorno;
		if (this.isProduto(item)) {
			retorno = this.getValor(item.get("vr_icms_st_base_p"));
		} else {
			if (this.contemVrIcmsBase(item)) {
				retorno = this.getValor(item.get("vr_icms_base_m"));
			} else {
				retorno = this.getValor(item.get("vr_icms_st_base"));
			}
		}
		return retorno;
	}

	/**
	 * Product rows are never consulted here. The rate is zero unless a manual base is positive.
	 */
	private BigDecimal getIcmsAliquotaST(Map item) {

		BigDecimal retorno = BigDecimal.ZERO;
		if (this.contemVrIcmsBase(item)) {
			retorno = this.getValor(item.get("vr_icms_aliquota_m"));
		}
		return retorno;
	}

	/**
	 * In MG the manual FCP ST total is added to the manual ICMS, but only on the manual path.
	 * Product and division values are returned unchanged.
	 */
	private BigDecimal getVrIcmsST(Map item, String ufEmpresa) {

		BigDecimal retorno;
		if (this.isProduto(item)) {
			retorno = this.getValor(item.get("vr_icms_st_p"));
		} else {
			if (this.contemVrIcmsBase(item)) {
				retorno = this.getValor(item.get("vr_icms_m"));
				if ("MG".equals(ufEmpresa)) {
					retorno = retorno.add(this.getValor(item.get("vr_fcp_fem")));
				}
			} else {
				retorno = this.getValor(item.get("vr_icms_st"));
			}
		}
		return retorno;
	}

	private BigDecimal getIcmsOutrasST(Map item) {

		BigDecimal retorno = BigDecimal.ZERO;
		if (this.contemVrIcmsOutras(item)) {
			retorno = this.getValor(item.get("vr_icms_outras_m"));
		}
		return retorno;
	}

	/**
	 * This condition decides between the manual and division values across the getters, so
	 * changing it shifts several C197 fields together.
	 */
	private boolean contemVrIcmsBase(Map item) {
		if (BigDecimalUtil.compare(this.getValor(item.get("vr_icms_base_m")), BigDecimal.ZERO) > 0) {
			return true;
		}
		return false;
	}

	private boolean isProduto(Map item) {
		if (item.get("produto") != null) {
			return true;
		}
		return false;
	}

	private boolean contemVrIcmsOutras(Map item) {
		if (BigDecimalUtil.compare(this.getValor(item.get("vr_icms_outras_m")), BigDecimal.ZERO) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Columns must arrive as BigDecimal; any other type fails the cast. Null handling is left to
	 * convertNullToZero.
	 */
	public BigDecimal getValor(Object v) {
		return BigDecimalUtil.convertNullToZero((BigDecimal) v);
	}

	/**
	 * Emits one C300 per saída of the C300 models in the period for the matrix and branches.
	 * Nothing is generated under PERFIL_A.
	 */
	public void getRegistroC300() throws Exception {

		if (this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_A) {
			return;
		}

		// @formatter:off
		String sql = new StringBuilder(" SELECT s.id, esp.modelo, ser.abreviacao AS serie, s.sub_serie, ").append(" \ts.numero, s.numero_final, s.dt_emissao, stot.vr_total, stot.vr_pis, stot.vr_cofins, ")
				.append(" (select pc.conta from ger_saida_divisao_produto_contas as  sdc ").append("  INNER JOIN   ger_plano_conta as pc ON pc.id = sdc.id_conta_debito ")
				.append("  INNER JOIN   ger_saida_divisao_produto as sd ON sd.id = sdc.id_ger_saida_divisao_produto ")
				.append("  INNER JOIN   ger_saida as sx ON sx.id = sd.id_ger_saida and sx.id = s.id ").append("  limit 1)").append("AS conta ").append("\tFROM ger_saida  AS s ")
				.append("\tINNER JOIN   ger_saida_total AS stot ON stot.id_ger_saida = s.id ").append("\tINNER JOIN   ger_especie AS esp ON esp.id = s.id_ger_especie ")
				.append("\tLEFT JOIN ger_serie AS ser ON ser.id = s.id_ger_serie ").append(" WHERE s.id_ger_empresa in ").append(this.getMatrizFilialSQL())
				.append(" \tAND s.dt_emissao >= ").append(this.getDtInicialSQL()).append("\tAND s.dt_emissao <= ").append(this.getDtFinalSQL()).append(" \tAND esp.modelo in (")
				.append(SPEDFiscalFunc.getModelos(RegistroC300SpedFiscal.getModelosRegistro())).append(")").append(" ORDER BY s.dt_emissao, s.numero ").toString();
		// @formatter:on

		List<Map> lista = this.openSQL(sql);

		for (Map item : lista) {

			// A blank final number falls back to the initial number, so a single-note range
			// repeats it.
			gerador.addRegister(new RegistroC300SpedFiscal((String) item.get("modelo"), (String) item.get("serie"), (String) item.get("sub_serie"), gerador.truncarNroNota((String) item.get("numero")),
					(UtilFunc.isClear((String) item.get("numero_final")) ? gerador.truncarNroNota((String) item.get("numero")) : gerador.truncarNroNota((String) item.get("numero_final"))),
					(Date) item.get("dt_emissao"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins"), (String) item.get("conta")));

			Long id = ((Long) item.get("id"));

			// C310 and C320 are generated right after their C300, so child registers follow their
			// parent in the output.
			this.getRegistroC310(id);

			this.getRegistroC320(id);

		}
	}

	/**
	 * Filtered by id and cancelled status, so this emits at most one C310 per saída, and only when
	 * that saída is cancelled.
	 */
	public void getRegistroC310(long idSaida) throws Exception {

		// @formatter:off
		String sql = new StringBuilder(" SELECT s.numero FROM ger_saida AS s ")
				.append(" WHERE s.id = ").append(idSaida)
				.append(" \tAND s.situacao = ").append(EnumSituacaoDocumento.cancelado.toInt())
				.append(" ORDER BY s.dt_emissao, s.numero ")
				.toString();
		// @formatter:on

		List<Map> lista = this.openSQL(sql);

		for (Map item : lista) {
			gerador.addRegister(new RegistroC310SpedFiscal(gerador.truncarNroNota((String) item.get("numero"))));
		}
	}

	/**
	 * Cancelled items are excluded here and in C321, so each C321 set lines up with its C320
	 * totals.
	 */
	public void getRegistroC320(long idSaida) throws Exception {

		// @formatter:off
		String sql = new StringBuilder(" SELECT om.codigo || st.codigo AS cst, cfop.codigo AS cfop, sp.vr_icms_aliquota, ")
				.append(" \tSUM(sp.vr_total) AS vr_total, SUM(sp.vr_icms_base) AS vr_icms_base, SUM(sp.vr_icms) AS vr_icms, ")
				.append("\tSUM(sp.vr_icms_parc_base_calc_reduzida) AS vr_icms_parc_base_calc_reduzida ")
				.append(" FROM ger_saida_produto AS sp ")
				.append(" \tINNER JOIN   ger_saida AS s ON s.id = sp.id_ger_saida ")
				.append(" \tINNER JOIN   ger_produto AS p ON p.id = sp.id_ger_produto ")
				.append(" \tINNER JOIN   ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop ")
				.append(" \tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria ")
				.append(" \tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria ")
				.append(" WHERE ")
				.append("\tsp.cancelado = false AND sp.id_ger_saida = ").append(idSaida)
				.append(" GROUP BY OM.codigo, ST.codigo, sp.vr_icms_aliquota, cfop.codigo ")
				.toString();
		// @formatter:on

		List<Map> lista = this.openSQL(sql);

		for (Map item : lista) {

			gerador.addRegister(new RegistroC320SpedFiscal((String) item.get("cst"), (String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (BigDecimal) item.get("vr_total"),
					(BigDecimal) item.get("vr_icms_base"), (BigDecimal) item.get("vr_icms"), (BigDecimal) item.get("vr_icms_parc_base_calc_reduzida"), ""));

			// The group keys are passed down unchanged; C321 needs the exact rate and CST to find
			// the same items.
			this.getRegistrosC321(idSaida, (String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (String) item.get("cst"));
		}
	}

	/**
	 * Emits the item lines behind one C320 group. The filters on saída, cancelado, CFOP, rate and
	 * CST mirror the C320 grouping keys, so every line found belongs to that parent. Skipped
	 * entirely under PERFIL_C.
	 */
	public void getRegistrosC321(long idSaida, String cfop, BigDecimal aliquota, String cst) throws Exception {

		if (this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}

		// @formatter:off
		String sql = new StringBuilder(" SELECT p.codigo, sp.quantidade, und.abreviacao, sp.vr_total,  ")
				.append(" \tsp.vr_desconto, sp.vr_icms_base, sp.vr_icms, sp.vr_pis, sp.vr_cofins")
				.append(" FROM ger_saida_produto  AS sp ")
				.append(" \tINNER JOIN   ger_produto AS p ON p.id = sp.id_ger_produto")
				.append(" \tINNER JOIN   ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida ")
				.append(" \tINNER JOIN   ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop ")
				.append(" \tLEFT JOIN    ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria ")
				.append(" \tLEFT JOIN    ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria ")
				.append(" WHERE ")
				.append("   sp.cancelado = false AND sp.id_ger_saida = ").append(idSaida)
				.append("   AND cfop.codigo = '").append(StringUtils.replace(cfop, "'", "''")).append("'")
				.append("   AND sp.vr_icms_aliquota = ").append(JDBCFunc.parseJavaBigDecimalToSqlStr(aliquota,2))
				.toString();
		// @formatter:on

		if (cst == null) {
			// In SQL, concatenating with a NULL origin or situation yields NULL, so a missing code
			// makes the CST NULL. An "=" test never matches NULL, which is why IS NULL is used
			// here to find the same items C320 grouped under a null CST.
			sql += " AND (om.codigo || st.codigo) IS NULL ";
		} else {
			sql += " AND (om.codigo || st.codigo) = '" + StringUtils.replace(cst, "'", "''") + "'";
		}

		List<Map> lista = this.openSQL(sql);

		for (Map item : lista) {

			gerador.addRegister(new RegistroC321SpedFiscal((String) item.get("codigo"), (BigDecimal) item.get("quantidade"), (String) item.get("abreviacao"), (BigDecimal) item.get("vr_total"),
					(BigDecimal) item.get("vr_desconto"), (BigDecimal) item.get("vr_icms_base"), (BigDecimal) item.get("vr_icms"), (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins")));
		}
	}
}

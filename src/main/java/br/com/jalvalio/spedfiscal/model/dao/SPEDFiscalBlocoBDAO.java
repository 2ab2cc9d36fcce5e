package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocob.RegistroB001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocob.RegistroB030SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocob.RegistroB035SpedFiscal;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Bloco B (ISS). Its content is only for companies in the Distrito Federal: elsewhere the block
 * carries B001 alone (and B990, added by GeracaoSPEDFiscal). B020/B025 (B020 has no record
 * class), B350 and B500/B510 (no data source) are not written.
 */
@Repository
public class SPEDFiscalBlocoBDAO extends SPEDFiscalBlocoBasicDAO {

	private static final String UF_DISTRITO_FEDERAL = "DF";

	/** Situations counted as cancelled in QTD_CANC; values leave out 2 to 5 as the other blocks do. */
	private static final String SITUACOES_CANCELADAS = "(2, 3)";
	private static final String SITUACOES_FORA_VALORES = "(2, 3, 4, 5)";

	/**
	 * Stores the generator, period, configuration and company ids the gerar method reads, so it
	 * must run first. Returns this so calls can chain.
	 */
	public SPEDFiscalBlocoBDAO init(GeracaoSPEDFiscal geracaoSPEDFiscal, List<Long> idsMatrizFiliais, Date dtInicial,
			Date dtFinal, ConfigEFDIcmsIpi configEFDIcmsIpi) {
		gerador = geracaoSPEDFiscal;
		setDtInicial(dtInicial);
		setDtFinal(dtFinal);
		setConfigEFDIcmsIpi(configEFDIcmsIpi);
		this.idsMatrizFiliais = idsMatrizFiliais;
		return this;
	}

	/**
	 * Nothing is written when validarEmpresaData() is true. Otherwise B001, then, for a DF company
	 * whose outputs are generated, one B030 per model, series and issue date, each followed by its
	 * B035 lines.
	 */
	public void gerarRegistroB001(String existeDadosRegB001, String ufEmpresa) throws Exception {
		if (validarEmpresaData()) {
			return;
		}
		gerador.addRegister(new RegistroB001SpedFiscal(existeDadosRegB001));
		if (UF_DISTRITO_FEDERAL.equals(ufEmpresa) && getConfigEFDIcmsIpi() != null
				&& Boolean.TRUE.equals(getConfigEFDIcmsIpi().getGerarSaidas())
				&& gerador.gerarRegistroEspecPorUF("B030")) {
			gerarRegistrosB030();
		}
	}

	/** FROM and WHERE shared by both queries: service lines of the period's outputs. */
	private String fromSaidasServico(String joinsAdicionais) {
		return new StringBuilder(" FROM ger_saida_servico AS ss ")
				.append(" INNER JOIN ger_saida AS s ON s.id = ss.id_ger_saida ")
				.append(" LEFT JOIN ger_especie AS esp ON esp.id = s.id_ger_especie ")
				.append(" LEFT JOIN ger_serie AS ser ON ser.id = s.id_ger_serie ")
				.append(joinsAdicionais)
				.append(" WHERE s.id_ger_empresa IN ").append(getMatrizFilialSQL())
				.append("   AND s.dt_emissao >= ").append(getDtInicialSQL())
				.append("   AND s.dt_emissao <= ").append(getDtFinalSQL()).toString();
	}

	public void gerarRegistrosB030() throws Exception {
		// Document range and cancellations count every document of the group; the amounts only
		// the lines of documents that are not cancelled, denied or voided.
		String sql = new StringBuilder(" SELECT esp.modelo, ser.abreviacao AS serie, s.dt_emissao, ")
				.append(" MIN(CAST(s.numero AS integer)) AS num_doc_ini, MAX(CAST(s.numero AS integer)) AS num_doc_fin, ")
				.append(" COUNT(DISTINCT CASE WHEN s.situacao IN ").append(SITUACOES_CANCELADAS).append(" THEN s.id END) AS qtd_canc, ")
				.append(valorSomado("ss.vr_total + ss.vr_acrescimo - ss.vr_desconto", "vl_cont")).append(", ")
				.append(valorSomado("ss.vr_iss_isento + ss.vr_iss_nao_tributado", "vl_isnt_iss")).append(", ")
				.append(valorSomado("ss.vr_iss_base", "vl_bc_iss")).append(", ")
				.append(valorSomado("ss.vr_iss", "vl_iss"))
				.append(fromSaidasServico(""))
				.append(" GROUP BY esp.modelo, ser.abreviacao, s.dt_emissao ")
				.append(" ORDER BY s.dt_emissao, esp.modelo, ser.abreviacao ").toString();
		List<Map> grupos = openSQL(sql);
		if (grupos.isEmpty()) {
			return;
		}
		Map<List<Object>, List<RegistroB035SpedFiscal>> detalhes = getRegistrosB035();
		for (Map item : grupos) {
			RegistroB030SpedFiscal registroB030 = new RegistroB030SpedFiscal();
			registroB030.setCodMod((String) item.get("modelo"));
			registroB030.setSerie((String) item.get("serie"));
			registroB030.setNumDocIni(item.get("num_doc_ini") == null ? "" : String.valueOf(item.get("num_doc_ini")));
			registroB030.setNumDocFin(item.get("num_doc_fin") == null ? "" : String.valueOf(item.get("num_doc_fin")));
			registroB030.setDtDoc((Date) item.get("dt_emissao"));
			registroB030.setQtdCanc(((Number) item.get("qtd_canc")).intValue());
			registroB030.setVlContPrestacoes((BigDecimal) item.get("vl_cont"));
			registroB030.setVlIsntIssPrestacoes((BigDecimal) item.get("vl_isnt_iss"));
			registroB030.setVlBcIssPrestacoes((BigDecimal) item.get("vl_bc_iss"));
			registroB030.setVlIssPrestacoes((BigDecimal) item.get("vl_iss"));
			registroB030.setCodInfObs("");
			gerador.addRegister(registroB030);

			if (gerador.gerarRegistroEspecPorUF("B035")) {
				for (RegistroB035SpedFiscal registroB035 : detalhes.getOrDefault(chave(item), Collections.emptyList())) {
					gerador.addRegister(registroB035);
				}
			}
		}
	}

	/**
	 * One B035 per ISS rate and service code of each B030 group, read in a single query and keyed
	 * by the group (model, series, issue date), so no value is carried from one query into another.
	 */
	private Map<List<Object>, List<RegistroB035SpedFiscal>> getRegistrosB035() throws Exception {
		String sql = new StringBuilder(" SELECT esp.modelo, ser.abreviacao AS serie, s.dt_emissao, ")
				.append(" ss.vr_iss_aliquota, sc.codigo AS cod_serv, ")
				.append(" SUM(ss.vr_total + ss.vr_acrescimo - ss.vr_desconto) AS vl_cont, ")
				.append(" SUM(ss.vr_iss_base) AS vl_bc_iss, SUM(ss.vr_iss) AS vl_iss, ")
				.append(" SUM(ss.vr_iss_isento + ss.vr_iss_nao_tributado) AS vl_isnt_iss ")
				.append(fromSaidasServico(" LEFT JOIN ger_servico AS serv ON serv.id = ss.id_ger_servico "
						+ " LEFT JOIN ger_servico_codigo AS sc ON sc.id = serv.id_ger_servico_codigo "))
				.append("   AND NOT s.situacao IN ").append(SITUACOES_FORA_VALORES)
				.append(" GROUP BY esp.modelo, ser.abreviacao, s.dt_emissao, ss.vr_iss_aliquota, sc.codigo ")
				.append(" ORDER BY ss.vr_iss_aliquota, sc.codigo ").toString();
		Map<List<Object>, List<RegistroB035SpedFiscal>> detalhes = new LinkedHashMap<>();
		for (Map item : (List<Map>) openSQL(sql)) {
			RegistroB035SpedFiscal registroB035 = new RegistroB035SpedFiscal();
			registroB035.setVlContp((BigDecimal) item.get("vl_cont"));
			registroB035.setVlBcIssp((BigDecimal) item.get("vl_bc_iss"));
			registroB035.setAliqIss((BigDecimal) item.get("vr_iss_aliquota"));
			registroB035.setVlIssp((BigDecimal) item.get("vl_iss"));
			registroB035.setVlIsntIssp((BigDecimal) item.get("vl_isnt_iss"));
			registroB035.setCodServ((String) item.get("cod_serv"));
			detalhes.computeIfAbsent(chave(item), k -> new LinkedList<>()).add(registroB035);
		}
		return detalhes;
	}

	private static String valorSomado(String expressao, String alias) {
		return new StringBuilder(" COALESCE(SUM(CASE WHEN s.situacao IN ").append(SITUACOES_FORA_VALORES)
				.append(" THEN 0 ELSE ").append(expressao).append(" END), 0) AS ").append(alias).toString();
	}

	private static List<Object> chave(Map item) {
		return Arrays.asList(item.get("modelo"), item.get("serie"), item.get("dt_emissao"));
	}
}

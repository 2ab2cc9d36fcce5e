package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco1.Registro1001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco1.Registro1010SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco1.Registro1010SpedFiscal012019;
import br.com.jalvalio.spedfiscal.model.registro.bloco1.Registro1010SpedFiscal012020;
import br.com.jalvalio.spedfiscal.model.registro.bloco1.Registro1920SpedFiscal;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Bloco 1: 1001 and 1010, and the sub-assessment totals that block E reads through
 * findSubApuracaoICMS. 1350 and 1926 are not written.
 */
@Repository
public class SPEDFiscalBloco1DAO extends SPEDFiscalBlocoBasicDAO {

	/** Third character of the adjustment code: other debits and other credits. */
	private static final String OUTROS_DEBITOS = "0";
	private static final String OUTROS_CREDITOS = "2";

	/**
	 * Stores the generator, period, configuration and company ids the gerar method reads, so it
	 * must run first. Returns this so calls can chain.
	 */
	public SPEDFiscalBloco1DAO init(GeracaoSPEDFiscal geracaoSPEDFiscal, List<Long> idsMatrizFiliais, Date dtInicial,
			Date dtFinal, ConfigEFDIcmsIpi configEFDIcmsIpi) {
		gerador = geracaoSPEDFiscal;
		setDtInicial(dtInicial);
		setDtFinal(dtFinal);
		setConfigEFDIcmsIpi(configEFDIcmsIpi);
		this.idsMatrizFiliais = idsMatrizFiliais;
		return this;
	}

	/**
	 * Nothing is written when validarEmpresaData() is true. Otherwise 1001 and 1010, whose
	 * indicators of 1100, 1300, 1400, 1600 and 1700 take the tokens given (GeracaoSPEDFiscal turns
	 * them into S/N) and every other indicator "N", as no other record of the block is written.
	 */
	public void gerarRegistro1001(String existeDadosReg1001, String existeDadosReg1100, String existeDadosReg1300,
			String existeDadosReg1400, String existeDadosReg1600, String existeDadosReg1700) throws Exception {
		if (validarEmpresaData()) {
			return;
		}
		gerador.addRegister(new Registro1001SpedFiscal(existeDadosReg1001));

		// Layout of the period: fields 11-13 (GIAF) from 2019, field 14 from 2020. The subclass
		// methods are chained before the base ones, which return the base type.
		Registro1010SpedFiscal registro1010;
		if (DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse("01/01/2019")) < 0) {
			registro1010 = new Registro1010SpedFiscal();
		} else {
			Registro1010SpedFiscal012019 registro1010GIAF =
					DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse("01/01/2020")) < 0
							? new Registro1010SpedFiscal012019()
							: new Registro1010SpedFiscal012020().indRestRessarcComplIcms("N");
			registro1010 = registro1010GIAF.indGIAF1("N").indGIAF3("N").indGIAF4("N");
		}
		gerador.addRegister(registro1010.indExp(existeDadosReg1100).indCcrf("N").indComb(existeDadosReg1300)
				.indUsina("N").indVa(existeDadosReg1400).indEe("N").indCart(existeDadosReg1600)
				.indForm(existeDadosReg1700).indAer("N"));
	}

	/**
	 * Transferred debits and credits of the sub-assessment tipoApuracao ("3" to "8"): the ICMS of
	 * the period's document adjustments whose code has that fourth character, split by the third
	 * ("0" other debits, "2" other credits). Sources and value choice are those of
	 * SPEDFiscalBlocoEDAO.getVrTotalAjustesDebitosNF. Block E calls this before init, so it reads
	 * only its arguments: the three SQL arguments are the house helpers' literals and are appended
	 * as they are, tipoApuracao is bound. With no company list nothing is read. Never returns null.
	 */
	public Registro1920SpedFiscal findSubApuracaoICMS(String tipoApuracao, String matrizFilialSQL, String dtInicialSQL,
			String dtFinalSQL) throws Exception {
		Registro1920SpedFiscal registro1920 = new Registro1920SpedFiscal();
		if (tipoApuracao == null || matrizFilialSQL == null || matrizFilialSQL.isEmpty()) {
			return registro1920;
		}
		BigDecimal[] totais = { BigDecimal.ZERO, BigDecimal.ZERO };

		// Items of entries and of outputs: the standard-observation ICMS when its sum is positive,
		// else the division's ICMS.
		String[][] divisoes = {
				{ "ger_entrada_divisao_produto_obs_padrao", "ger_entrada_divisao_produto", "id_ger_entrada_divisao_produto",
						"ger_entrada", "id_ger_entrada", "dt_entrada" },
				{ "ger_saida_divisao_produto_obs_padrao", "ger_saida_divisao_produto", "id_ger_saida_divisao_produto",
						"ger_saida", "id_ger_saida", "dt_emissao" } };
		for (String[] d : divisoes) {
			String sql = new StringBuilder(" SELECT substring(af.codigo, 3, 1) AS tipo_ajuste, ")
					.append(" sum(dp.vr_icms) AS vr_icms, sum(dpo.vr_icms) AS vr_icms_m ")
					.append(" FROM ").append(d[0]).append(" AS dpo ")
					.append(" INNER JOIN ger_obs_padrao AS op ON op.id = dpo.id_ger_obs_padrao ")
					.append(" INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ")
					.append(" INNER JOIN ").append(d[1]).append(" AS dp ON dp.id = dpo.").append(d[2])
					.append(" INNER JOIN ").append(d[3]).append(" AS doc ON doc.id = dp.").append(d[4])
					.append(filtro("doc", d[5], matrizFilialSQL, dtInicialSQL, dtFinalSQL))
					.append(" AND (dp.vr_icms_base > 0 OR dpo.vr_icms_base > 0) ")
					.append(" GROUP BY substring(af.codigo, 3, 1) ").toString();
			for (Object[] linha : consultar(sql, tipoApuracao)) {
				BigDecimal vrIcmsObs = SPEDFiscalFunc.getVal((BigDecimal) linha[2]);
				somar(totais, (String) linha[0], vrIcmsObs.compareTo(BigDecimal.ZERO) > 0 ? vrIcmsObs : (BigDecimal) linha[1]);
			}
		}

		// Received and issued CT-e: the document's ICMS.
		String[][] conhecimentos = { { "ger_conhecimento_transporte_entrada", "dt_entrada" },
				{ "ger_conhecimento_transporte_saida", "dt_emissao" } };
		for (String[] c : conhecimentos) {
			String sql = new StringBuilder(" SELECT substring(af.codigo, 3, 1) AS tipo_ajuste, sum(doc.vr_icms) AS total ")
					.append(" FROM ").append(c[0]).append(" AS doc ")
					.append(" INNER JOIN ger_obs_padrao AS op ON op.id = doc.id_ger_obs_padrao ")
					.append(" INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ")
					.append(filtro("doc", c[1], matrizFilialSQL, dtInicialSQL, dtFinalSQL))
					.append(" GROUP BY substring(af.codigo, 3, 1) ").toString();
			for (Object[] linha : consultar(sql, tipoApuracao)) {
				somar(totais, (String) linha[0], (BigDecimal) linha[1]);
			}
		}

		registro1920.setVlTotTransfDebitosOa(totais[0]);
		registro1920.setVlTotTransfCreditosOa(totais[1]);
		return registro1920;
	}

	/** WHERE of every source: companies and period as given, other debits/credits of the type ?1. */
	private static String filtro(String alias, String colunaData, String matrizFilialSQL, String dtInicialSQL,
			String dtFinalSQL) {
		return new StringBuilder(" WHERE ").append(alias).append(".id_ger_empresa IN ").append(matrizFilialSQL)
				.append(" AND ").append(alias).append('.').append(colunaData).append(" >= ").append(dtInicialSQL)
				.append(" AND ").append(alias).append('.').append(colunaData).append(" <= ").append(dtFinalSQL)
				.append(" AND substring(af.codigo, 3, 1) IN ('").append(OUTROS_DEBITOS).append("', '")
				.append(OUTROS_CREDITOS).append("') ")
				.append(" AND substring(af.codigo, 4, 1) = ?1 ").toString();
	}

	/** Runs a native query with tipoApuracao bound to ?1; every query here selects several columns. */
	@SuppressWarnings("unchecked")
	private List<Object[]> consultar(String sql, String tipoApuracao) {
		Query query = entityManager.createNativeQuery(sql);
		query.setParameter(1, tipoApuracao);
		return query.getResultList();
	}

	private static void somar(BigDecimal[] totais, String tipoAjuste, BigDecimal valor) {
		int indice = OUTROS_DEBITOS.equals(tipoAjuste) ? 0 : 1;
		totais[indice] = totais[indice].add(SPEDFiscalFunc.getVal(valor));
	}
}

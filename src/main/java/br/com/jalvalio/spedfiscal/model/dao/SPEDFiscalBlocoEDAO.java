/*
 * Builds the Block E records of an SPED Fiscal file for a group of companies and one period: ICMS
 * apuração (E100 to E116), ICMS-ST by UF (E200 to E250), DIFAL by UF (E300 to E316) and IPI (E500
 * to E530). init must run first, because it stores the generator, company ids, dates,
 * configuration and Simples Nacional flag that the methods read. gerarRegistroE001 drives the
 * block. Each getter runs SQL built by concatenation through openSQL and appends record objects
 * with gerador.addRegister, so call order is output order and each parent record comes before its
 * children. The DIFAL total is cached in vrDifAliquota and shared by E110, E111 and E116.
 */
package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.calima.mlf.model.enumerated.OrigemDocumentoAjusteEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.CollectionUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.enumerated.IndicadorMovimentoICMSDiferencialSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.PeriodoApuracaoIPISpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoAjusteSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoMovimentoSTSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.bloco1.Registro1920SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE100SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE110SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE111SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE1132016SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE113SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE115SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE1162010SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE116SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE200SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE210SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE220SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE250SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE300SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE3102016SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE310SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE311SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE316SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE500SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE510SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE520SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE530SpedFiscal;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import novelty.function.BigDecimalUtil;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 *
 * DAO do Bloco E do SPED Fiscal<br>
 * <b>Classe:</b><br>
 * br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBlocoEDAO<br>
 */
@Repository
public class SPEDFiscalBlocoEDAO extends SPEDFiscalBlocoBasicDAO {
	/**
	 * Joins a standard observation to its fiscal adjustment so the code filters below can test
	 * af.codigo. Any query using it must alias the observation table as op.
	 */
	public static final String INNER_JOIN_GER_AJUSTE_INFO_FISCAL_AS_AF_ON_AF_ID_OP_ID_GER_AJUSTE_INFO_FISCAL = "    INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ";
	/**
	 * Keeps only each company's principal address row, marked 'T', so the ee.id_ger_cep_uf test
	 * selects companies by the UF of that address.
	 */
	public static final String INNER_JOIN_GER_EMPRESA_ENDERECO_AS_EE_ON_EE_ID_GER_EMPRESA_EMP_ID_AND_EE_TIPO_ENDERECO_PRINCIPAL_T = "    INNER JOIN ger_empresa_endereco as ee on ee.id_ger_empresa = emp.id AND ee.tipo_endereco_principal = 'T' ";
	public static final String WHERE_E_ID_GER_EMPRESA_IN = " WHERE e.id_ger_empresa in ";
	/**
	 * Both date bounds are inclusive. No quote is added here, so the value appended after each
	 * fragment, from getDtInicialSQL or getDtFinalSQL, must already be a complete SQL literal.
	 */
	public static final String AND_E_DT_ENTRADA = " 	AND e.dt_entrada >= ";
	public static final String AND_E_DT_ENTRADA_MENOR_IGUAL = " 	AND e.dt_entrada <= ";
	/**
	 * SQL substring is 1-based, so these two filters together keep adjustment codes whose third
	 * character is 7 and whose fourth is 1. For example, a code with 71 in those positions passes
	 * and one with 70 does not.
	 */
	public static final String AND_SUBSTRING_AF_CODIGO_3_1_IN_7 = "   AND substring(af.codigo, 3, 1) IN ('7') ";
	public static final String AND_SUBSTRING_AF_CODIGO_4_1_IN_1 = "   AND substring(af.codigo, 4, 1) IN ('1') ";
	public static final String AND_EE_ID_GER_CEP_UF = "   AND ee.id_ger_cep_uf = ";
	public static final String WHERE_S_ID_GER_EMPRESA_IN = " WHERE s.id_ger_empresa in ";
	public static final String WHERE = " WHERE ";
	/**
	 * Begins with a quote because it closes the literal opened by the fragment before it, such as
	 * icms.referencia >= ', and then starts the next condition. Without the quote the SQL would
	 * not parse.
	 */
	public static final String AND = "' AND ";
	/**
	 * These dcipi fragments build the period and company filter of the IPI adjustment subqueries
	 * in getRegistrosE520. References are compared as quoted text in the DateTimeUtil.formatRef
	 * form.
	 */
	public static final String DCIPI_REFERENCIA = "	dcipi.referencia >=  '";
	public static final String DCIPI_REFERENCIA_MENOR_IGUAL = "	dcipi.referencia <=  '";
	public static final String DCIPI_TIPO_OPERACAO_IN_1_2_3_AND = "   dcipi.tipo_operacao in (1, 2, 3)  AND ";
	public static final String DCIPI_ID_GER_EMPRESA_IN = "   dcipi.id_ger_empresa in ";
	public static final String WHERE_EMP_ID_IN = " WHERE emp.id IN ";
	/**
	 * Column aliases read back from the maps returned by openSQL. Each must match the alias or
	 * column name written in the SQL, or the map lookup returns null.
	 */
	private static final String ATTR_VR_IMPOSTO = "vr_imposto";
	private static final String ATTR_TOTAL_DEBITOS = "total_debitos";
	private static final String ATTR_TOTAL_AJUSTES_DEBITOS = "total_ajustes_debitos";
	private static final String ATTR_ESTORNO_CREDITO = "estorno_credito";
	private static final String ATTR_TOTAL_CREDITOS = "total_creditos";
	private static final String ATTR_TOTAL_AJUSTES_CREDITOS = "total_ajustes_creditos";
	private static final String ATTR_ESTORNO_DEBITO = "estorno_debito";
	private static final String ATTR_SALDO_CREDOR_PERIODO_ANTERIOR = "saldo_credor_periodo_anterior";
	private static final String ATTR_TOTAL_DEDUCOES = "total_deducoes";
	private static final String ATTR_IDINFCOMP = "idinfcomp";
	private static final String ATTR_UF = "uf";
	private static final String ATTR_UF_SIGLA = "sigla";
	private static final String ATTR_VR_ICMS_M = "vr_icms_m";
	private static final String ATTR_VR_ICMS = "vr_icms";
	private static final String ATTR_TOTAL = "total";
	private static final String ATTR_REFERENCIA = "referencia";
	private static final String ATTR_DT_VENCIMENTO = "dt_vencimento";
	private static final String ATTR_CODIGO_RECEITA = "codigo_receita";
	/**
	 * These two are map keys, not SQL aliases. They name the sub-apuração totals returned by
	 * getVrTotalAjustesCreditosDebitos and read in getRegistroE110.
	 */
	private static final String ATTR_VR_TOTAL_CREDITO = "vrTotalCredito";
	private static final String ATTR_VR_TOTAL_DEBITO = "vrTotalDebito";
	private static final String ATTR_VALOR = "valor";
	private static final String ATTR_NF = "nf";	
	private static final String ATTR_DT_NF = "dt_nf";
	private static final String ATTR_DESCRICAO = "descricao";
	private static final String ATTR_CODIGO = "codigo";
	private static final String ATTR_MOTIVO = "motivo"; 
	private static final String ATTR_VR_CRED_PRESUMIDO = "vr_cred_presumido";
	private static final String ATTR_VR_CRED_EXTEMPORANEO = "vr_cred_extemporaneo";
	private static final String ATTR_VR_CONTABIL = "vr_contabil";
	private static final String ATTR_NRO_EMP_ULT_DIA_PER = "nro_emp_ult_dia_per";
	private static final String ATTR_CODIGO_116 = "codigo116";
	private static final String ATTR_CODIGO_117 = "codigo117";
	private static final String ATTR_CODIGO_118 = "codigo118";
	private static final String ATTR_CODIGO_120 = "codigo120";
	private static final String ATTR_VR_TOTAL = "vr_total";
	/**
	 * Parsed with DateTimeUtil.parse. A period starting before this date uses the 2016 layouts of
	 * E310 and E113 and counts FCP inside the debtor balance of getVrSaldoDevedorAnterior.
	 */
	private static final String PRIMEIRO_DIA_2017 = "01/01/2017";
	private static final String ATTR_COD_PART = "cod_part";
	private static final String ATTR_MODELO = "modelo";
	private static final String ATTR_SERIE = "serie";
	private static final String ATTR_SUB_SERIE = "sub_serie";
	private static final String ATTR_NUMERO = "numero";
	private static final String ATTR_DT_EMISSAO = "dt_emissao";
	private static final String ATTR_COD_ITEM = "cod_item";
	private static final String ATTR_CODIGO_115 = "codigo115";
	/**
	 * Serves both as an SQL alias and as the map key that reads it back, so renaming only one side
	 * makes every E111 fall back to its default code.
	 */
	public static final String ATTR_CODIGO_AJUSTE = "codigoajuste";
	public static final String VARIACAO_CODIGO_RECEITA = "variacao_codigo_receita";
	/**
	 * Cached DIFAL total for the period; null means not yet computed. init and gerarRegistroE001
	 * clear it and getVrDifAliquota fills it on first use, so E110, E111 and E116 of one run see
	 * the same value.
	 */
	private BigDecimal vrDifAliquota;
	/**
	 * When true, getRegistroE110 writes a single all-zero E110 and getRegistrosE520 writes a
	 * default E520 instead of reading the apuração rows.
	 */
	private boolean simplesNacional;
	/**
	 * Used here only to read the ICMS sub-apuração records whose transfer totals feed E110 and
	 * E116.
	 */
	@Autowired
	private SPEDFiscalBloco1DAO spedFiscalBloco1DAO;

	/**
	 * Must be called before the generator methods, which read the generator, dates, ids and flag
	 * it sets. It returns this so the call can be chained. A null simplesNacional throws
	 * NullPointerException when it is unboxed into the boolean field.
	 */
	public SPEDFiscalBlocoEDAO init(GeracaoSPEDFiscal geracaoSPEDFiscal, List<Long> idsMatrizFiliais, Date dtInicial, Date dtFinal, Boolean simplesNacional, ConfigEFDIcmsIpi configEFDIcmsIpi) {
            this.gerador = geracaoSPEDFiscal;
            setConfigEFDIcmsIpi(configEFDIcmsIpi);
            setDtInicial(dtInicial);
            setDtFinal(dtFinal);
            // Clears the DIFAL cache so a reused instance does not carry the total of an earlier
            // period.
            this.vrDifAliquota = null;
            this.idsMatrizFiliais = idsMatrizFiliais;
            this.simplesNacional = simplesNacional;
            return this;
	}

	/**
	 * Gerar o Registro E001<br>
	 * <b>Parâmetros:</b><br>
	 * existeDadosRegE001<br>
	 * @throws Exception
	 */
	public void gerarRegistroE001(String existeDadosRegE001) throws Exception {
            // Cleared again so each full Block E run recomputes the DIFAL total, even when init
            // was not called between runs.
            this.vrDifAliquota = null;
            // When validarEmpresaData returns true, nothing of the block is written, not even
            // E001.
            if (validarEmpresaData()) {
                return;
            }
            gerador.addRegister(new RegistroE001SpedFiscal(existeDadosRegE001));
            // The four families are written in file order: E100, E200, E300, E500. Each getter
            // appends its parent record first and then its children.
            getRegistrosE100();
            getRegistrosE200();
            getRegistrosE300();
            getRegistrosE500();
	}

	/**
	 * Writes one E100 spanning the whole period, followed by the E110 group that belongs under it.
	 */
	public void getRegistrosE100() throws Exception {
            gerador.addRegister(new RegistroE100SpedFiscal(getDtInicial(), getDtFinal()));
            getRegistroE110();
	}

	public void getRegistroE110() throws Exception {
            List<Map> lista;
            // Returns one row per ICMS tax row of the group in the period. Subselects sum
            // output-base tax as debits, input-base tax as credits, the 95 and 90 tables as credit
            // and debit reversals, the 98 table as deductions, and ICMS adjustments of the same
            // reference (debito_credito 1 for debits, 2 for the previous credit). The
            // complementary info and UF are LEFT JOINed, so idinfcomp and uf can be null. A sum
            // over no rows is null, and total_ajustes_creditos starts with two uncoalesced infcomp
            // columns, so it is null when either is null.
            StringBuilder sql = new StringBuilder().append(" SELECT uf.sigla as uf, infcomp.id AS idinfcomp, ")
                    .append(" (SELECT sum(basesaida.vr_imposto) FROM mlf_base_icms_valores_saida  AS basesaida ")
                    .append(" WHERE  basesaida.id_mlf_imposto_icms = icms.id) AS total_debitos,")
                    .append(" 	(SELECT sum(qvii95.valor) FROM mlf_icms_informacao_complementar_qviii_95 AS qvii95 ")
                    .append(" WHERE qvii95.id_mlf_icms_informacao_complementar = infcomp.id) AS estorno_credito,")
                    .append(" 	  coalesce((SELECT sum(qvi73.valor) FROM mlf_icms_informacao_complementar_qvi_73 AS qvi73 ")
                    .append(" WHERE qvi73.id_mlf_icms_informacao_complementar = infcomp.id), 0) ")
                    .append("   + coalesce((SELECT sum(qvi74.valor) FROM mlf_icms_informacao_complementar_qvi_74 AS qvi74 ")
                    .append("  WHERE qvi74.id_mlf_icms_informacao_complementar = infcomp.id), 0) ")
                    .append("   + coalesce((SELECT sum(dcicms.valor) FROM mlf_debito_credito_icms AS dcicms ")
                    .append(" WHERE dcicms.id_ger_empresa  in ").append(getMatrizFilialSQL())
                    .append("  and dcicms.referencia = icms.referencia  and dcicms.debito_credito = 1), 0)as total_ajustes_debitos,  ")
                    .append(" 	infcomp.vr_cred_presumido + infcomp.vr_cred_extemporaneo  ")
                    .append("	+ coalesce((SELECT sum(qvi70.valor) FROM mlf_icms_informacao_complementar_qvi_70 AS qvi70 ")
                    .append(" WHERE qvi70.id_mlf_icms_informacao_complementar = infcomp.id), 0) ")
                    .append("   + coalesce((SELECT sum(qvi66.valor) FROM mlf_icms_informacao_complementar_qvi_66 AS qvi66 ")
                    .append("  WHERE qvi66.id_mlf_icms_informacao_complementar = infcomp.id), 0) ")
                    .append("   + coalesce((SELECT sum(qvi71.valor) FROM mlf_icms_informacao_complementar_qvi_71 AS qvi71 ")
                    .append("  WHERE qvi71.id_mlf_icms_informacao_complementar = infcomp.id), 0) as total_ajustes_creditos,  ")
                    .append(" 	(SELECT sum(qviii98.valor) FROM mlf_icms_informacao_complementar_qviii_98_outras AS qviii98 ")
                    .append(" WHERE  qviii98.id_mlf_icms_informacao_complementar = infcomp.id) AS total_deducoes, ")
                    .append(" 	(SELECT sum(baseemtrada.vr_imposto) FROM mlf_base_icms_valores_entrada AS baseemtrada ")
                    .append(" WHERE baseemtrada.id_mlf_imposto_icms = icms.id) AS total_creditos, ")
                    .append(" 	(SELECT sum(qvii90.valor) FROM mlf_icms_informacao_complementar_qviii_90 AS qvii90 ")
                    .append(" WHERE  qvii90.id_mlf_icms_informacao_complementar = infcomp.id) AS estorno_debito, ")
                    .append(" 	(SELECT sum(dcicms.valor) FROM mlf_debito_credito_icms AS dcicms ")
                    .append(" WHERE dcicms.debito_credito = 2 AND dcicms.referencia = icms.referencia and dcicms.id_ger_empresa in ")
                    .append(getMatrizFilialSQL()).append(") AS saldo_credor_periodo_anterior, ")
                    .append(" 	icms.vr_imposto ").append(" FROM mlf_imposto_icms AS icms ")
                    .append("	INNER JOIN mlf_empresa AS empmlf ON empmlf.id = icms.id_mlf_empresa AND empmlf.id_ger_empresa in ")
                    .append(getMatrizFilialSQL())
                    .append("	LEFT JOIN mlf_icms_informacao_complementar AS infcomp ON infcomp .id_mlf_empresa = empmlf.id  AND infcomp.referencia = icms.referencia ")
                    .append(" 	LEFT JOIN ger_empresa_endereco AS en ON en.id_ger_empresa = empmlf.id_ger_empresa AND en.tipo_endereco_principal = 'T' ")
                    .append(" 	LEFT JOIN ger_cep_uf AS uf ON uf.id = en.id_ger_cep_uf ").append(" WHERE icms.referencia >=  '")
                    .append(DateTimeUtil.formatRef(getDtInicial())).append(AND).append("icms.referencia <=  '")
                    .append(DateTimeUtil.formatRef(getDtFinal())).append("'");

            lista = openSQL(sql.toString());

            // A Simples Nacional run, or a period with no ICMS row, takes the else branch and
            // writes one E110 with all fourteen values zero. No E111, E115 or E116 follows in that
            // case.
            if (!CollectionUtils.isEmpty(lista) && !this.simplesNacional) {

                // Computed once before the loop, so every E110 row gets the same sub-apuração
                // transfer totals.
                Map<String, BigDecimal> mapaCreditoDebito = getVrTotalAjustesCreditosDebitos();
                BigDecimal vrTotalAjustesCreditoNF = mapaCreditoDebito.get(ATTR_VR_TOTAL_CREDITO);
                BigDecimal vrTotalAjustesDebitoNF = mapaCreditoDebito.get(ATTR_VR_TOTAL_DEBITO);

                for (Map item : lista) {
                    // Read from the cache, so all rows share one DIFAL total. It is passed as the
                    // last E110 value and again to E116.
                    BigDecimal vrRecolhidoExtraApuracao = getVrDifAliquota();

                    // The debit side is output tax, debit adjustments and credit reversals. The
                    // credit side is input tax, credit adjustments, debit reversals and the
                    // previous credit balance. Each column goes through getVal before the
                    // arithmetic.
                    BigDecimal vrSaldo = BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_DEBITOS))
                            .add(BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_AJUSTES_DEBITOS)))
                            .add(BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_ESTORNO_CREDITO)))
                            .subtract(
                                    BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_CREDITOS))
                                    .add(BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_AJUSTES_CREDITOS)))
                                    .add(BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_ESTORNO_DEBITO)))
                                    .add(BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_SALDO_CREDOR_PERIODO_ANTERIOR)))
                            );
                    // The sub-apuração totals shift the balance: the debit entry is added and the
                    // credit entry subtracted. With debits 1000, debit adjustments 50, credits
                    // 1200, credit adjustments 30 and every other value, including both totals,
                    // zero, vrSaldo is 1050 − 1230 = −180.
                    vrSaldo = vrSaldo.add(vrTotalAjustesDebitoNF).subtract(vrTotalAjustesCreditoNF);
                    // A positive balance fills the devedor field, and the to-collect field with the
                    // balance less the deductions, never below zero. A negative one fills only the
                    // credor-to-carry field with its absolute value. With the −180 above, the
                    // devedor and to-collect fields are 0 and 180 is carried.
                    gerador.addRegister(new RegistroE110SpedFiscal(
                            BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_DEBITOS)),
                            vrTotalAjustesDebitoNF,
                            BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_AJUSTES_DEBITOS)),
                            BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_ESTORNO_CREDITO)),
                            BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_CREDITOS)),
                            vrTotalAjustesCreditoNF,
                            BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_AJUSTES_CREDITOS)),
                            BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_ESTORNO_DEBITO)),
                            BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_SALDO_CREDOR_PERIODO_ANTERIOR)),
                            br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.zeroIfNegative(vrSaldo),
                            BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_DEDUCOES)),
                            br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.zeroIfNegative(
                                    vrSaldo.subtract(BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_TOTAL_DEDUCOES)))),
                            vrSaldo.compareTo(BigDecimal.ZERO) < 0 ? vrSaldo.multiply(new BigDecimal(-1)) : BigDecimal.ZERO,
                            vrRecolhidoExtraApuracao)
                    );

                    // The E111 and E115 records of this row follow its E110 and are keyed by the
                    // row's complementary-info id. A null id is appended to the SQL as the text
                    // null, so the id-based queries find no rows, though the special debit can
                    // still be written with its default code.
                    getRegistrosE111((Long) item.get(ATTR_IDINFCOMP), (String) item.get(ATTR_UF));
                    // E115 is written only for UFs for which gerador.gerarRegistroEspecPorUF
                    // returns true.
                    if (gerador.gerarRegistroEspecPorUF("E115")) {
                        getRegistroE115((Long) item.get(ATTR_IDINFCOMP), (String) item.get(ATTR_UF));
                    }

                    // Outras obrigacoes a recolher
                    getRegistroE116(vrTotalAjustesCreditoNF, vrTotalAjustesDebitoNF, vrRecolhidoExtraApuracao);
                }
            } else {
                gerador.addRegister(new RegistroE110SpedFiscal(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                        BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                        BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO));
            }
	}

        /**
         * Soma as transferências de débitos e créditos das subapurações de ICMS (tipos 3 a 8).
         *
         * @return Map<String, BigDecimal>
         * @throws Exception
         */
        public Map<String, BigDecimal> getVrTotalAjustesCreditosDebitos() throws Exception {
            // Adds up six sub-apuração records, types 3 to 8, found by spedFiscalBloco1DAO for the
            // same group and period. The credit entry sums each record's getVlTotTransfDebitosOa
            // and the debit entry sums getVlTotTransfCreditosOa. Each record and both totals must
            // be non-null, because BigDecimal.add throws NullPointerException on null.
            BigDecimal vrTotalCredito = BigDecimal.ZERO,
                    vrTotalDebito = BigDecimal.ZERO;
            // The bounds are inclusive, so the loop makes six lookups with types passed as the
            // strings "3" to "8".
            for (int index = 3; index <= 8; index++) {
                String tipoApuracao = String.valueOf(index);
                Registro1920SpedFiscal registro1920 = this.spedFiscalBloco1DAO.
                        findSubApuracaoICMS(tipoApuracao, getMatrizFilialSQL(),
                                getDtInicialSQL(), getDtFinalSQL());
                vrTotalCredito = vrTotalCredito.add(registro1920.getVlTotTransfDebitosOa());
                vrTotalDebito = vrTotalDebito.add(registro1920.getVlTotTransfCreditosOa());
            }
            // Keyed by ATTR_VR_TOTAL_CREDITO and ATTR_VR_TOTAL_DEBITO. getRegistroE110 reads both
            // and passes them on to E110 and E116.
            Map<String, BigDecimal> mapa = new HashMap<>();
            mapa.put(ATTR_VR_TOTAL_CREDITO, vrTotalCredito);
            mapa.put(ATTR_VR_TOTAL_DEBITO, vrTotalDebito);
            return mapa;
        }

	/**
	 * Sums the ICMS of documents linked to a standard observation whose adjustment code has 7 as
	 * third and 1 as fourth character, for group companies whose principal address is in the given
	 * UF. Four sources are added: entry items, exit items, inbound CT-e and outbound CT-e. The two
	 * exit sources count only when getGerarSaidas is true. getRegistrosE200 calls this once per ST
	 * UF and adds the result to the extra-apuração debit of E210.
	 */
	public BigDecimal getVrTotalAjustesDebitosNF(Long idCepUF) throws Exception {
            List<Map> lista;
            BigDecimal vrTotal = BigDecimal.ZERO;
            // Each aggregate query here has no GROUP BY, so it returns a single row whose sums are
            // null when nothing matches.
            String sql = new StringBuilder()
                    .append(" SELECT sum(ed.vr_icms) as ").append(ATTR_VR_ICMS)
                    .append(", sum(edpo.vr_icms) as ").append(ATTR_VR_ICMS_M).append("      ")
                    .append("FROM ger_entrada_divisao_produto_obs_padrao As edpo ")
                    .append(" INNER JOIN ger_obs_padrao AS op ON op.id = edpo.id_ger_obs_padrao ")
                    .append(INNER_JOIN_GER_AJUSTE_INFO_FISCAL_AS_AF_ON_AF_ID_OP_ID_GER_AJUSTE_INFO_FISCAL)
                    .append(" INNER JOIN ger_entrada_divisao_produto AS ed ON ed.id = edpo.id_ger_entrada_divisao_produto ")
                    .append(" INNER JOIN ger_entrada AS e ON e.id = ed.id_ger_entrada ")
                    .append(" INNER JOIN ger_empresa as emp on emp.id = e.id_ger_empresa ")
                    .append(INNER_JOIN_GER_EMPRESA_ENDERECO_AS_EE_ON_EE_ID_GER_EMPRESA_EMP_ID_AND_EE_TIPO_ENDERECO_PRINCIPAL_T)
                    .append(WHERE_E_ID_GER_EMPRESA_IN)
                    .append(getMatrizFilialSQL()).append(AND_E_DT_ENTRADA)
                    .append(getDtInicialSQL()).append(AND_E_DT_ENTRADA_MENOR_IGUAL)
                    .append(getDtFinalSQL())
                    .append(AND_SUBSTRING_AF_CODIGO_3_1_IN_7)
                    .append(AND_SUBSTRING_AF_CODIGO_4_1_IN_1)
                    .append(" 	AND (ed.vr_icms_base > 0  OR edpo.vr_icms_base > 0) ")
                    .append(AND_EE_ID_GER_CEP_UF).append(idCepUF).toString();

            lista = openSQL(sql);
            // For each row, the observation-level ICMS is used when positive, otherwise the
            // item-level sum. With sum(edpo.vr_icms) 0 and sum(ed.vr_icms) 120, 120 is added. With
            // 30 and 120, only 30 is added.
            for (Map item : lista) {
                vrTotal = vrTotal.add(SPEDFiscalFunc.getVal((BigDecimal) item.get(ATTR_VR_ICMS_M)).compareTo(BigDecimal.ZERO) > 0 ? SPEDFiscalFunc.getVal(
                        (BigDecimal) item.get(ATTR_VR_ICMS_M)) : SPEDFiscalFunc.getVal((BigDecimal) item.get(ATTR_VR_ICMS)));
            }
            // Exit items count only when the configuration asks for exits to be generated. They
            // are filtered by issue date instead of entry date.
            if (getConfigEFDIcmsIpi().getGerarSaidas()) {
                sql = new StringBuilder()
                        .append(" SELECT sum(sd.vr_icms) as ").append(ATTR_VR_ICMS)
                        .append(", sum(sdpo.vr_icms) as ").append(ATTR_VR_ICMS_M).append("      ")
                        .append("FROM ger_saida_divisao_produto_obs_padrao As sdpo ")
                        .append(" INNER JOIN ger_obs_padrao AS op ON op.id = sdpo.id_ger_obs_padrao ")
                        .append(INNER_JOIN_GER_AJUSTE_INFO_FISCAL_AS_AF_ON_AF_ID_OP_ID_GER_AJUSTE_INFO_FISCAL)
                        .append(" INNER JOIN ger_saida_divisao_produto AS sd ON sd.id = sdpo.id_ger_saida_divisao_produto ")
                        .append(" INNER JOIN ger_saida AS s ON s.id = sd.id_ger_saida ")
                        .append(" INNER JOIN ger_empresa as emp on emp.id = s.id_ger_empresa ")
                        .append(INNER_JOIN_GER_EMPRESA_ENDERECO_AS_EE_ON_EE_ID_GER_EMPRESA_EMP_ID_AND_EE_TIPO_ENDERECO_PRINCIPAL_T)
                        .append(WHERE_S_ID_GER_EMPRESA_IN)
                        .append(getMatrizFilialSQL()).append(" 	AND s.dt_emissao >= ").append(getDtInicialSQL())
                        .append(" 	AND s.dt_emissao <= ").append(getDtFinalSQL())
                        .append(AND_SUBSTRING_AF_CODIGO_3_1_IN_7)
                        .append(AND_SUBSTRING_AF_CODIGO_4_1_IN_1)
                        .append(" 	AND (sd.vr_icms_base > 0  OR sdpo.vr_icms_base > 0) ")
                        .append(AND_EE_ID_GER_CEP_UF).append(idCepUF).toString();
                lista = openSQL(sql);
                for (Map item : lista) {
                    vrTotal = vrTotal.add(SPEDFiscalFunc.getVal((BigDecimal) item.get(ATTR_VR_ICMS_M)).compareTo(BigDecimal.ZERO) > 0 ? SPEDFiscalFunc.getVal(
                            (BigDecimal) item.get(ATTR_VR_ICMS_M)) : SPEDFiscalFunc.getVal((BigDecimal) item.get(ATTR_VR_ICMS)));
                }
            }

            // Inbound CT-e carry their own observation link, so there is no item table here and no
            // positive-base test. They are filtered by entry date.
            sql = new StringBuilder()
                    .append(" SELECT sum(e.vr_icms) AS ").append(ATTR_TOTAL)
                    .append("   FROM ger_conhecimento_transporte_entrada As e ")
                    .append(" INNER JOIN ger_obs_padrao AS op ON op.id = e.id_ger_obs_padrao ")
                    .append(INNER_JOIN_GER_AJUSTE_INFO_FISCAL_AS_AF_ON_AF_ID_OP_ID_GER_AJUSTE_INFO_FISCAL)
                    .append(" INNER JOIN ger_empresa as emp on emp.id = e.id_ger_empresa ")
                    .append(INNER_JOIN_GER_EMPRESA_ENDERECO_AS_EE_ON_EE_ID_GER_EMPRESA_EMP_ID_AND_EE_TIPO_ENDERECO_PRINCIPAL_T)
                    .append(WHERE_E_ID_GER_EMPRESA_IN)
                    .append(getMatrizFilialSQL()).append(AND_E_DT_ENTRADA)
                    .append(getDtInicialSQL()).append(AND_E_DT_ENTRADA_MENOR_IGUAL)
                    .append(getDtFinalSQL()).append(AND_SUBSTRING_AF_CODIGO_3_1_IN_7)
                    .append(AND_SUBSTRING_AF_CODIGO_4_1_IN_1)
                    .append(AND_EE_ID_GER_CEP_UF).append(idCepUF).toString();
            lista = openSQL(sql);
            for (Map item : lista) {
                vrTotal = vrTotal.add(SPEDFiscalFunc.getVal((BigDecimal) item.get(ATTR_TOTAL)));
            }

            // Outbound CT-e, like exit items, count only when exits are generated, and are
            // filtered by issue date.
            if (getConfigEFDIcmsIpi().getGerarSaidas()) {
                sql = new StringBuilder()
                        .append(" SELECT sum(s.vr_icms) AS ").append(ATTR_TOTAL)
                        .append("   FROM ger_conhecimento_transporte_saida As s ")
                        .append(" INNER JOIN ger_obs_padrao AS op ON op.id = s.id_ger_obs_padrao ")
                        .append(INNER_JOIN_GER_AJUSTE_INFO_FISCAL_AS_AF_ON_AF_ID_OP_ID_GER_AJUSTE_INFO_FISCAL)
                        .append(" INNER JOIN ger_empresa as emp on emp.id = s.id_ger_empresa ")
                        .append(INNER_JOIN_GER_EMPRESA_ENDERECO_AS_EE_ON_EE_ID_GER_EMPRESA_EMP_ID_AND_EE_TIPO_ENDERECO_PRINCIPAL_T)
                        .append(" WHERE s.id_ger_empresa in ")
                        .append(getMatrizFilialSQL()).append(" 	AND s.dt_emissao >= ").append(getDtInicialSQL())
                        .append(" 	AND s.dt_emissao <= ").append(getDtFinalSQL())
                        .append(AND_SUBSTRING_AF_CODIGO_3_1_IN_7)
                        .append(AND_SUBSTRING_AF_CODIGO_4_1_IN_1)
                        .append(AND_EE_ID_GER_CEP_UF).append(idCepUF).toString();
                lista = openSQL(sql);
                for (Map item : lista) {
                    vrTotal = vrTotal.add(SPEDFiscalFunc.getVal((BigDecimal) item.get(ATTR_TOTAL)));
                }
            }
            return vrTotal;
        }

	/**
	 * Gerar o Registro E116<br>
	 * <b>Parâmetros:</b><br>
	 * vrRecolhidoExtraApuracao<br>
	 * @throws Exception
	 */
	public void getRegistroE116(BigDecimal vrTotalAjustesCreditoNF, BigDecimal vrTotalAjustesDebitoNF, BigDecimal vrRecolhidoExtraApuracao) throws Exception {
            // Lists the group's ICMS tax rows in the period with due date, reference and the
            // revenue code of the company's ICMS configuration. The revenue code can be null
            // through the LEFT JOIN. The DIFAL and sub-apuração amounts passed in are the same for
            // every row.
            String sql = new StringBuilder().append(" SELECT icms.vr_imposto, icms.dt_vencimento, cfg.codigo_receita, icms.referencia ")
                    .append(" FROM mlf_imposto_icms AS icms ")
                    .append("	INNER JOIN mlf_empresa AS emp ON emp.id = icms.id_mlf_empresa AND emp.id_ger_empresa in ")
                    .append(getMatrizFilialSQL())
                    .append("	LEFT JOIN mlf_config_icms AS cfg ON cfg.id = emp.id_mlf_config_icms ")
                    .append(WHERE)
                    .append("	icms.referencia >=  '")
                    .append(DateTimeUtil.formatRef(getDtInicial()))
                    .append(AND).append("	icms.referencia <=  '")
                    .append(DateTimeUtil.formatRef(getDtFinal()))
                    .append("'").toString();

            List<Map> lista = openSQL(sql);

            for (Map item : lista) {
                BigDecimal vrImposto = (BigDecimal) item.get(ATTR_VR_IMPOSTO);
                // A non-negative tax is adjusted by the sub-apuração transfers and the DIFAL
                // total, with a null DIFAL counting as zero. With tax 500, debit transfers 20,
                // credit transfers 70 and DIFAL 40, the value is 500 + 20 − 70 + 40 = 490.
                if (br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.compare(vrImposto, BigDecimal.ZERO) >= 0) {
                    vrImposto = vrImposto.add(vrTotalAjustesDebitoNF).subtract(vrTotalAjustesCreditoNF);

                    vrImposto = vrImposto.add(Optional.ofNullable(vrRecolhidoExtraApuracao).orElse(BigDecimal.ZERO));
                } else {
                    // A negative tax leaves only the DIFAL total to collect. With tax −100 and
                    // DIFAL 40, the value is 40.
                    vrImposto = vrRecolhidoExtraApuracao;
                }

                // Clamped at zero, so a result such as 500 − 900 = −400 becomes 0. A null value
                // reaching this line throws NullPointerException.
                vrImposto = vrImposto.compareTo(BigDecimal.ZERO) > 0 ? vrImposto : BigDecimal.ZERO;

                // References are compared as text in the form AAAAmm. So 201101 and later use the
                // E116 layout with a formatted reference, and earlier ones use the 2010 layout
                // without it. A null reference throws on compareTo.
                if (((String) item.get(ATTR_REFERENCIA)).compareTo("201101") >= 0) {
                    gerador.addRegister(new RegistroE116SpedFiscal("000", vrImposto,
                            (Date) item.get(ATTR_DT_VENCIMENTO), getCodigoReceitaFmt((String) item.get(ATTR_CODIGO_RECEITA)), "", null, "", "",
                            referenciaFmt((String) item.get(ATTR_REFERENCIA))));
                } else {
                    gerador.addRegister(new RegistroE1162010SpedFiscal("000", vrImposto, (Date) item.get(ATTR_DT_VENCIMENTO), getCodigoReceitaFmt((String) item.get(ATTR_CODIGO_RECEITA)),
                            "", null, "", ""));
                }
            }
	}
	
	/**
	 * Retorna o código da receita formatado. O formato é x-y - x é a parte referente ao código e y e a parte referente a variação do código.<br> 
	 * Exemplo: código receita 1111 variação 1 resulta em 111-1<br>
	 * Irá aplicar a formatação somente para os estados de São Paulo e Espirito Santo<br>
	 * <b>Parâmetros:</b><br>
	 * @param codigoReceita - código da receita sem formatação, a entrada deve ser o código e sua variação<br>
	 * @return retorna o código da receita formatado<br>
	 * <b>Retorno:</b><br>
	 * Retorna código da receita<br>
	 * @throws Exception
	 */
	public String getCodigoReceitaFmt(String codigoReceita) throws Exception {
			
		// Runs the UF query on every call, and E116 calls this once per row.
		List<Map> result = this.getUfEmpresa();
		
		String codigoFmt = codigoReceita;
		List<String> ufsCodigoReceitaFmt = Arrays.asList("SP","ES");
		
		// Only the first UF of the DISTINCT result is used. The query has no ORDER BY, so with
		// companies in several UFs the database decides which UF comes first. No row gives an
		// empty UF, which never matches the list.
		String ufEmpresa = result != null && !result.isEmpty() ? (String) result.get(0).get(ATTR_UF_SIGLA) : "";
		
			
		// Only a four-character code in SP or ES is split after its third character, so 0462
		// becomes 046-2. Other lengths, other UFs, null and empty codes are returned unchanged.
		if(StringUtils.isNotEmpty(codigoReceita) && (codigoReceita.length()== 4) &&  ufsCodigoReceitaFmt.contains(ufEmpresa)) {
			codigoFmt = new StringBuilder(codigoReceita.substring(0,3)).append("-").append(codigoReceita.substring(3,4)).toString();
		}
		
		return codigoFmt;
	}
	
	/**
	 * Pesquisa as UFs relacionados com as empresas do sistema
	 * <br> <b>Retorno:</b> Retorna uma lista com as UFs relacionados as empresas
	 * @return List<Map>
	 * @throws Exception
	 */
	private List<Map> getUfEmpresa() throws Exception {
		// Returns the principal-address UFs of the group companies. Here the principal flag is
		// tested with IS TRUE, while the other queries compare it with 'T'.
		String sql = new StringBuilder("")
				.append(" SELECT DISTINCT cepUf.sigla AS sigla")
				.append(" FROM ger_empresa empresa")
				.append(" INNER JOIN ger_empresa_endereco endereco ON empresa.id = endereco.id_ger_empresa")
				.append(" INNER JOIN ger_cep_uf cepUf on endereco.id_ger_cep_uf = cepUf.id")
				.append(" WHERE endereco.tipo_endereco_principal IS TRUE")
				.append(" AND empresa.id IN ").append(getMatrizFilialSQL())
				.toString();

		return openSQL(sql);
	}
	
	/**
	 * Builds the prefix for default adjustment codes: UF MG gives MG0, and each generator appends
	 * its own five-digit suffix. A null uf gives the prefix null0, because StringBuilder appends
	 * the text null.
	 */
	public void getRegistrosE111(Long idinfcomp, String uf) throws Exception {
            String codigo = new StringBuilder().append(uf).append("0").toString();

            // The call order fixes the order of the E111 records: other debits, credit reversals,
            // other credits, debit reversals, deductions, and last the special debit with its E113
            // details.
            gerarRegistro111OutrosDebitos(idinfcomp, codigo);
            gerarRegistro111EstornoCredito(idinfcomp, codigo);
            gerarRegistro111OutrosCreditos(idinfcomp, codigo);
            gerarRegistro111EstornoDebito(idinfcomp, codigo);
            gerarRegistro111Deducoes(idinfcomp, codigo);
            gerarRegistro111DebitoEspecial(idinfcomp, codigo);
	}

	public void gerarRegistro111DebitoEspecial(Long idInfcomp, String codigo) throws Exception {
            List<Map> lista;
            BigDecimal difAliquota = getVrDifAliquota();
            // The special debit is written only when the period's DIFAL total is positive. A null
            // cached total would throw here.
            if (difAliquota.compareTo(BigDecimal.ZERO) > 0) {
                // Reads the adjustment code linked to this complementary-info row. The LEFT JOIN
                // keeps the row even when no code is linked, and the code is then null.
                String sql = new StringBuilder()
                        .append(" SELECT ajuste.codigo AS ").append(ATTR_CODIGO_AJUSTE)
                        .append(" FROM mlf_icms_informacao_complementar AS info ")
                        .append(" LEFT JOIN ger_ajuste_info_fiscal AS ajuste ON ajuste.id = ")
                        .append(" info.id_ger_ajuste_info_fiscal_debito_especial ")
                        .append(" WHERE info.id = ").append(idInfcomp).toString();
                lista = openSQL(sql);
                // With no complementary-info row, the E111 is still written with the UF default
                // code.
                if (CollectionUtils.isNotEmpty(lista)) {
                    for (Map item : lista) {
                        preencherRegistroE111DebEspecial(codigo, difAliquota, (String) item.get(ATTR_CODIGO_AJUSTE));
                    }
                } else {
                    preencherRegistroE111DebEspecial(codigo, difAliquota, null);
                }
                // The E113 details of the DIFAL go right after the E111 that carries the total, so
                // this call must stay after the E111 is written.
                getRegistroE113();
            }
	}

        /**
         * Maps the UF prefix to a default suffix, matching case-insensitively by upper-casing. A
         * linked code wins. Otherwise MG0 gives MG059998, and SP0, which falls to the default,
         * gives SP059999. The E111 carries a fixed description and the full DIFAL total.
         */
        private void preencherRegistroE111DebEspecial(String codigo, BigDecimal difAliquota, String codigoEncontrado) throws Exception {
            String complemCodPadrao;
            switch (codigo.toUpperCase()) {
                case "MA0":
                    complemCodPadrao = "50099";
                    break;
                case "MG0":
                    complemCodPadrao = "59998";
                    break;
                case "PB0":
                    complemCodPadrao = "50001";
                    break;
                case "PI0":
                    complemCodPadrao = "90001";
                    break;
                case "RJ0":
                    complemCodPadrao = "50099";
                    break;
                case "RS0":
                    complemCodPadrao = "50020";
                    break;
                case "TO0":
                    complemCodPadrao = "55000";
                    break;
                default:
                    complemCodPadrao = "59999";
                    break;
            }
            String codigoAux = getCodigoAjusteFmt(codigo, complemCodPadrao, codigoEncontrado);
            gerador.addRegister(new RegistroE111SpedFiscal(codigoAux, "ICMS Diferença de Alíquota",
                    difAliquota));
        }

	/**
	 * Computes and caches the period's DIFAL: the item DIFAL of group entries plus the DIFAL of
	 * inbound CT-e, both skipping situacao 2 to 5. With items 300 and CT-e 25, the cached value is
	 * 325. It stays cached until init or gerarRegistroE001 resets it.
	 */
	public BigDecimal getVrDifAliquota() throws Exception {
            List<Map> lista;
            if (vrDifAliquota == null) {

                String sql = new StringBuilder()
                        .append(" SELECT SUM(edp.vr_diferencia_aliquota) AS ").append(ATTR_TOTAL)
                        .append(" FROM ger_entrada_divisao_produto AS edp ")
                        .append(" 	INNER JOIN ger_entrada AS e on e.id = edp.id_ger_entrada ")
                        .append(WHERE_E_ID_GER_EMPRESA_IN)
                        .append(getMatrizFilialSQL()).append(AND_E_DT_ENTRADA)
                        .append(getDtInicialSQL()).append(AND_E_DT_ENTRADA_MENOR_IGUAL)
                        .append(getDtFinalSQL()).append("   AND not e.situacao in (2, 3, 4, 5)  ")
                        .toString();
                // The aggregate returns one row, so this loop assigns the entry part once. The
                // CT-e loop below then adds to that value.
                lista = openSQL(sql);
                for (Map item : lista) {
                    vrDifAliquota = SPEDFiscalFunc.getVal((BigDecimal) item.get(ATTR_TOTAL));
                }

                // Inbound CT-e are filtered by their own entry date and situacao, with the same
                // exclusions as the item query.
                sql = new StringBuilder()
                        .append(" SELECT SUM(ct.vr_dif_aliq) AS ").append(ATTR_TOTAL)
                        .append(" FROM ger_conhecimento_transporte_entrada AS ct ")
                        .append(" WHERE ct.id_ger_empresa in ")
                        .append(getMatrizFilialSQL()).append(" 	AND ct.dt_entrada >= ")
                        .append(getDtInicialSQL()).append(" 	AND ct.dt_entrada <= ")
                        .append(getDtFinalSQL())
                        .append("   AND not ct.situacao in (2, 3, 4, 5)  ").toString();

                lista = openSQL(sql);
                for (Map item : lista) {
                    vrDifAliquota = vrDifAliquota.add(SPEDFiscalFunc.getVal((BigDecimal) item.get(ATTR_TOTAL)));
                }
            }
            return vrDifAliquota;
	}
	
	/**
	 * Retorna o código do ajuste formatado.  Caso para o período exista o código do ajuste ele será retornado.  Caso contrário
	 * o código será formado pela concatenação dos parâmetros abaixo:<br>
	 * <b>Parâmetros:</b><br>
	 * ufComplementoCodigoPadrao - sigla da UF com o complemento<br>
	 * complementoCodigoPadrao - é o código relacionado ao ajuste<br>
	 * codigoEncontrado - representa o código do ajuste, caso exista o campo é preenchido<br>
	 * <b>Retorno:</b><br>
	 * Retorna o código do ajuste conforme os parametros informados<br>
	 * Exemplo: <br>
	 * ufComplemento = MG0<br> 
	 * complemento = 19999<br>
	 * encontrado = null<br>
	 * O código resultante seria: MG019999
	 */
	public static String getCodigoAjusteFmt(String ufComplementoCodigoPadrao, String complementoCodigoPadrao, String codigoEncontrado) {
		// An empty or null found code falls back to the prefix joined with the default suffix: MG0
		// and 09999 give MG009999. StringUtils.join concatenates these two strings with no
		// separator and treats a null element as empty.
		return StringUtils.isNotEmpty(codigoEncontrado) ? codigoEncontrado 
				: StringUtils.join(ufComplementoCodigoPadrao, complementoCodigoPadrao);
	}
	
	/**
	 * Writes the other-debit E111 records from three sources, each with default suffix 09999: the
	 * 73 table with description nf,dt_nf, the 74 table with its own description, and the ICMS
	 * debit adjustments (debito_credito 1).
	 */
	public void gerarRegistro111OutrosDebitos(Long idinfcomp, String codigo) throws Exception {
            List<Map> lista;

            String sql73 = new StringBuilder().append(" SELECT ajuste.codigo AS ").append(ATTR_CODIGO_AJUSTE)
                    .append(", qvi73.nf, qvi73.dt_nf, qvi73.valor  FROM mlf_icms_informacao_complementar_qvi_73 AS qvi73 ")
                    .append(" INNER JOIN mlf_icms_informacao_complementar AS info ON info.id = qvi73.id_mlf_icms_informacao_complementar ")
                    .append(" LEFT JOIN ger_ajuste_info_fiscal AS ajuste ON ajuste.id = info.id_ger_ajuste_info_fiscal_73 ")
                    .append(" WHERE info.id = ").append(idinfcomp)
                    .toString();
            lista = openSQL(sql73);
            for (Map item : lista) {
                // Only positive values are written. A null valor throws NullPointerException here,
                // as it does in the other E111 generators.
                if (((BigDecimal) item.get(ATTR_VALOR))
                        .compareTo(BigDecimal.ZERO) > 0) {
                    // The description joins the note number and date with a comma, using their
                    // toString forms. Note 123 gives 123 followed by a comma and the date text.
                    String codigoAux = getCodigoAjusteFmt(codigo, "09999", (String) item.get(ATTR_CODIGO_AJUSTE));
                    gerador.addRegister(new RegistroE111SpedFiscal(codigoAux, new StringBuilder().append(item.get(ATTR_NF))
                            .append(",").append(item.get(ATTR_DT_NF)).toString(), (BigDecimal) item.get(ATTR_VALOR)));
                }
            }

            // The 74 rows carry a free description, so they go through getRegistroE111SpedFiscal.
            String sql74 = new StringBuilder()
                    .append(" SELECT ajuste.codigo AS ").append(ATTR_CODIGO_AJUSTE)
                    .append(", qvi74.descricao, qvi74.valor  FROM mlf_icms_informacao_complementar_qvi_74 AS qvi74 ")
                    .append(" INNER JOIN mlf_icms_informacao_complementar AS info ON info.id = qvi74.id_mlf_icms_informacao_complementar")
                    .append(" LEFT JOIN ger_ajuste_info_fiscal AS ajuste ON ajuste.id = info.id_ger_ajuste_info_fiscal_74 ")
                    .append(" WHERE info.id = ").append(idinfcomp)
                    .toString();
            lista = openSQL(sql74);
            getRegistroE111SpedFiscal(codigo, lista);
            // These adjustments are matched only on the reference of the start date, while the
            // E110 query sums them per ICMS row reference. observacao is aliased descricao so that
            // getRegistroE111SpedFiscal can read it.
            String sqlDebitoCredito = new StringBuilder()
                    .append(" SELECT ajuste.codigo AS ").append(ATTR_CODIGO_AJUSTE)
                    .append(", dcicms.valor, dcicms.observacao AS ").append(ATTR_DESCRICAO)
                    .append(" FROM mlf_debito_credito_icms AS dcicms ")
                    .append(" LEFT JOIN ger_ajuste_info_fiscal AS ajuste ON ajuste.id = dcicms.id_ger_ajuste_info_fiscal ")
                    .append(" WHERE dcicms.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append("  AND dcicms.referencia = '").append(DateTimeUtil.formatRef(getDtInicial())).append("'")
                    .append("  AND dcicms.debito_credito = 1 ").toString();
            lista = openSQL(sqlDebitoCredito);
            getRegistroE111SpedFiscal(codigo, lista);
	}

	/**
	 * Gera o registro E111<br>
	 * <b>Parâmetros:</b><br>
	 * codigo - uf mais complemento<br>
	 * lista - lista de consulta do banco de dados<br>
	 * Necessárias para gerar o registro:<br>
	 * codigoajuste - texto referente ao código do ajuste<br>
	 * descricao - texto referente a descrição do ajuste<br>
	 * valor - valor do ajuste<br>
	 * @throws Exception
	 */
	public void getRegistroE111SpedFiscal(String codigo, List<Map> lista)
			throws Exception {
		// Shared by the 74 rows and the debit adjustments. Both are read through the aliases
		// codigoajuste, descricao and valor, with default suffix 09999, and only positive values
		// are written.
		for (Map item : lista) {
			if (((BigDecimal) item.get(ATTR_VALOR)).compareTo(BigDecimal.ZERO) > 0) {
				String codigoAux = getCodigoAjusteFmt(codigo, "09999", (String) item.get(ATTR_CODIGO_AJUSTE));
				gerador.addRegister(new RegistroE111SpedFiscal(codigoAux, (String) item
						.get(ATTR_DESCRICAO), (BigDecimal) item.get(ATTR_VALOR)));
			}
		}
	}
	
	/**
	 * Gera o registro E111 referente ao Estorno de Crédito<br>
	 * <b>Parâmetros:</b><br>
	 * idinfcomp - id do registro na tabela mlf_icms_informacao_complementar<br>
	 * codigo - sigla do estado + complemento<br>
	 * Necessárias para gerar o registro:<br>
	 * codigoajuste - código do ajuste<br>
	 * motivo - motivo registrado<br>
	 * valor - valor do ajuste registrado<br>
	 * @throws Exception
	 */
	public void gerarRegistro111EstornoCredito(Long idinfcomp, String codigo) throws Exception {		
		// Writes credit reversals from the 95 table with default suffix 19999. The description
		// comes from the motivo number through getDescrComplAj.
		String sql = new StringBuilder().append(" SELECT af.codigo as ").append(ATTR_CODIGO_AJUSTE).append(", qvii95.motivo, qvii95.valor ")
				.append(" FROM mlf_icms_informacao_complementar_qviii_95 AS qvii95 ")
				.append(" INNER JOIN mlf_icms_informacao_complementar AS i on i.id = qvii95.id_mlf_icms_informacao_complementar ")
				.append(" LEFT JOIN ger_ajuste_info_fiscal AS af on af.id = i.id_ger_ajuste_info_fiscal_95  ")
				.append(" WHERE i.id = ").append(idinfcomp)
				.toString();
		List<Map> lista = openSQL(sql);
		
		for (Map item : lista) {
			if (((BigDecimal) item.get(ATTR_VALOR)).compareTo(BigDecimal.ZERO) > 0) {
				String codigoAux = getCodigoAjusteFmt(codigo, "19999", (String) item.get(ATTR_CODIGO_AJUSTE));
				// motivo is cast to Integer, so a null motivo throws NullPointerException inside
				// getDescrComplAj.
				gerador.addRegister(new RegistroE111SpedFiscal(
						codigoAux, getDescrComplAj((Integer) item.get(ATTR_MOTIVO)), (BigDecimal) item.get(ATTR_VALOR)));
			}
		}
	}
	
	/**
	 * Interpreta valor inteiro e direciona para detalhamento do compl ajuste
	 * <b>Parâmetros:</b><br>
	 * int motivo 
	 * <b>Retorno:</b><br>
	 * Itens da tabela E111</br>
	 *  [0] MOTIVO = 1 - Estorno de crédito decorrente de recomposição<br>
	 *  [1] MOTIVO = 2 - Demais estornos de créditos<br>
	 */	
	public String getDescrComplAj(Integer motivo) {
		// Only motivos 1 and 2 have a text. Any other number returns null, which is then passed as
		// the E111 description. A null motivo throws NullPointerException on intValue.
		String descricaoComplementarAjuste = null;
		if(motivo.intValue() == 1) {
			descricaoComplementarAjuste = "01 - Estorno de crédito decorrente de recomposição";
		}
		if(motivo.intValue() == 2) {
			descricaoComplementarAjuste = "02 - Demais estornos de créditos";
		}
		return descricaoComplementarAjuste;
	}
	
	/**
	 * Gera o registro E111 referente a outros créditos<br>
	 * <b>Parâmetros:</b><br>
	 * idinfcomp - id do registro na tabela mlf_icms_informacao_complementar<br>
	 * codigo - sigla do estado + complemento<br>
	 * Necessárias para gerar o registro:<br>
	 * dtnf - data do registro
	 * valor - valor do ajuste<br>
	 * nf - complemento referente a NF<br>
	 * @throws Exception
	 */
	public void gerarRegistro111OutrosCreditos(Long idinfcomp, String codigo) throws Exception {
            // Writes other-credit E111 records in this order: the 70 and 66 tables with nf,dt_nf
            // descriptions, the 71 table with its own description, then presumed and late credits
            // from the complementary-info row itself. All use default suffix 29999 except the
            // presumed credit.
            List<Map> lista66, lista70, listaPresumidoExt, lista71;

            String sql70 = new StringBuilder().append(" SELECT ajuste.codigo AS ").append(ATTR_CODIGO_AJUSTE)
                    .append(", qvi70.nf, qvi70.dt_nf, qvi70.valor  FROM mlf_icms_informacao_complementar_qvi_70 AS qvi70 ")
                    .append(" INNER JOIN mlf_icms_informacao_complementar AS info ON info.id = qvi70.id_mlf_icms_informacao_complementar ")
                    .append(" LEFT JOIN ger_ajuste_info_fiscal AS ajuste ON ajuste.id = info.id_ger_ajuste_info_fiscal_70 ")
                    .append(" WHERE info.id = ").append(idinfcomp)
                    .toString();
            lista70 = openSQL(sql70);

            gerarRegistroE111(codigo, lista70);

            String sql66 = new StringBuilder().append(" SELECT ajuste.codigo AS ").append(ATTR_CODIGO_AJUSTE)
                    .append(", qvi66.nf, qvi66.dt_nf, qvi66.valor  FROM mlf_icms_informacao_complementar_qvi_66 AS qvi66 ")
                    .append(" INNER JOIN mlf_icms_informacao_complementar AS info ON info.id = qvi66.id_mlf_icms_informacao_complementar ")
                    .append(" LEFT JOIN ger_ajuste_info_fiscal AS ajuste ON ajuste.id = info.id_ger_ajuste_info_fiscal_66 ")
                    .append(" WHERE info.id = ").append(idinfcomp).toString();
            lista66 = openSQL(sql66);
            gerarRegistroE111(codigo, lista66);

            String sql71 = new StringBuilder()
                    .append(" SELECT ajuste.codigo AS ").append(ATTR_CODIGO_AJUSTE)
                    .append(", qvi71.descricao, qvi71.valor  FROM mlf_icms_informacao_complementar_qvi_71 AS qvi71 ")
                    .append(" INNER JOIN mlf_icms_informacao_complementar AS info ON info.id = qvi71.id_mlf_icms_informacao_complementar ")
                    .append(" LEFT JOIN ger_ajuste_info_fiscal AS ajuste ON ajuste.id = info.id_ger_ajuste_info_fiscal_71 ")
                    .append(" WHERE info.id = ").append(idinfcomp).toString();

            lista71 = openSQL(sql71);
            // Follows the same rule as gerarRegistroE111, but uses the row's own description
            // instead of nf,dt_nf.
            for (Map item : lista71) {
                if (((BigDecimal) item.get(ATTR_VALOR)).compareTo(BigDecimal.ZERO) > 0) {
                    String codigoAux = getCodigoAjusteFmt(codigo, "29999", (String) item.get(ATTR_CODIGO_AJUSTE));
                    gerador.addRegister(new RegistroE111SpedFiscal(codigoAux, (String) item.get(ATTR_DESCRICAO),
                            (BigDecimal) item.get(ATTR_VALOR)));
                }
            }

            //As funções abaixo podem gerar registro(s) E111

            String sqlPresumidoExt = new StringBuilder()
                    .append(" SELECT inf.vr_cred_presumido, inf.vr_cred_extemporaneo, ")
                    .append(" infoPresumido.codigo AS codigo_presumido, infoExt.codigo AS codigo_extemporaneo, ")
                    .append(" infoPresumido.descricao AS descricao_presumido, infoExt.descricao AS descricao_extemporaneo ")
                    .append(" FROM mlf_icms_informacao_complementar AS inf ")
                    .append(" LEFT JOIN ger_ajuste_info_fiscal AS infoPresumido ON infoPresumido.id = inf.id_ger_ajuste_info_fiscal_67 ")
                    .append("LEFT JOIN ger_ajuste_info_fiscal AS infoExt ON infoExt.id = inf.id_ger_ajuste_info_fiscal_68 ")
                    .append("WHERE inf.id = ").append(idinfcomp).toString();
            listaPresumidoExt = openSQL(sqlPresumidoExt);
            gerarRegistroE111PresumidoOuExtemporaneo(codigo, listaPresumidoExt);
	}

    /**
     * Gera os registros E111 de crédito presumido e de crédito extemporâneo<br>
     * Necessárias para gerar o registro:<br>
     * vr_cred_presumido / vr_cred_extemporaneo - valores dos créditos<br>
     * codigo_presumido / codigo_extemporaneo - códigos dos ajustes<br>
     * descricao_presumido / descricao_extemporaneo - descrições dos ajustes<br>
     *
     * @param codigo
     * @param lista
     * @throws Exception
     */
    public void gerarRegistroE111PresumidoOuExtemporaneo(String codigo, List<Map> lista) throws Exception {
        // Each row can give up to two E111 records: presumed credit with default suffix 20002 and
        // late credit with 29999. With prefix RS0 and no linked code, a presumed credit writes
        // code RS020002.
        for (Map item : lista) {
            // When the linked adjustment has no description, a fixed text is used.
            // Both values must be non-null for the comparisons.
            if (((BigDecimal) item.get(ATTR_VR_CRED_PRESUMIDO)).compareTo(BigDecimal.ZERO) > 0) {
                String descricaoAjustePresumido = Optional.ofNullable((String) item.get("descricao_presumido"))
                        .orElse("CREDITO PRESUMIDO");
                String codigoAux = getCodigoAjusteFmt(codigo, "20002", (String) item.get("codigo_presumido"));
                gerador.addRegister(new RegistroE111SpedFiscal(codigoAux, descricaoAjustePresumido, (BigDecimal) item.get(ATTR_VR_CRED_PRESUMIDO)));
            }

            if (((BigDecimal) item.get(ATTR_VR_CRED_EXTEMPORANEO)).compareTo(BigDecimal.ZERO) > 0) {
                String descricaoAjusteExtemporaneo = Optional.ofNullable((String) item.get("descricao_extemporaneo"))
                        .orElse("CREDITO EXTEMPORANEO");
                String codigoAux = getCodigoAjusteFmt(codigo, "29999", (String) item.get("codigo_extemporaneo"));
                gerador.addRegister(new RegistroE111SpedFiscal(codigoAux, descricaoAjusteExtemporaneo, (BigDecimal) item.get(ATTR_VR_CRED_EXTEMPORANEO)));
            }
        }

    }

    /**
     * Gerar o registro E111<br>
     * <b>Parâmetros:</b><br>
     * codigoestado - sigla do estado + complemento<br>
     * lista - lista de consulta em banco de dados<br>
     * Necessárias para gerar o registro:<br>
     * codigoestado - sigla do estado + complemento<br>
     * dtnf - data emissao nota fiscal<br>
     * nf - numero da nota fiscal<br>
     * valor - valor da nota fiscal<br>
     *
     * @throws Exception
     */
    public void gerarRegistroE111(String codigo, List<Map> lista)
            throws Exception {
        // Used for the 70 and 66 tables: one E111 per positive row, with default suffix 29999 and
        // description nf,dt_nf.
        for (Map item : lista) {
            if (((BigDecimal) item.get(ATTR_VALOR)).compareTo(BigDecimal.ZERO) > 0) {
                String codigoAux = getCodigoAjusteFmt(codigo, "29999", (String) item.get(ATTR_CODIGO_AJUSTE));
                gerador.addRegister(new RegistroE111SpedFiscal(codigoAux, new StringBuilder().append(item.get(ATTR_NF))
                        .append(",").append(item.get(ATTR_DT_NF)).toString(), (BigDecimal) item.get(ATTR_VALOR)));
            }
        }
    }
    
    /**
     * Gera o registro E111 referente ao Estorno de Débito<br>
     * <b>Parâmetros:</b><br>
     * idinfcomp - id do registro na tabela mlf_icms_informacao_complementar<br>
     * codigo - sigla do estado + complemento<br>
     * Necessárias para gerar o registro:<br>
     * codigoajuste - código do ajuste<br>
     * justificativa - justificativa registrada<br>
     * valor - valor do ajuste registrado<br>
     * @throws Exception
     */
	public void gerarRegistro111EstornoDebito(Long idinfcomp, String codigo) throws Exception {		
		
		// Writes debit reversals from the 90 table with default suffix 39999. The justification
		// text becomes the description.
		String sql = new StringBuilder().append(" SELECT af.codigo AS ").append(ATTR_CODIGO_AJUSTE).append(", qvii90.justificativa, qvii90.valor ")
				.append(" FROM mlf_icms_informacao_complementar_qviii_90 AS qvii90")
				.append(" INNER JOIN mlf_icms_informacao_complementar AS i on i.id = qvii90.id_mlf_icms_informacao_complementar ")
				.append(" LEFT JOIN ger_ajuste_info_fiscal AS af on af.id = i.id_ger_ajuste_info_fiscal_90  ")
				.append(" WHERE i.id = ").append(idinfcomp)
				.toString();
		List<Map> lista = openSQL(sql);
		
		for (Map item : lista) {
			if (((BigDecimal) item.get(ATTR_VALOR)).compareTo(BigDecimal.ZERO) > 0) {
				String codigoAux = getCodigoAjusteFmt(codigo, "39999", (String) item.get(ATTR_CODIGO_AJUSTE));
				gerador.addRegister(new RegistroE111SpedFiscal(codigoAux, (String) item.get("justificativa"), (BigDecimal) item.get(ATTR_VALOR)));
			}
		}
	}
	
	/**
	 * Gerar o Registro E111 referente às deduções
	 * <b>Parâmetros:</b><br>
	 * idinfcomp - id tabela mlf_icms_informacao_complementar<br>
	 * codigoestado - sigla do estado + complemento<br>
	 * Necessárias para SQL:<br>
	 * codigoajuste - código do ajuste<br>
	 * descricao - motivo registrado no banco de dados<br>
	 * valor - valor registrado no banco de dados<br> 
	 * <b>Saida:</b><br>
	 * codigoaux - código do ajuste, conforme explicação do objeto getCodigoAjusteFmt
	 * @throws Exception
	 */
	public void gerarRegistro111Deducoes(Long idinfcomp, String codigo) throws Exception {		
		
		// Writes deductions from the 98 table with default suffix 49999 and the row's own
		// description.
		String sql = new StringBuilder().append(" SELECT ajuste.codigo AS ").append(ATTR_CODIGO_AJUSTE)
				.append(", qviii98.descricao, qviii98.valor ")
				.append(" FROM mlf_icms_informacao_complementar_qviii_98_outras AS qviii98")
				.append(" INNER JOIN mlf_icms_informacao_complementar AS info ON info.id = qviii98.id_mlf_icms_informacao_complementar ")
				.append(" LEFT JOIN ger_ajuste_info_fiscal AS ajuste ON ajuste.id = info.id_ger_ajuste_info_fiscal_98 ")
				.append(" WHERE info.id = ").append(idinfcomp)
				.toString();
		List<Map> lista = openSQL(sql);

		for (Map item : lista) {
			if (((BigDecimal) item.get(ATTR_VALOR)).compareTo(BigDecimal.ZERO) > 0) {
				String codigoAux = getCodigoAjusteFmt(codigo, "49999", (String) item.get(ATTR_CODIGO_AJUSTE));
				gerador.addRegister(new RegistroE111SpedFiscal(codigoAux, (String) item.get(ATTR_DESCRICAO), (BigDecimal) item.get(ATTR_VALOR)));
			}
		}
	}

	/**
	 * Writes DIFAL by UF: one E300 and its E310 group per result row, then E300 records for ST UFs
	 * that had no DIFAL row.
	 */
	public void getRegistrosE300() throws Exception {
            List<Map> lista;
            if (getDtInicial().compareTo(DateTimeUtil.parse("01/01/2016")) < 0) { // Registros E300 somente a partir de 2016
                return;
            }
            // Groups by UF, reference, due date, revenue code and its variation, so one UF can
            // yield several rows, and several E300, when those differ. Every sum is coalesced, so
            // amounts are zero rather than null. The revenue code and variation come from a LEFT
            // JOIN and can be null. Rows are ordered by UF.
            String sqle = new StringBuilder().append(" SELECT  uf.sigla as ").append(ATTR_UF)
                    .append(", difal.referencia, difal.dt_vencimento, cfgUF.codigo_receita, cfgUF.variacao_codigo_receita,  ")
                    .append("  SUM(COALESCE(difal.vr_debito,0)) as vr_debito, SUM(COALESCE(difal.vr_debito_fcp,0)) as vr_debito_fcp, SUM(COALESCE(difal.vr_credito,0)) as vr_credito, SUM(COALESCE(difal.vr_credito_fcp,0)) as vr_credito_fcp, SUM(COALESCE(difal.vr_credito_transportar,0)) as vr_credito_transportar,  ")
                    .append("  SUM(COALESCE(comp.vr_outros_debitos,0)) as vr_outros_debitos, SUM(COALESCE(comp.vr_estorno_debitos,0)) as vr_estorno_debitos, SUM(COALESCE(comp.vr_outros_creditos,0)) as vr_outros_creditos, SUM(COALESCE(comp.vr_estorno_creditos,0)) as vr_estorno_creditos, SUM(COALESCE(comp.vr_deducao,0)) as vr_deducao, SUM(COALESCE(comp.vr_debito_especial,0)) as vr_debito_especial ")
                    .append(" FROM mlf_imposto_icms_difal AS difal ")
                    .append("	LEFT JOIN mlf_icms_informacao_complementar_difal AS comp ON difal.id_mlf_icms_informacao_complementar_difal = comp.id  ")
                    .append("	INNER JOIN ger_cep_uf AS uf ON uf.id = difal.id_ger_cep_uf ")
                    .append("	INNER JOIN mlf_empresa AS emp ON emp.id = difal.id_mlf_empresa AND emp.id_ger_empresa in ")
                    .append(getMatrizFilialSQL())
                    .append("	INNER JOIN mlf_config_icms_difal AS cfg ON cfg.id = emp.id_mlf_config_icms_difal ")
                    .append("	LEFT JOIN mlf_config_icms_difal_uf AS cfgUF ON cfg.id = cfgUF.id_mlf_config_icms_difal AND " +
                            " cfgUF.id_ger_cep_uf = " +
                            " difal.id_ger_cep_uf").append(WHERE)
                    .append("	difal.referencia >=  '")
                    .append(DateTimeUtil.formatRef(getDtInicial()))
                    .append(AND).append("	difal.referencia <=  '")
                    .append(DateTimeUtil
                            .formatRef(getDtFinal()))
                    .append("'")
                    .append(" GROUP BY 1,2,3,4,5 ")
                    .append(" ORDER BY 1")
                    .toString();

            lista = openSQL(sqle);

            for (Map item : lista) {
                String uf = (String) item.get(ATTR_UF);
                // The E300 is appended before getRegistroE310SpedFiscal writes the E310, E311 and
                // E316 records under it.
                gerador.addRegister(new RegistroE300SpedFiscal(uf, getDtInicial(), getDtFinal()));
                getRegistroE310SpedFiscal(item, uf);
            }

            // The DIFAL rows are handed over so that UFs already written are not written again.
            gerarE300ICMSST(lista);
	}

	/**
	 * Adds an E300 with an empty E310 (no operations, all values zero) for each ST UF not already
	 * among the DIFAL rows. The E310 uses the 2016 layout when the period starts before 2017.
	 * getUfsICMSST runs its query again here, as getRegistrosE200 already did.
	 */
	private void gerarE300ICMSST(List<Map> registros300gerados) throws Exception {
            List<Map> listaUfs = getUfsICMSST();
            List<String> ufsJaUtilizadas = new LinkedList<>();

            // When either list is null, the skip list stays empty. A null listaUfs then throws
            // NullPointerException in the loop below.
            if (listaUfs != null && registros300gerados != null) {
                ufsJaUtilizadas = registros300gerados.stream().map(item -> (String) item.get(ATTR_UF)).collect(Collectors.toCollection(LinkedList::new));
            }

            for (Map item : listaUfs) {
                if (!ufsJaUtilizadas.contains(item.get(ATTR_UF_SIGLA))) {
                    gerador.addRegister(new RegistroE300SpedFiscal((String) item.get(ATTR_UF_SIGLA), getDtInicial(), getDtFinal()));
                    if (DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse(PRIMEIRO_DIA_2017)) < 0) { // A familia de registro se encerra nesta competencia
                        gerador.addRegister(new RegistroE3102016SpedFiscal(IndicadorMovimentoICMSDiferencialSpedFiscalEnum.SEM_OPERACOES,
                                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO));
                    } else {
                        gerador.addRegister(new RegistroE310SpedFiscal(IndicadorMovimentoICMSDiferencialSpedFiscalEnum.SEM_OPERACOES,
                                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO));
                    }
                }
            }
	}

	/**
	 * Reads the summed DIFAL row and derives the E310 values. Other debits are outros débitos plus
	 * debit reversals, and other credits are outros créditos plus credit reversals. E311 then
	 * lists these four components separately.
	 */
	public void getRegistroE310SpedFiscal(Map item, String uf) throws Exception {
            BigDecimal vrDebitos = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_debito"));
            BigDecimal vrDebitosFCP = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_debito_fcp"));

            BigDecimal vrCreditos = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_credito"));
            BigDecimal vrCreditosFCP = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_credito_fcp"));

            BigDecimal vrSaldoCreditoAnterior = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_credito_transportar"));

            BigDecimal vrOutrosDebitos = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_outros_debitos"))
                    .add(br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_estorno_debitos")));

            BigDecimal vrOutrosCreditos = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_outros_creditos"))
                    .add(br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_estorno_creditos")));

            BigDecimal vrDeducoes = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_deducao"));

            BigDecimal vrExtraApuracao = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_debito_especial"));

            // Worked example from 2017: debits 500, other debits 20, FCP debits 50, credits 300,
            // other credits 10, FCP credits 20, previous credit 40, deductions 30, extra 0. The
            // debtor balance is 520 − 350 = 170 and collected is 140. Credit to carry is 370 −
            // 570, clamped to 0. FCP debtor is 30 and FCP collected is 30, so E316 gets 140 + 0 +
            // 30 = 170. Before 2017 the balance includes FCP: 570 − 370 = 200, collected 170, and
            // E316 gets 200.
            BigDecimal vrSaldoDevedorAnterior = getVrSaldoDevedorAnterior(vrDebitos, vrOutrosDebitos, vrDebitosFCP, vrCreditos, vrOutrosCreditos, vrCreditosFCP, vrSaldoCreditoAnterior);
            BigDecimal vrRecolhido = getVrRecolhido(vrDeducoes, vrSaldoDevedorAnterior);
            BigDecimal vrCreditoTransportar = getVrCreditoTransportar(vrDebitos, vrOutrosDebitos, vrDebitosFCP, vrCreditos, vrOutrosCreditos, vrCreditosFCP, vrSaldoCreditoAnterior);

            BigDecimal vrSaldoDevedorAnteriorFCP = getVrSaldoDevedorAnteriorFCP(vrDebitosFCP, vrCreditosFCP);
            // FCP has no deductions here, so FCP collected equals the FCP debtor balance.
            BigDecimal vrRecolhidoFCP = getVrRecolhidoFCP(BigDecimal.ZERO, vrSaldoDevedorAnteriorFCP);
            // Any positive value among these twelve marks the UF as having operations, even when
            // the balances net to zero.
            IndicadorMovimentoICMSDiferencialSpedFiscalEnum movimento = getIndicadorMovimento(
                    vrCreditoTransportar, vrDebitos,
                    vrOutrosDebitos, vrDebitosFCP,
                    vrCreditos, vrOutrosCreditos,
                    vrCreditosFCP, vrSaldoCreditoAnterior,
                    vrDeducoes, vrSaldoDevedorAnterior,
                    vrRecolhido, vrExtraApuracao
            );

            // Uses the same date split as gerarE300ICMSST. The 2016 layout takes twelve values.
            // The current layout takes twenty, with its extra FCP fields passed as zero.
            if (DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse(PRIMEIRO_DIA_2017)) < 0) { // A familia de registro se encerra nesta competencia
                gerador.addRegister(new RegistroE3102016SpedFiscal(movimento,
                        vrSaldoCreditoAnterior, vrDebitos, vrOutrosDebitos, vrDebitosFCP, vrCreditos, vrCreditosFCP, vrOutrosCreditos, vrSaldoDevedorAnterior,
                        vrDeducoes, vrRecolhido, vrCreditoTransportar, vrExtraApuracao));
            } else {
                gerador.addRegister(new RegistroE310SpedFiscal(movimento,
                        vrSaldoCreditoAnterior, vrDebitos, vrOutrosDebitos, vrCreditos, vrOutrosCreditos, vrSaldoDevedorAnterior,
                        vrDeducoes, vrRecolhido, vrCreditoTransportar, vrExtraApuracao, BigDecimal.ZERO, vrDebitosFCP, BigDecimal.ZERO, vrCreditosFCP, BigDecimal.ZERO, vrSaldoDevedorAnteriorFCP, BigDecimal.ZERO, vrRecolhidoFCP, BigDecimal.ZERO, BigDecimal.ZERO));
            }

            // E311 and then E316 follow their E310. E316 carries collected ICMS plus
            // extra-apuração plus collected FCP.
            getRegistroE311SpedFiscal(item, uf);
            getRegistroE316(item, vrRecolhido.add(vrExtraApuracao).add(vrRecolhidoFCP));
	}

	/**
	 * Writes one E311 per positive component, coded as the UF followed by a fixed six-digit
	 * suffix: SP and 209999 give SP209999. The six components are read separately here, although
	 * E310 merges the reversals into the other debits and credits.
	 */
	public void getRegistroE311SpedFiscal(Map item, String uf) throws Exception {
		BigDecimal valor;
		valor = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_outros_debitos"));
		if(BigDecimal.ZERO.compareTo(valor) < 0){
			gerador.addRegister(new RegistroE311SpedFiscal(new StringBuilder(String.valueOf(uf)).append("209999").toString(), null, valor));	
		}

		valor = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_estorno_debitos"));
		if(BigDecimal.ZERO.compareTo(valor) < 0){
			gerador.addRegister(new RegistroE311SpedFiscal(new StringBuilder(String.valueOf(uf)).append("219999").toString(), null, valor));	
		}

		valor = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_outros_creditos"));
		if(BigDecimal.ZERO.compareTo(valor) < 0){
			gerador.addRegister(new RegistroE311SpedFiscal(new StringBuilder(String.valueOf(uf)).append("229999").toString(), null, valor));	
		}

		valor = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_estorno_creditos"));
		if(BigDecimal.ZERO.compareTo(valor) < 0){
			gerador.addRegister(new RegistroE311SpedFiscal(new StringBuilder(String.valueOf(uf)).append("239999").toString(), null, valor));	
		}

		valor = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_deducao"));
		if(BigDecimal.ZERO.compareTo(valor) < 0){
			gerador.addRegister(new RegistroE311SpedFiscal(new StringBuilder(String.valueOf(uf)).append("249999").toString(), null, valor));	
		}

		valor = br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_debito_especial"));
		if(BigDecimal.ZERO.compareTo(valor) < 0){
			gerador.addRegister(new RegistroE311SpedFiscal(new StringBuilder(String.valueOf(uf)).append("259999").toString(), null, valor));	
		}
    }

	/**
	 * Revenue code and variation are concatenated with no separator, null parts counting as empty,
	 * so 100 and 5 give 1005. The reference goes through referenciaFmt, so 201703 is written as
	 * 032017.
	 */
	public void getRegistroE316(Map item, BigDecimal vrImposto) throws Exception {
		String variacaoCodigoReceita = item.get(VARIACAO_CODIGO_RECEITA) == null ? StringUtils.EMPTY :(String) item.get(VARIACAO_CODIGO_RECEITA);
		String codigoReceita = item.get(ATTR_CODIGO_RECEITA) == null ? StringUtils.EMPTY : (String) item.get(ATTR_CODIGO_RECEITA);
		
		gerador.addRegister(new RegistroE316SpedFiscal("090", vrImposto,
				(Date) item.get(ATTR_DT_VENCIMENTO),
				new StringBuilder(codigoReceita).append(variacaoCodigoReceita).toString(), "",
				null, "", "", referenciaFmt((String) item.get(ATTR_REFERENCIA))));
	}

	/**
	 * Starts at no operations and switches only when at least one value is above zero. Negatives
	 * and zeros are ignored. A null element throws NullPointerException in compareTo.
	 */
	public IndicadorMovimentoICMSDiferencialSpedFiscalEnum getIndicadorMovimento(BigDecimal... values) {
		IndicadorMovimentoICMSDiferencialSpedFiscalEnum movimento = IndicadorMovimentoICMSDiferencialSpedFiscalEnum.SEM_OPERACOES;

		// Considera sem operacoes caso nenhum dos campos seja positivo
		List<BigDecimal> valuesFiltered = CollectionUtil
				.optionalList(Arrays.asList(values))
				.stream()
				.filter(value -> BigDecimal.ZERO.compareTo(value) < 0)
				.collect(Collectors.toList());

		if (CollectionUtils.isNotEmpty(valuesFiltered)) {
			movimento = IndicadorMovimentoICMSDiferencialSpedFiscalEnum.COM_OPERACOES;
		}
		return movimento;
	}

	/**
	 * Returns the debtor balance minus deductions, never below zero: 100 and 130 give 0, and 170
	 * and 30 give 140.
	 */
	public BigDecimal getVrRecolhido(BigDecimal vrDeducoes, BigDecimal vrSaldoDevedorAnterior) {
		BigDecimal vrRecolhido = vrSaldoDevedorAnterior.subtract(vrDeducoes);
		if (BigDecimal.ZERO.compareTo(vrRecolhido) > 0) {
			vrRecolhido = BigDecimal.ZERO;
		}
		return vrRecolhido;
	}

	/**
	 * Returns the credit side, which always includes FCP, minus the debit side, never below zero.
	 * Any negative result means there is nothing to carry.
	 */
	public BigDecimal getVrCreditoTransportar(BigDecimal vrDebitos, BigDecimal vrOutrosDebitos, BigDecimal vrDebitosFCP, BigDecimal vrCreditos, BigDecimal vrOutrosCreditos, BigDecimal vrCreditosFCP, BigDecimal vrSaldoCreditoAnterior) {
		BigDecimal vrCreditoTransportar = vrSaldoCreditoAnterior.add(vrCreditos).add(vrOutrosCreditos).add(vrCreditosFCP)
				.subtract(vrDebitos.add(vrOutrosDebitos).add(vrDebitosFCP));
		if (BigDecimal.ZERO.compareTo(vrCreditoTransportar) > 0) {
			vrCreditoTransportar = BigDecimal.ZERO;
		}
		return vrCreditoTransportar;
	}

	/**
	 * Before 2017, FCP debits and credits are part of this balance. From 2017 they are left out
	 * and only the separate FCP balance carries them. In both cases the result is clamped at zero.
	 */
	public BigDecimal getVrSaldoDevedorAnterior(BigDecimal vrDebitos, BigDecimal vrOutrosDebitos, BigDecimal vrDebitosFCP, BigDecimal vrCreditos, BigDecimal vrOutrosCreditos, BigDecimal vrCreditosFCP, BigDecimal vrSaldoCreditoAnterior) {
		BigDecimal vrSaldoDevedorAnterior;
		if(DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse(PRIMEIRO_DIA_2017)) < 0) {
			vrSaldoDevedorAnterior = vrDebitos.add(vrOutrosDebitos).add(vrDebitosFCP)
					.subtract(vrSaldoCreditoAnterior.add(vrCreditos).add(vrOutrosCreditos).add(vrCreditosFCP));
		} else {
			vrSaldoDevedorAnterior = vrDebitos.add(vrOutrosDebitos)
					.subtract(vrSaldoCreditoAnterior.add(vrCreditos).add(vrOutrosCreditos));
		}
		if (BigDecimal.ZERO.compareTo(vrSaldoDevedorAnterior) > 0) {
			vrSaldoDevedorAnterior = BigDecimal.ZERO;
		}
		return vrSaldoDevedorAnterior;
	}

	/**
	 * Returns FCP debits minus FCP credits, clamped at zero: 50 and 20 give 30, and 20 and 50 give
	 * 0.
	 */
	public BigDecimal getVrSaldoDevedorAnteriorFCP(BigDecimal vrDebitosFCP, BigDecimal vrCreditosFCP) {
		BigDecimal vrSaldoDevedorAnteriorFCP = vrDebitosFCP.subtract(vrCreditosFCP);
		if (BigDecimal.ZERO.compareTo(vrSaldoDevedorAnteriorFCP) > 0) {
			vrSaldoDevedorAnteriorFCP = BigDecimal.ZERO;
		}
		return vrSaldoDevedorAnteriorFCP;
	}

	/**
	 * Clamped at zero. The only caller here passes zero deductions.
	 */
	public BigDecimal getVrRecolhidoFCP(BigDecimal vrDeducoesFCP, BigDecimal vrSaldoDevedorAnteriorFCP) {
		BigDecimal vrRecolhidoFCP = vrSaldoDevedorAnteriorFCP.subtract(vrDeducoesFCP);
		if (BigDecimal.ZERO.compareTo(vrRecolhidoFCP) > 0) {
			vrRecolhidoFCP = BigDecimal.ZERO;
		}
		return vrRecolhidoFCP;
	}

	public void getRegistrosE500() throws Exception {

		// Lists each group company with its industrial flag and IPI configuration. The
		// configuration is LEFT JOINed, so periodo_apuracao can be null. With no industrial
		// company, none of E500, E510, E520 or E530 is written.
		String sql = new StringBuilder().append("  SELECT emp.tipo_empresa_industria, ipi.periodo_apuracao ")
				.append(" FROM mlf_empresa AS mlf ")
				.append("   INNER JOIN ger_empresa AS emp on emp.id = mlf.id_ger_empresa ")
				.append("   LEFT JOIN mlf_config_ipi AS ipi ON ipi.id = mlf.id_mlf_config_ipi ")
				.append(" WHERE    mlf.id_ger_empresa in ")
				.append(getMatrizFilialSQL())
				.toString();

		List<Map> lista = openSQL(sql);

		PeriodoApuracaoIPISpedFiscalEnum periodo;

		for (Map item : lista) {
			// One E500 is written, for the first industrial company in the group: E510 and E520
			// are not filtered by this row's company, they sum the whole group. A null
			// tipo_empresa_industria throws on unboxing.
			if ((Boolean) item.get("tipo_empresa_industria")) {
				// Period code 4 selects the ten-day period; null or any other code falls back to
				// monthly.
				if (item.get("periodo_apuracao") != null
						&& ((Integer) item.get("periodo_apuracao")).intValue() == 4) {
					periodo = PeriodoApuracaoIPISpedFiscalEnum.DECENDIAL;
				} else
					periodo = PeriodoApuracaoIPISpedFiscalEnum.MENSAL;
				gerador.addRegister(new RegistroE500SpedFiscal(periodo,
						getDtInicial(), getDtFinal()));
				getRegistrosE510();
				getRegistrosE520();
				break;
			}
		}
	}

	/**
	 * Builds E510 rows for IPI entries, then exits, from the CFOP code and amounts of each base
	 * row of the group's IPI tax rows in the period. Each row goes to gerarDados510, which decides
	 * how many E510 records it yields.
	 */
	public void getRegistrosE510() throws Exception {
            List<Map> lista;
            // mlf_emp is matched by group membership and then tied to the tax row through
            // imp.id_mlf_empresa, which keeps only base rows of group companies.
            String sql = new StringBuilder().append(" SELECT cfop.codigo, ent.vr_contabil, ent.vr_base_calculo, ent.vr_imposto, ent.vr_isenta, ")
                    .append("	ent.vr_nao_tributada, ent.vr_outras ").append(" FROM mlf_base_ipi_valores_entrada as ent ")
                    .append(" INNER JOIN mlf_cfop AS mlf_cfop ON mlf_cfop.id = ent.id_mlf_cfop ")
                    .append(" INNER JOIN ger_cfop AS cfop ON cfop.id = mlf_cfop.id_ger_cfop ")
                    .append(" INNER JOIN mlf_empresa AS mlf_emp ON mlf_emp.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" INNER JOIN mlf_imposto_ipi AS imp ").append("	ON  imp.referencia >= '")
                    .append(DateTimeUtil.formatRef(getDtInicial())).append("'")
                    .append(" 	AND imp.referencia <= '")
                    .append(DateTimeUtil.formatRef(getDtFinal())).append("'")
                    .append("   AND ent.id_mlf_imposto_ipi = imp.id ").append("   AND imp.id_mlf_empresa =  mlf_emp.id  ")
                    .toString();

            lista = openSQL(sql);

            for (Map item : lista) {
                gerarDados510(item, TipoOperacaoSpedFiscalEnum.entrada);
            }

            sql = new StringBuilder().append(" SELECT cfop.codigo, sai.vr_contabil, sai.vr_base_calculo, sai.vr_imposto, sai.vr_isenta, ")
                    .append("	sai.vr_nao_tributada, sai.vr_outras ")
                    .append(" FROM mlf_base_ipi_valores_saida as sai ")
                    .append(" INNER JOIN mlf_cfop AS mlf_cfop ON mlf_cfop.id = sai.id_mlf_cfop ")
                    .append(" INNER JOIN ger_cfop AS cfop ON cfop.id = mlf_cfop.id_ger_cfop ")
                    .append(" INNER JOIN mlf_empresa AS mlf_emp ON mlf_emp.id_ger_empresa in ").append(" ").append(getMatrizFilialSQL())
                    .append(" INNER JOIN mlf_imposto_ipi AS imp ").append("	ON  imp.referencia >= '")
                    .append(DateTimeUtil.formatRef(getDtInicial())).append("'")
                    .append(" 	AND imp.referencia <= '")
                    .append(DateTimeUtil.formatRef(getDtFinal())).append("'")
                    .append("   AND sai.id_mlf_imposto_ipi = imp.id ").append("   AND imp.id_mlf_empresa =  mlf_emp.id  ")
                    .toString();

            lista = openSQL(sql);

            for (Map item : lista) {
                gerarDados510(item, TipoOperacaoSpedFiscalEnum.saida);
            }
	}

	/**
	 * A row gives up to three E510 records: the taxed part when vr_imposto is positive, the exempt
	 * part when vr_isenta is positive, and the other part when vr_outras is positive. Each repeats
	 * the row's accounting value. The code passed is 00, 02 or 03 for entries and 50, 52 or 99 for
	 * exits. A null in any of the three tested columns throws NullPointerException.
	 */
	public void gerarDados510(Map item, TipoOperacaoSpedFiscalEnum tipo)
			throws Exception {

		if (((BigDecimal) item.get(ATTR_VR_IMPOSTO)).compareTo(BigDecimal.ZERO) > 0) 
			gerador.addRegister(new RegistroE510SpedFiscal(
					(String) item.get(ATTR_CODIGO),
					tipo == TipoOperacaoSpedFiscalEnum.entrada ? "00" : "50",
							BigDecimalUtil
							.getVal((BigDecimal) item.get(ATTR_VR_CONTABIL)),
							BigDecimalUtil
							.getVal((BigDecimal) item.get("vr_base_calculo")),
							BigDecimalUtil
							.getVal((BigDecimal) item.get(ATTR_VR_IMPOSTO))));
		if (((BigDecimal) item.get("vr_isenta")).compareTo(BigDecimal.ZERO) > 0)
			gerador.addRegister(new RegistroE510SpedFiscal(
					(String) item.get(ATTR_CODIGO),
					tipo == TipoOperacaoSpedFiscalEnum.entrada ? "02" : "52",
							BigDecimalUtil
							.getVal((BigDecimal) item.get(ATTR_VR_CONTABIL)),
							BigDecimalUtil.getVal((BigDecimal) item.get("vr_isenta")),
							BigDecimal.ZERO));
		if (((BigDecimal) item.get("vr_outras")).compareTo(BigDecimal.ZERO) > 0)
			gerador.addRegister(new RegistroE510SpedFiscal(
					(String) item.get(ATTR_CODIGO),
					tipo == TipoOperacaoSpedFiscalEnum.entrada ? "03" : "99",
							BigDecimalUtil
							.getVal((BigDecimal) item.get(ATTR_VR_CONTABIL)),
							BigDecimalUtil.getVal((BigDecimal) item.get("vr_outras")),
							BigDecimal.ZERO));
	}

	/**
	 * For Simples Nacional, a default E520 is written. Otherwise one E520 is written per IPI tax
	 * row of the period, or a default E520 when there is none. E530 follows in both cases.
	 */
	public void getRegistrosE520() throws Exception {
            List<Map> lista;

            if (this.simplesNacional) {
                gerador.addRegister(new RegistroE520SpedFiscal().defaultValues());
            } else {
                // The previous credit balance sums adjustments of type 4, credit side, for the
                // row's own reference. Outros débitos and outros créditos sum types 1 to 3 over
                // the whole period, debit side 1 and credit side 2.
                String sql = new StringBuilder().append(" SELECT (SELECT sum(dcipi.valor) FROM mlf_debito_credito_ipi AS dcipi WHERE ")
                        .append("	dcipi.tipo_operacao = 4 AND  dcipi.debito_credito = 2 AND dcipi.referencia = ipi.referencia and dcipi.id_ger_empresa in ")
                        .append(getMatrizFilialSQL()).append(" ) AS saldo_credor_periodo_anterior, ")
                        .append("  (SELECT sum(bs.vr_imposto) FROM mlf_base_ipi_valores_saida AS bs WHERE bs.id_mlf_imposto_ipi = ipi.id) AS debitos_saida, ")
                        .append("  (SELECT sum(be.vr_imposto) FROM mlf_base_ipi_valores_entrada AS be WHERE be.id_mlf_imposto_ipi = ipi.id) AS creditos_entrada, ")
                        .append("  (SELECT sum(dcipi.valor) FROM mlf_debito_credito_ipi AS dcipi WHERE ")
                        .append(DCIPI_REFERENCIA)
                        .append(DateTimeUtil.formatRef(getDtInicial()))
                        .append(AND)
                        .append(DCIPI_REFERENCIA_MENOR_IGUAL)
                        .append(DateTimeUtil.formatRef(getDtFinal()))
                        .append(AND)
                        .append(DCIPI_TIPO_OPERACAO_IN_1_2_3_AND)
                        .append(DCIPI_ID_GER_EMPRESA_IN)
                        .append(getMatrizFilialSQL())
                        .append(" AND ")
                        .append("   dcipi.debito_credito = 1) AS outros_debitos, ")
                        .append("  (SELECT sum(dcipi.valor) FROM mlf_debito_credito_ipi AS dcipi WHERE ")
                        .append(DCIPI_REFERENCIA)
                        .append(DateTimeUtil.formatRef(getDtInicial()))
                        .append(AND)
                        .append(DCIPI_REFERENCIA_MENOR_IGUAL)
                        .append(DateTimeUtil.formatRef(getDtFinal()))
                        .append(AND)
                        .append(DCIPI_TIPO_OPERACAO_IN_1_2_3_AND)
                        .append(DCIPI_ID_GER_EMPRESA_IN)
                        .append(getMatrizFilialSQL())
                        .append(" AND ")
                        .append("   dcipi.debito_credito = 2) AS outros_creditos, ")
                        .append("  ipi.vr_imposto  ").append(" FROM mlf_imposto_ipi AS ipi ")
                        .append("  INNER JOIN mlf_empresa AS emp ON emp.id = ipi.id_mlf_empresa AND emp.id_ger_empresa in ")
                        .append(getMatrizFilialSQL()).append(WHERE)
                        .append("	ipi.referencia >=  '")
                        .append(DateTimeUtil.formatRef(getDtInicial()))
                        .append(AND).append("	ipi.referencia <=  '")
                        .append(DateTimeUtil.formatRef(getDtFinal()))
                        .append("'")
                        .toString();

        lista = openSQL(sql);
        if (lista != null && !lista.isEmpty()) {
            for (Map item : lista) {
                // The sign of vr_imposto picks the field. −80 gives 80 in the sixth value and 0 in
                // the seventh, 150 gives 0 and 150, and zero gives 0 in both. A null vr_imposto
                // throws NullPointerException.
                gerador.addRegister(new RegistroE520SpedFiscal(BigDecimalUtil.getVal((BigDecimal) item
                                .get(ATTR_SALDO_CREDOR_PERIODO_ANTERIOR)),
                                BigDecimalUtil.getVal((BigDecimal) item.get("debitos_saida")),
                                BigDecimalUtil.getVal((BigDecimal) item.get("creditos_entrada")),
                                BigDecimalUtil.getVal((BigDecimal) item.get("outros_debitos")),
                                BigDecimalUtil.getVal((BigDecimal) item.get("outros_creditos")),
                        (((BigDecimal) item.get(ATTR_VR_IMPOSTO)).compareTo(BigDecimal.ZERO) < 0)
                                ? BigDecimalUtil
						.getVal((BigDecimal) item.get(ATTR_VR_IMPOSTO))
						.multiply(new BigDecimal(-1)) : BigDecimal.ZERO,
                        (((BigDecimal) item.get(ATTR_VR_IMPOSTO)).compareTo(BigDecimal.ZERO) > 0)
								? BigDecimalUtil
										.getVal((BigDecimal) item.get(ATTR_VR_IMPOSTO))
				: BigDecimal.ZERO)
						);
			}
		} else {
			gerador.addRegister(new RegistroE520SpedFiscal().defaultValues());
		}
            }
            getRegistrosE530();
	}

	/**
	 * Writes one E530 per IPI adjustment of types 1 to 3 in the period. These are the same rows
	 * that E520 sums as outros débitos and créditos.
	 */
	public void getRegistrosE530() throws Exception {
		String sql = new StringBuilder().append(" SELECT dcipi.debito_credito, dcipi.valor, ")
				.append("  dcipi.codigo_ajuste_apuracao, dcipi.origem_documento_ajuste, dcipi.numero_documento_ajuste, ")
				.append("  dcipi.observacao ")
				.append(" FROM mlf_debito_credito_ipi AS dcipi ")
				.append(" WHERE ").append("	dcipi.referencia >=  '")
				.append(DateTimeUtil.formatRef(getDtInicial()))
				.append("' AND ")
				.append("	dcipi.referencia <=  '")
				.append(DateTimeUtil.formatRef(getDtFinal()))
				.append("' AND ")
				.append("   dcipi.tipo_operacao in (1, 2, 3)  AND ")
				.append("   dcipi.id_ger_empresa in ")
				.append(getMatrizFilialSQL()).toString();

		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// debito_credito 1 becomes a debit adjustment and every other value a credit; a null
			// value throws NullPointerException. The origin is converted by
			// OrigemDocumentoAjusteEnum.fromInt from the raw column value.
			gerador.addRegister(new RegistroE530SpedFiscal(
					((Integer) item.get("debito_credito")).compareTo(Integer.valueOf(1)) == 0 ? TipoAjusteSpedFiscalEnum.AJUSTE_DEBITO
							: TipoAjusteSpedFiscalEnum.AJUSTE_CREDITO,
							BigDecimalUtil.getVal((BigDecimal) item.get(ATTR_VALOR)), (String) item
							.get("codigo_ajuste_apuracao"),
							OrigemDocumentoAjusteEnum.fromInt(item.get("origem_documento_ajuste")),
							(String) item
							.get("numero_documento_ajuste"),
							(String) item.get("observacao")));
		}
	}

	/**
	 * Returns id and sigla of the UFs that need an ST record, ordered by sigla. A UF qualifies
	 * through any of four subqueries: entries from it with ST outside the listed CFOPs, exits to
	 * it with ST filtered by dt_saida, a substitute registration of a group company there, or the
	 * principal-address UF of companies with transport service amounts in the period. SQL gives
	 * AND precedence over OR, so the sigla list restricts only the substitute-registration branch.
	 */
	private List<Map> getUfsICMSST() throws Exception {
		String sql = new StringBuilder().append(" SELECT uf.id, uf.sigla  "
				+ "from ger_cep_uf as uf  "
				+ "WHERE  uf.id IN (SELECT e.id_ger_cep_uf  "
				+ "FROM ger_entrada_divisao_produto AS edp "
				+ "                        INNER JOIN ger_entrada as e on e.id = edp.id_ger_entrada "
				+ "                         JOIN ger_cfop as cfop on cfop.id = edp.id_ger_cfop "
				+ "                         WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
				.append("                         AND not e.situacao in (2, 3, 4, 5) ")
				.append("                         AND e.dt_entrada >= ").append(getDtInicialSQL())
				.append("                         AND e.dt_entrada <= ").append(getDtFinalSQL())
				.append("                         and edp.vr_icms_st > 0 ")
				.append("                         AND cfop.codigo not in ('1410', '1411', '1414', '1415',"
						+ " '1660', '1661', '1662', '2410', '2411', '2414', '2415', '2660', '2661', '2662')"
						+ ")")
						.append(" OR uf.id IN(SELECT s.id_ger_cep_uf  "
								+ "FROM ger_saida_divisao_produto AS sdp "
								+ "                        INNER JOIN ger_saida as s on s.id = sdp.id_ger_saida"
								+ "                         JOIN ger_cfop as cfop on cfop.id = sdp.id_ger_cfop "
								+ "                         WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
								.append("                         AND not s.situacao in (2, 3, 4, 5) ")
								.append("                         AND s.dt_saida >= ").append(getDtInicialSQL())
								.append("                         AND s.dt_saida <= ").append(getDtFinalSQL())
								.append("                         and sdp.vr_icms_st > 0) ")
								.append(" OR uf.id IN (SELECT uf.id as uf from mlf_empresa_substituto_ie_uf AS ee ")
								.append("                INNER JOIN mlf_empresa AS e ON e.id = ee.id_mlf_empresa ")
								.append("                INNER JOIN ger_cep_uf AS uf ON uf.id = ee.id_ger_cep_uf ")
								.append("                WHERE  ").append("                e.id_ger_empresa IN ")
								.append(getMatrizFilialSQL()).append(")")
								.append(" AND uf.sigla in ('AC', 'BA', 'ES', 'MG', 'MT', 'RJ', 'RO', 'SP', 'AL', 'TO') ")

								.append(" OR uf.id in ( SELECT ee.id_ger_cep_uf as total FROM mlf_icms_informacao_complementar AS s ")
								.append("               INNER JOIN mlf_empresa as empmlf on empmlf.id = s.id_mlf_empresa ")
								.append("               INNER JOIN ger_empresa as emp on emp.id = empmlf.id_ger_empresa")
								.append(INNER_JOIN_GER_EMPRESA_ENDERECO_AS_EE_ON_EE_ID_GER_EMPRESA_EMP_ID_AND_EE_TIPO_ENDERECO_PRINCIPAL_T)
								.append("               WHERE emp.id in ")
								.append(getMatrizFilialSQL())
								.append("	                AND s.referencia >=  '")
								.append(DateTimeUtil.formatRef(getDtInicial()))
								.append("'")
								.append("	                AND s.referencia <=  '")
								.append(DateTimeUtil.formatRef(getDtFinal()))
								.append("'")
								.append("                   AND (SELECT sum(s1.vr_serv_transp_resp_remet) FROM mlf_icms_informacao_complementar AS s1 where s1.id = s.id) > 0 ) ")

								.append(" ORDER BY uf.sigla "
										).toString();

		return openSQL(sql);
	}

	/**
	 * Sums the ST of group entries from the given UF in the period, excluding situacao 2 to 5 and
	 * the CFOP list that getRegistrosE200 counts as returns. The aggregate returns one row, so the
	 * loop assigns once.
	 */
	private BigDecimal getValoresICMSSTEntradaUF(Long idGerCepUf)
			throws Exception {
		List<Map> lista1;

		String sql1 = new StringBuilder(" SELECT SUM(edp.vr_icms_st) as total "
				+ "FROM ger_entrada_divisao_produto AS edp "
				+ " INNER JOIN ger_entrada as e on e.id = edp.id_ger_entrada "
				+ " INNER JOIN ger_cfop as cfop on cfop.id = edp.id_ger_cfop "
				+ " WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
				.append(" AND not e.situacao in (2, 3, 4, 5) ")
				.append(" AND e.dt_entrada >= ").append(getDtInicialSQL())
				.append(" AND e.dt_entrada <= ").append(getDtFinalSQL())
				.append(" AND e.id_ger_cep_uf = ").append(idGerCepUf)
				.append(" AND cfop.codigo not in " + "('1410', '1411', '1414', '1415', " +
						"'1660', '1661', '1662', '2410', '2411', '2414', '2415', '2660', '2661', '2662')"
						).toString();

		lista1 = openSQL(sql1);
		BigDecimal vrICMSSTEnt = BigDecimal.ZERO;
		for (Map item1 : lista1) {
			vrICMSSTEnt = SPEDFiscalFunc.getVal((BigDecimal) item1
					.get(ATTR_TOTAL));
		}
		return vrICMSSTEnt;
	}

	/**
	 * For each ST UF, writes E200 and then E210, with E220 and E250 under it. The ST amounts are:
	 * entries from the UF, returns with the listed CFOPs, exits to the UF with CFOP starting 5 and
	 * starting 6, transport service amounts per adjustment code, and the UF's NF debit
	 * adjustments.
	 */
	public void getRegistrosE200() throws Exception {
		BigDecimal vrDevolucao;
		BigDecimal vrICMSSTSaiEstado;
		BigDecimal vrICMSSTSaiForaEstado;
		BigDecimal vrICMSST103;
		List<Map> lista;
		List<Map> lista1;

		lista = getUfsICMSST();

		for (Map item : lista) {
			gerador.addRegister(new RegistroE200SpedFiscal(
					(String) item.get(ATTR_UF_SIGLA), getDtInicial(),
					getDtFinal()));
			BigDecimal vrICMSSTEnt = getValoresICMSSTEntradaUF((Long) item
					.get("id"));
			// Uses the same filters as getValoresICMSSTEntradaUF but keeps only the listed CFOPs,
			// which are counted as returns.
			String sql1 = new StringBuilder()
					.append(" SELECT SUM(edp.vr_icms_st) as total "
							+ "FROM ger_entrada_divisao_produto AS edp "
							+ " INNER JOIN ger_entrada as e on e.id = edp.id_ger_entrada "
							+ " INNER JOIN ger_cfop as cfop on cfop.id = edp.id_ger_cfop "
							+ " WHERE e.id_ger_empresa in ")
					.append(getMatrizFilialSQL())
					.append(" AND not e.situacao in (2, 3, 4, 5) ")
					.append(" AND e.dt_entrada >= ")
					.append(getDtInicialSQL())
					.append(" AND e.dt_entrada <= ")
					.append(getDtFinalSQL())
					.append(" AND e.id_ger_cep_uf = ").append(item.get("id"))
					.append(" AND cfop.codigo in "
							+ "('1410', '1411', '1414', '1415', '1660', '1661', '1662', '2410', '2411', '2414', '2415', '2660', '2661', '2662')"
							).toString();

			lista1 = openSQL(sql1);
			vrDevolucao = BigDecimal.ZERO;
			for (Map item1 : lista1) {
				vrDevolucao = SPEDFiscalFunc
						.getVal((BigDecimal) item1.get(ATTR_TOTAL));
			}
			// In-state exits, CFOP starting with 5, filtered by issue date.
			sql1 = new StringBuilder()
					.append(" SELECT SUM(sdp.vr_icms_st)as ").append(ATTR_TOTAL)
					.append("  FROM ger_saida_divisao_produto AS sdp ")
					.append("  INNER JOIN ger_saida as s on s.id = sdp.id_ger_saida ")
					.append("  INNER JOIN ger_cfop as cfop on cfop.id = sdp.id_ger_cfop ")
					.append("  WHERE s.id_ger_empresa in ")
					.append(getMatrizFilialSQL())
					.append(" AND not s.situacao in (2, 3, 4, 5) ")
					.append(" AND s.id_ger_cep_uf = ")
					.append(item.get("id"))
					.append(" AND s.dt_emissao >= ")
					.append(getDtInicialSQL())
					.append(" AND s.dt_emissao <= ")
					.append(getDtFinalSQL())
					.append(" AND cfop.codigo like '5%' ").toString();

			lista1 = openSQL(sql1);
			vrICMSSTSaiEstado = BigDecimal.ZERO;
			for (Map item1 : lista1) {
				vrICMSSTSaiEstado = SPEDFiscalFunc.getVal((BigDecimal) item1
						.get(ATTR_TOTAL));
			}
			// Out-of-state exits, CFOP starting with 6, filtered by issue date.
			sql1 = new StringBuilder()
					.append(" SELECT SUM(sdp.vr_icms_st)as ").append(ATTR_TOTAL)
					.append("  FROM ger_saida_divisao_produto AS sdp  ")
					.append(" INNER JOIN ger_saida as s on s.id = sdp.id_ger_saida  ")
					.append(" INNER JOIN ger_cfop as cfop on cfop.id = sdp.id_ger_cfop  ")
					.append(" WHERE s.id_ger_empresa in ")
					.append(getMatrizFilialSQL())
					.append(" AND not s.situacao in (2, 3, 4, 5) ")
					.append(" AND s.id_ger_cep_uf = ")
					.append(item.get("id"))
					.append(" AND s.dt_emissao >= ")
					.append(getDtInicialSQL())
					.append(" AND s.dt_emissao <= ")
					.append(getDtFinalSQL())
					.append(" AND cfop.codigo like '6%' ").toString();

			lista1 = openSQL(sql1);
			vrICMSSTSaiForaEstado = BigDecimal.ZERO;
			for (Map item1 : lista1) {
				vrICMSSTSaiForaEstado = SPEDFiscalFunc
						.getVal((BigDecimal) item1.get(ATTR_TOTAL));
			}

			// Transport amounts are grouped by the linked adjustment code, which can be null
			// through the LEFT JOIN. The principal-address UF selects the companies of this UF.
			sql1 = new StringBuilder().
					append(" SELECT SUM(s.vr_serv_transp_resp_remet) as ").append(ATTR_TOTAL)
					.append(", af.codigo ").
					append(" FROM mlf_icms_informacao_complementar AS s ").
					append("	INNER JOIN mlf_empresa as empmlf on empmlf.id = s.id_mlf_empresa ").
					append("	INNER JOIN ger_empresa as emp on emp.id = empmlf.id_ger_empresa ").
					append("	LEFT JOIN ger_ajuste_info_fiscal as af on af.id = s.id_ger_ajuste_info_fiscal").
					append(INNER_JOIN_GER_EMPRESA_ENDERECO_AS_EE_ON_EE_ID_GER_EMPRESA_EMP_ID_AND_EE_TIPO_ENDERECO_PRINCIPAL_T)
					.append(" WHERE emp.id in ").append(getMatrizFilialSQL())
					.append("   AND ee.id_ger_cep_uf = ").append(item.get("id")).
					append("	AND s.referencia >=  '").append(DateTimeUtil.formatRef(getDtInicial())).append("'").
					append("	AND s.referencia <=  '").append(DateTimeUtil.formatRef(getDtFinal())).append("'").
					append("  GROUP BY af.codigo ").
					toString();

			lista1 = openSQL(sql1);
			vrICMSST103 = BigDecimal.ZERO;
			// The query groups by adjustment code. Each code keeps its own total for E210 and
			// E220, and vrICMSST103 adds them all up.
			Map<String, BigDecimal> ajustes103 = new LinkedHashMap<String, BigDecimal>();
			// A null code is a valid LinkedHashMap key, so uncoded amounts keep their own entry.
			// Insertion order makes the E220 order follow the query order.
			for (Map item1 : lista1) {
				ajustes103.put((String) item1.get(ATTR_CODIGO), SPEDFiscalFunc.getVal((BigDecimal) item1.get(ATTR_TOTAL)));
				vrICMSST103 = vrICMSST103.add(ajustes103.get(item1.get(ATTR_CODIGO)));
			}

			// Not part of the test below. With only NF debit adjustments and everything else zero,
			// the UF still gets the empty E210 and no E250.
			BigDecimal vrTotalAjustesDebitosNF = getVrTotalAjustesDebitosNF((Long) item.get("id"));

			// If any one of these five amounts is above zero, the full E210 is written. If all are
			// at or below zero, E210 is written with no ST operation and all values zero.
			if (vrICMSSTEnt.compareTo(BigDecimal.ZERO) <= 0
					&& vrICMSSTSaiEstado.compareTo(BigDecimal.ZERO) <= 0
					&& vrICMSSTSaiForaEstado.compareTo(BigDecimal.ZERO) <= 0
					&& vrICMSST103.compareTo(BigDecimal.ZERO) <= 0
					&& vrDevolucao.compareTo(BigDecimal.ZERO) <= 0) {
				gerador.addRegister(new RegistroE210SpedFiscal(
						TipoMovimentoSTSpedFiscalEnum.SEM_OPERACAO_ST,
						BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
						BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
						BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
						BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
						BigDecimal.ZERO));
			} else {
				// The end-date reference, in AAAAmm form, drives the due date and the reference
				// written in E250.
				String refFim = DateTimeUtil.formatRef(getDtFinal());
				gerarRegistroE210(refFim, (String) item.get(ATTR_UF_SIGLA),
						vrICMSSTSaiEstado, vrICMSSTSaiForaEstado, vrICMSSTEnt,
						ajustes103, vrTotalAjustesDebitosNF,
						vrDevolucao);
			}
		}
	}

	/**
	 * Writes one E210 for the UF, then one E220 per adjustment code, then up to two E250. For
	 * example, code SP100001 with 30 adds 30 to the other debits. SP150001 with 10 adds 10 to the
	 * extra debit. A null code adds to neither.
	 */
	public void gerarRegistroE210(String refFim, String uf,
			BigDecimal vrICMSSTSaiEstado, BigDecimal vrICMSSTSaiForaEstado,
			BigDecimal vrICMSSTEnt, Map<String, BigDecimal> ajustes103,
			BigDecimal vrTotalAjustesDebito, BigDecimal vrDevolucao) throws Exception {
		BigDecimal vrOutrosDebitosST = BigDecimal.ZERO;
		BigDecimal vrDebExtraApuracao = BigDecimal.ZERO;

		for (Map.Entry<String, BigDecimal> ajuste103 : ajustes103.entrySet()) {
			String codigo103 = ajuste103.getKey();
			BigDecimal vrICMSST103 = ajuste103.getValue();
			if (codigo103 != null && !codigo103.equals("")) {
				// The third character is read first, the fourth only when that test needs it. A
				// code shorter than the characters a test reaches throws
				// StringIndexOutOfBoundsException. The value counts as outros débitos when the
				// third character is '1' and the fourth is '0' or '1'.
				vrOutrosDebitosST = vrOutrosDebitosST.add(("1".equals(codigo103.substring(2, 3))
						&& ("0".equals(codigo103.substring(3, 4)) || "1"
						.equals(codigo103.substring(3, 4)))) ? vrICMSST103
						: BigDecimal.ZERO);

				// When the third character is '1' and the fourth is '5', the value goes to the
				// extra-apuração debit. This test does not depend on the one above.
				vrDebExtraApuracao = vrDebExtraApuracao.add(("1".equals(codigo103.substring(2, 3)) && "5"
						.equals(codigo103.substring(3, 4))) ? vrICMSST103
						: BigDecimal.ZERO);
			}
		}

		// The NF debit adjustments of this UF are always added to the extra debit, even when no
		// adjustment code is set or none matched either test. This is why an E250 with code "999"
		// can be written without any E220.
		vrDebExtraApuracao = vrDebExtraApuracao.add(vrTotalAjustesDebito);
		// Out-of-state exits 100, in-state exits 200 and other debits 30, minus entries 250 and
		// returns 20, give 60. That 60 fills the two positive-only values and 0 the negative-only
		// one. A total of −40 gives 0, 0 and 40.
		BigDecimal vrTotal = vrICMSSTSaiForaEstado.add(vrICMSSTSaiEstado)
				.add(vrOutrosDebitosST).subtract(vrICMSSTEnt).subtract(vrDevolucao);

		gerador.addRegister(new RegistroE210SpedFiscal(
				TipoMovimentoSTSpedFiscalEnum.COM_OPERACAO_ST, BigDecimal.ZERO,
				vrDevolucao, BigDecimal.ZERO, vrICMSSTEnt, BigDecimal.ZERO,
				vrICMSSTSaiEstado.add(vrICMSSTSaiForaEstado),
				vrOutrosDebitosST,
				BigDecimal.ZERO,
				vrTotal.compareTo(BigDecimal.ZERO) > 0 ? vrTotal
						: BigDecimal.ZERO,
						BigDecimal.ZERO,
						vrTotal.compareTo(BigDecimal.ZERO) > 0 ? vrTotal
								: BigDecimal.ZERO,
								vrTotal.compareTo(BigDecimal.ZERO) < 0 ? vrTotal
										.multiply(new BigDecimal(-1))
										: BigDecimal.ZERO,
										vrDebExtraApuracao));

		// Writes one E220 per code, including codes that matched neither test. gerarRegistroE220
		// skips non-positive values and gives a null or empty code the UF default.
		for (Map.Entry<String, BigDecimal> ajuste103 : ajustes103.entrySet()) {
			gerarRegistroE220(uf, ajuste103.getValue(), ajuste103.getKey());
		}

		// A positive balance gives an E250 with code 002 from the exit-retention configuration. A
		// positive extra debit gives a second E250 with code 999 from the ST configuration.
		if (vrTotal.compareTo(BigDecimal.ZERO) > 0)
			gerarRegistroE250(refFim, vrTotal, false);

		if (vrDebExtraApuracao.compareTo(BigDecimal.ZERO) > 0)
			gerarRegistroE250(refFim, vrDebExtraApuracao, true);

	}

	/**
	 * Reads the due day and revenue code from the group's ST configuration, choosing the column by
	 * debitoExtra and taking the MAX across companies. Without a configuration the aggregate row
	 * has a null day, and the defaults of day 1 and empty codes stay.
	 */
	public void gerarRegistroE250(String refFim, BigDecimal vrTotal,
			boolean debitoExtra) throws Exception {
		String sql;
		List<Map> lista;
		int dia;
		Date dtVencimento;
		String codigoReceita;
		String colunaConfigICMSST;
		String variacaoCodigoReceita;

		if (debitoExtra) {
			colunaConfigICMSST = "id_mlf_config_icmsst";
		} else {
			colunaConfigICMSST = "id_mlf_config_icmsstretsaida";
		}

		// The configuration column name is appended directly into the join, so it must be one of
		// the two fixed names chosen above.
		sql = new StringBuilder()
				.append(" SELECT MAX(icmsst.dia_vencimento) AS dia, MAX(codigo_receita) AS codigo_receita, ")
				.append(" MAX(variacao_codigo_receita) AS variacao_codigo_receita ")
				.append(" FROM mlf_empresa AS empmlf ")
				.append(" INNER JOIN mlf_config_icmsst AS icmsst ON icmsst.id = empmlf.")
				.append(colunaConfigICMSST)
				.append(" WHERE empmlf.id_ger_empresa in ")
				.append(getMatrizFilialSQL()).toString();

		dia = 1;
		codigoReceita = "";
		variacaoCodigoReceita = "";
		lista = openSQL(sql);
		for (Map item : lista) {
			if (item.get("dia") != null) {
				dia = (Integer) item.get("dia");
				codigoReceita = item.get(ATTR_CODIGO_RECEITA) == null ? "" : (String) item.get(ATTR_CODIGO_RECEITA);
				variacaoCodigoReceita = item.get(VARIACAO_CODIGO_RECEITA) == null ? "" : (String) item.get(VARIACAO_CODIGO_RECEITA);
			}
		}

		// A zero or negative configured day is treated as day 1.
		if (dia <= 0) {
			dia = 1;
		}

		// The due date comes from SPEDFiscalFunc.gerarDtVencimento, given the end reference and
		// the day.
		dtVencimento = SPEDFiscalFunc.gerarDtVencimento(refFim, dia);
		// Only a positive total is written. Revenue code 1234 with variation 5 is written as
		// 12345, and reference 201703 as 032017.
		if (vrTotal.compareTo(BigDecimal.ZERO) > 0) {
			gerador.addRegister(new RegistroE250SpedFiscal(
					debitoExtra ? "999" : "002", vrTotal, dtVencimento,
					new StringBuilder(codigoReceita).append(variacaoCodigoReceita).toString(), "",
					null, "", "", referenciaFmt(refFim)));
		}
	}

	/**
	 * Amounts of zero or less give no E220. A missing code is built as UF, 1, 0 and 9999, so SP
	 * gives SP109999. The description is the same fixed text for every E220 written here.
	 */
	public void gerarRegistroE220(String uf, BigDecimal vrICMSST103,
			String codigo103) throws Exception {
		if (vrICMSST103.compareTo(BigDecimal.ZERO) <= 0) {
			return;
		}

		if (codigo103 == null || "".equals(codigo103)) {
			codigo103 = new StringBuilder().append(uf).append("1").append("0")
					.append("9999").toString();
		}

		gerador.addRegister(new RegistroE220SpedFiscal(
			codigo103,
				"Servico de transp. de responsabilidade do remetente",
                vrICMSST103));
	}

    public void getRegistroE115(Long idInfCompl, String uf) throws Exception {
		String sql;
		List<Map> lista;
		String codigo;

		// Reads one complementary-info row with its six E115 values and their six linked
		// adjustment codes and descriptions, each through its own LEFT JOIN.
		sql = new StringBuilder()
				.append(" SELECT infcomp.nro_emp_ult_dia_per, ")
				.append(" infcomp.vr_folha_pagamento, ")
				.append("      infcomp.vr_devido_cofins, ")
				.append(" infcomp.vr_energia_eletrica, ")
				.append("      infcomp.vr_faturamento_simples_nacional, infcomp.vr_aliquota_icms, ")
				.append("      aif15.codigo AS codigo115, aif15.descricao  AS descricao115, ")
				.append("      aif16.codigo AS codigo116, aif16.descricao  AS descricao116, ")
				.append("      aif17.codigo AS codigo117, aif17.descricao  AS descricao117, ")
				.append("     aif18.codigo AS codigo118, aif18.descricao  AS descricao118, ")
				.append("      aif19.codigo AS codigo119, aif19.descricao  AS descricao119, ")
				.append("      aif20.codigo AS codigo120, aif20.descricao  AS descricao120 ")
				.append(" FROM mlf_icms_informacao_complementar AS infcomp ")
				.append("     LEFT JOIN ger_ajuste_info_fiscal AS aif15 ON infcomp.id_ger_ajuste_info_fiscal_115 = aif15.id ")
				.append("     LEFT JOIN ger_ajuste_info_fiscal AS aif16 ON infcomp.id_ger_ajuste_info_fiscal_116 = aif16.id ")
				.append("     LEFT JOIN ger_ajuste_info_fiscal AS aif17 ON infcomp.id_ger_ajuste_info_fiscal_117 = aif17.id ")
				.append("     LEFT JOIN ger_ajuste_info_fiscal AS aif18 ON infcomp.id_ger_ajuste_info_fiscal_118 = aif18.id ")
				.append("     LEFT JOIN ger_ajuste_info_fiscal AS aif19 ON infcomp.id_ger_ajuste_info_fiscal_119 = aif19.id ")
				.append("     LEFT JOIN ger_ajuste_info_fiscal AS aif20 ON infcomp.id_ger_ajuste_info_fiscal_120 = aif20.id")
				.append(" WHERE infcomp.id = ").append(idInfCompl).toString();
		lista = openSQL(sql);

		for (Map item1 : lista) {
			// nro_emp_ult_dia_per is cast to Integer and compared, so a null count throws
			// NullPointerException. A linked code, when not null, wins over the UF default. With
			// neither code, no E115 is written.
			if (((Integer) item1.get(ATTR_NRO_EMP_ULT_DIA_PER)).compareTo(Integer.valueOf(0)) > 0) {
				codigo = getCodAjusteNroEmpregados(uf);
				if (!TextUtil.isEmpty(codigo) || !TextUtil.isEmpty(item1.get(ATTR_CODIGO_115))) {
					gerador.addRegister(new RegistroE115SpedFiscal(
							(item1.get(ATTR_CODIGO_115) == null) ? codigo
									: (String) item1.get(ATTR_CODIGO_115),
							new BigDecimal(String.valueOf(item1.get(ATTR_NRO_EMP_ULT_DIA_PER) == null ? "" : item1.get(ATTR_NRO_EMP_ULT_DIA_PER))),
							(item1.get("descricao115") == null) ? ""
									: (String) item1.get("descricao115")));
				}
			}

			// For the payroll value, a null column throws NullPointerException, as it does for the
			// other tested values of the row.
			if (((BigDecimal) item1.get("vr_folha_pagamento"))
					.compareTo(BigDecimal.ZERO) > 0) {
				codigo = getCodAjusteFolhaPagamento(uf);
				if (!TextUtil.isEmpty(codigo) || !TextUtil.isEmpty(item1.get(ATTR_CODIGO_116))) {
					gerador.addRegister(new RegistroE115SpedFiscal(
							(item1.get(ATTR_CODIGO_116) == null) ? codigo
									: (String) item1.get(ATTR_CODIGO_116),
							(BigDecimal) item1.get("vr_folha_pagamento"),
							(item1.get("descricao116") == null) ? ""
									: (String) item1.get("descricao116")));
				}
			}

			
			// The COFINS value is written only for periods ending before the date parsed from
			// 01/10/2012.
			if (((BigDecimal) item1.get("vr_devido_cofins")).compareTo(BigDecimal.ZERO) > 0 && this.getDtFinal().compareTo(DateTimeUtil.parse("01/10/2012")) < 0) {
				codigo = getCodAjusteVrDevidoCofins(uf);
				
				if (!TextUtil.isEmpty(codigo) || !TextUtil.isEmpty(item1.get(ATTR_CODIGO_117))) {
					gerador.addRegister(new RegistroE115SpedFiscal(
							(item1.get(ATTR_CODIGO_117) == null) ? codigo
									: (String) item1.get(ATTR_CODIGO_117),
							(BigDecimal) item1.get("vr_devido_cofins"),
							(item1.get("descricao117") == null) ? ""
									: (String) item1.get("descricao117")));
				}
			}

			if (((BigDecimal) item1.get("vr_energia_eletrica"))
					.compareTo(BigDecimal.ZERO) > 0) {
				codigo = getCodAjusteEnergiaEletrica(uf);

				if (!TextUtil.isEmpty(codigo) || !TextUtil.isEmpty(item1.get(ATTR_CODIGO_118))) {
					gerador.addRegister(new RegistroE115SpedFiscal(
							(item1.get(ATTR_CODIGO_118) == null) ? codigo
									: (String) item1.get(ATTR_CODIGO_118),
							(BigDecimal) item1.get("vr_energia_eletrica"),
							(item1.get("descricao118") == null) ? ""
									: (String) item1.get("descricao118")));
				}
			}

			// Unlike the other values, here the PB default code wins and carries the row's value.
			// Without it, a linked code writes the gross revenue from findFaturamentoBruto instead
			// of the row's value, with an empty description.
			if (((BigDecimal) item1.get("vr_faturamento_simples_nacional"))
					.compareTo(BigDecimal.ZERO) > 0) {

				codigo = getCodAjusteSN(uf);

				if (!TextUtil.isEmpty(codigo)) {

					gerador.addRegister(new RegistroE115SpedFiscal(
							codigo,
							(BigDecimal) item1
									.get("vr_faturamento_simples_nacional"),
							(item1.get("descricao119") == null) ? ""
									: (String) item1.get("descricao119")));

				} else if (!TextUtil.isEmpty(item1.get("codigo119"))) {

					gerador.addRegister(new RegistroE115SpedFiscal(
							(String) item1.get("codigo119"), this.findFaturamentoBruto() ,""));

				}

			}

			// For the ICMS rate value, PB is the only UF with a default code.
			if (((BigDecimal) item1.get("vr_aliquota_icms"))
					.compareTo(BigDecimal.ZERO) > 0) {
				codigo = getCodAjusteAliqICMSSN(uf);

				if (!TextUtil.isEmpty(codigo) || !TextUtil.isEmpty(item1.get(ATTR_CODIGO_120))) {
					gerador.addRegister(new RegistroE115SpedFiscal(
							(item1.get(ATTR_CODIGO_120) == null) ? codigo
									: (String) item1.get(ATTR_CODIGO_120),
							(BigDecimal) item1.get("vr_aliquota_icms"),
							(item1.get("descricao120") == null) ? ""
									: (String) item1.get("descricao120")));
				}
			}
		}
	}

	/**
	 * MG gives MG000001; any other UF, a null or an empty value gives null, and the E115 then
	 * needs a linked code.
	 */
	public String getCodAjusteNroEmpregados(String uf) {
		String codigo = null;
		if (!TextUtil.isEmpty(uf)) {
			if ("MG".equals(uf)) {
				codigo = new StringBuilder().append(uf).append("000001")
						.toString();
			}
		}
		return codigo;
	}

	/**
	 * MG gives MG000002 for the payroll value; other UFs give null.
	 */
	public String getCodAjusteFolhaPagamento(String uf) {
		String codigo = null;
		if (!TextUtil.isEmpty(uf)) {
			if ("MG".equals(uf)) {
				codigo = new StringBuilder().append(uf).append("000002").toString();
			}
		}
		return codigo;
	}

	/**
	 * MG gives MG000003 for the COFINS value; other UFs give null.
	 */
	public String getCodAjusteVrDevidoCofins(String uf) {
		String codigo = null;
		if (!TextUtil.isEmpty(uf)) {
			if ("MG".equals(uf)) {
				codigo = new StringBuilder().append(uf).append("000003")
						.toString();
			}
		}
		return codigo;
	}

	/**
	 * MG gives MG000004 for the electric energy value; other UFs give null.
	 */
	public String getCodAjusteEnergiaEletrica(String uf) {
		String codigo = null;
		if (!TextUtil.isEmpty(uf)) {
			if ("MG".equals(uf)) {
				codigo = new StringBuilder().append(uf).append("000004")
						.toString();
			}
		}
		return codigo;
	}

	/**
	 * PB gives PB310001 for the Simples Nacional billing value; other UFs give null.
	 */
	public String getCodAjusteSN(String uf) {
		String codigo = null;
		if (!TextUtil.isEmpty(uf)) {
			if ("PB".equals(uf)) {
				codigo = new StringBuilder().append(uf).append("310001").toString();
			}
		}
		return codigo;
	}

	/**
	 * PB gives PB310002 for the ICMS rate value; other UFs give null.
	 */
	public String getCodAjusteAliqICMSSN(String uf) {
		String codigo = null;
		if (!TextUtil.isEmpty(uf)) {
			if ("PB".equals(uf)) {
				codigo = new StringBuilder().append(uf).append("310002").toString();
			}
		}
		return codigo;
	}

	/**
	 * Returns the group's gross revenue in the period: service exits plus product exits, minus
	 * product entries, plus outbound CT-e, counting only CFOPs flagged adicionar_imp_federais.
	 * With services 1000, products 5000, entries 300 and CT-e 200, the result is 1000 + 4700 + 200
	 * = 5900.
	 */
	public BigDecimal findFaturamentoBruto() throws Exception {

		List<Map> listaTotalServico;
		List<Map> listaTotalProduto;
		List<Map> listaDevolucaoProduto;
		List<Map> listaCtSaida;
		String sqlTotalServico;
		String sqlTotalProduto;
		String sqlDevolucaoProduto;
		String sqlCtSaida;
		BigDecimal sumTotalServico;
		BigDecimal sumTotalProduto;
		BigDecimal sumDevolucaoProduto;
		BigDecimal sumCtSaida;

		// COALESCE makes each sum zero rather than null, and each aggregate gives one row, so each
		// loop adds once. The service query LEFT JOINs the CFOP tables, so a service line with no
		// CFOP or no mlf_cfop row still counts.
		sqlTotalServico = new StringBuilder()
				.append(" SELECT COALESCE(SUM(sds.vr_total), 0) vr_total ")
				.append(" FROM ger_saida_divisao_servico AS sds ")
				.append("     INNER JOIN ger_saida AS s3 ON sds.id_ger_saida = s3.id ")
				.append("     INNER JOIN ger_empresa AS emp ON s3.id_ger_empresa = emp.id ")
				.append("     LEFT JOIN ger_cfop AS cfop3 ON sds.id_ger_cfop = cfop3.id ")
				.append("     LEFT JOIN mlf_cfop AS cfopMLF3 ON cfop3.id = cfopMLF3.id_ger_cfop ")
				.append(" WHERE emp.id IN ").append(getMatrizFilialSQL())
				.append("     AND s3.situacao NOT IN (2, 3, 4, 5) ")
				.append("     AND (cfopMLF3 IS NULL OR cfopMLF3.adicionar_imp_federais = true) ")
				.append("     AND s3.dt_emissao >= ").append(getDtInicialSQL())
				.append("     AND s3.dt_emissao <= ").append(getDtFinalSQL())
				.toString();

		sumTotalServico = BigDecimal.ZERO;

		listaTotalServico = openSQL(sqlTotalServico);

		for (Map item : listaTotalServico) {
			sumTotalServico = sumTotalServico.add((BigDecimal) item
					.get(ATTR_VR_TOTAL));
		}

		sqlTotalProduto = new StringBuilder()
				.append(" SELECT COALESCE(SUM(sdp.vr_total), 0) vr_total ")
				.append(" FROM ger_saida_divisao_produto AS sdp ")
				.append("     INNER JOIN ger_cfop AS cfop2 ON sdp.id_ger_cfop = cfop2.id ")
				.append("     INNER JOIN mlf_cfop AS cfopMLF2 ON cfop2.id = cfopMLF2.id_ger_cfop ")
				.append("     INNER JOIN ger_saida AS s ON sdp.id_ger_saida = s.id ")
				.append("     INNER JOIN ger_empresa AS emp ON s.id_ger_empresa = emp.id ")
				.append(" WHERE emp.id IN ").append(getMatrizFilialSQL())
				.append("     AND s.situacao NOT IN (2, 3, 4, 5) ")
				.append("     AND cfopMLF2.adicionar_imp_federais = true ")
				.append("     AND s.dt_emissao >= ").append(getDtInicialSQL())
				.append("     AND s.dt_emissao <= ").append(getDtFinalSQL())
				.toString();

		sumTotalProduto = BigDecimal.ZERO;

		listaTotalProduto = openSQL(sqlTotalProduto);

		for (Map item : listaTotalProduto) {
			sumTotalProduto = sumTotalProduto.add((BigDecimal) item
					.get(ATTR_VR_TOTAL));
		}

		// Entries are not filtered by situacao here, unlike the three exit queries.
		sqlDevolucaoProduto = new StringBuilder()
				.append(" SELECT COALESCE(SUM(edp.vr_total), 0) vr_total ")
				.append(" FROM ger_entrada_divisao_produto edp ")
				.append("     INNER JOIN ger_cfop AS cfop ON edp.id_ger_cfop = cfop.id ")
				.append("     INNER JOIN mlf_cfop AS cfopMLF ON cfop.id = cfopMLF.id_ger_cfop ")
				.append("     INNER JOIN ger_entrada AS e ON edp.id_ger_entrada = e.id ")
				.append("     INNER JOIN ger_empresa AS emp ON e.id_ger_empresa = emp.id ")
				.append(" WHERE emp.id IN ").append(getMatrizFilialSQL())
				.append("     AND e.dt_entrada >= ").append(getDtInicialSQL())
				.append("     AND e.dt_entrada <= ").append(getDtFinalSQL())
				.append("     AND cfopMLF.adicionar_imp_federais = true; ")
				.toString();

		sumDevolucaoProduto = BigDecimal.ZERO;

		listaDevolucaoProduto = openSQL(sqlDevolucaoProduto);

		for (Map item : listaDevolucaoProduto) {

			sumDevolucaoProduto = sumDevolucaoProduto.add((BigDecimal) item
					.get(ATTR_VR_TOTAL));

		}

		sqlCtSaida = new StringBuilder()
				.append(" SELECT COALESCE(SUM(ctr.vr_total), 0) vr_total")
				.append(" FROM ger_conhecimento_transporte_saida AS ctr ")
				.append("     INNER JOIN ger_cfop AS cfop ON ctr.id_ger_cfop = cfop.id ")
				.append("     INNER JOIN mlf_cfop AS cfopMLF ON cfop.id = cfopMLF.id_ger_cfop ")
				.append("     INNER JOIN ger_empresa AS emp ON ctr.id_ger_empresa = emp.id ")
				.append(" WHERE emp.id IN ").append(getMatrizFilialSQL())
				.append("     AND ctr.situacao NOT IN (2, 3, 4, 5) ")
				.append("     AND cfopMLF.adicionar_imp_federais = true ")
				.append("     AND ctr.dt_emissao >= ").append(getDtInicialSQL())
				.append("     AND ctr.dt_emissao <= ").append(getDtFinalSQL())
				.toString();

		sumCtSaida = BigDecimal.ZERO;

		listaCtSaida = openSQL(sqlCtSaida);

		for (Map item : listaCtSaida) {

			sumCtSaida = sumCtSaida.add((BigDecimal) item
					.get(ATTR_VR_TOTAL));

		}

		return sumTotalServico
				.add(sumTotalProduto.subtract(sumDevolucaoProduto))
				.add(sumCtSaida);

	}

	/**
	 * Writes the DIFAL details under the special debit E111: one record per entry product line
	 * with positive DIFAL, then one per inbound CT-e with positive DIFAL, skipping situacao 2 to
	 * 5. Periods before 2017 use the 2016 layout without the access key.
	 */
	public void getRegistroE113() throws Exception {
            List<Map> lista;
            // The NF-e key is the concatenation of three columns, and in SQL a null part makes the
            // whole key null.
            String sql = new StringBuilder()
                    .append(" SELECT forcli.codigo AS ").append(ATTR_COD_PART).append(", esp.modelo, s.abreviacao AS ").append(ATTR_SERIE)
                    .append(", e.sub_serie, e.numero, e.dt_emissao,  ")
                    .append("  p.codigo AS ").append(ATTR_COD_ITEM).append(", ep.vr_diferencia_aliquota AS ").append(ATTR_TOTAL)
                    .append(", e.chave_nfe || e.chave_nfe_cod_sequencia || e.chave_nfe_digito_verificador as chave_nfe ")
                    .append(" FROM ger_entrada_produto AS ep ")
                    .append("    INNER JOIN ger_entrada AS e on e.id = ep.id_ger_entrada ")
                    .append("     INNER JOIN ger_especie AS esp ON esp.id = e.id_ger_especie ")
                    .append("    LEFT JOIN ger_forcli AS forcli on forcli.id = e.id_ger_forcli ")
                    .append("    LEFT JOIN ger_produto AS p on p.id = ep.id_ger_produto")
                    .append("    LEFT JOIN ger_serie AS s on s.id = e.id_ger_serie")
                    .append(WHERE_E_ID_GER_EMPRESA_IN).append(getMatrizFilialSQL())
                    .append(AND_E_DT_ENTRADA).append(getDtInicialSQL())
                    .append("	   AND e.dt_entrada <= ").append(getDtFinalSQL())
                    .append("    AND not e.situacao in (2, 3, 4, 5)  ").append("    AND ep.vr_diferencia_aliquota > 0")
                    .toString();

            lista = openSQL(sql);

            for (Map item : lista) {
                if (DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse(PRIMEIRO_DIA_2017)) < 0) {
                    // Null participant and item codes become empty text; the other columns are
                    // cast and passed as they come.
                    gerador.addRegister(new RegistroE1132016SpedFiscal(String.valueOf(item.get(ATTR_COD_PART) == null ? "" : item.get(ATTR_COD_PART)), (String) item
                            .get(ATTR_MODELO), (String) item.get(ATTR_SERIE), (String) item
                            .get(ATTR_SUB_SERIE), (String) item.get(ATTR_NUMERO), (Date) item
                            .get(ATTR_DT_EMISSAO), String.valueOf(item.get(ATTR_COD_ITEM) == null ? "" : item.get(ATTR_COD_ITEM)), (BigDecimal) item
                            .get(ATTR_TOTAL)));
                } else {
                    gerador.addRegister(new RegistroE113SpedFiscal(String.valueOf(item.get(ATTR_COD_PART) == null ? "" : item.get(ATTR_COD_PART)), (String) item
                            .get(ATTR_MODELO), (String) item.get(ATTR_SERIE), (String) item
                            .get(ATTR_SUB_SERIE), (String) item.get(ATTR_NUMERO), (Date) item
                            .get(ATTR_DT_EMISSAO), String.valueOf(item.get(ATTR_COD_ITEM) == null ? "" : item.get(ATTR_COD_ITEM)), (BigDecimal) item
                            .get(ATTR_TOTAL), (String) item.get("chave_nfe")));
                }
            }

            // CT-e rows have no item, so the item code is written empty, and from 2017 the CT-e
            // key goes in the key field.
            sql = new StringBuilder()
                    .append(" SELECT forcli.codigo AS ").append(ATTR_COD_PART)
                    .append(", esp.modelo, ser.abreviacao AS ").append(ATTR_SERIE)
                    .append(", ctr.sub_serie, ")
                    .append(" 	ctr.numero, ctr.dt_emissao, ctr.vr_dif_aliq AS ").append(ATTR_TOTAL)
                    .append(", ctr.chave_cte ")
                    .append(" FROM ger_conhecimento_transporte_entrada AS ctr ")
                    .append(" 	INNER JOIN ger_especie AS esp ON esp.id = ctr.id_ger_especie ")
                    .append(" 	LEFT JOIN ger_forcli AS forcli ON forcli.id = ctr.id_ger_forcli ")
                    .append("  	LEFT JOIN ger_serie AS ser ON ser.id = ctr.id_ger_serie ")
                    .append(" WHERE ctr.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" 	AND ctr.dt_entrada >= ").append(getDtInicialSQL())
                    .append("	AND ctr.dt_entrada <= ").append(getDtFinalSQL())
                    .append("   AND not ctr.situacao in (2, 3, 4, 5)  ")
                    .append("   AND ctr.vr_dif_aliq > 0 ").toString();
            lista = openSQL(sql);

            for (Map item : lista) {
                if (DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse(PRIMEIRO_DIA_2017)) < 0) {
                    gerador.addRegister(new RegistroE1132016SpedFiscal(String.valueOf(item.get(ATTR_COD_PART) == null ? "" : item.get(ATTR_COD_PART)), (String) item
                            .get(ATTR_MODELO), (String) item.get(ATTR_SERIE), (String) item
                            .get(ATTR_SUB_SERIE), (String) item.get(ATTR_NUMERO), (Date) item
                            .get(ATTR_DT_EMISSAO), "", (BigDecimal) item
                            .get(ATTR_TOTAL)));
                } else {
                    gerador.addRegister(new RegistroE113SpedFiscal(String.valueOf(item.get(ATTR_COD_PART) == null ? "" : item.get(ATTR_COD_PART)), (String) item
                            .get(ATTR_MODELO), (String) item.get(ATTR_SERIE), (String) item
                            .get(ATTR_SUB_SERIE), (String) item.get(ATTR_NUMERO), (Date) item
                            .get(ATTR_DT_EMISSAO), "", (BigDecimal) item
                            .get(ATTR_TOTAL), (String) item.get("chave_cte")));
                }
            }
	}
	
	/**
	 * Formatar o campo referencia<br>
	 * <b>Parâmetros:</b><br>
	 * referencia em formato AAAAmm<br>
	 * <b>Saida:</b><br>
	 * referenciaFmt em formato mmAAAA - Padrão do SPED Fiscal
	 */
	public String referenciaFmt(String referencia) {
		// Converts AAAAmm to mmAAAA, so 201703 becomes 032017. Only the empty string is returned
		// as is. Null throws NullPointerException, and text shorter than six characters throws
		// StringIndexOutOfBoundsException.
		return "".equals(referencia) ? "" : new StringBuilder()
				.append(referencia.substring(4, 6))
				.append(referencia.substring(0, 4)).toString();
	}

	/**
	 * @param simplesNacional the simplesNacional to set
	 */
	public void setSimplesNacional(boolean simplesNacional) {
		// Overrides the flag set by init, which decides between the all-zero E110 and the default
		// E520.
		this.simplesNacional = simplesNacional;
	}
}

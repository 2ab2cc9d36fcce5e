/*
 * Reads fiscal documents, Z reductions and their items from the database and turns them into C
 * block registers appended to the generator. init stores the generator, period, configuration and
 * company ids, and must run first. gerarRegistroC001 then writes C001 and walks the C100, C300,
 * C350, C400, C495, C500, C800 and C860 families. Each parent method queries through openSQL, adds
 * its own register and then calls its children's methods, so children follow their parent.
 * Profile, the gerarSaidas flag, per-UF switches and the period's start date decide what is
 * written; the ST methods use JPA and set flags on the generator.
 */
package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.ger.model.entity.AjusteInfoFiscal;
import br.com.jalvalio.calima.ger.model.entity.CFOP;
import br.com.jalvalio.calima.ger.model.entity.EntradaProduto;
import br.com.jalvalio.calima.ger.model.entity.EntradaSaidaProduto;
import br.com.jalvalio.calima.ger.model.entity.OrigemMercadoria;
import br.com.jalvalio.calima.ger.model.entity.Produto;
import br.com.jalvalio.calima.ger.model.entity.SaidaProduto;
import br.com.jalvalio.calima.ger.model.entity.SituacaoTributaria;
import br.com.jalvalio.calima.ger.model.entity.UnidadeMedida;
import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.ger.model.enumerated.EnumSituacaoDocumento;
import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.calima.mlf.model.entity.EntradaProdutoDevolucaoST;
import br.com.jalvalio.calima.mlf.model.entity.SaidaProdutoDevolucaoST;
import br.com.jalvalio.calima.mlf.model.enumerated.EnumPeriodoApuracao;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoEmpresaEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoTituloSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.CollectionUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.MoedaUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.dto.RegistroC180DTO;
import br.com.jalvalio.spedfiscal.model.enumerated.DocumentoImportacaoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.MovimentacaoItemSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.PeriodoApuracaoIPISpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoFreteSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoPagamentoSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoReceitaSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoRegistroC425SpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC100SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC101SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC110SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC1132016SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC113SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC114SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC120SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC130SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC140SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC141SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC170SpedFiscal2019;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC170SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC172SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC175SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC180SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC181SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC185SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC186SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC190SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC191SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC195SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC197SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC300SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC310SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC320SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC321SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC330SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC350SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC370SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC380SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC390SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC400SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC405SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC410SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC420SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC425SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC430SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC460SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC470SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC480SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC490SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC495SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC500SpedFiscal2020;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC500SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC510SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC590SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC591SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC595SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC597SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC800SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC810SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC815SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC850SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC860SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC890SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroInfComplMercadoriaSt;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import javax.persistence.EntityGraph;
import javax.persistence.Subgraph;
import novelty.function.JDBCFunc;
import novelty.function.UtilFunc;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * The class declares no instance fields of its own. Every method reads the inherited generator,
 * company ids, period and configuration that init sets, and works through the inherited openSQL,
 * entityManager and the SQL helpers for the company set and period bounds. So init has to complete
 * for a run before any generation method of that run is called, or the queries and the generator
 * calls have nothing to work on.
 */
@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

	private static final String ATTR_VL_FCP_OP = "vl_fcp_op";
	private static final String ATTR_VL_FCP_ST = "vl_fcp_st";
	private static final String ATTR_VL_FCP_RET = "vl_fcp_ret";
	/**
	 * COALESCE turns the sum over zero matching rows into 0 instead of NULL. These three sums are
	 * read back through the vl_fcp_op, vl_fcp_st and vl_fcp_ret constants above, so the aliases
	 * must stay in step with them.
	 */
	private static final String SQL_VLR_FCP_ENTRADA_SAIDA = "   COALESCE(SUM(ep.vr_icms_fpc), 0) AS vl_fcp_op, COALESCE(SUM(ep.vr_icms_fcp_st), 0) as vl_fcp_st, "
			+ " COALESCE(SUM(ep.vr_icms_fcp_st_ret), 0) AS vl_fcp_ret ";
	private static final String WHERE_S_ID_GER_EMPRESA_IN = " WHERE s.id_ger_empresa IN ";
	/**
	 * Parsed once when the class loads. A period whose start compares equal to or after this day
	 * gets the 2019 C170 layout: 01/01/2019, and 31/12/2018 itself, build
	 * RegistroC170SpedFiscal2019, while a start of 01/12/2018 keeps the older
	 * RegistroC170SpedFiscal.
	 */
	private static final Date DEZEMBRO_2018 = DateTimeUtil.parse("31/12/2018");
	/**
	 * Cut-off for the C500 layout. A start of 31/12/2019 or later, such as 01/01/2020, builds
	 * RegistroC500SpedFiscal2020 with its extra fields; a start of 01/12/2019 builds the plain
	 * RegistroC500SpedFiscal.
	 */
	private static final Date DEZEMBRO_2019 = DateTimeUtil.parse("31/12/2019");
	private static final String ATTR_CSTSN = "cstsn";
	private static final String ATTR_ALIQUOTA_ICMS_ST_UF_DESTINO = "aliquota_icms_st_uf_destino";
	private static final String ATTR_CONTA = "conta";
	private static final String ATTR_ABREVIACAO = "abreviacao";
	private static final String ATTR_QUANTIDADE = "quantidade";
	private static final String ATTR_VR_DESCONTO = "vr_desconto";
	private static final String ATTR_VR_ICMS_ALIQUOTA = "vr_icms_aliquota";
	/**
	 * Fourth-character values of an adjustment code for which C197 and C597 take the ICMS branch.
	 * The character "1" takes the ST branch, and any character outside both sets writes no
	 * register.
	 */
	private static final List<String> ICMS_ESTORNOS = Arrays.asList("0", "3", "4", "5", "6", "7");
	private static final String ATTR_PRODUTO = "produto";
	private static final String ATTR_VR_ICMS_BASE_M = "vr_icms_base_m";
	private static final String ATTR_VR_ICMS_OUTRAS_M = "vr_icms_outras_m";
	private static final String ATTR_VR_ICMS_OUTRAS_P = "vr_icms_outras_p";
	private static final String ATTR_VR_ICMS_BASE = "vr_icms_base";
	private static final String ATTR_VR_ICMS_OUTRAS = "vr_icms_outras";
	private static final String ATTR_VR_ICMS_ST_BASE = "vr_icms_st_base";
	private static final String ATTR_VR_ICMS_ST_BASE_P = "vr_icms_st_base_p";
	private static final String ATTR_VR_ICMS_BASE_P = "vr_icms_base_p";
	private static final String ATTR_VR_ICMS_ALIQUOTA_P = "vr_icms_aliquota_p";
	private static final String ATTR_VR_ICMS_ALIQUOTA_M = "vr_icms_aliquota_m";
	private static final String ATTR_VR_ICMS_P = "vr_icms_p";
	private static final String ATTR_VR_ICMS_ST_P = "vr_icms_st_p";
	private static final String ATTR_VR_ICMS_M = "vr_icms_m";
	private static final String ATTR_VR_FCP_FEM = "vr_fcp_fem";
	private static final String ATTR_VR_ICMS_ST = "vr_icms_st";
	private static final String ATTR_VR_ICMS_NAO_TRIBUTADO = "vr_icms_nao_tributado";
	private static final String COMPLEMENTO = "complemento";
	private static final String ATTR_CODIGO = "codigo";
	/**
	 * Compared with the document model in C500 to decide whether the key and finality fields of
	 * the 2020 layout are filled or left null.
	 */
	private static final String MODELO_66 = "66";
	private static final String ATTR_SIGLA = "sigla";
	private static final String WHERE_E_ID_GER_EMPRESA_IN = " WHERE e.id_ger_empresa in ";
	private static final String AND_DT_ENTRADA_MAIOR = " \tAND e.dt_entrada >= ";
	private static final String AND_DT_ENTRADA_MENOR = "\tAND e.dt_entrada <= ";
	private static final String AND_ESP_MODELO_IN = " \tAND esp.modelo in (";
	private static final String FROM_GER_SAIDA_AS_S = " FROM ger_saida AS s ";
	private static final String AND_S_DT_EMISSAO_MAIOR = " \tAND s.dt_emissao >= ";
	private static final String AND_S_DT_EMISSAO_MENOR = "\tAND s.dt_emissao <= ";
	private static final String ATTR_TIPO_EMITENTE = "tipo_emitente";
	private static final String ATTR_CHAVE_NFE = "chavenfe";
	private static final String ATTR_MODELO = "modelo";
	private static final String ATTR_SITUACAO = "situacao";
	private static final String ATTR_SERIE = "serie";
	private static final String ATTR_NUMERO = "numero";
	private static final String ATTR_DT_EMISSAO = "dt_emissao";
	private static final String ATTR_VR_TOTAL = "vr_total";
	private static final String ATTR_VR_TOTAL_DESCONTO = "vr_total_desconto";
	private static final String ATTR_VR_ICMS = "vr_icms";
	private static final String ATTR_VR_IPI = "vr_ipi";
	private static final String ATTR_VR_PIS = "vr_pis";
	private static final String ATTR_VR_COFINS = "vr_cofins";
	private static final String ATTR_VR_PIS_ST = "vr_pis_st";
	private static final String ATTR_VR_COFINS_ST = "vr_cofins_st";
	private static final String ATTR_NROSERIE = "nroserie";
	private static final String ATTR_VR_PAGO_PIS = "vr_pago_pis";
	private static final String LIMIT_1_AS_CONTA_AS_UNDSAIDA = "  limit 1)AS conta, '' AS undsaida ";
	private static final String FROM_GER_ENTRADA_PRODUTO_AS_EP = " FROM ger_entrada_produto AS ep ";
	private static final String LEFT_JOIN_UNIDADE_MEDIDA_PRODUTO = "\tLEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida ";
	private static final String SELECT_CONTA_FROM_GER_SAIDA_DIVISAO_PRODUTO_CONTAS = " (select pc.conta from ger_saida_divisao_produto_contas as  sdc ";
	private static final String INNER_JOIN_PLANO_CONTA_CONTA_DEBITO = "  INNER JOIN   ger_plano_conta as pc ON pc.id = sdc.id_conta_debito ";
	private static final String INNER_JOIN_SAIDA_DIVISAO_PRODUTO_DIVISAO_CONTAS = "  INNER JOIN   ger_saida_divisao_produto as sd ON sd.id = sdc.id_ger_saida_divisao_produto ";
	private static final String SP_CANCELADO_FALSE_AND_ID_GER_SAIDA = "\tsp.cancelado = false AND sp.id_ger_saida = ";
	private static final String FROM_GER_SAIDA_SERVICO = " FROM ger_saida_servico AS ss ";
	private static final String ATTR_DESCRICAO = "descricao";
	private static final String FROM_GER_SAIDA_PRODUTO_AS_SP = " FROM ger_saida_produto AS sp ";
	private static final String LEFT_JOIN_ORIGEM_MERCADORIA_SAIDA_PRODUTO = " \tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria ";
	private static final String LEFT_JOIN_SITUACAO_TRIBUTARIA_SAIDA_PRODUTO = " \tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria ";
	private static final String ATTR_VR_ICMS_PARC_BASE_CALC_REDUZIDA = "vr_icms_parc_base_calc_reduzida";
	private static final String ORDER_BY_DT_EMISSAO_AND_NUMERO = " ORDER BY s.dt_emissao, s.numero ";
	private static final String INNER_JOIN_AJUSTE_INFO_FISCAL_OBS_PADRAO = "    INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ";
	private static final String AND_OP_CODIGO = "   AND op.codigo = '";
	private static final String SELECT_CST_CFOP_VR_ICMS_ALIQUOTA = " SELECT om.codigo || st.codigo AS cst, cfop.codigo AS cfop, sp.vr_icms_aliquota, ";
	private static final String INNER_JOIN_PRODUTO = " \tINNER JOIN   ger_produto AS p ON p.id = sp.id_ger_produto ";
	private static final String INNER_JOIN_CFOP = " \tINNER JOIN   ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop ";
	private static final String ATTR_ALIQUOTA = "aliquota";
	private static final String AND_SP_CANCELADO_FALSE = "   AND sp.cancelado = false ";
	private static final String LEFT_JOIN_FORCLI = "\tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli ";
	private static final String AND_S_DT_EMISSAO = "\tAND s.dt_emissao = ";
	private static final String LEFT_JOIN_ORIGEM_MERCADORIA = "\tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria ";
	private static final String LEFT_JOIN_SITUACAO_TRIBUTARIA = "\tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria ";
	private static final String AND_NOT_S_SITUACAO_IN_2_3_4_5 = " \tAND not s.situacao in (2, 3, 4, 5)  ";
	public static final String WHERE = " WHERE ";
	public static final String SUB_SERIE = "sub_serie";
	/***
	 * Lista de modelos de documentos permitidos o preenchimento do campo serie de saida.
	 */
	private static final List<EnumModeloDocumento> listSerieSaida = Arrays.asList(EnumModeloDocumento.modelo01,
			EnumModeloDocumento.modelo1B, EnumModeloDocumento.modelo04);
	/***
	 * Lista de modelos de documentos permitidos o preenchimento do campo numero de saida.
	 */
	private static final List<EnumModeloDocumento> listNumDocSaida = Arrays.asList(EnumModeloDocumento.modelo01,
			EnumModeloDocumento.modelo1B, EnumModeloDocumento.modelo02, EnumModeloDocumento.modelo2D,
			EnumModeloDocumento.modelo04);
	/***
	 * Lista de modelos de documentos permitidos o preenchimento do campo chave do documento de saida.
	 */
	private static final List<EnumModeloDocumento> listChavDfeSaida = Arrays.asList(EnumModeloDocumento.modelo55,
			EnumModeloDocumento.modelo59, EnumModeloDocumento.modelo65);

	/**
	 * Must run before any generation method. Every query reads the period bounds and the company
	 * set, most methods read the configuration, and all output goes to the generator stored here.
	 * Returns this so the call can be chained with gerarRegistroC001. C175 reads its company data
	 * from the first id of idsMatrizFiliais, so that list must not be empty when C175 runs.
	 */
	public SPEDFiscalBlocoCDAO init(final GeracaoSPEDFiscal geracaoSPEDFiscal, final List<Long> idsMatrizFiliais,
			final Date dtInicial, final Date dtFinal, final ConfigEFDIcmsIpi configEFDIcmsIpi) {
		this.gerador = geracaoSPEDFiscal;
		this.setDtInicial(dtInicial);
		this.setDtFinal(dtFinal);
		this.setConfigEFDIcmsIpi(configEFDIcmsIpi);
		this.idsMatrizFiliais = idsMatrizFiliais;
		return this;
	}

	/**
	 * Entry point for the whole block. When the inherited validarEmpresaData check returns true,
	 * nothing is written at all, not even C001. Otherwise C001 gets the given indicator, and the
	 * families follow in the fixed order below, which is the order their registers take in the
	 * file.
	 */
	public void gerarRegistroC001(final String existeDadosRegC001) throws Exception {
		if(this.validarEmpresaData()) {
			return;
		}

		this.gerador.addRegister(new RegistroC001SpedFiscal(existeDadosRegC001));
		this.getRegistroC100();
		// Evaluated once, so every output-based family (C300, C350, C400, C495, C800 and C860)
		// uses the same decision. A null configuration counts as not generating outputs. C100 and
		// C500 are called regardless of the flag and test it again themselves.
		boolean hasConfigAndGerarSaidas = this.getConfigEFDIcmsIpi() != null && this.getConfigEFDIcmsIpi().getGerarSaidas();
		if (hasConfigAndGerarSaidas) {
			this.getRegistroC300();
			// The generator's per-UF switch decides, register by register, whether the company's
			// state asks for it.
			if (this.gerador.gerarRegistroEspecPorUF("C350")) {
				this.getRegistroC350();
			}

			this.getRegistroC400();
			if (this.gerador.gerarRegistroEspecPorUF("C495")) {
				this.getRegistroC495();
			}
		}

		this.getRegistroC500();
		// Only profile A gets C800, and only profiles B or C get C860, so a run writes at most one
		// of the two families.
		if (hasConfigAndGerarSaidas && this.gerador.gerarRegistroEspecPorUF("C800")
				&& this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_A) {
			this.getRegistroC800();
		}

		if (hasConfigAndGerarSaidas && this.gerador.gerarRegistroEspecPorUF("C860")
				&& (this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_B
						|| this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C)) {
			this.getRegistroC860();
		}
	}

	public void getRegistroC100() throws Exception {
		// Entry documents are chosen by entry date and output documents by emission date. The
		// INNER JOINs on species, totals and UF drop any document that lacks one of them. For
		// entries, VL_ICMS comes from the credit actually used (vr_cred_icms_aproveitado), while
		// outputs use the total ICMS. tipo_emitente is selected only for entries.
		final String sqle = new StringBuilder(" SELECT e.id, e.tipo_emitente, forcli.codigo, forcliMLF.me_epp, esp.modelo, e.situacao, ser.abreviacao AS serie, e.numero,    e.dt_emissao, e.dt_entrada as dt_saida_entrada,")
		.append(" uf.sigla as uf,   e.chave_nfe || e.chave_nfe_cod_sequencia || e.chave_nfe_digito_verificador as chavenfe,  \ttot.vr_total, e.tipo_pagamento, tot.vr_desconto_geral_produto + tot.vr_desconto_geral_servico AS vr_total_desconto,   \t")
		.append("tot.vr_total_produto + tot.vr_total_servico AS vr_total_mercadorias, e.tipo_frete, tot.vr_frete, tot.vr_seguro,   \ttot.vr_outras_despesas, tot.vr_icms_base, tot.vr_cred_icms_aproveitado as vr_icms, tot.vr_icms_st_base, tot.vr_icms_st,   \t")
		.append("tot.vr_ipi, tot.vr_pis, tot.vr_cofins, tot.vr_pis_st, tot.vr_cofins_st   FROM ger_entrada AS e  \tINNER JOIN ger_especie AS esp ON esp.id = e.id_ger_especie  \t")
		.append("INNER JOIN ger_entrada_total AS tot ON tot.id_ger_entrada = e.id   \tINNER JOIN ger_cep_uf AS uf ON uf.id = e.id_ger_cep_uf  \t")
		.append("LEFT JOIN ger_forcli AS forcli ON forcli.id = e.id_ger_forcli   \tLEFT JOIN mlf_forcli AS forcliMLF ON forcliMLF.id_ger_forcli = forcli.id   \t")
		.append("LEFT JOIN ger_serie AS ser ON ser.id = e.id_ger_serie   WHERE e.id_ger_empresa in ").append(this.getMatrizFilialSQL())
		.append(" \tAND e.dt_entrada >= ").append(this.getDtInicialSQL())
		.append("\tAND e.dt_entrada <= ").append(this.getDtFinalSQL())
		.append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC100SpedFiscal.getModelosRegistro())).append(")")
		.append(" order by e.dt_entrada, e.numero ").toString();
		// All entry C100 families are written before any output family, and each list keeps its
		// query order of date and number.
		this.gerarRegistroC100(TipoOperacaoSpedFiscalEnum.entrada, sqle, this.gerador.getUfEmpresa());
		// Outputs are read only with a non-null configuration whose gerarSaidas flag is set.
		if (this.getConfigEFDIcmsIpi() != null && this.getConfigEFDIcmsIpi().getGerarSaidas()) {
			final String sqls = new StringBuilder(" SELECT s.id, forcli.codigo, esp.modelo, s.situacao, ser.abreviacao AS serie, s.numero, s.dt_emissao,    s.dt_saida as dt_saida_entrada,")
			.append(" uf.sigla as uf,   s.chave_nfe || s.chave_nfe_cod_sequencia || s.chave_nfe_digito_verificador as chavenfe,  \ttot.vr_total, s.tipo_pagamento, tot.vr_desconto_geral_produto + tot.vr_desconto_geral_servico AS vr_total_desconto,   \t")
			.append("tot.vr_total_produto + tot.vr_total_servico AS vr_total_mercadorias, s.tipo_frete, tot.vr_frete, tot.vr_seguro,   \ttot.vr_outras_despesas, tot.vr_icms_base, tot.vr_icms, tot.vr_icms_st_base, tot.vr_icms_st,   \t")
			.append("tot.vr_ipi, tot.vr_pis, tot.vr_cofins, tot.vr_pis_st, tot.vr_cofins_st   FROM ger_saida AS s  \tINNER JOIN ger_especie AS esp ON esp.id = s.id_ger_especie  \t")
			.append("INNER JOIN ger_saida_total AS tot ON tot.id_ger_saida = s.id   \tINNER JOIN ger_cep_uf AS uf ON uf.id = s.id_ger_cep_uf  \t")
			.append("LEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli   \tLEFT JOIN ger_serie AS ser ON ser.id = s.id_ger_serie   WHERE s.id_ger_empresa IN ")
			.append(this.getMatrizFilialSQL())
			.append(" \tAND s.dt_emissao >= ").append(this.getDtInicialSQL())
			.append("\tAND s.dt_emissao <= ").append(this.getDtFinalSQL())
			.append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC100SpedFiscal.getModelosRegistro())).append(")")
			.append(" order by s.dt_emissao, s.numero ").toString();
			this.gerarRegistroC100(TipoOperacaoSpedFiscalEnum.saida, sqls, this.gerador.getUfEmpresa());
		}
	}

	/**
	 * Registro C100: DOCUMENTO - NOTA FISCAL (código 01), NOTA FISCAL AVULSA
	 * (código 1B), NOTA FISCAL DE PRODUTOR (código 04), NF-e (código 55) e NFC-e
	 * (código 65).
	 * 
	 * @param tipo
	 * @param sql
	 * @param ufEmpresa
	 * @throws Exception
	 */
	public void gerarRegistroC100(TipoOperacaoSpedFiscalEnum tipo, String sql, String ufEmpresa) throws Exception {
		// Rows are handled in the query's date and number order. Each document's C100 is followed
		// by all of its children before the next document starts.
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// The output query has no tipo_emitente column, so outputs are always treated as own
			// emission; entries take the emitter from the row.
			TipoEmitenteSpedFiscalEnum emitente = TipoEmitenteSpedFiscalEnum.proprio;
			if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
				emitente = TipoEmitenteSpedFiscalEnum.fromInt((Integer) item.get("tipo_emitente"));
			}
			String chaveNFe = (String) item.get("chavenfe");
			// For third-party documents in periods starting before 01/01/2012, the key is blanked.
			// The model test further down can blank it as well, so the key survives only when
			// neither test applies.
			if (emitente == TipoEmitenteSpedFiscalEnum.terceiro
					&& getDtInicial().compareTo(DateTimeUtil.parse("01/01/2012")) < 0) {
				chaveNFe = "";
			}
			// Regra:
			// Código do modelo do documento fiscal (Utilizar a Tabela Documentos
			// Fiscais, conforme Apêndice IV):
			// 57 para CT-e
			// 55 para NF-e
			// 65 para NFC-e
			// Caso contrário, informar vazio
			TipoPagamentoSpedFiscalEnum tipoPagamento = TipoPagamentoSpedFiscalEnum.fromInt((Integer) item.get("tipo_pagamento"));
			// From a period start of 01/07/2012 on, SEM_PAGAMENTO is written as OUTROS. A period
			// starting 01/06/2012 keeps SEM_PAGAMENTO.
			if (getDtInicial().compareTo(DateTimeUtil.parse("01/07/2012")) >= 0) {
				if (tipoPagamento == TipoPagamentoSpedFiscalEnum.SEM_PAGAMENTO) {
					tipoPagamento = TipoPagamentoSpedFiscalEnum.OUTROS;
				}
			}
			if (!"57".equals(item.get("modelo")) && !"55".equals(item.get("modelo"))
					&& !"65".equals(item.get("modelo"))) {
				chaveNFe = "";
			}
			// Unboxed directly from the row, so a null situacao column would throw
			// NullPointerException.
			int situacao = (Integer) item.get("situacao");
			Long id = (Long) item.get("id");
			String modelo = (String) item.get("modelo");
			// Model 65 always reports SEMFRETE, whatever freight type is stored on the document.
			TipoFreteSpedFiscalEnum tipoFrete = SPEDFiscalFunc.getTipoFrete((Integer) item.get("tipo_frete"), null);
			if ("65".equals(modelo)) {
				tipoFrete = TipoFreteSpedFiscalEnum.SEMFRETE;
			}
			// caso o documento esteja cancelado, denegado ou com numeração inutilizada
			// o C100 informa apenas o modelo, a situação, a série, o número e a chave
			if (EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.cancelado
					|| EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.denegada
					|| EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.numeracaoInutilizada) {
				// These documents end here. The else branch that writes every child register is
				// skipped, so no C101 through C480 follows them.
				gerador.addRegister(new RegistroC100SpedFiscal().indOper(tipo).indEmit(emitente)
						.codMod((String) item.get("modelo")).codSit(EnumSituacaoDocumento.fromInt(situacao).toStr())
						.ser((String) item.get("serie")).numDoc((String) item.get("numero")).chvNfe(chaveNFe));
			} else {
				if (EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.ajuste
						|| EnumSituacaoDocumento.fromInt(situacao) == EnumSituacaoDocumento.devolucaoRetorno) {
					// documentos de ajuste ou devolução são informados com a situação normal
					situacao = 0;
				}
				// The participant code is empty for model 65 or for a null code, and
				// String.valueOf turns a non-string code into text. dt_saida_entrada must not be
				// null, because compareTo is called on it. ST, IPI, PIS and COFINS are first set
				// to null and then replaced below for every model except 65.
				RegistroC100SpedFiscal registroC100 = new RegistroC100SpedFiscal().indOper(tipo).indEmit(emitente)
						.codPart(
								String.valueOf(item.get("codigo") == null || "65".equals(modelo) ? "" : item.get("codigo")))
						.codMod((String) item.get("modelo")).codSit(EnumSituacaoDocumento.fromInt(situacao).toStr())
						.ser((String) item.get("serie")).numDoc((String) item.get("numero")).chvNfe(chaveNFe)
						.dtDoc((Date) item.get("dt_emissao"))
						// caso a data de saída/entrada seja posterior à data final, ela não é informada
						.dtES(
								((Date) item.get("dt_saida_entrada")).compareTo(getDtFinal()) > 0 ? null : (Date) item.get("dt_saida_entrada"))
						.vlDoc((BigDecimal) item.get("vr_total")).indPgto(tipoPagamento)
						.vlDesc((BigDecimal) item.get("vr_total_desconto"))
						.vlAbatNt(BigDecimal.ZERO)
						.vlMerc((BigDecimal) item.get("vr_total_mercadorias")).indFrt(tipoFrete)
						.vlFrt((BigDecimal) item.get("vr_frete"))
						.vlSeg((BigDecimal) item.get("vr_seguro"))
						.vlOutDa((BigDecimal) item.get("vr_outras_despesas"))
						.vlBcIcms((BigDecimal) item.get("vr_icms_base")).vlIcms((BigDecimal) item.get("vr_icms")).vlBcIcmsSt(null).vlIcmsSt(null)
						.vlIpi(null).vlPis(null).vlCofins(null).vlPisSt(null).vlCofinsSt(null);
				// Para o modelo 65 os valores de ST, IPI, PIS e COFINS não são informados
				if (!"65".equals(modelo)) {
					registroC100
						.vlBcIcmsSt((BigDecimal) item.get("vr_icms_st_base"))
						.vlIcmsSt((BigDecimal) item.get("vr_icms_st"))
						.vlIpi((BigDecimal) item.get("vr_ipi"))
						.vlPis((BigDecimal) item.get("vr_pis"))
						.vlCofins((BigDecimal) item.get("vr_cofins"))
						.vlPisSt((BigDecimal) item.get("vr_pis_st"))
						.vlCofinsSt((BigDecimal) item.get("vr_cofins_st"));
				}
				// Added before any child, so the children written below follow it in the file.
				gerador.addRegister(registroC100);
				// Model 65 gets only C110 and C190 and then moves on to the next row. This skips
				// C101, C120 to C170, C195 and the post-2020 registers.
				if("65".equals(modelo)) {
					getRegistrosC110(id, tipo);
					getRegistrosC190(id, tipo, modelo);
					continue;
				}
				if ("55".equals(modelo)) {
					// C101 is written for model 55 only when the document's UF differs from the
					// company's UF and SPEDFiscalFunc.isUFBrasil accepts it. For example, a note
					// from "SP" for a company in "MG" qualifies, while a note from the company's
					// own state does not.
					String ufNota = (String) item.get("uf");
					if(!Objects.equals(ufNota, ufEmpresa)) {
						if(SPEDFiscalFunc.isUFBrasil(ufNota)) {
							getRegistrosC101(id, tipo);
						}						
					}
				}
				// Third-party documents always read C120 and C170, whatever the operation type.
				// C140 still needs the UF switch, and every child method applies its own profile
				// checks.
				if (emitente == TipoEmitenteSpedFiscalEnum.terceiro) {
					getRegistrosC110(id, tipo);
					getRegistrosC120(id);
					if (gerador.gerarRegistroEspecPorUF("C140")) {
						getRegistrosC140(modelo, id, tipo);
					}
					getRegistrosC170(id, tipo);
				} else {
					// NOTE: para notas próprias modelo 55 (NFe) os registros C130, C140
					// e C170 não são gerados. C120 (importação) is read for entries only, C130 for
					// outputs only.
					getRegistrosC110(id, tipo);
					if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
						getRegistrosC120(id);
					}
					if(!"55".equals(modelo)) {
						// C130 is added only for outputs whose UF asks for it. The C140 and C170
						// calls below still return early inside for profile C.
						if (tipo == TipoOperacaoSpedFiscalEnum.saida && gerador.gerarRegistroEspecPorUF("C130")) {
							getRegistrosC130(id);
						}
						if (gerador.gerarRegistroEspecPorUF("C140")) {
							getRegistrosC140(modelo, id, tipo);
						}
						getRegistrosC170(id, tipo);
					}
				}
				// Every document that is not cancelled and is not model 65 reaches C190 and C195,
				// including own NF-e documents that have no C170.
				getRegistrosC190(id, tipo, modelo);
				getRegistrosC195(id, tipo, ufEmpresa);
				// Only periods starting on or after 01/01/2020 get the C330 and C380 family (model
				// 02) and the C430 and C480 family (models 02, 2D and 60). Each register is also
				// behind its UF switch, and those methods write only for outputs.
				if (getDtInicial().compareTo(DateTimeUtil.parse("01/01/2020")) >= 0) {
					if ("02".equals(modelo)) {
						if (gerador.gerarRegistroEspecPorUF("C330")) {
							getRegistrosC330(id, tipo);
						}
						if (gerador.gerarRegistroEspecPorUF("C380")) {
							getRegistrosC380(id, tipo);
						}
					}
					if (Arrays.asList("02", "2D", "60").contains(modelo)) {
						if (gerador.gerarRegistroEspecPorUF("C430")) {
							getRegistrosC430(id, tipo);
						}
						if (gerador.gerarRegistroEspecPorUF("C480")) {
							getRegistrosC480(id, tipo);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes nothing for a blank id or operation type, or for periods starting before 01/01/2016.
	 */
	private void getRegistrosC101(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		if (UtilFunc.isClear(idEntradaSaida) || UtilFunc.isClear(tipoOperacao)
				|| (getDtInicial().compareTo(DateTimeUtil.parse("01/01/2016")) < 0)) {
			return;
		}
		// The operation type is spliced into the table and column names, giving
		// ger_entrada_divisao_produto or ger_saida_divisao_produto together with the matching
		// foreign key.
		String entradaSaida = tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada ? "entrada" : "saida";
		
		// Sums over the divisions whose CFOP is flagged diferenca_aliquota. With aggregates and no
		// GROUP BY, the whole set is one group, so HAVING yields at most one row. That row is
		// missing when the three sums add to zero or less: divisions carrying 10.00 of FCP give
		// one C101, divisions with all zeros give none.
		String sql = new StringBuilder(" SELECT SUM(COALESCE(dp.vr_icms_fpc,0.00)) AS vr_icms_fpc,")
				.append(" SUM(COALESCE(dp.vr_icms_interestadual_uf_destino,0.00)) AS vr_icms_interestadual_uf_destino, SUM(COALESCE(dp.vr_icms_interestadual_uf_origem,0.00)) AS vr_icms_interestadual_uf_origem ")
				.append(" FROM ger_").append(entradaSaida).append("_divisao_produto AS dp ")
				.append(" INNER JOIN ger_cfop AS cfop ON dp.id_ger_cfop = cfop.id ")
				.append(" INNER JOIN mlf_cfop AS cfopMlf ON cfop.id = cfopMlf.id_ger_cfop ")
				.append(" WHERE  dp.id_ger_").append(entradaSaida).append(" = ").append(idEntradaSaida)
				.append(" AND cfopMlf.diferenca_aliquota IS TRUE ")
				.append(" HAVING (SUM(COALESCE(dp.vr_icms_fpc,0.00)) + SUM(COALESCE(dp.vr_icms_interestadual_uf_destino,0.00)) + SUM(COALESCE(dp.vr_icms_interestadual_uf_origem,0.00))) > 0  ").toString();
		
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// convertNullToZero keeps nulls out of the register, even though each summed term is
			// already COALESCEd in the query.
			gerador.addRegister(new RegistroC101SpedFiscal(
					BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_icms_fpc")), 
					BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_icms_interestadual_uf_destino")), 
					BigDecimalUtil.convertNullToZero((BigDecimal) item.get("vr_icms_interestadual_uf_origem"))
			));
		}
	}
	
	/**
	 * NOTE: Utilizar os registros de Informação Complementar do Documento Fiscal
	 * para informar complementos necessários e previstos na Legislação Tributária
	 * para informar outros valores cujos códigos foram criados pela Administração
	 * Tributária de sua UF.
	 * 
	 * @param idEntradaSaida
	 * @param tipoOperacao
	 * @throws Exception
	 */
	public void getRegistrosC110(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		// The configuration is read before the argument checks, so it must be set even when the id
		// is blank.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idEntradaSaida) || UtilFunc.isClear(tipoOperacao)) {
			return;
		}
		String sql;
		// The selected id belongs to the document's complementary-information row, not to the
		// document itself. C113 and C114 use it as their parent key.
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			sql = new StringBuilder(" SELECT  e.id, ic.codigo, e.complemento ")
					.append("  FROM ger_entrada_informacao_complementar AS e ")
					.append(" INNER JOIN ger_informacao_complementar  AS ic ON ic.id = e.id_ger_informacao_complementar ")
					.append(" WHERE e.id_ger_entrada = ").append(idEntradaSaida).toString();
		} else {
			sql = new StringBuilder(" SELECT  s.id, ic.codigo, s.complemento ")
					.append("  FROM ger_saida_informacao_complementar AS s ")
					.append(" INNER JOIN ger_informacao_complementar  AS ic ON ic.id = s.id_ger_informacao_complementar ")
					.append(" WHERE s.id_ger_saida = ").append(idEntradaSaida).toString();
		}
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// Each C110 is followed by its own C113 rows and then its C114 rows, before the next
			// C110 is written.
			gerador.addRegister(new RegistroC110SpedFiscal((String) item.get("codigo"), (String) item.get("complemento")));
			getRegistrosC113((Long) item.get("id"), tipoOperacao);
			getRegistrosC114((Long) item.get("id"), tipoOperacao);
		}
	}

	/**
	 * Registro C113: INFORMAÇÃO COMPLEMENTAR DO DOCUMENTO REFERENCIADO.
	 * 
	 * @param idEntradaSaidaInfComp
	 * @param tipoOperacaoNota
	 * @throws Exception
	 */
	public void getRegistrosC113(Long idEntradaSaidaInfComp, TipoOperacaoSpedFiscalEnum tipoOperacaoNota)
			throws Exception {
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idEntradaSaidaInfComp) || UtilFunc.isClear(tipoOperacaoNota)) {
			return;
		}
		// As in C101, the operation type is spliced into the table and column names, choosing the
		// entrada or saida version of the referenced-document table.
		String entradaSaida = tipoOperacaoNota == TipoOperacaoSpedFiscalEnum.entrada ? "entrada" : "saida";
		// The INNER JOINs on participant and species drop referenced documents that lack either
		// one; the series is optional through a LEFT JOIN.
		String sql = new StringBuilder("  SELECT doc.tipo_emitente, fc.codigo, esp.modelo, ser.abreviacao as serie, doc.subserie, doc.numero, ")
				.append("   doc.dt_emissao, doc.chave_doce, doc.tipo_operacao ")
				.append(" FROM ger_").append(entradaSaida).append("_informacao_complementar_documento_referenciado AS doc ")
				.append("   INNER JOIN ger_forcli as fc ON fc.id = doc.id_ger_forcli ")
				.append("   INNER JOIN ger_especie as esp ON esp.id = doc.id_ger_especie ")
				.append("   LEFT JOIN ger_serie as ser ON ser.id = doc.id_ger_serie ")
				.append("   WHERE doc.id_ger_").append(entradaSaida).append("_informacao_complementar = ").append(idEntradaSaidaInfComp)
				.toString();
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// The operation written is the referenced document's own tipo_operacao, which can
			// differ from that of the note that references it.
			TipoEmitenteSpedFiscalEnum tipoEmitente = TipoEmitenteSpedFiscalEnum.fromInt((Integer) item.get("tipo_emitente"));
			TipoOperacaoSpedFiscalEnum tipoOperacao = TipoOperacaoSpedFiscalEnum.fromInt((Integer) item.get("tipo_operacao"));
			String modelo = (String) item.get("modelo");
			String serie = (String) item.get("serie");
			String subserie = (String) item.get("subserie");
			String numero = (String) item.get("numero");
			Date dtEmissao = (Date) item.get("dt_emissao");
			
			// Periods starting before 01/01/2017 use the older register without the document key,
			// and continue keeps the newer register from being added too. A start of 01/12/2016
			// gives RegistroC1132016SpedFiscal; a start of 01/01/2017 gives RegistroC113SpedFiscal
			// with chave_doce.
			if(DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse("01/01/2017")) < 0) {
				gerador.addRegister(new RegistroC1132016SpedFiscal(tipoOperacao, tipoEmitente,
					String.valueOf(item.get("codigo") == null ? "" : item.get("codigo")),
					modelo, 
					serie, 
					subserie, 
					numero, 
					dtEmissao
				));
				continue;
			}
			gerador.addRegister(new RegistroC113SpedFiscal(tipoOperacao, tipoEmitente,
					String.valueOf(item.get("codigo") == null ? "" : item.get("codigo")),
					modelo, serie, subserie, numero,
					dtEmissao, (String) item.get("chave_doce")));
		}
	}

	/**
	 * Registro C114: INFORMAÇÃO COMPLEMENTAR DA NOTA FISCAL (CÓDIGO 01), NOTA
	 * FISCAL AVULSA (CÓDIGO 1B) OU CUPOM FISCAL REFERENCIADO.
	 * 
	 * @param idEntradaSaidaInfComp
	 * @param tipoOperacao
	 * @throws Exception
	 */
	public void getRegistrosC114(Long idEntradaSaidaInfComp, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idEntradaSaidaInfComp) || UtilFunc.isClear(tipoOperacao)) {
			return;
		}
		String sql;
		// Each branch reads the referenced-coupon table of its own side. The INNER JOINs drop rows
		// that have no species or no fiscal equipment.
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			sql = new StringBuilder(" SELECT  esp.modelo, ef.nroserie, doc.numero_caixa, doc.numero, doc.dt_emissao ")
					.append("  FROM ger_entrada_informacao_complementar_cupom_referenciado AS doc  ")
					.append("  INNER JOIN ger_especie as esp ON esp.id = doc.id_ger_especie  ")
					.append("  INNER JOIN ger_equipamento_fiscal as ef ON ef.id = doc.id_ger_equipamento_fiscal  ")
					.append("   WHERE doc.id_ger_entrada_informacao_complementar = ").append(idEntradaSaidaInfComp)
					.toString();
		} else {
			sql = new StringBuilder(" SELECT  esp.modelo, ef.nroserie, doc.numero_caixa, doc.numero, doc.dt_emissao ")
					.append("  FROM ger_saida_informacao_complementar_cupom_referenciado AS doc  ")
					.append("  INNER JOIN ger_especie as esp ON esp.id = doc.id_ger_especie  ")
					.append("  INNER JOIN ger_equipamento_fiscal as ef ON ef.id = doc.id_ger_equipamento_fiscal  ")
					.append("   WHERE doc.id_ger_saida_informacao_complementar = ").append(idEntradaSaidaInfComp)
					.toString();
		}
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC114SpedFiscal((String) item.get("modelo"), (String) item.get("nroserie"),
					(String) item.get("numero_caixa"), (String) item.get("numero"), (Date) item.get("dt_emissao")));
		}
	}

	/**
	 * Registro C120: COMPLEMENTOS DOCUMENTOS DE IMPORTAÇÃO (CÓDIGO 01, 1B E 55).
	 * Este registro tem por objetivo fornecer os dados de importação das mercadorias adquiridas por importação
	 * direta ou por encomenda.
	 * @param idEntrada
	 * @throws Exception
	 */
	public void getRegistrosC120(long idEntrada) throws Exception {
		// Lists the import documents linked to the entry through ger_importacao_entrada, one C120
		// each. The last field of every register is passed empty.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idEntrada)) {
			return;
		}
		String sql = new StringBuilder("")
				.append(" SELECT imp.cod_documento_importacao, imp.nro_documento_importacao, imp.vr_pago_pis, imp.vr_pago_cofins")
				.append(" FROM ger_importacao AS imp ")
				.append("\tINNER JOIN   ger_importacao_entrada AS impEnt ON impEnt.id_ger_importacao = imp.id ")
				.append(" WHERE impEnt.id_ger_entrada = ").append(idEntrada)
				.toString();
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC120SpedFiscal(
					DocumentoImportacaoSpedFiscalEnum.fromInt((Integer) item.get("cod_documento_importacao")),
					String.valueOf(item.get("nro_documento_importacao")), (BigDecimal) item.get("vr_pago_pis"),
					(BigDecimal) item.get("vr_pago_cofins"), ""));
		}
	}
	
	/**
	 * Registro C130: ISSQN, IRRF E PREVIDÊNCIA SOCIAL (CÓDIGO 01)
	 * @param idSaida
	 * @throws Exception
	 */
	public void getRegistrosC130(long idSaida) throws Exception {
		// Reads the output's totals row. Both the IRRF base and the social security base are
		// filled from vr_total_servico.
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		if (UtilFunc.isClear(idSaida)) {
			return;
		}
		String sql = new StringBuilder("")
				.append(" SELECT s.vr_iss_isento, s.vr_iss_base, s.vr_iss, s.vr_total_servico AS vr_iss_base_irrf, ")
				.append(" 	s.vr_iss_irrf, s.vr_total_servico AS vr_iss_base_previdencia_rf, s.vr_iss_previdencia_rf ")
				.append(" FROM ger_saida_total AS s ")
				.append(" WHERE 	s.id_ger_saida = ").append(idSaida)
				.toString();
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC130SpedFiscal(
					(BigDecimal) item.get("vr_iss_isento"), 
					(BigDecimal) item.get("vr_iss_base"), 
					(BigDecimal) item.get("vr_iss"),
					(BigDecimal) item.get("vr_iss_base_irrf"), 
					(BigDecimal) item.get("vr_iss_irrf"), 
					(BigDecimal) item.get("vr_iss_base_previdencia_rf"), 
					(BigDecimal) item.get("vr_iss_previdencia_rf")
					));
		}
	}

	/**
	 * Registro C140: FATURA (CÓDIGO 01) - FAC SIMILE (CÓDIGO 2D).
	 * 
	 * @param modelo
	 * @param idEntradaSaida
	 * @param tipo
	 * @throws Exception
	 */
	public void getRegistrosC140(String modelo, long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		// Only model "01" gets C140 here, so calls for other models return right after the profile
		// check.
		if (!"01".equals(modelo)) {
			return;
		}
		if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
			// Entries read the payable titles linked to the entry, and outputs read the receivable
			// titles linked to the output. nroparcelas counts each title's installments with a
			// subquery.
			String sqle = new StringBuilder(" select cp.id, cp.numero_titulo, cp.tipo_titulo, cp.valor_total, ")
					.append(" cp.descricao_complementar, ")
					.append(" 	 (select count(*) from ger_conta_pagar_parcela as cpp where cpp.id_ger_conta_pagar = cp.id) as nroparcelas ")
					.append(" from ger_conta_pagar as cp ")
					.append("   inner join ger_conta_pagar_entrada as cpe on cpe.id_ger_conta_pagar = cp.id ")
					.append(" where  cpe.id_ger_entrada = ").append(idEntradaSaida)
					.toString();
			gerarRegistroC140(sqle, TipoOperacaoSpedFiscalEnum.entrada);
		} else {
			String sqls = new StringBuilder(" select cr.id, cr.numero_titulo, cr.tipo_titulo, cr.valor_total, ")
					.append(" cr.descricao_complementar, ")
					.append(" 	 (select count(*) from ger_conta_receber_parcela as crp where crp.id_ger_conta_receber = cr.id) as nroparcelas ")
					.append(" from ger_conta_receber as cr ")
					.append("   inner join ger_conta_receber_saida as crs on crs.id_ger_conta_receber = cr.id ")
					.append(" where  crs.id_ger_saida = ").append(idEntradaSaida)
					.toString();
			gerarRegistroC140(sqls, tipo);
		}
	}

	private void gerarRegistroC140(String sql, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			return;
		}
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// Entry titles are reported with a third-party emitter and output titles with an own
			// emitter.
			TipoEmitenteSpedFiscalEnum emitente = TipoEmitenteSpedFiscalEnum.proprio;
			if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
				emitente = TipoEmitenteSpedFiscalEnum.terceiro;
			}
			// tipo_titulo is stored as text and parsed with Integer.parseInt, so a non-numeric
			// value throws NumberFormatException. nroparcelas comes from COUNT(*) and passes
			// through its text on the way to an int.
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
			// Each title's C140 is followed by its installments in C141, keyed by the title id.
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
		// Reads the installments of the title on the side chosen by the operation type. There is
		// no ORDER BY, so they come in whatever order the database returns.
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
			// numero_parcela is cast to Integer, so the column must map to an integer type.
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

		// Returns without output for a blank id or operation type.
		if (UtilFunc.isClear(idEntradaSaida) || UtilFunc.isClear(tipoOperacao)) {
			return;
		}

		// One counter serves both the products and the services of the document. With three
		// product rows, the services start at item 4, because gerarRegistroC170 returns the next
		// free number.
		int nroItem = 1;
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			// DISTINCT drops rows that are identical in every selected column. The account
			// subquery takes one credit account from any division of the entry (LIMIT 1, no ORDER
			// BY), so every item shares it. VL_ICMS comes from the credit used, and undsaida is
			// empty, so the unit falls back to the product's own unit.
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
			gerarRegistroC170(tipoOperacao, sql, nroItem);
		} else {
			// Cancelled items are left out. The unit may come from the unit referenced by
			// id_ger_unidade_estatistica (undsaida), which gerarRegistroC170 prefers over the
			// product's own unit. The account is a debit account of the output's divisions.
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
			gerarRegistroC170(tipoOperacao, sql, nroItem);
		}
	}

	/**
	 * Writes one C170 per row, numbering them from nroItem, and returns the next free number for
	 * the caller's next query.
	 */
	private int gerarRegistroC170(TipoOperacaoSpedFiscalEnum tipoOperacao,
			String sql, int nroItem) throws Exception {
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			String cst = (String) item.get("cst");

			// A non-empty Simples Nacional CST replaces the ICMS CST. "000" with a cstsn of "102"
			// is written as "102", while the empty cstsn of service rows keeps "090".
			String cstsn = (String) item.get("cstsn");
			cst = Optional.ofNullable(cstsn).filter(it -> !TextUtil.isEmpty(it)).orElse(cst);

			PeriodoApuracaoIPISpedFiscalEnum periodoApuracaoIpi = getPeriodoApuracaoIPISpedFiscalEnum((Integer) item.get("periodo_apuracao"));
			// A non-empty undsaida wins over the product's unit. Entry items and services always
			// send an empty undsaida, so they use the product unit or SER.
			String unid = Optional.ofNullable((String) item.get("undsaida")).filter(it -> !TextUtil.isEmpty(it)).orElse((String) item.get("abreviacao"));
			// Physical movement true maps to 0 and false maps to 1. A null value throws on
			// unboxing.
			MovimentacaoItemSpedFiscalEnum indMov = MovimentacaoItemSpedFiscalEnum.fromInt((Boolean) item.get("movimentacao_fisica") ? 0 : 1);

			// Periodos iniciados apos dezembro de 2018 usam o layout de 2019
			RegistroC170SpedFiscal registroC170;
			if (DateTimeUtil.compareDate(getDtInicial(), DEZEMBRO_2018) >= 0) {
				registroC170 = new RegistroC170SpedFiscal2019().vlAbatNt(BigDecimal.ZERO);
			} else {
				registroC170 = new RegistroC170SpedFiscal();
			}
			// The CFOP code fills both CFOP and COD_NAT. COD_ENQ is empty, the per-quantity PIS
			// and COFINS rates are zero, and a null ST rate becomes zero.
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
			// Registers go out in the order C170, C172, C175, and then the ST registers of the
			// same row id.
			gerador.addRegister(registroC170);

			// The id is that of the product or service row, and each child method looks it up in
			// its own tables.
			Long id = ((Long)item.get("id"));
			getRegistrosC172(id, tipoOperacao);
			getRegistrosC175(id, tipoOperacao);
			// Incremented before getRegistrosSt, which takes item numbers from getNumeroItem
			// rather than from this counter.
			nroItem++;
			getRegistrosSt(id, tipoOperacao);
		}
		return nroItem;
	}

	/**
	 * DECENDIO becomes DECENDIAL and MENSAL stays MENSAL. Every other value, and a null result
	 * from fromInt, gives null, so the field is left empty. Service rows send 0, and their result
	 * depends on what fromInt makes of 0.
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
		// Besides profile C and blank arguments, entries never get C172.
		if(getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C || UtilFunc.isClear(idSaidaServico) || UtilFunc.isClear(tipoOperacao)){
			return;
		}

		if(tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada){
			return;
		}

		// Reads the ISS base, rate and value of the ger_saida_servico row with this id. No
		// matching row means nothing is written.
		String sql = new StringBuilder(" SELECT sd.vr_iss_base, sd.vr_iss_aliquota, sd.vr_iss ")
				.append(" FROM ger_saida_servico AS sd ")
				.append(" WHERE sd.id = ").append(idSaidaServico).toString();

		List<Map> lista = openSQL(sql);
		for(Map item : lista){
			super.gerador.addRegister(new RegistroC172SpedFiscal((BigDecimal) item.get("vr_iss_base"), (BigDecimal) item.get("vr_iss_aliquota"), (BigDecimal) item.get("vr_iss")));
		}
	}

	/**
	 * Se PERFIL_C não deve ser gerado.
	 */
	public void getRegistrosC175(long idEntradaSaidaProduto, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		if(getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C){
			return;
		}

		// The left joins keep a company without a principal address, in which case uf is null. The
		// row is that of the first company in idsMatrizFiliais, so each chassis is written once.
		String sql = new StringBuilder(" SELECT uf.sigla, e.cnpj FROM mlf_empresa AS eMLF ")
				.append(" \tINNER JOIN   ger_empresa AS e ON e.id = eMLF.id_ger_empresa ")
				.append(" \tLEFT JOIN ger_empresa_endereco AS en ON en.id_ger_empresa = e.id AND en.tipo_endereco_principal = 'T' ")
				.append(" \tLEFT JOIN ger_cep_uf AS uf ON uf.id = en.id_ger_cep_uf ")
				.append(" \tWHERE eMLF.id_ger_empresa = ")
				.append(idsMatrizFiliais.get(0)).toString();

		List<Map> lista = openSQL(sql);
		for(Map item : lista){
			String cnpj = (String)item.get("cnpj");
			String uf =  (String)item.get("sigla");


			// Checked inside the loop, after the company query has already run. Nothing is written
			// unless getTipoOperacaoEmpresaSped returns OPERACOES_VEICULOS_NOVOS.
			if(getConfigEFDIcmsIpi().getTipoOperacaoEmpresaSped() != TipoOperacaoEmpresaEnum.OPERACOES_VEICULOS_NOVOS){
				return;
			}

			String sql2 = null;
			// Chassis rows of cancelled output items are skipped; entries have no cancelled
			// filter.
			if(tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada){
				sql2 = new StringBuilder("SELECT epvn.chassi_veic FROM ger_entrada_produto_veiculo_novo AS epvn ")
						.append("WHERE epvn.id_ger_entrada_produto = ").append(idEntradaSaidaProduto).toString();
			}else{
				sql2 = new StringBuilder("SELECT epvn.chassi_veic FROM ger_saida_produto_veiculo_novo AS epvn ")
						.append("INNER JOIN ger_saida_produto AS sp ON sp.id = epvn.id_ger_saida_produto ")
						.append("WHERE sp.cancelado = false AND epvn.id_ger_saida_produto = ").append(idEntradaSaidaProduto).toString();
			}

			List<Map> lista2 = openSQL(sql2);
			// One C175 is written per chassis.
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

		// Rows from several queries are gathered into one list and merged in Java by
		// gerarRegistrosC190.
		String sql;
		List<Map<?,?>> lista = new LinkedList<Map<?,?>>();

		if(tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada){
			// VL_OPR per group is total + freight + insurance + other + ST + ST to collect + FCP
			// ST + IPI − discount + increase, for example 100 + 10 + 0 + 0 + 5 + 0 + 0 + 2 − 3 + 0
			// = 114. A null operand other than FCP ST makes that row's term null, and SUM skips
			// it. ICMS is the credit used, and grouping is by CST, Simples CST, rate and CFOP.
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

			// Division totals replace item totals only when the entry has no product rows at all,
			// so an entry is never counted both ways. The CST is fixed at 000, ICMS is the
			// division's own vr_icms, and the general discount and increase are used.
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
			// The division fallback for outputs, used only when no non-cancelled product item
			// exists. VL_OPR starts from vr_total_produto.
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

	/**
	 * Converts each row to a register, then merges the registers whose getAgrupadorRegistro keys
	 * match by summing their values. groupingBy collects into a HashMap, so the order in which
	 * C190 registers are written does not follow the query order.
	 */
	private void gerarRegistrosC190(List<Map<?,?>> lista, String modelo) throws Exception {
		List<RegistroC190SpedFiscal> registrosC190Agrupados = lista.stream()
				.map(item -> {
					String cst = (String)item.get("cst");
					// A non-empty Simples CST replaces the combined origin and situation code, as
					// it does in C170.
					if(item.get("cstsn") != null && !item.get("cstsn").equals("")) {
						cst = (String)item.get("cstsn");
					}
					RegistroC190SpedFiscal registroC190 = new RegistroC190SpedFiscal(cst, (String)item.get("cfop"), (BigDecimal)item.get("vr_icms_aliquota"), (BigDecimal)item.get("vr_total"), (BigDecimal)item.get("vr_icms_base"), (BigDecimal)item.get("vr_icms"), (BigDecimal)item.get("vr_icms_st_base"), (BigDecimal)item.get("vr_icms_st"), (BigDecimal)item.get("vr_icms_parc_base_calc_reduzida"), (BigDecimal)item.get("vr_ipi"), "");
					// FCP values may be null, as they are for entry services and for output FCP
					// sums, so they are zeroed here and again when summed.
					registroC190.setVlFcpOP(BigDecimalUtil.convertNullToZero((BigDecimal)item.get("vl_fcp_op")));
					registroC190.setVlFcpSt(BigDecimalUtil.convertNullToZero((BigDecimal)item.get("vl_fcp_st")));
					registroC190.setVlFcpRet(BigDecimalUtil.convertNullToZero((BigDecimal)item.get("vl_fcp_ret")));

					return registroC190;
				})
				.collect(Collectors.groupingBy(RegistroC190SpedFiscal::getAgrupadorRegistro))
				.values().stream()
				.map( registrosAgrupados -> {

					// The sums below call add on the register's getters, so
					// initializeDefaultValues must leave those values non-null.
					RegistroC190SpedFiscal registroC190 = new RegistroC190SpedFiscal();
					registroC190.initializeDefaultValues();

					registrosAgrupados.forEach(item -> {
						// CFOP, rate and CST are copied from each row in turn, so the last row's
						// values remain. The grouping key decides whether rows in one group can
						// differ in them.
						registroC190.setCfop(item.getCfop());
						registroC190.setAliqIcms(item.getAliqIcms());
						registroC190.setCstIcms(item.getCstIcms());

						// Two rows grouped together with VL_OPR 100 and 50 give 150. Only the FCP
						// values go through convertNullToZero; a null in any other summed value
						// would make add throw NullPointerException.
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


		// Each merged C190 is followed by its C191 when the UF asks for it.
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
		// C191 is considered only for periods starting on or after 01/01/2019, and only when
		// TextUtil.isEmpty does not flag the model resolved through EnumModeloDocumento.fromStr.
		if(DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse("01/01/2019"))>=0){
			EnumModeloDocumento modeloDocumento = Optional.ofNullable(modelo).map(it -> EnumModeloDocumento.fromStr(modelo)).orElse(null);
			if(!TextUtil.isEmpty(modeloDocumento)){
				RegistroC191SpedFiscal c191 = new RegistroC191SpedFiscal();

				// Each FCP value is copied only when the CST is in the matching list of
				// RegistroC191SpedFiscal. A register with none of them set is not written.
				if(RegistroC191SpedFiscal.COD_CST_FCPOP.contains(registroC190.getCstIcms())) {
					c191.vlFcpOP(registroC190.getVlFcpOP());
				}

				if(RegistroC191SpedFiscal.COD_CST_FCPST.contains(registroC190.getCstIcms())) {
					c191.vlFcpSt(registroC190.getVlFcpSt());
				}

				if(RegistroC191SpedFiscal.COD_CST_FCPRET.contains(registroC190.getCstIcms())) {
					c191.vlFcpRet(registroC190.getVlFcpRet());
				}

				if(c191.hasAnyValue()) {
					gerador.addRegister(c191);
				}
			}
		}
	}

	public void getRegistrosC195(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao, String ufEmpresa) throws Exception {
		if(!UtilFunc.isClear(idEntradaSaida)){
			if(!UtilFunc.isClear(tipoOperacao)){
				// Division observations come first. The general observation then goes in under
				// code "001" and replaces any division observation with that code. The map is a
				// HashMap, so the order of C195 does not follow the codes.
				Map<String,String> mapObs = getMapObservacaoDasDivisoesLancamento(idEntradaSaida, tipoOperacao);
				mapObs.putAll(getMapObservacaoGeralDoSistema(idEntradaSaida,tipoOperacao));
				for(Map.Entry<String,String> obs : mapObs.entrySet()){
					// The text is cut to its first 254 characters. Each C195 is followed by the
					// C197 adjustments of the same code.
					super.gerador.addRegister(new RegistroC195SpedFiscal(obs.getKey(),  StringUtils.substring(obs.getValue(), 0, 254)));
					getRegistrosC197(idEntradaSaida, obs.getKey(), tipoOperacao, ufEmpresa);
				}
			}
		}
	}

	private Map<String, String> getMapObservacaoGeralDoSistema(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
		String sql;
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			// Only a non-null, non-empty observation counts. The query reads one document, so at
			// most one row comes back, filed below under the fixed key.
			sql = new StringBuilder(" SELECT e.observacao FROM ger_entrada AS e ").append(" WHERE e.observacao IS NOT NULL AND e.observacao <> '' ").append("\tAND  e.id = ").append(idEntradaSaida)
					.append(" ORDER BY e.dt_emissao, e.numero ").toString();
		} else {
			sql = new StringBuilder(" SELECT s.observacao FROM ger_saida AS s ").append(" WHERE s.observacao IS NOT NULL ").append(" AND s.observacao <> '' ").append(" AND  s.id = ").append(idEntradaSaida)
					.append(" ORDER BY s.dt_emissao, s.numero ").toString();
		}
		Map<String, String> mapObs = new HashMap<>();
		List<Map> lista = this.openSQL(sql);
		for (Map item : lista) {
			// The general observation is always filed under code "001".
			mapObs.put("001", (String) item.get("observacao"));
		}
		return mapObs;
	}

	/**
	 * Reads the distinct code and complement pairs of the document's divisions, and merges
	 * repeated codes with somarComplementosObsDivisoes.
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
			// A null complement becomes "", so the map never holds null.
			String complemento = item.get("complemento") == null ? "" : String.valueOf(item.get("complemento"));
			this.somarComplementosObsDivisoes(mapObs, codigoObs, complemento);
		}
		return mapObs;
	}

	/**
	 * When a code repeats and its stored text is not blank, both texts are read as money and
	 * summed, so a stored 10.00 plus 5.50 becomes the text "15.50". When the stored text is blank,
	 * the new complement is dropped and the blank stays.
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
			mapObs.put(codigoObs, Optional.ofNullable(complemento).orElse(""));
		}
	}

	public void getRegistrosC197(long idEntradaSaida, String codigoObsPadrao, TipoOperacaoSpedFiscalEnum tipoOperacao, String ufEmpresa) throws Exception {

		// Writes nothing for a blank id, operation type or code.
		if (UtilFunc.isClear(idEntradaSaida) || UtilFunc.isClear(tipoOperacao) || UtilFunc.isClear(codigoObsPadrao)) {
			return;
		}

		String sql;
		if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
			// @formatter:off
			sql = new StringBuilder(" SELECT DISTINCT p.codigo As produto, af.codigo AS codigo_ajuste, sum(ed.vr_icms_base) as vr_icms_base, ed.vr_icms_aliquota, sum(ed.vr_icms) as vr_icms, sum(ed.vr_icms_outras) as vr_icms_outras, sum(ed.vr_icms_st) as vr_icms_st, sum(ed.vr_icms_st_base) as vr_icms_st_base,  ")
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
			sql = new StringBuilder(" SELECT DISTINCT p.codigo As produto, af.codigo AS codigo_ajuste, sum(sd.vr_icms_base) as vr_icms_base, sd.vr_icms_aliquota, sum(sd.vr_icms) as vr_icms, sum(sd.vr_icms_outras) as vr_icms_outras, sum(sd.vr_icms_st) as vr_icms_st, sum(sd.vr_icms_st_base) as vr_icms_st_base,  ")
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

			// The adjustment code must not be null and must have at least four characters,
			// otherwise the substring below throws.
			String codigoAjuste = (String) item.get("codigo_ajuste");
			String descricao = (String) item.get("descricao");
			String codigoProduto = this.getCodigoProduto(item);
			// The fourth character of the adjustment code tells the kind of ICMS assessment
			String tipoApuracao = codigoAjuste.substring(3, 4);

			// Written only when some base or other-value amount is positive. With base_m 0 and a
			// division base of 100, the sum is 100 and the register is added; all zeros write
			// nothing.
			if (ICMS_ESTORNOS.contains(tipoApuracao)) {
				BigDecimal valor = BigDecimalUtil.add(this.getValor(item.get("vr_icms_base_m")), this.getValor(item.get("vr_icms_base")), this.getValor(item.get("vr_icms_outras_m")), this.getValor(item.get("vr_icms_outras")),
						this.getValor(item.get("vr_icms_outras_p")), this.getValor(item.get("vr_icms_base_p")));

				if (valor.compareTo(BigDecimal.ZERO) > 0) {
					gerador.addRegister(new RegistroC197SpedFiscal(codigoAjuste, descricao, codigoProduto, this.getIcmsBase(item), this.getIcmsAliquota(item), this.getVrIcms(item), this.getIcmsOutras(item)));
				}
			} else if ("1".equals(tipoApuracao)) {
				// The ST branch tests the observation's base and other values together with the ST
				// bases of the division and the product.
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
	 * Returns empty text when the row has no product, and the product code as text otherwise.
	 */
	private String getCodigoProduto(Map item) {

		String retorno = "";
		if (this.isProduto(item)) {
			retorno = String.valueOf(item.get("produto"));
		}
		return retorno;
	}

	/**
	 * Picks one source in order: the product line when present, else the observation link when its
	 * base is positive, else the division. With no product, base_m 0 and a division base of 200,
	 * the register gets 200.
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

	/**
	 * Uses the same source order as getIcmsBase. The observation branch is chosen by the
	 * observation's base, not by its rate.
	 */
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

	/**
	 * Uses the same source order as getIcmsBase, so base, rate and value in one register always
	 * come from the same source.
	 */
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
	 * Without a product, positive observation other values win. Otherwise the division's other
	 * values are used only when the observation has no positive base. So base_m 50 with outras_m 0
	 * yields 0, even if the division has 30.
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

	/**
	 * The ST base is the product's ST base, else the observation's ordinary base when it is
	 * positive, else the division's ST base.
	 */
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
	 * Zero unless the observation has a positive base; the product and division rates are never
	 * used for ST.
	 */
	private BigDecimal getIcmsAliquotaST(Map item) {

		BigDecimal retorno = BigDecimal.ZERO;
		if (this.contemVrIcmsBase(item)) {
			retorno = this.getValor(item.get("vr_icms_aliquota_m"));
		}
		return retorno;
	}

	/**
	 * With no product and a positive observation base, the observation's ICMS is used, and for a
	 * company in MG the observation's FCP ST is added. So 30.00 plus 2.00 gives 32.00 there, while
	 * other states keep 30.00.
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

	/**
	 * Zero unless the observation has positive other values.
	 */
	private BigDecimal getIcmsOutrasST(Map item) {

		BigDecimal retorno = BigDecimal.ZERO;
		if (this.contemVrIcmsOutras(item)) {
			retorno = this.getValor(item.get("vr_icms_outras_m"));
		}
		return retorno;
	}

	/**
	 * Null values count as zero, so a missing observation reads as having no base.
	 */
	private boolean contemVrIcmsBase(Map item) {
		if (BigDecimalUtil.compare(this.getValor(item.get("vr_icms_base_m")), BigDecimal.ZERO) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * A product code is present only when the LEFT JOIN found a product line.
	 */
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
	 * A null value becomes zero, and a value of any type other than BigDecimal throws
	 * ClassCastException.
	 */
	public BigDecimal getValor(Object v) {
		return BigDecimalUtil.convertNullToZero((BigDecimal) v);
	}

	public void getRegistroC300() throws Exception {

		// Profile A never gets C300; other profiles get one per output of the C300 models.
		// Cancelled outputs are included, which lets C310 list them.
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

			// Numbers are shortened with gerador.truncarNroNota. A blank numero_final repeats the
			// initial number, so a single document's range runs from its own number to itself. The
			// account is one debit account taken with LIMIT 1.
			gerador.addRegister(new RegistroC300SpedFiscal((String) item.get("modelo"), (String) item.get("serie"), (String) item.get("sub_serie"), gerador.truncarNroNota((String) item.get("numero")),
					(UtilFunc.isClear((String) item.get("numero_final")) ? gerador.truncarNroNota((String) item.get("numero")) : gerador.truncarNroNota((String) item.get("numero_final"))),
					(Date) item.get("dt_emissao"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins"), (String) item.get("conta")));

			Long id = ((Long) item.get("id"));

			// C310 is written only when this output itself is cancelled, and it then carries the
			// output's own number.
			this.getRegistroC310(id);

			this.getRegistroC320(id);

		}
	}

	/**
	 * Selects the output only when its situacao equals the cancelled code, so the list holds one
	 * row or none.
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
	 * Groups the output's non-cancelled items by origin, situation, rate and CFOP. The CST is the
	 * concatenation of origin and situation codes; in standard SQL a null on either side makes it
	 * null, and C321 matches that case with IS NULL.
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

			// Passes the group's keys, so C321 lists the items summed into this C320.
			this.getRegistrosC321(idSaida, (String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (String) item.get("cst"));
		}
	}

	/**
	 * Profile C has no C321. The rate is compared after JDBCFunc.parseJavaBigDecimalToSqlStr
	 * renders it with 2 decimals, and the CFOP is quoted with doubled quotes.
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
			// A null CST cannot match with '=', so it is tested with IS NULL instead.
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

//	Contas Contabeis para fazer amrração da conta contabil do cliente com o produto.
	public void getRegistroC350() throws Exception{
		
		// Only profile A gets C350. Cancelled outputs of the C350 models are left out, and each
		// C350 is followed by its C370 items and its C390 summaries.
		if(getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_A){
			return;
		}
		
		String sql = new StringBuilder(" SELECT s.id, ser.abreviacao AS serie, s.sub_serie, ")
	            .append(" \ts.numero, s.dt_emissao, forcli.cnpj, ")
	            .append(" \ttot.vr_total_produto, tot.vr_total, tot.vr_desconto_geral_produto, ")
	            .append(" \ttot.vr_pis, tot.vr_cofins, ")
	            .append(" (select pc.conta from ger_saida_divisao_produto_contas as  sdc ")
	            .append("  INNER JOIN ")
	            .append("  ger_plano_conta as pc ON pc.id = sdc.id_conta_debito ")
	            .append("  INNER JOIN ")
	            .append("  ger_saida_divisao_produto as sd ON sd.id = sdc.id_ger_saida_divisao_produto ")
	            .append("  INNER JOIN ")
	            .append("  ger_saida as sx ON sx.id = sd.id_ger_saida and sx.id = s.id ")
	            .append("  limit 1)AS conta ")
	            .append(" FROM ger_saida ").append(" AS s")
	            .append(" \tINNER JOIN ")
	            .append("  ger_saida_total AS tot ON tot.id_ger_saida = s.id ")
	            .append(" \tINNER JOIN ")
	            .append("  ger_especie AS esp ON esp.id = s.id_ger_especie ")
	            .append(" \tLEFT JOIN ger_serie AS ser ON ser.id = s.id_ger_serie ")
	            .append(" \tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli ")
	            .append(" WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
	            .append(" \tAND s.dt_emissao >= ").append(getDtInicialSQL())
	            .append("\tAND s.dt_emissao <= ").append(getDtFinalSQL())
	            .append(" \tAND esp.modelo in (")
	            .append(SPEDFiscalFunc.getModelos(RegistroC350SpedFiscal.getModelosRegistro())).append(")")
	            .append(" \tAND not s.situacao = ").append(EnumSituacaoDocumento.cancelado.toInt())
	            .append(" ORDER BY s.dt_emissao, s.numero ").toString();

		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC350SpedFiscal(
					(String)item.get("serie"),
					(String)item.get("sub_serie"),
					gerador.truncarNroNota((String)item.get("numero")),
					(Date)item.get("dt_emissao"),
					(String)item.get("cnpj"),
					(BigDecimal)item.get("vr_total_produto"),
					(BigDecimal)item.get("vr_total"),
					(BigDecimal)item.get("vr_desconto_geral_produto"),
					(BigDecimal)item.get("vr_pis"),
					(BigDecimal)item.get("vr_cofins"),
					(String)item.get("conta")));
			Long id = (Long) item.get("id");
			getRegistrosC370(id);
			getRegistrosC390(id);
		}//for
	}
	
	public void getRegistrosC370(long idSaida) throws Exception{
		// Items are numbered from 1 in the order the query returns them. The INNER JOIN on unit
		// drops items whose product has no unit, both from the list and from the numbering.
		String sql = new StringBuilder(" SELECT p.codigo, sp.quantidade, und.abreviacao, sp.vr_total, sp.vr_desconto ")
			.append(" FROM ger_saida_produto ").append(" AS sp")
			.append(" \tINNER JOIN ")
			.append("  ger_produto AS p ON p.id = sp.id_ger_produto")
			.append(" \tINNER JOIN ")
			.append("  ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida ")
			.append(" WHERE    sp.cancelado = false AND sp.id_ger_saida = ").append(idSaida).toString();
		List<Map> lista = openSQL(sql);
		int nroItem = 1;
		for (Map item : lista) {
			gerador.addRegister(new RegistroC370SpedFiscal(
					nroItem, 
					(String)item.get("codigo"),
					(BigDecimal)item.get("quantidade"),
					(String)item.get("abreviacao"),
					(BigDecimal)item.get("vr_total"),
					(BigDecimal)item.get("vr_desconto")));
			nroItem++;
		}
	}
	
	public void getRegistrosC390(long idSaida) throws Exception{
		// Groups the output's non-cancelled items by origin, situation, rate and CFOP, leaving out
		// outputs whose situacao is 2, 3, 4 or 5.
		String sql = new StringBuilder(" SELECT om.codigo || st.codigo AS cst, cfop.codigo AS cfop, sp.vr_icms_aliquota, ")
		.append(" \tSUM(sp.vr_total) AS vr_total, SUM(sp.vr_icms_base) AS vr_icms_base, SUM(sp.vr_icms) AS vr_icms, ")
		.append("\tSUM(sp.vr_icms_parc_base_calc_reduzida) AS vr_icms_parc_base_calc_reduzida ")
		.append(" FROM ger_saida_produto AS sp ")
		.append(" \tINNER JOIN ")
		.append("  ger_saida AS s ON s.id = sp.id_ger_saida ")
		.append(" \tINNER JOIN ")
		.append("  ger_produto AS p ON p.id = sp.id_ger_produto ")
		.append(" \tINNER JOIN ")
		.append("  ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop ")
		.append(" \tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria ")
		.append(" \tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria ")
		.append(" WHERE ")
			.append("\tsp.cancelado = false AND sp.id_ger_saida = ").append(idSaida)
			.append("   AND not s.situacao in (2, 3, 4, 5)  ")
			.append(" GROUP BY om.codigo, st.codigo, sp.vr_icms_aliquota, cfop.codigo ").toString();			
		
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC390SpedFiscal(
					(String)item.get("cst"),
					(String)item.get("cfop"),
					(BigDecimal)item.get("vr_icms_aliquota"),
					(BigDecimal)item.get("vr_total"),
					(BigDecimal)item.get("vr_icms_base"),  
					(BigDecimal)item.get("vr_icms"),  
					(BigDecimal)item.get("vr_icms_parc_base_calc_reduzida"),				
					""));
		}//for		
	}
	
	/**
	 * Runs for every profile once gerarSaidas is set. Each C400 leads to the C405 reductions of
	 * the same equipment id.
	 */
	public void getRegistroC400() throws Exception{
		
		// DISTINCT gives one C400 per model and equipment found among the period's reductions.
		String sql = new StringBuilder(" SELECT DISTINCT esp.modelo, ef.nroserie, ef.nroequipamento, ef.id FROM mlf_reducaoz AS z")
			.append(" \tINNER JOIN ")
			.append("  ger_especie AS esp ON esp.id = z.id_ger_especie")
			.append(" \tINNER JOIN ")
			.append("  ger_equipamento_fiscal AS ef ON ef.id = z.id_ger_equipamento_fiscal ")
			.append(" WHERE ").append("	z.data_movimento >= ").append(getDtInicialSQL())
			.append("\tAND z.data_movimento <= ").append(getDtFinalSQL())
			.append("	AND z.id_ger_empresa in ").append(getMatrizFilialSQL())
			.append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC400SpedFiscal.getModelosRegistro())).append(")").toString();
			
		List<Map> lista = openSQL(sql);
		
		for (Map item : lista) {
			// A null equipment number becomes an empty string, and non-string values are turned
			// into text. C405 is read by the equipment's id.
			String nroEquipamento = String.valueOf(item.get("nroequipamento")==null ? "" : item.get("nroequipamento"));
			gerador.addRegister(new RegistroC400SpedFiscal(
					(String)item.get("modelo"),
					(String)item.get("modelo"),
					(String)item.get("nroserie"),
					nroEquipamento));
			getRegistroC405((Long) item.get("id"));
		}//for
	}
	
	public void getRegistroC405(Long idEquipamentoFiscal) throws Exception{
		// Lists the equipment's Z reductions in the period for the company set, in date order, one
		// C405 each.
		String sql = new StringBuilder(" SELECT z.id, z.id_ger_equipamento_fiscal, z.data_movimento, z.contador_reinicio_operacao, z.nro_coo, ")
			.append(" \tz.nro_ultimo_documento_dia, z.vr_totalizador_geral, z.vr_venda_bruta ")
			.append(" FROM mlf_reducaoz AS z")
			.append(" \tINNER JOIN ")
			.append("  ger_especie AS esp ON esp.id = z.id_ger_especie")
			.append(" \tINNER JOIN ")
			.append("  ger_equipamento_fiscal AS ef ON ef.id = z.id_ger_equipamento_fiscal ")
			.append(" WHERE ").append("	z.data_movimento >= ").append(getDtInicialSQL())
			.append("\tAND z.data_movimento <= ").append(getDtFinalSQL())
			.append("	AND z.id_ger_empresa in ").append(getMatrizFilialSQL())
			.append(" \tAND ef.id = ").append(idEquipamentoFiscal).append("   order by z.data_movimento").toString();
		
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC405SpedFiscal(
					(Date)item.get("data_movimento"),
					(Integer)item.get("contador_reinicio_operacao"),
					(Integer)item.get("nro_coo"),                    
					(Integer)item.get("nro_ultimo_documento_dia"), 
					(BigDecimal)item.get("vr_totalizador_geral"),  
					(BigDecimal)item.get("vr_venda_bruta")));
			Long id = (Long) item.get("id");
			Date	data			 = (Date) item.get("data_movimento");
			// Children are written only for a reduction with positive gross sales, and a null
			// vr_venda_bruta throws on compareTo. C420 and C490 are unconditional, while C410 and
			// C460 follow the UF switch.
			if(((BigDecimal)item.get("vr_venda_bruta")).compareTo(BigDecimal.ZERO)>0){
				if(gerador.gerarRegistroEspecPorUF("C410")){
					getRegistrosC410(id, idEquipamentoFiscal, data);	
				}
				
				getRegistrosC420(id, idEquipamentoFiscal, data);
				if(gerador.gerarRegistroEspecPorUF("C460")){
					getRegistrosC460(id, idEquipamentoFiscal, data);
				}
				
				getRegistroC490(id, idEquipamentoFiscal, data);
			}
			
		}//for
		
	}
	
	/**
	 * Profile C has no C410.
	 */
	public void getRegistrosC410(long idReducaoZ, long idEquipamentoFiscal, Date data) throws Exception {
		if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
            return;
        }

		// Sums PIS and COFINS of the equipment's outputs on the reduction's day whose numbers fall
		// in the reduction's first-to-last range. Numbers are cast to integer in SQL, so a
		// non-numeric number makes the query fail. With aggregates and no GROUP BY, one row always
		// comes back, with null sums when nothing matches.
		String sql = new StringBuilder(" SELECT sum(tot.vr_pis) AS vr_pis, sum(tot.vr_cofins) AS vr_cofins FROM ger_saida AS sai")
			.append(" \tINNER JOIN ")
			.append("  ger_saida_total AS tot ON tot.id_ger_saida = sai.id ")
			.append(" WHERE ")
			.append(" \tsai.id_ger_equipamento_fiscal = ")
			.append(idEquipamentoFiscal).append(" \tAND sai.dt_emissao = ")
			.append(JDBCFunc.parseJavaDateToSqlStr(data))
			.append(" \tAND cast (sai.numero AS INTEGER) >= (select z.nro_primeiro_documento_dia from ").append(" mlf_reducaoz AS z WHERE ").append(" z.id = ").append(idReducaoZ).append(") ")
			.append(" \tAND cast (sai.numero AS INTEGER) <= (select z.nro_ultimo_documento_dia from ").append(" mlf_reducaoz AS z WHERE ").append(" z.id = ").append(idReducaoZ).append(") ")
			.toString();
		
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC410SpedFiscal(
					(BigDecimal)item.get("vr_pis"),
					(BigDecimal)item.get("vr_cofins")));
		}//for			
	}
	
	public void getRegistrosC420(long idReducaoZ, long idGerEquipamentoFiscal, Date data) throws Exception {
		
		// Reads one row for the reduction. Each positive totalizer becomes a C420 under a fixed
		// code, and a null totalizer throws on compareTo.
		String sql = new StringBuilder(" SELECT z.vr_cancelamento_icms, z.vr_cancelamento_issqn, z.vr_desconto_icms, z.vr_desconto_issqn, ")
			.append(" \tz.vr_substituicao_tributaria_icms, z.vr_isento_icms, z.vr_nao_tributado_icms, z.vr_nao_tributado_issqn, ") 
			.append(" \tz.vr_isento_issqn, z.vr_substituicao_tributaria_issqn, z.vr_acrescimo_icms, z.vr_acrescimo_issqn, ")
			.append("   z.vr_total_opnf, z.vr_acrescimo_opnf, z.vr_desconto_opnf, z.vr_cancelamento_opnf").append(" FROM mlf_reducaoz AS z ")
			.append(" WHERE ").append("\tz.id = ").append(idReducaoZ).toString();
				
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			
			// The six totalizers without a rate (F1, I1, N1, FS1, IS1 and NS1) use the
			// four-argument constructor and are followed by C425 with a rate of zero and their own
			// type.
			if(((BigDecimal)item.get("vr_substituicao_tributaria_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"F1",
						(BigDecimal)item.get("vr_substituicao_tributaria_icms"),null,null));
				getRegistrosC425(idReducaoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ICMS_SUBSTITUICAO_TRIBUTARIA);
			}
			
			if(((BigDecimal)item.get("vr_isento_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"I1",
						(BigDecimal)item.get("vr_isento_icms"),null,null));
				getRegistrosC425(idReducaoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ICMS_ISENTO);
			}
			
			if(((BigDecimal)item.get("vr_nao_tributado_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"N1",
						(BigDecimal)item.get("vr_nao_tributado_icms"),null,null));
				getRegistrosC425(idReducaoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ICMS_NAO_TRIBUTADO);
			}
			
			if(((BigDecimal)item.get("vr_substituicao_tributaria_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"FS1",
						(BigDecimal)item.get("vr_substituicao_tributaria_issqn"),null,null));
				getRegistrosC425(idReducaoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ISSQN_SUBSTITUICAO_TRIBUTARIA);
			}
			
			if(((BigDecimal)item.get("vr_isento_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"IS1",
						(BigDecimal)item.get("vr_isento_issqn"),null,null));
				getRegistrosC425(idReducaoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ISSQN_ISENTO);
			}
			
			if(((BigDecimal)item.get("vr_nao_tributado_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"NS1",
						(BigDecimal)item.get("vr_nao_tributado_issqn"),null,null));
				getRegistrosC425(idReducaoZ,BigDecimal.ZERO, data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ISSQN_NAO_TRIBUTADO);
			}
			
			// The remaining totalizers (OPNF, the discounts, the increases and the cancellations)
			// use the five-argument constructor and get no C425.
			if(((BigDecimal)item.get("vr_total_opnf")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"OPNF",
						(BigDecimal)item.get("vr_total_opnf"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_desconto_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"DT",
						(BigDecimal)item.get("vr_desconto_icms"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_desconto_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"DS",
						(BigDecimal)item.get("vr_desconto_issqn"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_desconto_opnf")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"DO",
						(BigDecimal)item.get("vr_desconto_opnf"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_acrescimo_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"AT",
						(BigDecimal)item.get("vr_acrescimo_icms"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_acrescimo_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"AS",
						(BigDecimal)item.get("vr_acrescimo_issqn"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_acrescimo_opnf")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"AO",
						(BigDecimal)item.get("vr_acrescimo_opnf"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_cancelamento_icms")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"Can-T",
						(BigDecimal)item.get("vr_cancelamento_icms"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_cancelamento_issqn")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"Can-S",
						(BigDecimal)item.get("vr_cancelamento_issqn"),null,null,null));
			}
			
			if(((BigDecimal)item.get("vr_cancelamento_opnf")).compareTo(BigDecimal.ZERO)>0){
				gerador.addRegister(new RegistroC420SpedFiscal(
						"Can-O",
						(BigDecimal)item.get("vr_cancelamento_opnf"),null,null,null));
			}	
			
		}//for
		
		
		// Rated ICMS totalizers are written as "T" plus the rate text, in rate order. contador
		// numbers repeats of one rate, so rates 7, 12, 12 and 18 get 1, 1, 2 and 1; the starting
		// −1 makes the first row always 1. Each one is followed by C425 for its rate.
		String sql1 = new StringBuilder(" SELECT zicms.aliquota, zicms.valor FROM mlf_reducaoz_icms AS zicms ")
			.append(" WHERE ").append("\tzicms.id_mlf_reducaoz = ").append(idReducaoZ).append(" order by zicms.aliquota ").toString();
			
		lista = openSQL(sql1);
		BigDecimal aliqAnt = new BigDecimal(-1);
		int contador = 0;
		for (Map item : lista) {
			
			if(aliqAnt.compareTo((BigDecimal)item.get("aliquota"))==0){
				contador++;
			}else{
				contador = 1;
			}
			aliqAnt = (BigDecimal) item.get("aliquota");
			
			gerador.addRegister(new RegistroC420SpedFiscal(
					new StringBuilder("T").append(SPEDFiscalFunc.getAliquotaStr((BigDecimal)item.get("aliquota"))).toString(),
					(BigDecimal)item.get("valor"),
					String.valueOf(contador),null));
			getRegistrosC425(idReducaoZ,(BigDecimal)item.get("aliquota"), data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ICMS);
		}//for
		
		
		// Rated ISSQN totalizers use the prefix "S" and are numbered the same way as the ICMS
		// ones.
		String sql2 = new StringBuilder(" SELECT zissqn.aliquota, zissqn.valor FROM mlf_reducaoz_issqn AS zissqn ")
			.append(" WHERE ").append("\tzissqn.id_mlf_reducaoz = ").append(idReducaoZ).append(" order by zissqn.aliquota ").toString();
		
		
		lista = openSQL(sql2);
		// Ordered by rate as the ICMS rows above, so equal rates are numbered in turn.
		aliqAnt = new BigDecimal(-1);
		contador = 0;
		for (Map item : lista) {
						
			if(aliqAnt.compareTo((BigDecimal)item.get("aliquota"))==0){
				contador++;
				}else{
				contador = 1;
				}
			aliqAnt = (BigDecimal) item.get("aliquota");
			
			gerador.addRegister(new RegistroC420SpedFiscal(
					new StringBuilder("S").append(SPEDFiscalFunc.getAliquotaStr((BigDecimal)item.get("aliquota"))).toString(),
					(BigDecimal)item.get("valor"),
					String.valueOf(contador),null));
			getRegistrosC425(idReducaoZ,(BigDecimal)item.get("aliquota"), data, idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum.ISSQN);
		}//for					
	}
	
	public void getRegistrosC425(long idReducaoZ, BigDecimal aliquota, Date data, Long idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum tipo) throws Exception {
        // Only profile B gets C425. Both methods are called, each checks the type, and only the
        // one matching the type runs a query.
        if (!getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo().equals(PerfilApresentacaoSpedFiscalEnum.PERFIL_B)) {
            return;
        }
        getRegistrosC425ICMS(idReducaoZ, aliquota, data, idGerEquipamentoFiscal, tipo);
        getRegistrosC425ISS(idReducaoZ, aliquota, data, idGerEquipamentoFiscal, tipo);
    }

	@SuppressWarnings({ "rawtypes" })
	public void getRegistrosC425ICMS(long idReducaoZ, BigDecimal aliquota, Date data, Long idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum tipo) throws Exception {
		if (tipo == TipoRegistroC425SpedFiscalEnum.ICMS || tipo == TipoRegistroC425SpedFiscalEnum.ICMS_ISENTO || tipo == TipoRegistroC425SpedFiscalEnum.ICMS_NAO_TRIBUTADO || tipo == TipoRegistroC425SpedFiscalEnum.ICMS_SUBSTITUICAO_TRIBUTARIA) {
			// Sums non-cancelled items of the equipment's outputs on that day within the
			// reduction's number range, grouped by product and unit, leaving out outputs whose
			// situacao is 2 to 5. The rate is appended with BigDecimal.toString, so the unrated
			// totalizers pass zero and match only items with a zero rate.
			String sql = " SELECT prod.codigo, und.abreviacao, " + "sum(sp.quantidade) AS quantidade, " + " sum(sp.vr_total - sp.vr_desconto + sp.vr_acrescimo) AS vr_total, " + "sum(sp.vr_pis) AS vr_pis, " + "  " + "\tsum(sp.vr_cofins) AS vr_cofins " + "FROM ger_saida_produto AS sp " + "\tINNER JOIN   " + "ger_saida AS sai ON sai.id = sp.id_ger_saida " + "\tINNER JOIN   " + "ger_produto AS prod ON prod.id = sp.id_ger_produto " + "\tLEFT JOIN ger_unidade_medida AS und ON und.id = prod.id_ger_unidade_medida  " + "WHERE " + "\tsai.id_ger_equipamento_fiscal = " + idGerEquipamentoFiscal + "\tAND sai.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (sai.numero AS INTEGER) >= (select z.nro_primeiro_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReducaoZ + " ) " + "\tAND cast (sai.numero AS INTEGER) <= (select z.nro_ultimo_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReducaoZ + ") " + "\tAND sp.vr_icms_aliquota = " + aliquota + "   AND not sai.situacao in (2, 3, 4, 5)  " + "   AND sp.cancelado = false ";
			// The unrated ICMS types narrow the items further. ST keeps any item with a positive
			// ST, other, booked or passed-on ST value, while exempt and non-taxed each test their
			// own value. Plain ICMS adds no filter.
			switch (tipo) {
				case ICMS_SUBSTITUICAO_TRIBUTARIA:
					sql += " AND  (sp.vr_icms_st > 0  or sp.vr_icms_outras > 0 or sp.vr_icms_st_contabil > 0 or sp.vr_icms_st_repasse > 0) ";
					break;
				case ICMS_ISENTO:
					sql += " AND sp.vr_icms_isento > 0 ";
					break;
				case ICMS_NAO_TRIBUTADO:
					sql += " AND  sp.vr_icms_nao_tributado > 0 ";
					break;
				default:
					break;
			}
			sql += " GROUP BY prod.codigo, und.abreviacao ";

			List<Map> lista = openSQL(sql);

			for (Map item : lista) {
				gerador.addRegister(new RegistroC425SpedFiscal((String) item.get("codigo"), (BigDecimal) item.get("quantidade"), (String) item.get("abreviacao"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins")));
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public void getRegistrosC425ISS(long idReducaoZ, BigDecimal aliquota, Date data, Long idGerEquipamentoFiscal, TipoRegistroC425SpedFiscalEnum tipo) throws Exception {
		if (tipo == TipoRegistroC425SpedFiscalEnum.ISSQN || tipo == TipoRegistroC425SpedFiscalEnum.ISSQN_ISENTO || tipo == TipoRegistroC425SpedFiscalEnum.ISSQN_NAO_TRIBUTADO || tipo == TipoRegistroC425SpedFiscalEnum.ISSQN_SUBSTITUICAO_TRIBUTARIA) {
			// Services of the same day and number range are summed per service code where
			// ss.vr_iss_aliquota equals the rate. The exempt, non-taxed and withheld values narrow
			// the types as they do for ICMS.
			String sql = " SELECT ser.codigo, " + "sum(ss.quantidade) AS quantidade, " + "sum(ss.vr_total) AS vr_total  " + "FROM ger_saida_servico AS ss " + "\tINNER JOIN   " + "ger_saida AS sai ON sai.id = ss.id_ger_saida " + "\tINNER JOIN   " + "ger_servico AS ser ON ser.id = ss.id_ger_servico  " + "WHERE " + "\tsai.id_ger_equipamento_fiscal = " + idGerEquipamentoFiscal + "\tAND sai.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (sai.numero AS INTEGER) >= (select z.nro_primeiro_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReducaoZ + " ) " + "\tAND cast (sai.numero AS INTEGER) <= (select z.nro_ultimo_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReducaoZ + ") " + "\tAND ss.vr_iss_aliquota = " + aliquota + "   AND not sai.situacao in (2, 3, 4, 5)  ";
			switch (tipo) {
				case ISSQN_ISENTO:
					sql += " AND ss.vr_iss_isento > 0 ";
					break;
				case ISSQN_NAO_TRIBUTADO:
					sql += " AND ss.vr_iss_nao_tributado > 0 ";
					break;
				case ISSQN_SUBSTITUICAO_TRIBUTARIA:
					sql += " AND  ss.vr_iss_retido > 0 ";
					break;
				default:
				break;
			}

			sql += " GROUP BY ser.codigo ";

			List<Map> lista = openSQL(sql);

			for (Map item : lista) {
				// Service rows carry unit "SER" and zero PIS and COFINS in C425.
				gerador.addRegister(new RegistroC425SpedFiscal((String) item.get("codigo"), (BigDecimal) item.get("quantidade"), "SER", (BigDecimal) item.get("vr_total"), BigDecimal.ZERO, BigDecimal.ZERO));
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public void getRegistrosC460(long idReducaoZ, long idGerEquipamentoFiscal, Date data) throws Exception {
		// Perfis B e C não geram os registros C460/C470
		if (this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_B && this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
			// Lists the equipment's outputs of that day within the reduction's number range,
			// cancelled ones included, because those are still written as C460 without values.
			String sql = " SELECT s.id, " + "esp.modelo, " + "s.situacao, " + "s.numero, " + "s.dt_emissao, " + " \tst.vr_total, " + "st.vr_pis, " + "st.vr_cofins, " + "forcli.cnpj, " + "forcli.razao_social " + " FROM ger_saida_total AS st " + "\tINNER JOIN   " + "ger_saida AS s ON s.id = st.id_ger_saida " + "\tINNER JOIN   " + "ger_especie AS esp ON esp.id = s.id_ger_especie " + "\tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli  " + "WHERE " + "\ts.id_ger_equipamento_fiscal =  " + idGerEquipamentoFiscal + "\tAND s.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (s.numero AS INTEGER) >= (select z.nro_primeiro_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReducaoZ + " ) " + "\tAND cast (s.numero AS INTEGER) <= (select z.nro_ultimo_documento_dia from  mlf_reducaoz AS z WHERE  z.id = " + idReducaoZ + ")";

			List<Map> lista = openSQL(sql);

			for (Map item : lista) {
				// The situacao of the row goes into the register, and only cancelled documents
				// skip C470.
				EnumSituacaoDocumento situacao = EnumSituacaoDocumento.fromInt((Integer) item.get("situacao"));
				if (situacao == EnumSituacaoDocumento.cancelado) {
					// Documento cancelado: somente o C460 sem valores, sem itens C470
					gerador.addRegister(new RegistroC460SpedFiscal((String) item.get("modelo"), EnumSituacaoDocumento.cancelado.toStr(), gerador.truncarNroNota((String) item.get("numero")), null, null, null, null, null, null));
				} else {
					gerador.addRegister(new RegistroC460SpedFiscal((String) item.get("modelo"), situacao.toStr(), gerador.truncarNroNota((String) item.get("numero")), (Date) item.get("dt_emissao"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins"), (String) item.get("cnpj"), (String) item.get("razao_social")));
					getRegistrosC470((Long) item.get("id"));
				}
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public void getRegistrosC470(long idSaida) throws Exception {
		// Lists the coupon's product items with cancelled items left out; the cancelled-quantity
		// field is always zero.
		String sql = " SELECT p.codigo, " + "sp.quantidade, " + " und.abreviacao, " + "sp.vr_total, " + " " + "\tom.codigo || st.codigo AS cst, " + "cfop.codigo AS cfop, " + "sp.vr_icms_aliquota, " + "sp.vr_pis, " + "sp.vr_cofins " + " FROM ger_saida_produto AS sp " + "\tINNER JOIN   " + "ger_saida AS s ON s.id = sp.id_ger_saida " + "\tINNER JOIN   " + "ger_produto AS p ON p.id = sp.id_ger_produto" + "\tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria " + "\tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria " + "\tLEFT JOIN ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop" + "\t\tLEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida  " + "WHERE" + " \t sp.cancelado = false AND SP.id_ger_saida = " + idSaida + "    AND not s.situacao in (2, 3, 4, 5)  ";

		List<Map> lista = openSQL(sql);

		for (Map item : lista) {
			gerador.addRegister(new RegistroC470SpedFiscal((String) item.get("codigo"), (BigDecimal) item.get("quantidade"), BigDecimal.ZERO, (String) item.get("abreviacao"), (BigDecimal) item.get("vr_total"), (String) item.get("cst"), (String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins")));
		}
		
		// Services follow as items with the unit SER, CST 090 and a zero rate, carrying their own
		// PIS and COFINS.
		sql = " SELECT serv.codigo, " + "ss.quantidade, " + " ss.vr_total, " + " " + "\tcfop.codigo AS cfop, " + "ss.vr_iss_aliquota, " + "ss.vr_pis, " + "ss.vr_cofins " + " FROM ger_saida_servico AS ss " + "\tINNER JOIN   " + "ger_saida AS s ON s.id = ss.id_ger_saida " + "\tINNER JOIN   " + "ger_servico AS serv ON serv.id = ss.id_ger_servico "
				+ "\tLEFT JOIN ger_cfop AS cfop ON cfop.id = ss.id_ger_cfop\t" + " WHERE " + " \t ss.id_ger_saida = " + idSaida + "    AND not s.situacao in (2, 3, 4, 5)  ";
		
		lista = openSQL(sql);

		for (Map item : lista) {
			gerador.addRegister(new RegistroC470SpedFiscal((String) item.get("codigo"), (BigDecimal) item.get("quantidade"), BigDecimal.ZERO, "SER", (BigDecimal) item.get("vr_total"), "090", (String) item.get("cfop"), BigDecimal.ZERO, (BigDecimal) item.get("vr_pis"), (BigDecimal) item.get("vr_cofins")));
		}
		
	}

	@SuppressWarnings("rawtypes")
	public void getRegistroC490(long idReducaoZ, long idGerEquipamentoFiscal, Date data) throws Exception {
		// Keyed by CST, CFOP and rate text, so service totals can be added into the product group
		// with the same key.
		Map<String, RegistroC490SpedFiscal> registrosC490 = new HashMap<String, RegistroC490SpedFiscal>();

		// Groups non-cancelled items of the equipment's outputs for that day and number range by
		// origin, situation, rate and CFOP, with VL_OPR equal to total − discount + increase.
		String sql = " SELECT " + "om.codigo || st.codigo AS cst, " + "cfop.codigo AS cfop, " + "sp.vr_icms_aliquota, " + " " + "\tsum(sp.vr_total - sp.vr_desconto + sp.vr_acrescimo)  AS vr_total, " + "SUM(sp.vr_icms_base) AS vr_icms_base, " + "SUM(sp.vr_icms) AS vr_icms " + " FROM ger_saida_produto AS sp " + "\tINNER JOIN ger_saida AS s ON s.id = sp.id_ger_saida " + "\tINNER JOIN ger_produto AS p ON p.id = sp.id_ger_produto " + "\tINNER JOIN ger_cfop AS cfop ON cfop.id = sp.id_ger_cfop " + "\tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria " + "\tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria " + " WHERE " + "\ts.id_ger_equipamento_fiscal = " + idGerEquipamentoFiscal + "\tAND s.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (s.numero AS INTEGER) >=  (select z.nro_primeiro_documento_dia from mlf_reducaoz AS z WHERE z.id = " + idReducaoZ + " ) " + "\tAND cast (s.numero AS INTEGER) <=   (select z.nro_ultimo_documento_dia from mlf_reducaoz AS z WHERE z.id = " + idReducaoZ + " )  " + "   AND sp.cancelado = false " + " \tAND not s.situacao in (2, 3, 4, 5)  " + " GROUP BY OM.codigo, ST.codigo, sp.vr_icms_aliquota, cfop.codigo";

		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			// The key joins CST, CFOP and aliquota as text, the aliquota without trailing zeros, so a
			// later row with the same text replaces the earlier one. A null CFOP or aliquota appears
			// in the key as "null".
			registrosC490.put((String) item.get("cst") + item.get("cfop") + Optional.ofNullable((BigDecimal) item.get("vr_icms_aliquota")).map(BigDecimal::stripTrailingZeros).orElse(null), new RegistroC490SpedFiscal((String) item.get("cst"), (String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_icms_base"), (BigDecimal) item.get("vr_icms"), ""));
		}

		// Services of the same outputs are summed per CFOP, using the same total − discount +
		// increase rule.
		sql = " SELECT cfop.codigo AS cfop, " + "sum(ss.vr_total - ss.vr_desconto + ss.vr_acrescimo)  AS vr_total " + " FROM ger_saida_servico AS ss " + "\tINNER JOIN ger_saida AS s ON s.id = ss.id_ger_saida " + "\tLEFT JOIN ger_cfop AS cfop ON cfop.id = ss.id_ger_cfop " + " WHERE " + "\ts.id_ger_equipamento_fiscal = " + idGerEquipamentoFiscal + "\tAND s.dt_emissao = " + JDBCFunc.parseJavaDateToSqlStr(data) + "\tAND cast (s.numero AS INTEGER) >=  (select z.nro_primeiro_documento_dia from mlf_reducaoz AS z WHERE z.id = " + idReducaoZ + " ) " + "\tAND cast (s.numero AS INTEGER) <=   (select z.nro_ultimo_documento_dia from mlf_reducaoz AS z WHERE z.id = " + idReducaoZ + " )  " + " \tAND not s.situacao in (2, 3, 4, 5)  " + " GROUP BY cfop.codigo ";

		lista = openSQL(sql);

		for (Map item : lista) {
			// Serviços entram com CST 090 e alíquota zero, somados ao registro de mesma chave
			BigDecimal aliqICMS = BigDecimal.ZERO;
			String cfopISS = (String) item.get("cfop");
			BigDecimal vrTotalISS = (BigDecimal) item.get("vr_total");

			// The key must match the product key built above as cst + cfop + aliquota text.
			// BigDecimal.ZERO prints as "0", so CST "090" with CFOP "5102" gives "09051020", as a
			// product row whose aliquota comes back as 0.00 does.
			RegistroC490SpedFiscal aux = registrosC490.get("090" + cfopISS + aliqICMS);
			if (aux != null) {
				aux.setVlOpr(aux.getVlOpr().add(vrTotalISS));
				registrosC490.put("090" + cfopISS + aliqICMS, aux);
			} else {
				registrosC490.put("090" + cfopISS + aliqICMS, new RegistroC490SpedFiscal("090", cfopISS, aliqICMS, vrTotalISS, BigDecimal.ZERO, BigDecimal.ZERO, ""));
			}
		}

		// Iterates a HashMap, so the order of C490 is not the query order.
		for (Map.Entry<String, RegistroC490SpedFiscal> reg : registrosC490.entrySet()) {
			gerador.addRegister(reg.getValue());
		}

	}

	@SuppressWarnings("rawtypes")
	public void getRegistroC495() throws Exception {
		// Registro C495 fora do Perfil C e somente para períodos até 31/12/2013
		if (this.getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_C && this.getDtFinal().compareTo(DateTimeUtil.parse("31/12/2013")) <= 0) {
			// Rows are produced only for sales of a company in the matrix/branch set whose main
			// address ('T') is in state 'BA'.
			String sql = " SELECT sp.vr_icms_aliquota, p.codigo, und.abreviacao AS undmedida, " + "\tSUM(sp.quantidade) AS quantidade, SUM(sp.vr_total) AS vr_total, SUM(sp.vr_desconto) AS vr_desconto, " + "\tSUM(sp.vr_acrescimo) AS vr_acrescimo, SUM(sp.vr_icms_base) AS vr_icms_base, SUM(sp.vr_icms) AS vr_icms, " + "\tSUM(sp.vr_icms_isento) AS vr_icms_isento, SUM(sp.vr_icms_nao_tributado) AS vr_icms_nao_tributado, SUM(sp.vr_icms_st) AS vr_icms_st" + " FROM ger_saida_produto AS sp " + " \tINNER JOIN   ger_empresa AS emp ON emp.id in " + getMatrizFilialSQL() + " \tINNER JOIN   ger_empresa_endereco AS ender ON ender.id_ger_empresa = emp.id AND ender.tipo_endereco_principal = 'T' " + "\tINNER JOIN   ger_cep_uf AS uf ON uf.id = ender.id_ger_cep_uf AND uf.sigla = 'BA' "
					+ "\tINNER JOIN   ger_saida AS s ON s.id = sp.id_ger_saida " + "\tINNER JOIN   ger_produto AS p ON p.id = sp.id_ger_produto " + " \tINNER JOIN   ger_especie AS esp ON esp.id = s.id_ger_especie " + "\tLEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida " + " WHERE " + "\ts.id_ger_empresa = emp.id AND s.id_ger_empresa in " + getMatrizFilialSQL() + "\tAND s.dt_emissao >= " + getDtInicialSQL() + "\tAND s.dt_emissao <= " + getDtFinalSQL()
					+ "   AND sp.cancelado = false " + " \tAND not s.situacao in (2, 3, 4, 5)  " + " \tAND esp.modelo in (" + SPEDFiscalFunc.getModelos(RegistroC400SpedFiscal.getModelosRegistro()) + ")" + " GROUP BY  sp.vr_icms_aliquota,  p.codigo, und.abreviacao ";

			// Sums quantity, values and taxes per rate, product and unit over non-cancelled items
			// of outputs in the C400 models. The emp join applies the state test, and
			// s.id_ger_empresa = emp.id pairs each output with its own company.
			List<Map> lista = openSQL(sql);

			for (Map item : lista) {
				// Two fixed zeros fill fields that this query does not read.
				gerador.addRegister(new RegistroC495SpedFiscal((BigDecimal) item.get("vr_icms_aliquota"), (String) item.get("codigo"), (BigDecimal) item.get("quantidade"), BigDecimal.ZERO, (String) item.get("undmedida"), (BigDecimal) item.get("vr_total"), (BigDecimal) item.get("vr_desconto"), BigDecimal.ZERO, (BigDecimal) item.get("vr_acrescimo"), (BigDecimal) item.get("vr_icms_base"), (BigDecimal) item.get("vr_icms"), (BigDecimal) item.get("vr_icms_isento"), (BigDecimal) item.get("vr_icms_nao_tributado"),
						(BigDecimal) item.get("vr_icms_st")));
			}
		}
	}

    /**
     * Entries are chosen by entry date but ordered by emission date and number, and the models are
     * those of RegistroC500SpedFiscal.
     */
    public void getRegistroC500() throws Exception {
        StringBuilder sqlEntradas = new StringBuilder();
        sqlEntradas.append(" SELECT e.id, e.tipo_emitente, forcli.codigo, esp.modelo, e.situacao,")
                .append("\tser.abreviacao AS serie, e.sub_serie, e.codigo_consumo_energia_eletrica_gas, ")
                .append("\te.numero, e.dt_emissao, e.dt_entrada,  tot.vr_total, e.codigo_consumo_agua,  ")
                .append("\ttot.vr_desconto_geral_produto + tot.vr_desconto_geral_servico AS vr_total_desconto, ")
                .append("\te.vr_total_consumido, tot.vr_icms_nao_tributado, e.vr_total_cobrado_terceiro, ")
                .append("\ttot.vr_frete + tot.vr_outras_despesas AS vr_despesas_acessorias, tot.vr_icms_base, ")
                .append("\ttot.vr_icms, tot.vr_icms_st_base, tot.vr_icms_st, tot.vr_pis, tot.vr_cofins, ")
                .append("   e.tipo_ligacao_energia_eletrica, e.grupo_tensao_energia_eletrica, ")
                .append("   e.chave_nfe || e.chave_nfe_cod_sequencia || e.chave_nfe_digito_verificador as chavenfe ")
                .append(" FROM ger_entrada AS e ")
                .append("\tINNER JOIN   ger_especie AS esp ON esp.id = e.id_ger_especie ")
                .append("\tINNER JOIN   ger_entrada_total AS tot ON tot.id_ger_entrada = e.id ")
                .append("\tLEFT JOIN ger_forcli AS forcli ON forcli.id = e.id_ger_forcli ")
                .append("\tLEFT JOIN ger_serie AS ser ON ser.id = e.id_ger_serie ");

        sqlEntradas.append(" WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" \tAND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("\tAND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC500SpedFiscal.getModelosRegistro())).append(")")
                .append(" ORDER BY e.dt_emissao, e.numero ");

        List<Map> lista = openSQL(sqlEntradas.toString());
        for (Map item : lista) {
            String modelo = (String) item.get("modelo");

            String consumo;
            // Models 06 and 28 take the energy and gas consumption code, and every other model
            // takes the water code. A null model throws NullPointerException here.
            if (modelo.equals(EnumModeloDocumento.modelo06.toStr()) ||
                    modelo.equals(EnumModeloDocumento.modelo28.toStr())) {
                consumo = (String) item.get("codigo_consumo_energia_eletrica_gas");
            } else {
                consumo = (String) item.get("codigo_consumo_agua");
            }

            // RegistroC500SpedFiscal é para a versão de 2019 e RegistroC500SpedFiscal2020
            // já possui os novos campos para 2020
            RegistroC500SpedFiscal registroC500;
            if (DateTimeUtil.compareDate(getDtInicial(), DEZEMBRO_2019) >= 0) {
                // Only model 66 gets its key and a finality of "1"; for other models both stay
                // null. The destination indicator, municipality and account are sent as empty
                // strings.
                registroC500 = new RegistroC500SpedFiscal2020()
                        .chvDOCe(MODELO_66.equals(modelo) ? (String) item.get("chavenfe") : null)
                        // finalidade emissão NF-E (1- Normal/2- Complementar/3- Ajuste/4- Devolução)
                        .finDOCe(MODELO_66.equals(modelo) ? "1" : null)
                        .chvDOCeRef(MODELO_66.equals(modelo) && "2".equals("1") ? "" : null)
                        .indDest("")
                        .codMunDest("")
                        .codCta("");
            } else {
                registroC500 = new RegistroC500SpedFiscal();
            }

            // An entry's emitter comes from tipo_emitente. A null participant code or connection
            // type becomes "", and codInf is empty.
            gerador.addRegister(registroC500
                    .indOper(TipoOperacaoSpedFiscalEnum.entrada)
                    .indEmit(TipoEmitenteSpedFiscalEnum.fromInt((Integer) item.get("tipo_emitente")))
                    .codPart(String.valueOf(item.get("codigo") == null ? "" : item.get("codigo")))
                    .codMod(modelo)
                    .codSit(EnumSituacaoDocumento.fromInt((Integer) item.get("situacao")).toStr())
                    .ser((String) item.get("serie"))
                    .sub((String) item.get("sub_serie"))
                    .codCons(consumo)
                    .numDoc((String) item.get("numero"))
                    .dtDoc((Date) item.get("dt_emissao"))
                    .dtES((Date) item.get("dt_entrada"))
                    .vlDoc((BigDecimal) item.get("vr_total"))
                    .vlDesc((BigDecimal) item.get("vr_total_desconto"))
                    .vlForn((BigDecimal) item.get("vr_total_consumido"))
                    .vlServNt((BigDecimal) item.get("vr_icms_nao_tributado"))
                    .vlTerc((BigDecimal) item.get("vr_total_cobrado_terceiro"))
                    .vlDa((BigDecimal) item.get("vr_despesas_acessorias"))
                    .vlBcIcms((BigDecimal) item.get("vr_icms_base"))
                    .vlIcms((BigDecimal) item.get("vr_icms"))
                    .vlBcIcmsSt((BigDecimal) item.get("vr_icms_st_base"))
                    .vlIcmsSt((BigDecimal) item.get("vr_icms_st"))
                    .codInf("")
                    .vlPis((BigDecimal) item.get("vr_pis"))
                    .vlCofins((BigDecimal) item.get("vr_cofins"))
                    .tpLigacao(String.valueOf(item.get("tipo_ligacao_energia_eletrica") == null ? "" : item.get("tipo_ligacao_energia_eletrica")))
                    .codGrupoTensao((String) item.get("grupo_tensao_energia_eletrica"))
            );

            Long id = (Long) item.get("id");

            // Entries pass through both child methods, but C510 returns at once for entries, so
            // only the C590 family is written for them.
            getRegistrosC510(id, TipoOperacaoSpedFiscalEnum.entrada);
            getRegistrosC590(id, TipoOperacaoSpedFiscalEnum.entrada, modelo);
        }


        // Outputs are added only when gerarSaidas is set. They are own documents, with the
        // supplied value, the output date and empty connection fields.
        if (getConfigEFDIcmsIpi().getGerarSaidas()) {
            StringBuilder sqlSaidas = new StringBuilder();
            sqlSaidas.append(" SELECT s.id, forcli.codigo, esp.modelo, s.situacao,")
                    .append("\tser.abreviacao AS serie, s.sub_serie, s.codigo_consumo_energia_eletrica_gas, s.codigo_consumo_agua,  ")
                    .append("\ts.numero, s.dt_emissao, s.dt_saida,  tot.vr_total, ")
                    .append("\ttot.vr_desconto_geral_produto + tot.vr_desconto_geral_servico AS vr_total_desconto, ")
                    .append("\ts.vr_total_fornecido, tot.vr_icms_nao_tributado, s.vr_total_cobrado_terceiro, ")
                    .append("\ttot.vr_frete + tot.vr_outras_despesas AS vr_despesas_acessorias, tot.vr_icms_base, ")
                    .append("\ttot.vr_icms, tot.vr_icms_st_base, tot.vr_icms_st, tot.vr_pis, tot.vr_cofins, ")
                    .append("   s.chave_nfe || s.chave_nfe_cod_sequencia || s.chave_nfe_digito_verificador as chavenfe ")
                    .append(" FROM ger_saida AS s ")
                    .append("\tINNER JOIN   ger_especie AS esp ON esp.id = s.id_ger_especie ")
                    .append("\tINNER JOIN   ger_saida_total AS tot ON tot.id_ger_saida = s.id ")
                    .append("\tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli ")
                    .append("\tLEFT JOIN ger_serie AS ser ON ser.id = s.id_ger_serie ");

            sqlSaidas.append(" WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" \tAND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append("\tAND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC500SpedFiscal.getModelosRegistro())).append(")")
                    .append(" ORDER BY s.dt_emissao, s.numero ");

            lista = openSQL(sqlSaidas.toString());
            for (Map item : lista) {
                String modelo = (String) item.get("modelo");

                String consumo;
                if (modelo.equals(EnumModeloDocumento.modelo06.toStr()) ||
                        modelo.equals(EnumModeloDocumento.modelo28.toStr())) {
                    consumo = (String) item.get("codigo_consumo_energia_eletrica_gas");
                } else {
                    consumo = (String) item.get("codigo_consumo_agua");
                }

                // RegistroC500SpedFiscal é para a versão de 2019 e RegistroC500SpedFiscal2020
                // já possui os novos campos para 2020
                RegistroC500SpedFiscal registroC500;
                if (DateTimeUtil.compareDate(getDtInicial(), DEZEMBRO_2019) >= 0) {
                    registroC500 = new RegistroC500SpedFiscal2020()
                            .chvDOCe(MODELO_66.equals(modelo) ? (String) item.get("chavenfe") : null)
                            // finalidade emissão NF-E (1- Normal/2- Complementar/3- Ajuste/4- Devolução)
                            .finDOCe(MODELO_66.equals(modelo) ? "1" : null)
                            .chvDOCeRef(MODELO_66.equals(modelo) && "2".equals("1") ? "" : null)
                            .indDest("")
                            .codMunDest("")
                            .codCta("");
                } else {
                    registroC500 = new RegistroC500SpedFiscal();
                }

                gerador.addRegister(registroC500
                        .indOper(TipoOperacaoSpedFiscalEnum.saida)
                        .indEmit(TipoEmitenteSpedFiscalEnum.proprio)
                        .codPart(String.valueOf(item.get("codigo") == null ? "" : item.get("codigo")))
                        .codMod(modelo)
                        .codSit(EnumSituacaoDocumento.fromInt((Integer) item.get("situacao")).toStr())
                        .ser((String) item.get("serie"))
                        .sub((String) item.get("sub_serie"))
                        .codCons(consumo)
                        .numDoc((String) item.get("numero"))
                        .dtDoc((Date) item.get("dt_emissao"))
                        .dtES((Date) item.get("dt_saida"))
                        .vlDoc((BigDecimal) item.get("vr_total"))
                        .vlDesc((BigDecimal) item.get("vr_total_desconto"))
                        .vlForn((BigDecimal) item.get("vr_total_fornecido"))
                        .vlServNt((BigDecimal) item.get("vr_icms_nao_tributado"))
                        .vlTerc((BigDecimal) item.get("vr_total_cobrado_terceiro"))
                        .vlDa((BigDecimal) item.get("vr_despesas_acessorias"))
                        .vlBcIcms((BigDecimal) item.get("vr_icms_base"))
                        .vlIcms((BigDecimal) item.get("vr_icms"))
                        .vlBcIcmsSt((BigDecimal) item.get("vr_icms_st_base"))
                        .vlIcmsSt((BigDecimal) item.get("vr_icms_st"))
                        .codInf("")
                        .vlPis((BigDecimal) item.get("vr_pis"))
                        .vlCofins((BigDecimal) item.get("vr_cofins"))
                        .tpLigacao("")
                        .codGrupoTensao("")
                );

                Long id = (Long) item.get("id");

                // C510 writes items only under profile A, and C590 returns for outputs.
                getRegistrosC510(id, TipoOperacaoSpedFiscalEnum.saida);
                getRegistrosC590(id, TipoOperacaoSpedFiscalEnum.saida, modelo);
            }
        }
    }

    /**
     * Writes C510 item lines for one output document, numbered from 1. Nothing is written for a
     * blank argument, an entry or a profile other than A.
     */
    public void getRegistrosC510(Long idGerEntradaSaida, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
        if (UtilFunc.isClear(tipo) || UtilFunc.isClear(idGerEntradaSaida)) {
            return;
        }
        // Item-level C510 is written only for outputs of profile A; other profiles keep just the
        // C500 totals.
        if (tipo != TipoOperacaoSpedFiscalEnum.saida || getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_A) {
            return;
        }
        String sqlItens;
        // The client's main address gives the destination UF, which picks the product's ST rate
        // for that state. When no address or rate matches, the rate is null. Cancelled items are
        // left out.
        sqlItens = new StringBuilder()
                .append(" SELECT p.codigo, sp.codigo_classificacao_item_fornecimento_continuo,")
                .append(" \tsp.quantidade, und.abreviacao, sp.vr_total, sp.vr_desconto, ")
                .append(" om.codigo || st.codigo AS cst, cfop.codigo AS CFOP,")
                .append(" \tsp.vr_icms_base, sp.vr_icms_aliquota, sp.vr_icms, sp.vr_icms_st_base, aliq.aliquota_icms_st_uf_destino,")
                .append(" \tsp.vr_icms_st, forcli.codigo AS codigo_forcli, sp.vr_pis, sp.vr_cofins ")
                .append(" FROM ger_saida_produto as sp")
                .append(" \tINNER JOIN ger_saida AS s ON s.id = sp.id_ger_saida")
                .append(" \tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli")
                .append(" \tLEFT JOIN ger_produto AS p ON p.id = sp.id_ger_produto")
                .append(" \tLEFT JOIN ger_produto_emp AS pemp ON pemp.id_ger_produto = sp.id_ger_produto and pemp.id_ger_empresa = s.id_ger_empresa")
                .append(" \tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria")
                .append(" \tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria")
                .append(" \tLEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida")
                .append(" \tINNER JOIN ger_cfop  AS cfop ON cfop.id = sp.id_ger_cfop")
                // aliquota st de cada estado
                .append(" \tLEFT JOIN ger_forcli_endereco  enderForCli ON " + // endereço de destino (cliente)
                        "enderForCli.id_ger_forcli = forcli.id AND " +
                        "enderForCli.tipo_endereco_principal = 'T'")
                .append(" \tLEFT JOIN  " + // alíquota para  estado de destino
                        "ger_produto_emp_aliquota_uf aliq ON " + // (alíquota específica)
                        " aliq.id_ger_produto_emp = pemp.id AND aliq.id_ger_cep_uf_destino = enderForCli.id_ger_cep_uf ")
                .append(" WHERE")
                .append(" \tsp.cancelado = false AND sp.id_ger_saida = ").append(idGerEntradaSaida)
                .toString();

        List<Map> lista = openSQL(sqlItens);

        // Items are numbered from 1 in query order, and the revenue type is always
        // RECEITA_PROPRIA.
        int i = 1;
        for (Map item : lista) {
            gerador.addRegister(
                    new RegistroC510SpedFiscal(
                            i,
                            (String) item.get("codigo"),
                            (String) item.get("codigo_classificacao_item_fornecimento_continuo"),
                            (BigDecimal) item.get("quantidade"),
                            (String) item.get("abreviacao"),
                            (BigDecimal) item.get("vr_total"),
                            (BigDecimal) item.get("vr_desconto"),
                            (String) item.get("cst"),
                            (String) item.get("CFOP"),
                            (BigDecimal) item.get("vr_icms_base"),
                            (BigDecimal) item.get("vr_icms_aliquota"),
                            (BigDecimal) item.get("vr_icms"),
                            (BigDecimal) item.get("vr_icms_st_base"),
                            (BigDecimal) item.get("aliquota_icms_st_uf_destino"),
                            (BigDecimal) item.get("vr_icms_st"),
                            TipoReceitaSpedFiscalEnum.RECEITA_PROPRIA,
                            (String) item.get("codigo_forcli"),
                            (BigDecimal) item.get("vr_pis"),
                            (BigDecimal) item.get("vr_cofins"),
                            ""
                    )
            );

            i++;
        }
    }

    /**
     * Writes C590 lines for one entry document as sums per CST, CFOP and rate. C591 is added per
     * line and C595 once for the document when the UF requires them.
     */
    public void getRegistrosC590(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipo, String modelo) throws Exception {

        // Profile C and outputs write nothing.
        if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
            return;
        }
        if (tipo != TipoOperacaoSpedFiscalEnum.entrada) {
            return;
        }

        StringBuilder sql = new StringBuilder();
        // Groups the entry's items by origin, situation, rate and CFOP. The WHERE also requires
        // the entry to be in the company set and the period and to be of a C500 model, the same
        // tests its C500 row passed.
        sql.append(" SELECT om.codigo || st.codigo AS cst, cfop.codigo AS cfop, ep.vr_icms_aliquota, ")
                .append(" \tSUM(ep.vr_total) AS vr_total, SUM(ep.vr_icms_base) AS vr_icms_base, SUM(ep.vr_icms) AS vr_icms, ")
                .append("   SUM(ep.vr_icms_st_base) AS vr_icms_st_base,  SUM(ep.vr_icms_st) AS vr_icms_st, ")
                .append("    SUM(vr_icms_parc_base_calc_reduzida) AS vr_icms_parc_base_calc_reduzida, ")
                .append(" SUM(COALESCE(ep.vr_icms_fpc, 0)) AS vr_icms_fpc, ")
                .append("SUM(COALESCE(ep.vr_icms_fcp_st, 0)) AS vr_icms_fcp_st")
                .append(" FROM ger_entrada_produto AS ep")
                .append(" \tINNER JOIN ger_entrada AS e ON e.id = ep.id_ger_entrada")
                .append(" \tINNER JOIN ger_especie AS esp ON esp.id = e.id_ger_especie")
                .append(" \tINNER JOIN ger_produto AS p ON p.id = ep.id_ger_produto")
                .append(" \tINNER JOIN ger_cfop AS cfop ON cfop.id = ep.id_ger_cfop")
                .append(" \tLEFT JOIN ger_origem_mercadoria AS om ON om.id = ep.id_ger_origem_mercadoria")
                .append(" \tLEFT JOIN ger_situacao_tributaria AS st ON st.id = ep.id_ger_situacao_tributaria ");
        sql.append(" WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("   AND e.id = ").append(idEntradaSaida)
                .append(" \tAND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("\tAND e.dt_entrada <= ").append(getDtFinalSQL())

                .append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC500SpedFiscal.getModelosRegistro())).append(")")
                .append(" GROUP BY OM.codigo, st.codigo, ep.vr_icms_aliquota, cfop.codigo");

        List<Map> lista = openSQL(sql.toString());
        for (Map item : lista) {
            gerador.addRegister(
                    new RegistroC590SpedFiscal(
                            (String) item.get("cst"),
                            (String) item.get("cfop"),
                            (BigDecimal) item.get("vr_icms_aliquota"),
                            (BigDecimal) item.get("vr_total"),
                            (BigDecimal) item.get("vr_icms_base"),
                            (BigDecimal) item.get("vr_icms"),
                            (BigDecimal) item.get("vr_icms_st_base"),
                            (BigDecimal) item.get("vr_icms_st"),
                            (BigDecimal) item.get("vr_icms_parc_base_calc_reduzida"),
                            ""
                    )
            );

            // C591 follows each C590 line when the UF asks for it, and it writes only for model
            // 66.
            if (gerador.gerarRegistroEspecPorUF("C591")) {
                getRegistrosC591(item, modelo);
            }
        }
        // C595 comes once, after all the C590 lines of the document.
        if (gerador.gerarRegistroEspecPorUF("C595")) {
            getRegistrosC595(idEntradaSaida, tipo);
        }
    }

    public void getRegistroC800() throws Exception {
        StringBuilder sql = new StringBuilder();
        // Reads model 59 outputs of the company set in the period with situacao 0 to 3, ordered by
        // number and then date.
        sql.append(" SELECT s.id, esp.modelo, s.situacao, s.numero, s.dt_emissao, tot.vr_total, tot.vr_pis, tot.vr_cofins,")
                .append("   forcli.cnpj, forcli.cpf,")
                .append("   s.chave_nfe || s.chave_nfe_cod_sequencia || s.chave_nfe_digito_verificador as chavenfe,")
                .append("   ef.nroserie,")
                .append("   tot.vr_desconto_geral_produto + tot.vr_desconto_geral_servico AS vr_total_desconto,")
                .append("   tot.vr_total_produto + tot.vr_total_servico AS vr_total_produto_servico,")
                .append("   tot.vr_frete + tot.vr_outras_despesas AS vr_despesas_acessorias, tot.vr_icms, tot.vr_pis_st, tot.vr_cofins_st ")
                .append(" FROM ger_saida AS s ")
                .append("\tINNER JOIN ger_especie AS esp ON esp.id = s.id_ger_especie ")
                .append("\tINNER JOIN ger_saida_total AS tot ON tot.id_ger_saida = s.id ")
                .append("  LEFT JOIN ger_equipamento_fiscal as ef ON ef.id = s.id_ger_equipamento_fiscal ")
                .append("\tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli ")
                .append("\tLEFT JOIN ger_serie AS ser ON ser.id = s.id_ger_serie ");

        sql.append(" WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" \tAND s.dt_emissao >= ").append(getDtInicialSQL())
                .append("\tAND s.dt_emissao <= ").append(getDtFinalSQL())
                .append(" \tAND esp.modelo = '").append(EnumModeloDocumento.modelo59.toStr())
                .append("'  AND s.situacao IN (0, 1, 2, 3)")
                .append(" ORDER BY s.numero, s.dt_emissao");

        List<Map> lista = openSQL(sql.toString());
        for (Map item : lista) {
            Integer situacao = (Integer) item.get("situacao");
            String cpf = item.get("cpf") == null ? "" : String.valueOf(item.get("cpf"));


            // Cancelled documents get the short register without values. The number loses its
            // first three characters through substring(3), so "000123" becomes "123", and a number
            // of fewer than three characters throws.
            if (situacao.equals(EnumSituacaoDocumento.cancelado.toInt())) {
                gerador.addRegister(new RegistroC800SpedFiscal(
                        (String) item.get("modelo"),
                        EnumSituacaoDocumento.fromInt(situacao).toStr(),
                        ((String) item.get("numero")).substring(3),
                        (String) item.get("nroserie"),
                        (String) item.get("chavenfe")
                ));
            } else {
                // The participant is the CNPJ, or the CPF when the CNPJ is null; a null CPF gives
                // "".
                gerador.addRegister(new RegistroC800SpedFiscal(
                        (String) item.get("modelo"),
                        EnumSituacaoDocumento.fromInt(situacao).toStr(),
                        ((String) item.get("numero")).substring(3),
                        (Date) item.get("dt_emissao"),
                        (BigDecimal) item.get("vr_total"),
                        (BigDecimal) item.get("vr_pis"),
                        (BigDecimal) item.get("vr_cofins"),
                        item.get("cnpj") == null ? cpf : String.valueOf(item.get("cnpj")),
                        (String) item.get("nroserie"),
                        (String) item.get("chavenfe"),
                        (BigDecimal) item.get("vr_total_desconto"),
                        (BigDecimal) item.get("vr_total_produto_servico"),
                        (BigDecimal) item.get("vr_despesas_acessorias"),
                        (BigDecimal) item.get("vr_icms"),
                        (BigDecimal) item.get("vr_pis_st"),
                        (BigDecimal) item.get("vr_cofins_st")
                ));
            }

            Long id = (Long) item.get("id");

            // Each document is followed by C810 when the UF asks for it. C850 needs both the UF
            // switch and a normal or extemporaneous situation.
            if (gerador.gerarRegistroEspecPorUF("C810")) {
                getRegistrosC810(id);
            }

            if (gerador.gerarRegistroEspecPorUF("C850") &&
                    (situacao.equals(EnumSituacaoDocumento.normal.toInt()) ||
                            situacao.equals(EnumSituacaoDocumento.extemporaneo.toInt()))) {
                getRegistroC850(id);
            }
        }
    }

	public void getRegistroC850(Long idGerSaida) throws Exception {
		// Groups every item of the output, with no cancelado filter, by CST, CFOP and rate. VL_OPR
		// is total + increase + other − discount, so 100 + 0 + 5 − 10 gives 95.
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

		// Services add one line per CFOP, with CST 041 and a zero rate, base and ICMS.
		sql = new StringBuilder(" SELECT cfop.codigo AS CFOP, SUM(ss.vr_total + ss.vr_acrescimo - ss.vr_desconto) AS vr_total ")
			.append(" FROM ger_saida_servico AS ss ")
			.append("  INNER JOIN ger_saida AS s ON s.id = ss.id_ger_saida ")
			.append("  INNER JOIN ger_cfop AS cfop ON cfop.id = ss.id_ger_cfop ")
			.append(" WHERE ss.id_ger_saida = ").append(idGerSaida)
			.append(" GROUP BY cfop.codigo").toString();
		lista = openSQL(sql);
		for (Map item : lista) {
			gerador.addRegister(new RegistroC850SpedFiscal("041",
					(String) item.get("cfop"), BigDecimal.ZERO, (BigDecimal) item.get("vr_total"),
					BigDecimal.ZERO, BigDecimal.ZERO, ""));
		}
	}

	public void getRegistroC860() throws Exception {
		// Finds the distinct emission days of model 59 outputs in the period, with BETWEEN
		// including both ends. If there are none, no C860 is written.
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
		if (TextUtil.isEmpty(lista1)) {
			return;
		}
		for (Map data : lista1) {
			String dataFmt = JDBCFunc.parseJavaDateToSqlStr((Date) data.get("dt_emissao"));
			// Lists, for the day, the model 59 outputs with situacao 0 to 3. The first and last
			// numbers come from subqueries over the company set's outputs of that day with those
			// situations, taken with min and max on the text column.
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
			// A day whose second query finds nothing is skipped.
			if (TextUtil.isEmpty(lista)) {
				continue;
			}
			Map item = lista.get(0);

			// Model and serial come from the first row. The serial is cut to 9 characters, and
			// both numbers lose their first three characters.
			gerador.addRegister(new RegistroC860SpedFiscal(
					(String) item.get("modelo"), StringUtils.truncate((String) item.get("nroserie"), 9), (Date) data.get("dt_emissao"),
					((String) item.get("num_inicial")).substring(3), ((String) item.get("num_final")).substring(3)));

			// Every listed output of the day is passed on, so the C890 lines sum the whole day.
			List<Long> idsSaidas = lista.stream().map(it -> (Long) it.get("id")).collect(Collectors.toList());
			getRegistroC890(idsSaidas);
		}
	}

	/**
	 * Sums the given outputs' items and services whose CFOP starts with 5, for outputs with
	 * situacao 0 to 3.
	 */
	public void getRegistroC890(List<Long> idsSaidas) throws Exception {
		// cst concatenates the origin and tax situation codes, as C850 does.
		String sql = new StringBuilder(" SELECT om.codigo || st.codigo AS cst, cfop.codigo AS CFOP, sp.vr_icms_aliquota, ")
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
		// List.toString gives "[1, 2]", which is turned into the SQL list "(1, 2)". The caller
		// always passes a non-empty list.
		List<Map> lista = openSQL(sql);
		for (Map item : lista) {
			String cst = (String) item.get("cst");
			// A blank CST is kept as it is. Any other CST is padded on the right with "0" to three
			// characters, so "01" becomes "010".
			if (StringUtils.isNotBlank(cst)) {
				cst = StringUtils.rightPad(cst, 3, "0");
			}
			gerador.addRegister(new RegistroC890SpedFiscal(cst,
					(String) item.get("cfop"), (BigDecimal) item.get("vr_icms_aliquota"), (BigDecimal) item.get("vr_total"),
					(BigDecimal) item.get("vr_icms_base"), (BigDecimal) item.get("vr_icms"), ""));
		}

		// Services of the same outputs add one line per CFOP, with CST 041 and zero ICMS.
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

	/**
	 * Returns whether C180 was written; the caller writes C181 only when it was not.
	 */
	public boolean getRegistrosC180(Long idItemNota) throws Exception {
		boolean registroGerado = false;
		// The JPQL query aggregates without GROUP BY, so one DTO comes back even for an item with
		// no ST base, holding the zero sums from COALESCE.
		RegistroC180DTO dto = findItensEntradaSt(idItemNota);
		if (Objects.nonNull(dto)) {
			// Written only when the unit ST base is non-zero. The item id is then recorded on the
			// generator and the ST-entry flag is set before the register is added.
			if (!BigDecimalUtil.isZero(dto.getVlUnitBcIcmsSt())) {

				gerador.setExistemRegistrosStEntrada(Boolean.TRUE);
				gerador.getIdsItensPossuemSt().add(idItemNota);

				RegistroC180SpedFiscal registroC180 = new RegistroC180SpedFiscal();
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
	 * Reads the unit of the item's product only when the item's ST base is positive, limited to
	 * one result; no match gives "".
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
		// Uses a constructor expression with the DTO's full class name. Filtering on one id makes
		// each SUM equal to that item's own value.
		String className = RegistroC180DTO.class.getName();
		String jpql = new StringBuilder(" SELECT NEW ").append(className)
						.append("(COALESCE(SUM(item.quantidade), 0), COALESCE(SUM(item.vrUnitario), 0), ")
						.append(" COALESCE(SUM(item.vrICMS), 0), COALESCE(SUM(item.vrICMSSTBase), 0), COALESCE(SUM(item.vrICMSST), 0), ")
						.append(" COALESCE(SUM(item.vrICMSFCPST), 0))")
						.append(" FROM EntradaProduto item ")
						.append(" WHERE item.id =:idItemNota ")
						.append(" AND item.vrICMSSTBase > 0 ")
						.toString();

		return entityManager.createQuery(jpql, RegistroC180DTO.class)
							.setParameter("idItemNota", idItemNota)
							.getSingleResult();
	}

	public boolean getRegistrosC185(Long idItemNota) throws Exception {
		boolean registroGerado = false;
		// At most one item comes back, since the query filters by id and a positive ST base. None
		// means no C185 and a result of false.
		List<SaidaProduto> itens = findItensSaidaByIdItem(idItemNota);
		if(CollectionUtils.isNotEmpty(itens)) {

			// The flag and the id list on the generator are updated before the registers are
			// added.
			gerador.setExistemRegistrosStSaida(Boolean.TRUE);
			gerador.getIdsItensPossuemSt().add(idItemNota);

			for (SaidaProduto item : itens) {
				// Every conditional value starts as null, and preencherValoresCondicionaisC185
				// then fills the ones that apply to the restitution or complement code.
				RegistroC185SpedFiscal registroC185 = new RegistroC185SpedFiscal()
						.numItem(String.valueOf(getNumeroItem(item)))
						.codItem(item.getProduto().getCodigo())
						.cstIcms(item.getCst())
						.cfop(item.getCfop().getCodigo())
						.quantConv(item.getQuantidade())
						.unid(item.getProduto().getUnidadeMedida().getAbreviacao())
						.codMotRestCompl(getCodigoRestComplFmt(item))
						.vlUnitConv(item.getVrUnitario())
						.vlUnitIcmsOperacaoConv(null)
						.vlUnitIcmsOpConv(null)
						.vlUnitIcmsOpEst(null)
						.vlUnitIcmsStEstoqueConv(null)
						.vlUnitFcpIcmsStEstoqueConv(null)
						.vlUnitIcmsStConvRest(null)
						.vlUnitFcpStConvRest(null)
						.vlUnitIcmsStConvCompl(null)
						.vlUnitFcpStConvCompl(null);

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
	 * The item's adjustment code wins. Otherwise the company UF is completed with '0' to five
	 * characters by TextUtil.completeRight. With neither, the code is empty.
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
		// The third character of the code picks the value set. Codes shorter than three characters
		// throw, and characters other than 1, 2 or 3 leave every value null.
		if (StringUtils.isNotEmpty(registroC185.getCodMotRestCompl())) {
			String terceiroCaractere = registroC185.getCodMotRestCompl().substring(2, 3);
			if ("1".equals(terceiroCaractere)) {
				// Cases 1 and 2 differ only in which field takes the item's ICMS. Both report
				// stock ICMS as zero and take restitution from the passed-on ST and the FCP ST.
				registroC185.vlUnitIcmsOperacaoConv(item.getVrICMS())
							.vlUnitIcmsOpConv(null)
							.vlUnitIcmsOpEst(BigDecimal.ZERO)
							.vlUnitIcmsStEstoqueConv(item.getVrICMSST())
							.vlUnitFcpIcmsStEstoqueConv(item.getVrICMSFCPST())
							.vlUnitIcmsStConvRest(item.getVrICMSSTRepasse())
							.vlUnitFcpStConvRest(item.getVrICMSFCPST())
							.vlUnitIcmsStConvCompl(null)
							.vlUnitFcpStConvCompl(null);
			} else if ("2".equals(terceiroCaractere)) {
				registroC185.vlUnitIcmsOperacaoConv(null)
							.vlUnitIcmsOpConv(item.getVrICMS())
							.vlUnitIcmsOpEst(BigDecimal.ZERO)
							.vlUnitIcmsStEstoqueConv(item.getVrICMSST())
							.vlUnitFcpIcmsStEstoqueConv(item.getVrICMSFCPST())
							.vlUnitIcmsStConvRest(item.getVrICMSSTRepasse())
							.vlUnitFcpStConvRest(item.getVrICMSFCPST())
							.vlUnitIcmsStConvCompl(null)
							.vlUnitFcpStConvCompl(null);
			} else if ("3".equals(terceiroCaractere)) {
				// Case 3 reports no restitution and zero complement values.
				registroC185.vlUnitIcmsOperacaoConv(item.getVrICMS())
							.vlUnitIcmsOpConv(null)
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

	/**
	 * Applies the same third-character selection for C330, C380, C430, C480 and C815. Restitution
	 * here uses the item's ST value, and case 3 fills the complement from vrICMSSTComplemento and
	 * the FCP ST.
	 */
	private void preencherValoresCondicionais(SaidaProduto item, RegistroInfComplMercadoriaSt registro) {
		if (StringUtils.isNotEmpty(registro.getCodMotRestCompl())) {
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
				// Case '2' takes the own-operation value from the item's ICMS, as C185 does.
				registro.vlUnitIcmsNaOperacaoConv(null)
					.vlUnitIcmsOpConv(item.getVrICMS())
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

	public void getRegistrosC330(Long idLancamento, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
		// Only outputs get C330. Each item with a positive ST base gives one register, and the
		// document id is recorded on the generator.
		if (tipo == TipoOperacaoSpedFiscalEnum.saida) {
			List<SaidaProduto> itens = findItensSaida(idLancamento);
			if(CollectionUtils.isNotEmpty(itens)) {

				gerador.setExistemRegistrosStSaida(Boolean.TRUE);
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

					preencherValoresCondicionais(item, registroC330);

					gerador.addRegister(registroC330);
				}
			}
		}
	}

  /*
  Preenche o registro C380 (informações complementares dos itens de saída com ICMS ST)
   */
  public void getRegistrosC380(Long idLancamento, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
    // Works as C330 does, but C380 also carries CST, CFOP and the product unit.
    if (tipo == TipoOperacaoSpedFiscalEnum.saida) {
      List<SaidaProduto> itens = findItensSaida(idLancamento);
      if (CollectionUtils.isNotEmpty(itens)) {
        gerador.setExistemRegistrosStSaida(Boolean.TRUE);
        gerador.getIdsNotasPossuemSt().add(idLancamento);
        for (SaidaProduto item : itens) {
          RegistroInfComplMercadoriaSt registroC380 = new RegistroC380SpedFiscal().cstIcms(item.getCst()).cfop(item.getCfop().getCodigo()).codMotRestCompl(getCodigoRestComplFmt(item)).quantConv(item.getQuantidade()).unid(item.getProduto().getUnidadeMedida().getAbreviacao()).vlUnitConv(item.getVrUnitario()).vlUnitIcmsNaOperacaoConv(null).vlUnitIcmsOpConv(null).vlUnitIcmsOpEstoqueConv(null).vlUnitIcmsStEstoqueConv(null).vlUnitFcpIcmsStEstoqueConv(null).vlUnitIcmsStConvRest(null).vlUnitFcpStConvRest(null).vlUnitIcmsStConvCompl(null).vlUnitFcpStConvCompl(null);
          preencherValoresCondicionais(item, registroC380);
          gerador.addRegister(registroC380);
        }
      }
    }
  }

  /*
  Preenche o registro C430 (informações complementares dos itens de saída com ICMS ST)
   */
  public void getRegistrosC430(Long idLancamento, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
    // Works as C330 does, and C430 also carries CST and CFOP, but no unit.
    if (tipo == TipoOperacaoSpedFiscalEnum.saida) {
      List<SaidaProduto> itens = findItensSaida(idLancamento);
      if (CollectionUtils.isNotEmpty(itens)) {
        gerador.setExistemRegistrosStSaida(Boolean.TRUE);
        gerador.getIdsNotasPossuemSt().add(idLancamento);
        for (SaidaProduto item : itens) {
          RegistroInfComplMercadoriaSt registroC430 = new RegistroC430SpedFiscal().cstIcms(item.getCst()).cfop(item.getCfop().getCodigo()).codMotRestCompl(getCodigoRestComplFmt(item)).quantConv(item.getQuantidade()).vlUnitConv(item.getVrUnitario()).vlUnitIcmsNaOperacaoConv(null).vlUnitIcmsOpConv(null).vlUnitIcmsOpEstoqueConv(null).vlUnitIcmsStEstoqueConv(null).vlUnitFcpIcmsStEstoqueConv(null).vlUnitIcmsStConvRest(null).vlUnitFcpStConvRest(null).vlUnitIcmsStConvCompl(null).vlUnitFcpStConvCompl(null);
          preencherValoresCondicionais(item, registroC430);
          gerador.addRegister(registroC430);
        }
      }
    }
  }

  /*
  Preenche o registro C480 (informações complementares dos itens de saída com ICMS ST)
   */
  public void getRegistrosC480(Long idLancamento, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
    // Built the same way as C430, with CST and CFOP and no unit.
    if (tipo == TipoOperacaoSpedFiscalEnum.saida) {
      List<SaidaProduto> itens = findItensSaida(idLancamento);
      if (CollectionUtils.isNotEmpty(itens)) {
        gerador.setExistemRegistrosStSaida(Boolean.TRUE);
        gerador.getIdsNotasPossuemSt().add(idLancamento);
        for (SaidaProduto item : itens) {
          RegistroInfComplMercadoriaSt registroC480 = new RegistroC480SpedFiscal().cstIcms(item.getCst()).cfop(item.getCfop().getCodigo()).codMotRestCompl(getCodigoRestComplFmt(item)).quantConv(item.getQuantidade()).vlUnitConv(item.getVrUnitario()).vlUnitIcmsNaOperacaoConv(null).vlUnitIcmsOpConv(null).vlUnitIcmsOpEstoqueConv(null).vlUnitIcmsStEstoqueConv(null).vlUnitFcpIcmsStEstoqueConv(null).vlUnitIcmsStConvRest(null).vlUnitFcpStConvRest(null).vlUnitIcmsStConvCompl(null).vlUnitFcpStConvCompl(null);
          preencherValoresCondicionais(item, registroC480);
          gerador.addRegister(registroC480);
        }
      }
    }
  }

  /*
  Preenche o registro C591 (valores de FCP, somente modelo 66)
   */
  public void getRegistrosC591(Map item, String modelo) throws Exception {
    // Only model 66 gets C591, taking the FCP sums of the C590 row it follows.
    if (Objects.nonNull(item) && EnumModeloDocumento.modelo66.toStr().equals(modelo)) {
      gerador.addRegister(new RegistroC591SpedFiscal().vlFcpOp((BigDecimal) item.get("vr_icms_fpc")).vlFcpSt((BigDecimal) item.get("vr_icms_fcp_st")));
    }
  }

  /*
  Preenche o registro C595 e, para cada observação, os registros C597
   */
  public void getRegistrosC595(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
    if (Objects.nonNull(idEntradaSaida) && Objects.nonNull(tipoOperacao)) {
      // Uses the same observation merge as C195: division observations first, then the general one
      // under "001", in HashMap order.
      Map<String, String> mapObs = getMapObservacaoDasDivisoesLancamento(idEntradaSaida, tipoOperacao);
      mapObs.putAll(getMapObservacaoGeralDoSistema(idEntradaSaida, tipoOperacao));
      for (Map.Entry<String, String> entry : mapObs.entrySet()) {
        gerador.addRegister(new RegistroC595SpedFiscal().codObs(entry.getKey()).txtCompl(StringUtils.substring(entry.getValue(), 0, 254)));
        getRegistrosC597(idEntradaSaida, entry.getKey(), tipoOperacao);
      }
    }
  }

  /*
  Preenche o registro C597
    - Registros gerados por SAIDA ou ENTRADA, conforme o tipo da nota,
      para a observação padrão informada
  */
  public void getRegistrosC597(long idEntradaSaida, String codigoObsPadrao, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
    // --------------------------------------------------------------------------------------
    // (1) A CHAVE (ID + COD DA OBSERVACÃO PADRAO) TRAZ REGISTROS SOMENTE PARA O LANCAMENTO E A OBSERVACÃO PRETENDIDOS
    if (!UtilFunc.isClear(idEntradaSaida) && !UtilFunc.isClear(tipoOperacao) && !UtilFunc.isClear(codigoObsPadrao)) {
      // The code is quoted with doubled single quotes in both queries. Unlike C197, most sums here
      // are COALESCEd, so a null amount does not blank a group's sum.
      String codigoObsPadraoSql = StringUtils.replace(codigoObsPadrao, "'", "''");
      String sql;
      if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
        sql = new StringBuilder(" SELECT DISTINCT p.codigo As produto, af.codigo AS codigo_ajuste, SUM(ed.vr_icms_base) as vr_icms_base, ed.vr_icms_aliquota,  SUM(COALESCE(ed.vr_icms, 0)) as vr_icms, SUM(COALESCE(ed.vr_icms_outras, 0)) as vr_icms_outras, SUM(COALESCE(ed.vr_icms_st, 0)) as vr_icms_st,  SUM(COALESCE(ed.vr_icms_st_base, 0)) as vr_icms_st_base, SUM(COALESCE(edpo.vr_icms, 0)) as vr_icms_m,  SUM(COALESCE(edpo.vr_icms_base, 0)) as vr_icms_base_m,  edpo.vr_icms_aliquota as vr_icms_aliquota_m, SUM(COALESCE(edpo.vr_icms_outras, 0)) as vr_icms_outras_m,   SUM(COALESCE(ep.vr_icms, 0)) as vr_icms_p, SUM(COALESCE(ep.vr_icms_base, 0)) as vr_icms_base_p,  ep.vr_icms_aliquota as vr_icms_aliquota_p, SUM(COALESCE(ep.vr_icms_outras, 0)) as vr_icms_outras_p,  SUM(COALESCE(ep.vr_icms_st, 0)) as vr_icms_st_p, SUM(COALESCE(ep.vr_icms_st_base, 0)) as vr_icms_st_base_p,  af.descricao as descricao,  SUM(COALESCE(edpo.vr_icms_fcp_st, 0)) as vr_fcp_fem    FROM ger_entrada_divisao_produto_obs_padrao As edpo     INNER JOIN ger_obs_padrao AS op ON op.id = edpo.id_ger_obs_padrao     INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal     INNER JOIN ger_entrada_divisao_produto AS ed ON ed.id = edpo.id_ger_entrada_divisao_produto     LEFT JOIN ger_entrada_produto AS ep ON ep.id = edpo.id_ger_entrada_produto     LEFT JOIN ger_produto AS p ON p.id = ep.id_ger_produto  WHERE    ed.id_ger_entrada = ").append(idEntradaSaida).append("   AND op.codigo = '").append(codigoObsPadraoSql).append("'").append(" GROUP BY  p.codigo, af.codigo, ed.vr_icms_aliquota, edpo.vr_icms_aliquota, ep.vr_icms_aliquota, af.descricao").toString();
      } else {
        sql = new StringBuilder(" SELECT DISTINCT p.codigo As produto, af.codigo AS codigo_ajuste, SUM(COALESCE(sd.vr_icms_base, 0)) as vr_icms_base, sd.vr_icms_aliquota,  SUM(COALESCE(sd.vr_icms, 0)) as vr_icms, SUM(COALESCE(sd.vr_icms_outras, 0)) as vr_icms_outras, SUM(COALESCE(sd.vr_icms_st, 0)) as vr_icms_st,  SUM(COALESCE(sd.vr_icms_st_base, 0)) as vr_icms_st_base, SUM(COALESCE(sdpo.vr_icms, 0)) as vr_icms_m, SUM(COALESCE(sdpo.vr_icms_base, 0)) as vr_icms_base_m, sdpo.vr_icms_aliquota as vr_icms_aliquota_m, SUM(COALESCE(sdpo.vr_icms_outras, 0)) as vr_icms_outras_m,   SUM(COALESCE(sp.vr_icms, 0)) as vr_icms_p, SUM(COALESCE(sp.vr_icms_base, 0)) as vr_icms_base_p, sp.vr_icms_aliquota as vr_icms_aliquota_p,  SUM(COALESCE(sp.vr_icms_outras, 0)) as vr_icms_outras_p, SUM(COALESCE(sp.vr_icms_st, 0)) as vr_icms_st_p,  SUM(COALESCE(sp.vr_icms_st_base, 0)) as  vr_icms_st_base_p, af.descricao as descricao,  SUM(COALESCE(sdpo.vr_icms_fcp_st, 0)) as vr_fcp_fem    FROM ger_saida_divisao_produto_obs_padrao As sdpo     INNER JOIN ger_obs_padrao AS op ON op.id = sdpo.id_ger_obs_padrao     INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal     INNER JOIN ger_saida_divisao_produto AS sd ON sd.id = sdpo.id_ger_saida_divisao_produto     LEFT JOIN ger_saida_produto AS sp ON sp.id = sdpo.id_ger_saida_produto     LEFT JOIN ger_produto AS p ON p.id = sp.id_ger_produto  WHERE    sd.id_ger_saida = ").append(idEntradaSaida).append("   AND op.codigo = '").append(codigoObsPadraoSql).append("'").append(" GROUP BY  p.codigo, af.codigo, sd.vr_icms_aliquota, sdpo.vr_icms_aliquota, sp.vr_icms_aliquota, af.descricao").toString();
      }
      List<Map> lista = openSQL(sql);
      for (Map item : lista) {
        String codigoAjuste = (String) item.get("codigo_ajuste");
        String descricao = (String) item.get("descricao");
        String codigoProduto = getCodigoProduto(item);
        // The adjustment code needs at least four characters. ST values use the generator's
        // company UF for the MG rule.
        String tipoApuracao = codigoAjuste.substring(3, 4);

        // --------------------------------------------------------------------------------------
        // (2) ESTORNOS DO ICMS
        // CONDICÕES:
        //            tipo de apuração 0, 3, 4, 5, 6 ou 7
        if (ICMS_ESTORNOS.contains(tipoApuracao)) {
          BigDecimal valor = BigDecimalUtil.add(//
              getValor(item.get("vr_icms_base_m")), //
              getValor(item.get("vr_icms_base")), //
              getValor(item.get("vr_icms_outras_m")), //
              getValor(item.get("vr_icms_outras")), //
              getValor(item.get("vr_icms_outras_p")), //
              getValor(item.get("vr_icms_base_p")) //
          );
          if (valor.compareTo(BigDecimal.ZERO) > 0) {
            gerador.addRegister(//
                new RegistroC597SpedFiscal() //
                    .codAj(codigoAjuste) //
                    .descrComplAj(descricao) //
                    .codItem(codigoProduto) //
                    .vlBcIcms(getIcmsBase(item)) //
                    .aliqIcms(getIcmsAliquota(item)) //
                    .vlIcms(getVrIcms(item)) //
                    .vlOutros(getIcmsOutras(item)) //
            );
          }
          // --------------------------------------------------------------------------------------
          // (3) VALORES DO ICMSST
          // CONDICÕES:
          //            tipo de apuração 1
        } else if ("1".equals(tipoApuracao)) {
          BigDecimal valor = BigDecimalUtil.add(//
              getValor(item.get("vr_icms_base_m")), //
              getValor(item.get("vr_icms_st_base")), //
              getValor(item.get("vr_icms_outras_m")),//
              getValor(item.get("vr_icms_st_base_p"))//
          );
          if (valor.compareTo(BigDecimal.ZERO) > 0) {
            gerador.addRegister(
                new RegistroC597SpedFiscal() //
                    .codAj(codigoAjuste) //
                    .descrComplAj(descricao) //
                    .codItem(codigoProduto) //
                    .vlBcIcms(getIcmsBaseST(item)) //
                    .aliqIcms(getIcmsAliquotaST(item)) //
                    .vlIcms(getVrIcmsST(item, gerador.getUfEmpresa())) //
                    .vlOutros(getIcmsOutrasST(item)) //
            );
          }
        }
      }
    }
  }

  /*
  Preenche os registros C810 (itens da saída com ICMS ST) e, conforme a UF, o C815
   */
  public void getRegistrosC810(Long idLancamento) throws Exception {
    // Only items with a positive ST base are listed, but their numbers come from getNumeroItem,
    // which counts every non-cancelled item. The document id is recorded on the generator.
    List<SaidaProduto> itens = findItensSaida(idLancamento);
    // Each item keeps its number in the document, items without ST base included in the count.
    if (CollectionUtils.isNotEmpty(itens)) {
      gerador.setExistemRegistrosStSaida(Boolean.TRUE);
      gerador.getIdsNotasPossuemSt().add(idLancamento);
      for (SaidaProduto item : itens) {
        gerador.addRegister(//
            new RegistroC810SpedFiscal().numItem(String.valueOf(getNumeroItem(item))).codItem(item.getProduto().getCodigo()).qtd(item.getQuantidade()).unid(item.getProduto().getUnidadeMedida().getAbreviacao()).vlItem(item.getVrTotal()).cstIcms(item.getCst()).cfop(item.getCfop().getCodigo())//
        );
        if (gerador.gerarRegistroEspecPorUF("C815")) {
          gerarRegistroC815(item);
        }
      }
    }

  }

  /*
  Preenche o registro C815 (informações complementares do item de saída com ICMS ST)
   */
  public void gerarRegistroC815(SaidaProduto item) throws Exception {
    // A null item writes nothing.
    if (Objects.nonNull(item)) {
      RegistroInfComplMercadoriaSt registroC815 = new RegistroC815SpedFiscal().codMotRestCompl(getCodigoRestComplFmt(item)).quantConv(item.getQuantidade()).vlUnitConv(item.getVrUnitario()).vlUnitIcmsNaOperacaoConv(null).vlUnitIcmsOpConv(null).vlUnitIcmsOpEstoqueConv(null).vlUnitIcmsStEstoqueConv(null).vlUnitFcpIcmsStEstoqueConv(null).vlUnitIcmsStConvRest(null).vlUnitFcpStConvRest(null).vlUnitIcmsStConvCompl(null).vlUnitFcpStConvCompl(null);
      preencherValoresCondicionais(item, registroC815);
      gerador.addRegister(registroC815);
    }
  }

  private List<SaidaProduto> findItensSaida(Long idLancamento) {
    // The INNER JOINs on product and unit drop items that lack them. The fetch graph limits which
    // attributes are loaded, and the EclipseLink read-only hint returns objects that are not
    // tracked, so changes to them would not be saved.
    return entityManager.createQuery(//
                          " SELECT sProduto " //
                              + " FROM SaidaProduto sProduto " //
                              + " INNER JOIN sProduto.produto produto " //
                              + " INNER JOIN produto.unidadeMedida uniMedida " //
                              + " LEFT JOIN sProduto.origemMercadoria origemMerc" //
                              + " LEFT JOIN sProduto.ajusteInfoFiscal infoFiscal" //
                              + " LEFT JOIN sProduto.situacaoTributaria situacaoTributaria " //
                              + " WHERE sProduto.saida.id =:idLancamento " //
                              + " AND sProduto.vrICMSSTBase > 0 " //
        , SaidaProduto.class//
    ) //
        .setParameter("idLancamento", idLancamento) //
        .setHint("javax.persistence.fetchgraph", getSaidaProdutoGraph()) //
        .setHint("eclipselink.read-only", "True") //
        .setHint("eclipselink.query-type", "ReadAll") //
        .getResultList();
  }

  private List<SaidaProduto> findItensSaidaByIdItem(Long idItensNotas) {
    // The same query as findItensSaida, but for a single item id, so the list has at most one
    // element.
    return entityManager.createQuery(//
                          " SELECT sProduto " //
                              + " FROM SaidaProduto sProduto " //
                              + " INNER JOIN sProduto.produto produto " //
                              + " INNER JOIN produto.unidadeMedida uniMedida " //
                              + " LEFT JOIN sProduto.origemMercadoria origemMerc" //
                              + " LEFT JOIN sProduto.ajusteInfoFiscal infoFiscal" //
                              + " LEFT JOIN sProduto.situacaoTributaria situacaoTributaria " //
                              + " WHERE sProduto.id =:idItensNotas " //
                              + " AND sProduto.vrICMSSTBase > 0 " //
        , SaidaProduto.class//
    ) //
        .setParameter("idItensNotas", idItensNotas) //
        .setHint("javax.persistence.fetchgraph", getSaidaProdutoGraph()) //
        .setHint("eclipselink.read-only", "True") //
        .setHint("eclipselink.query-type", "ReadAll") //
        .getResultList();
  }


  private EntradaProdutoDevolucaoST findItensEntradaDevStByIdItem(Long idItensNotas) {
    // Finds the EntradaProdutoDevolucaoST whose saidaProduto is the given output item, with the
    // linked entry of model 01, 1B, 04 or 55; the result is taken through findSingleResult.
    return (EntradaProdutoDevolucaoST) findSingleResult(entityManager
        .createQuery(" SELECT eProdDevSt " //
            + " FROM EntradaProdutoDevolucaoST eProdDevSt " //
            + " INNER JOIN eProdDevSt.entradaProdutoDevSt as eProduto" //
            + " INNER JOIN eProduto.entrada as entrada" //
            + " INNER JOIN entrada.especie as especie" //
            + " WHERE eProdDevSt.saidaProduto.id = :idItensNotas " //
            + " AND especie.modeloStr in :listModelo" //
            , EntradaProdutoDevolucaoST.class) //
        .setParameter("idItensNotas", idItensNotas) //
        .setParameter("listModelo", Arrays.asList(EnumModeloDocumento.modelo01.toStr(), EnumModeloDocumento.modelo1B.toStr(), EnumModeloDocumento.modelo04.toStr(), EnumModeloDocumento.modelo55.toStr())));
  }

  private SaidaProdutoDevolucaoST findItensSaidaDevStByIdItem(Long idItensNotas) {
    // Finds the SaidaProdutoDevolucaoST whose entradaProduto is the given entry item, with the
    // linked output of model 01, 1B, 02, 2D, 04, 55, 59 or 65.
    return (SaidaProdutoDevolucaoST) findSingleResult(entityManager
        .createQuery(" SELECT sProdDevSt " //
            + " FROM SaidaProdutoDevolucaoST sProdDevSt " //
            + " INNER JOIN sProdDevSt.saidaProdutoDevSt as sProduto" //
            + " INNER JOIN sProduto.saida as saida" //
            + " INNER JOIN saida.especie as especie" //
            + " WHERE sProdDevSt.entradaProduto.id = :idItensNotas " //
            + " AND especie.modeloStr in :listModelo" //
            , SaidaProdutoDevolucaoST.class) //
        .setParameter("idItensNotas", idItensNotas) //
        .setParameter("listModelo", Arrays.asList(EnumModeloDocumento.modelo01.toStr(), EnumModeloDocumento.modelo1B.toStr(), EnumModeloDocumento.modelo02.toStr(), EnumModeloDocumento.modelo2D.toStr(), EnumModeloDocumento.modelo04.toStr(), EnumModeloDocumento.modelo55.toStr(), EnumModeloDocumento.modelo59.toStr(), EnumModeloDocumento.modelo65.toStr())));
  }


  public EntityGraph<EntradaProduto> getEntradaProdutoGraph() {
    EntityGraph<EntradaProduto> entradaProdutoEntityGraph = entityManager.createEntityGraph(EntradaProduto.class);
    entradaProdutoEntityGraph.addAttributeNodes("quantidade", "vrUnitario", "vrICMS", "vrICMSSTBase", "vrICMSST", "vrICMSFCPST");
    Subgraph<Produto> produtoSubgraph = entradaProdutoEntityGraph.addSubgraph("produto");
    Subgraph<UnidadeMedida> unidadeMedidaSubgraph = produtoSubgraph.addSubgraph("unidadeMedida");
    unidadeMedidaSubgraph.addAttributeNodes("abreviacao");
    return entradaProdutoEntityGraph;
  }

    public EntityGraph<SaidaProduto> getSaidaProdutoGraph() {
        // Builds a new graph on each call, holding the attributes the ST builders read: quantity,
        // unit value, ICMS and ST amounts, product code and unit, and the CFOP, origin, situation
        // and adjustment codes.
        EntityGraph<SaidaProduto> saidaProdutoEntityGraph = this.entityManager.createEntityGraph(SaidaProduto.class);
        saidaProdutoEntityGraph.addAttributeNodes("quantidade", "vrUnitario", "vrICMS", "vrICMSSTBase", "vrICMSST", "vrICMSFCPST", "vrICMSSTRepasse", "vrICMSSTComplemento");
        Subgraph<Produto> produtoSubgraph = saidaProdutoEntityGraph.addSubgraph("produto");
        produtoSubgraph.addAttributeNodes("codigo");
        Subgraph<CFOP> cfopSubgraph = saidaProdutoEntityGraph.addSubgraph("cfop");
        cfopSubgraph.addAttributeNodes("codigo");
        Subgraph<UnidadeMedida> unidadeMedidaSubgraph = produtoSubgraph.addSubgraph("unidadeMedida");
        unidadeMedidaSubgraph.addAttributeNodes("abreviacao");
        Subgraph<OrigemMercadoria> origemMercadoriaSubGraph = saidaProdutoEntityGraph.addSubgraph("origemMercadoria");
        origemMercadoriaSubGraph.addAttributeNodes("codigo");
        Subgraph<SituacaoTributaria> situacaoTributariaSubgraph = saidaProdutoEntityGraph.addSubgraph("situacaoTributaria");
        situacaoTributariaSubgraph.addAttributeNodes("codigo");
        Subgraph<AjusteInfoFiscal> ajusteInfoFiscalSubgraph = saidaProdutoEntityGraph.addSubgraph("ajusteInfoFiscal");
        ajusteInfoFiscalSubgraph.addAttributeNodes("codigo");
        return saidaProdutoEntityGraph;
    }

    /**
     * Gera os registros de ST do item (C180/C181 na entrada, C185/C186 na saida) a partir de 2020
     *
     * @param idItemNota
     */
    private void getRegistrosSt(Long idItemNota, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
        // Only periods starting on or after 01/01/2020 get item ST registers: 01/01/2020 does,
        // 01/12/2019 does not.
        if (getDtInicial().compareTo(DateTimeUtil.parse("01/01/2020")) >= 0) {
            if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
                gerarC180eC181(idItemNota);
            } else {
                gerarC185eC186(idItemNota);
            }
        }
    }

    private void gerarC185eC186(Long idItemNota) throws Exception {
        // C185 needs its UF switch. C186 needs a period from 01/01/2021, its own UF switch and no
        // C185 for the item, so an item gets at most one of the two.
        boolean registroC185gerado = false;
        // Registros para saida consolidados por item do produto
        if (this.gerador.gerarRegistroEspecPorUF("C185")) {
            registroC185gerado = getRegistrosC185(idItemNota);
        }
        if ((getDtInicial().compareTo(DateTimeUtil.parse("01/01/2021")) >= 0) && this.gerador.gerarRegistroEspecPorUF("C186")) {
            if (!registroC185gerado) {
                getRegistrosC186(idItemNota);
            }
        }
    }

    private void gerarC180eC181(Long idItemNota) throws Exception {
        // The same rule for entries: C181 is written only from 2021 and only when C180 was not
        // written.
        boolean registroC180gerado = false;
        // Registros para entrada consolidados por item do produto
        if (this.gerador.gerarRegistroEspecPorUF("C180")) {
            registroC180gerado = getRegistrosC180(idItemNota);
        }
        if ((getDtInicial().compareTo(DateTimeUtil.parse("01/01/2021")) >= 0) && this.gerador.gerarRegistroEspecPorUF("C181")) {
            if (!registroC180gerado) {
                getRegistrosC181(idItemNota);
            }
        }
    }

    /**
     * Gera o registro C181 a partir da devolucao de saida do item
     *
     * @param idItemNota
     * @throws Exception
     */
    public void getRegistrosC181(Long idItemNota) throws Exception {
        // Looks up the SaidaProdutoDevolucaoST linked to this entry item, whose saidaProdutoDevSt
        // supplies the output data; with no link, nothing is written.
        SaidaProdutoDevolucaoST item = findItensSaidaDevStByIdItem(idItemNota);
        if (Objects.nonNull(item)) {
            this.gerador.setExistemRegistrosStEntrada(Boolean.TRUE);
            this.gerador.getIdsItensPossuemSt().add(idItemNota);
            // Series, number and key start as null and are filled below according to the output's
            // model. The item number comes from getNumeroItem.
            RegistroC181SpedFiscal registroC181 = new RegistroC181SpedFiscal()
                .codMotRestCompl(getCodigoRestComplFmt(item.getSaidaProdutoDevSt()))
                .quantConv(item.getSaidaProdutoDevSt().getQuantidade())
                .unid(item.getSaidaProdutoDevSt().getProduto().getUnidadeMedida().getAbreviacao())
                .codModSaida(item.getSaidaProdutoDevSt().getSaida().getEspecie().getModelo().toStr())
                .serieSaida(null)
                .ecfFabSaida(null)
                .numDocSaida(null)
                .dtDocSaida(item.getSaidaProdutoDevSt().getSaida().getDtEmissao())
                .numItemSaida(getNumeroItem(item.getSaidaProdutoDevSt()))
                .vlUnitConvSaida(null)
                .vlUnitIcmsOpEstoqueConvSaida(null)
                .vlUnitIcmsStEstoqueConvSaida(null)
                .vlUnitFcpIcmsStEstoqueConvSaida(null)
                .vlUnitIcmsNaOperacaoConvSaida(null)
                .vlUnitIcmsOpConvSaida(null)
                .vlUnitIcmsStConvRest(null)
                .vlUnitFcpStConvRest(null)
                .vlUnitIcmsStConvCompl(null)
                .vlUnitFcpStConvCompl(null);
            // The series is filled only for models 01, 1B and 04, the key for 55, 59 and 65, and
            // the number for 01, 1B, 02, 2D and 04. The number is parsed with Integer.valueOf, so
            // a non-numeric number throws NumberFormatException.
            if (listSerieSaida.contains(item.getSaidaProdutoDevSt().getSaida().getEspecie().getModelo())) {
                registroC181.serieSaida(item.getSaidaProdutoDevSt().getSaida().getSerie().getAbreviacao());
            }
            if (listChavDfeSaida.contains(item.getSaidaProdutoDevSt().getSaida().getEspecie().getModelo())) {
                registroC181.chvDfeSaida(item.getSaidaProdutoDevSt().getSaida().getChaveNFeCompleta());
            }
            if (listNumDocSaida.contains(item.getSaidaProdutoDevSt().getSaida().getEspecie().getModelo())) {
                registroC181.numDocSaida(Integer.valueOf(item.getSaidaProdutoDevSt().getSaida().getNumero()));
            }
            // Values that do not apply to the code are cleared before the register is added.
            limparValoresCondicionaisC181(registroC181);
            this.gerador.addRegister(registroC181);
        }
    }

    /**
     * The number of the item in its document, as C170 numbers it: the document's items counted in
     * id order, cancelled output items left out.
     */
    private int getNumeroItem(EntradaSaidaProduto item) {
        // Counts the document's items whose id is up to this one: for ids 10, 11 (cancelled) and
        // 15, item 15 gets number 2. The positional parameter ?1 appears twice and is bound once.
        // Output items skip cancelled ones, while entry items are all counted.
        String sql = item instanceof SaidaProduto
                ? "SELECT COUNT(*) FROM ger_saida_produto AS sp WHERE sp.cancelado = false AND sp.id <= ?1"
                        + " AND sp.id_ger_saida = (SELECT id_ger_saida FROM ger_saida_produto WHERE id = ?1)"
                : "SELECT COUNT(*) FROM ger_entrada_produto AS ep WHERE ep.id <= ?1"
                        + " AND ep.id_ger_entrada = (SELECT id_ger_entrada FROM ger_entrada_produto WHERE id = ?1)";
        // The Java type of the count depends on the driver, so it is read through Number.
        return ((Number) entityManager.createNativeQuery(sql).setParameter(1, item.getId()).getSingleResult()).intValue();
    }

    /*
     * Limpa os valores que nao se aplicam ao codigo do motivo de restituicao/complemento
     */
    private void limparValoresCondicionaisC181(RegistroC181SpedFiscal registroC181) {
        if (!TextUtil.isEmpty(registroC181.getCodMotRestCompl())) {
            // Reads the third character, and a code of fewer than three characters throws. '5'
            // clears six fields, '6' and '8' clear three each, '7' clears two, and any other
            // character clears none.
            switch (registroC181.getCodMotRestCompl().charAt(2)) {
                case '5':
                    registroC181.vlUnitIcmsNaOperacaoConvSaida(null);
                    registroC181.vlUnitIcmsOpConvSaida(null);
                    registroC181.vlUnitIcmsStConvRest(null);
                    registroC181.vlUnitFcpStConvRest(null);
                    registroC181.vlUnitIcmsStConvCompl(null);
                    registroC181.vlUnitFcpStConvCompl(null);
                    break;
                case '6':
                    registroC181.vlUnitIcmsOpConvSaida(null);
                    registroC181.vlUnitIcmsStConvRest(null);
                    registroC181.vlUnitFcpStConvRest(null);
                    break;
                case '7':
                    registroC181.vlUnitIcmsStConvRest(null);
                    registroC181.vlUnitFcpStConvRest(null);
                    break;
                case '8':
                    registroC181.vlUnitIcmsOpConvSaida(null);
                    registroC181.vlUnitIcmsStConvCompl(null);
                    registroC181.vlUnitFcpStConvCompl(null);
                    break;
            }
        }
    }

    /**
     * Gera o registro C186 a partir da devolucao de entrada do item
     *
     * @param idItemNota
     * @throws Exception
     */
    public void getRegistrosC186(Long idItemNota) throws Exception {
        // Looks up the EntradaProdutoDevolucaoST linked to this output item; nothing is written
        // when TextUtil.isEmpty reports no link.
        EntradaProdutoDevolucaoST item = findItensEntradaDevStByIdItem(idItemNota);
        if (!TextUtil.isEmpty(item)) {
            // Item number, code, CST, CFOP, quantity and unit come from the output item. The
            // model, date and item number on the entry side come from the linked
            // entradaProdutoDevSt.
            RegistroC186SpedFiscal registroC186 = new RegistroC186SpedFiscal()
                .numItem(getNumeroItem(item.getSaidaProduto()))
                .codItem(item.getSaidaProduto().getProduto().getCodigo())
                .cstIcms(item.getSaidaProduto().getCst())
                .cfop(item.getSaidaProduto().getCfop().getCodigo())
                .quantConv(item.getSaidaProduto().getQuantidade())
                .unid(item.getSaidaProduto().getProduto().getUnidadeMedida().getAbreviacao())
                .codMotRestCompl(getCodigoRestComplFmt(item.getEntradaProdutoDevSt()))
                .codModEntrada(item.getEntradaProdutoDevSt().getEntrada().getEspecie().getModelo().toStr())
                .serieEntrada(null)
                .numDocEntrada(null)
                .chvDfeEntrada(null)
                .dtDocEntrada(item.getEntradaProdutoDevSt().getEntrada().getDtEmissao())
                .numItemEntrada(getNumeroItem(item.getEntradaProdutoDevSt()))
                .vlUnitConvEntrada(null)
                .vlUnitIcmsOpConvEntrada(null)
                .vlUnitBcIcmsStConvEntrada(null)
                .vlUnitIcmsStConvEntrada(null)
                .vlUnitFcpStConvEntrada(null);
            // Model 55 entries give the key. All other entries give series and number, with the
            // number parsed by Integer.valueOf.
            if (item.getEntradaProdutoDevSt().getEntrada().getEspecie().getModelo() == EnumModeloDocumento.modelo55) {
                registroC186.chvDfeEntrada(item.getEntradaProdutoDevSt().getEntrada().getChaveNFeCompleta());
            } else {
                registroC186.serieEntrada(item.getEntradaProdutoDevSt().getEntrada().getSerie().getAbreviacao());
                registroC186.numDocEntrada(Integer.valueOf(item.getEntradaProdutoDevSt().getEntrada().getNumero()));
            }
            this.gerador.addRegister(registroC186);
        }
    }

}

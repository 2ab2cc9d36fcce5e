/*
 * Builds block 0 of an EFD ICMS/IPI (SPED Fiscal) file. Each generator method runs native SQL over
 * company, participant, product, unit, CFOP, observation and asset tables, and turns every result
 * row into a register object handed to the shared GeracaoSPEDFiscal through addRegister. init must
 * run first, because every query reads the period dates, the company id list, the configuration
 * and the simplesNacional flag that it stores. gerarRegistro0001 then drives the other generators
 * in a fixed sequence, and registers reach the generator in call order. Configuration widens or
 * narrows several queries: output generation, an inventory id, block K and the presentation
 * profile.
 */
package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.calima.mlf.model.enumerated.ClassificacaoContribuinteIpiEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoItemSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.enumerated.CodigoFinalidadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.IndicadorAtividadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoMercadoriaSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0000SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0002SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0005SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0015SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0100SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0150SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0190SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro02002016SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0200SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0220SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0300SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0305SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0400SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0450SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0460SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0500SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0600SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC100SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC300SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC350SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC400SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC500SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocod.RegistroD1002017SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocod.RegistroD500SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocog.CiapDemonstrativoCon;
import br.com.jalvalio.spedfiscal.model.registro.blocog.CiapFuncDAO;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import novelty.function.JDBCFunc;
import novelty.function.TextFunc;
import novelty.function.UtilFunc;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository whose generation state lives in instance fields: the generator, dates, config,
 * company ids and simplesNacional. init sets these fields. Between init and the last generator
 * call they must not be replaced by another caller, since every query and every addRegister reads
 * them.
 */
@Repository
public class SPEDFiscalBloco0DAO extends SPEDFiscalBlocoBasicDAO {

    /**
     * Column aliases and SQL fragments shared by the queries below. The attribute keys must match
     * the selected column names or aliases exactly, because openSQL returns each row as a map
     * keyed by those names; a mismatch silently yields null values.
     */
    public static final String WHERE = " WHERE ";
    public static final String CEP = "cep";
    public static final String COMPLEMENTO = "complemento";
    public static final String BAIRRO = "bairro";
    public static final String ATTR_RAZAO_SOCIAL = "razao_social";
    public static final String ATTR_CNPJ = "cnpj";
    public static final String ATTR_CPF = "cpf";
    public static final String ATTR_SIGLA = "sigla";
    public static final String ATTR_IE = "ie";
    public static final String ATTR_IM = "im";
    public static final String ATTR_SUFRAMA = "suframa";
    public static final String ATTR_TIPO_EMPRESA_INDUSTRIA = "tipo_empresa_industria";
    /**
     * Cut-off date passed to getPeriodoVersao when choosing between the two item layouts. A period
     * starting strictly before it uses Registro02002016SpedFiscal, and any later start uses
     * Registro0200SpedFiscal.
     */
    private static final String INICIO_VERSAO_2017 = "01/01/2017";
    private static final String COD_MUNICIPIO = "codigo_municipio";
    private static final String CONTA = "conta";
    public static final String NUMERO = "numero";
    public static final String CODIGO = "codigo";
    public static final String EXTERIOR = "exterior";
    public static final String AND = " AND ";
    /**
     * The tab and extra spaces are only whitespace inside the SQL. The constant is spliced between
     * IN subqueries so that they combine with OR at the same level.
     */
    public static final String OR = " \tOR  ";
    public static final String ABREVIACAO = "abreviacao";
    public static final String DESCRICAO = "descricao";
    public static final String TIPO_ITEM = "tipo_item";

    /**
     * Supplies the bens listed in registers 0300 and 0305. getRegistro0300 re-initialises it with
     * this instance's company ids and period on every call, so it holds no state of its own
     * between generations.
     */
    @Autowired
    private CiapFuncDAO ciapFuncDAO;
    /**
     * When true, registers 0300, 0500 and 0600 are skipped, and the fixed-asset entry subqueries
     * in 0150, 0190 and 0200 are left out. init sets it, and setSimplesNacional can override it
     * afterwards.
     */
    private boolean simplesNacional;

    /**
     * Stores the generation context and returns this, so the call can be chained before the
     * generator methods. The simplesNacional argument must not be null, because it is unboxed into
     * the primitive field.
     */
    public SPEDFiscalBloco0DAO init(GeracaoSPEDFiscal geracaoSPEDFiscal, List<Long> idsMatrizFiliais, Date dtInicial, Date dtFinal, ConfigEFDIcmsIpi configEFDIcmsIpi, Boolean simplesNacional) {
        this.gerador = geracaoSPEDFiscal;
        this.setDtInicial(dtInicial);
        this.setDtFinal(dtFinal);
        this.setConfigEFDIcmsIpi(configEFDIcmsIpi);
        this.idsMatrizFiliais = idsMatrizFiliais;
        this.simplesNacional = simplesNacional;
        return this;
    }

    /**
     * Looks up the first ConfigEFDIcmsIpi linked to the company through empresaMLF, limited to one
     * row. It returns null when no configuration exists. It throws when one exists without a
     * presentation profile, because register 0000 and the model filters of 0190, 0200 and 0400
     * read that profile later.
     */
    public ConfigEFDIcmsIpi findConfigEFD(Long idEmpresa) throws Exception {
        ConfigEFDIcmsIpi config = null;
        List<ConfigEFDIcmsIpi> result = entityManager.createQuery(
                "SELECT config FROM ConfigEFDIcmsIpi config "
                + " INNER JOIN config.empresaMLF empresaMlf "
                + " INNER JOIN empresaMlf.empresa empresa "
                + " WHERE empresa.id =:idEmpresa ", ConfigEFDIcmsIpi.class)
                .setParameter("idEmpresa", idEmpresa)
                .setMaxResults(1)
                .getResultList();
        if (CollectionUtils.isNotEmpty(result)) {
            config = result.get(0);
            // A configuration without a profile is rejected here with a message for the user,
            // rather than being allowed to fail later with a null comparison.
            if (config.getPerfilApresentacaoArquivo() == null) {
                throw new Exception("Perfil de Apresentação não informado. Configure essa opção no cadastro de Empresa.");
            }
        }
        return config;
    }

    /**
     * Emits register 0000 for the head company. The query joins its principal address
     * (tipo_endereco_principal = 'T') to obtain the UF sigla and municipality code. Each returned
     * row becomes one register, so a company with several principal addresses produces several
     * 0000 registers.
     */
    public void gerarRegistro0000(Long idMatriz, CodigoFinalidadeSpedFiscalEnum codigoFinalidade) throws Exception {
        // Inherited guard: when validarEmpresaData returns true, this register is not generated
        // and the method returns without touching the generator.
        if (validarEmpresaData()) {
            return;
        }
        // idMatriz is concatenated into the SQL text. A null id would produce "p.id = null", which
        // matches no row, so nothing would be emitted.
        String sql = new StringBuilder().append("SELECT p.razao_social, p.cnpj, p.cpf, p.ie, p.im, p.suframa, uf.sigla, l.codigo_municipio, p.tipo_empresa_industria ")
                .append(" FROM ger_empresa AS p ")
                .append(" 	INNER JOIN mlf_empresa AS mlf ON mlf.id_ger_empresa = p.id ")
                .append(" 	INNER JOIN ger_empresa_endereco AS en ON en.id_ger_empresa = p.id AND en.tipo_endereco_principal = 'T' ")
                .append(" 	LEFT JOIN ger_cep_uf AS uf ON uf.id = en.id_ger_cep_uf ")
                .append(" 	LEFT JOIN ger_cep_localidade AS l ON l.id = en.id_ger_cep_localidade ")
                .append(" WHERE p.id = ").append(idMatriz)
                .toString();
        List<Map> lista = openSQL(sql);
        for (Map item : lista) {
            // The file version depends only on the period start, so every row gets the same value.
            String versao = getVersaoArquivo();
            IndicadorAtividadeSpedFiscalEnum tipoAtividade = IndicadorAtividadeSpedFiscalEnum.OUTROS;
            // tipo_empresa_industria is read as a Boolean: true selects INDUSTRIAL, and false
            // keeps the default OUTROS.
            if ((Boolean) item.get(ATTR_TIPO_EMPRESA_INDUSTRIA)) {
                tipoAtividade = IndicadorAtividadeSpedFiscalEnum.INDUSTRIAL;
            }

            // The municipality code arrives as text. Null or empty becomes 0; otherwise it is
            // parsed, so "1234" gives 1234. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException and aborts the generation.
            Integer codMunicipio = item.get(COD_MUNICIPIO) != null && !"".equals(item.get(COD_MUNICIPIO)) ? Integer.parseInt((String) item.get(COD_MUNICIPIO)) : 0;

            // The presentation profile comes from the configuration stored by init. When that
            // configuration was loaded through findConfigEFD, the profile is guaranteed to be
            // non-null.
            Registro0000SpedFiscal reg = new Registro0000SpedFiscal(
                    versao,
                    codigoFinalidade,
                    getDtInicial(),
                    getDtFinal(),
                    (String) item.get(ATTR_RAZAO_SOCIAL),
                    (String) item.get(ATTR_CNPJ),
                    (String) item.get(ATTR_CPF),
                    (String) item.get(ATTR_SIGLA),
                    (String) item.get(ATTR_IE),
                    codMunicipio,
                    (String) item.get(ATTR_IM),
                    (String) item.get(ATTR_SUFRAMA),
                    getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo(),
                    tipoAtividade);
            gerador.addRegister(reg);
        }
    }

    /**
     * Pairs each layout code with the date on which it stops applying (the next code's start). The
     * TreeMap iterates codes in ascending order, and the filter keeps every code whose date falls
     * after the period start. Example: a period starting 15/03/2016 passes "010" (01/01/2017) and
     * all later codes, and walking in ascending order gives "010". A period starting on or after
     * the last listed date, 01/01/2022, matches none, and an empty string is returned.
     */
    private String getVersaoArquivo() {
        Map<String, String> versoesPeriodos = new TreeMap<>();
        versoesPeriodos.put("001", "01/01/2009");
        versoesPeriodos.put("002", "01/01/2010");
        versoesPeriodos.put("003", "01/01/2011");
        versoesPeriodos.put("004", "01/01/2012");
        versoesPeriodos.put("005", "01/07/2012");
        versoesPeriodos.put("006", "01/01/2013");
        versoesPeriodos.put("007", "01/01/2014");
        versoesPeriodos.put("008", "01/01/2015");
        versoesPeriodos.put("009", "01/01/2016");
        versoesPeriodos.put("010", "01/01/2017");
        versoesPeriodos.put("011", "01/01/2018");
        versoesPeriodos.put("012", "01/01/2019");
        versoesPeriodos.put("013", "01/01/2020");
        versoesPeriodos.put("014", "01/01/2021");
        versoesPeriodos.put("015", "01/01/2022");
        // Adding a newer layout means adding its code together with the date on which the previous
        // code ends; otherwise periods after 01/01/2022 keep returning an empty version.
        return versoesPeriodos.entrySet().stream()
                .filter(versaoPeriodo -> getPeriodoVersao(versaoPeriodo.getValue()))
                .map(Map.Entry::getKey)
                .findAny().orElse("");
    }

    /**
     * Returns true when the period start is strictly earlier than the given date, as parsed by
     * DateTimeUtil.parse. Equal dates give false, so a period starting exactly on 01/01/2017
     * counts as the later layout, both here and for the version lookup.
     */
    private boolean getPeriodoVersao(String inicioProximaVersao) {
        if (DateTimeUtil.compareDate(getDtInicial(), DateTimeUtil.parse(inicioProximaVersao)) < 0) {
            return true;
        }
        return false;
    }

    /**
     * Emits register 0001 and then every other register of the block in the order written below.
     * Registers reach the generator in call order, so moving a call reorders the file.
     * gerarRegistro0002 must be non-null because it is unboxed. Registers 0300, 0500 and 0600 are
     * skipped for simplesNacional.
     */
    public void gerarRegistro0001(String existeDadosReg0001, Long idGerInventario, Boolean gerarRegistro0002) throws Exception {
        if (validarEmpresaData()) {
            return;
        }
        gerador.addRegister(new Registro0001SpedFiscal(existeDadosReg0001));
        if (gerarRegistro0002) {
            getRegistro0002(getConfigEFDIcmsIpi().getClassificacaoContribuinteIpi());
        }
        getRegistro0005();
        getRegistro0015();
        getRegistro0100();

        // Participants, units and items receive the inventory id so that inventory rows widen
        // their queries. Units and items also receive the block K flag from the configuration,
        // which adds products from the stock calculation.
        getRegistro0150(idGerInventario);
        getRegistro0190(idGerInventario, getConfigEFDIcmsIpi().isGerarBlocoK());
        getRegistro0200(idGerInventario, getConfigEFDIcmsIpi().isGerarBlocoK());

        // Only 0300 is gated here, while 0400 to 0460 always run; 0500 and 0600 share the second
        // simplesNacional check further down.
        if (!simplesNacional) {
            getRegistro0300();
        }
        getRegistro0400();
        getRegistro0450();
        getRegistro0460();

        if (!simplesNacional) {
            getRegistro0500();
            getRegistro0600();
        }
    }

    /**
     * A null classification falls back to the literal "09"; otherwise the enum's value() text is
     * written into the 0002 register.
     */
    public void getRegistro0002(ClassificacaoContribuinteIpiEnum classificacaoContribuinteIpi) throws Exception {
        String classificacao = classificacaoContribuinteIpi != null ? classificacaoContribuinteIpi.value() : "09";
        gerador.addRegister(new Registro0002SpedFiscal(classificacao));
    }

    /**
     * Emits one 0005 register per company in the matriz/filial set that has a principal address.
     * The email subquery uses LIMIT 1 without ORDER BY, so it returns a single arbitrary email per
     * company. Phone and fax come from rows flagged as principal and fax respectively, and are
     * null when no such row exists.
     */
    public void getRegistro0005() throws Exception {
        String sql = new StringBuilder()
                .append(" SELECT p.nome_fantasia, en.cep, tit.nome titulo, en.logradouro as logradouro, en.numero, en.complemento, bai.bairro, tel.numero AS telefone, ")
                .append(" 	fax.numero AS fax, ")
                .append("  (SELECT em.email FROM ger_empresa_email AS em WHERE em.id_ger_empresa = p.id LIMIT 1) AS email ")
                .append(" FROM ger_empresa AS p ")
                .append(" 	INNER JOIN ger_empresa_endereco AS en ON en.id_ger_empresa = p.id AND en.tipo_endereco_principal = 'T' ")
                .append(" 	LEFT JOIN ger_empresa_telefone AS tel ON tel.id_ger_empresa = p.id AND tel.tipo_telefone_principal = 'T' ")
                .append(" 	LEFT JOIN ger_empresa_telefone AS fax ON fax.id_ger_empresa = p.id AND fax.tipo_telefone_fax = 'T' ")
                .append(" 	LEFT JOIN ger_cep_uf AS uf ON uf.id = en.id_ger_cep_uf ")
                .append(" 	LEFT JOIN ger_cep_bairro AS bai ON bai.id = en.id_ger_cep_bairro ")
                .append(" 	LEFT JOIN ger_cep_titulo AS tit ON tit.id = en.id_ger_cep_titulo ")
                .append(" WHERE p.id in ").append(getMatrizFilialSQL())
                .toString();
        List<Map> lista = openSQL(sql);
        for (Map item : lista) {
            gerador.addRegister(new Registro0005SpedFiscal((String) item.get("nome_fantasia"),
                    (String) item.get(CEP),
                    getTituloLogradouro(item),
                    (String) item.get(NUMERO),
                    (String) item.get(COMPLEMENTO),
                    (String) item.get(BAIRRO),
                    (String) item.get("telefone"),
                    (String) item.get("fax"),
                    (String) item.get("email")));
        }
    }

    /**
     * Emits one 0015 per substitute IE registered by UF for the companies of the set. configurarIE
     * blanks values marked as exempt before they are written.
     */
    public void getRegistro0015() throws Exception {
        String sql = new StringBuilder()
                .append(" SELECT uf.sigla, ieuf.ie ")
                .append(" FROM mlf_empresa_substituto_ie_uf ieuf ")
                .append(" 	INNER JOIN mlf_empresa mlf ON mlf.id = ieuf.id_mlf_empresa ")
                .append(" 	INNER JOIN ger_empresa e ON e.id = mlf.id_ger_empresa AND e.id in ").append(getMatrizFilialSQL())
                .append(" 	INNER JOIN ger_cep_uf uf ON uf.id = ieuf.id_ger_cep_uf ")
                .toString();

        List<Map> lista = openSQL(sql);
        for (Map item : lista) {
            gerador.addRegister(
                    new Registro0015SpedFiscal((String) item.get(ATTR_SIGLA),
                            configurarIE((String) item.get(ATTR_IE)))
            );
        }
    }

    /**
     * DISTINCT collapses a responsible person shared by several companies of the set into one 0100
     * register, but only when every selected column agrees. The fax argument is always passed as
     * an empty string.
     */
    public void getRegistro0100() throws Exception {
        String sql = new StringBuilder()
                .append(" SELECT DISTINCT resp.nome, resp.cpf, resp.numero_conselho, resp.cnpj, resp.cep, tit.nome AS titulo, resp.logradouro as logradouro, resp.numero, ")
                .append(" 	resp.complemento, bai.bairro, resp.telefone, resp.email, loc.codigo_municipio ")
                .append(" FROM ger_responsavel resp ")
                .append(" 	INNER JOIN mlf_empresa mlf ").append(" ON")
                .append(" mlf.id_ger_responsavel = resp.id AND ")
                .append(" 	mlf.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("	LEFT JOIN ger_cep_bairro bai ON bai.id = resp.id_ger_cep_bairro ")
                .append(" 	LEFT JOIN ger_cep_titulo AS tit ON tit.id = resp.id_ger_cep_titulo ")
                .append(" 	LEFT JOIN ger_cep_localidade loc ON loc.id = resp.id_ger_cep_localidade ")
                .toString();

        List<Map> lista = openSQL(sql);
        for (Map item : lista) {
            gerador.addRegister(
                    new Registro0100SpedFiscal((String) item.get("nome"),
                            (String) item.get(ATTR_CPF),
                            (String) item.get("numero_conselho"),
                            (String) item.get(ATTR_CNPJ),
                            (String) item.get(CEP),
                            getTituloLogradouro(item),
                            (String) item.get(NUMERO),
                            (String) item.get(COMPLEMENTO),
                            (String) item.get(BAIRRO),
                            (String) item.get("telefone"),
                            "",
                            (String) item.get("email"),
                            (String) item.get(COD_MUNICIPIO))
            );
        }
    }

    /**
     * Collects every participant (ger_forcli) referenced in the period by any of these sources,
     * combined with OR. Entries, inbound transport documents, card operations, documents
     * referenced from entry complementary info and daily movement summaries always count. Outputs,
     * outbound transport documents and output-referenced documents count when outputs are
     * generated, inventory holdings when an inventory id is given, and fixed-asset entries unless
     * simplesNacional. Each row is address-checked and then becomes one 0150 register.
     */
    public void getRegistro0150(Long idGerInventario) throws Exception {
        // modelos is a comma-separated list built by SPEDFiscalFunc.getModelos from the models
        // declared by the C100, C500, D100 and D500 register classes, and it is used inside SQL IN
        // clauses. C350 models are added only when the generator enables that register for the UF.
        String modelos = new StringBuilder(SPEDFiscalFunc.getModelos(RegistroC100SpedFiscal.getModelosRegistro()))
                .append(", ").append(SPEDFiscalFunc.getModelos(RegistroC500SpedFiscal.getModelosRegistro()))
                .append(", ").append(SPEDFiscalFunc.getModelos(RegistroD1002017SpedFiscal.getModelosRegistro()))
                .append(", ").append(SPEDFiscalFunc.getModelos(RegistroD500SpedFiscal.getModelosRegistro())).toString();
        if (gerador.gerarRegistroEspecPorUF("C350")) {
            modelos = new StringBuilder(modelos).append(", ").append(SPEDFiscalFunc.getModelos(RegistroC350SpedFiscal.getModelosRegistro())).toString();
        }
        // Every subquery here excludes documents whose situacao is 2, 3, 4 or 5, and the period
        // bounds are inclusive at both ends. Entries of model '02' or '65' are excluded even if
        // modelos lists them.
        String sql = new StringBuilder()
                .append(" SELECT DISTINCT fc.codigo, fc.razao_social, cp.codigo_ibge, fc.cnpj, fc.cpf, fc.ie, cl.codigo_municipio, fc.suframa, ")
                .append(" 	tit.nome AS titulo, fce.logradouro as logradouro, fce.numero, fce.complemento, cb.bairro, cuf.exterior, fc.id ")
                .append(" FROM ger_forcli fc ")
                .append(" 	INNER JOIN ger_forcli_endereco fce ON fce.id_ger_forcli = fc.id AND fce.tipo_endereco_principal = 'T'")
                .append(" 	LEFT JOIN ger_cep_bairro cb ON cb.id = fce.id_ger_cep_bairro  ")
                .append(" 	LEFT JOIN ger_cep_uf cuf ON cuf.id = fce.id_ger_cep_uf ")
                .append(" 	LEFT JOIN ger_cep_localidade cl ON cl.id = fce.id_ger_cep_localidade ")
                .append(" 	LEFT JOIN ger_cep_pais cp ON cp.id = cuf.id_ger_cep_pais  ")
                .append(" 	LEFT JOIN ger_cep_titulo AS tit ON tit.id = fce.id_ger_cep_titulo ")
                .append(" WHERE ")
                .append(" 	fc.id IN (SELECT DISTINCT e.id_ger_forcli FROM ger_entrada e ")
                .append(" 		LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append(" 		WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" 			AND  e.dt_entrada >= ").append(getDtInicialSQL())
                .append(" ").append("			AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" 			AND not e.situacao in (2, 3, 4, 5) ")
                .append("			AND esp.modelo in (").append(modelos).append(") and esp.modelo <> '02' AND esp.modelo <> '65') ")
                .append(OR)
                .append("	fc.id IN (SELECT DISTINCT ctr.id_ger_forcli FROM ger_conhecimento_transporte_entrada AS ctr")
                .append("			WHERE ctr.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" 			AND  ctr.dt_entrada >= ").append(getDtInicialSQL())
                .append(" ").append("			AND ctr.dt_entrada <= ").append(getDtFinalSQL())
                .append("            AND not ctr.situacao in (2, 3, 4, 5) )  ").toString();
        // Output sources are appended only when the configuration generates outputs. Because every
        // condition is joined by OR at the same level, a participant matching any single source is
        // included.
        if (getConfigEFDIcmsIpi().getGerarSaidas()) {
            // Here outputs of model '65' are excluded. Outbound transport documents are matched
            // through id_ger_forcli_cliente rather than id_ger_forcli.
            sql = new StringBuilder(sql).append(" OR ")
                    .append(" fc.id IN (SELECT DISTINCT s.id_ger_forcli FROM ger_saida s ")
                    .append("    	   LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                    .append("    	   WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" 		   AND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append(" 		   AND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append(" 		   AND not s.situacao in (2, 3, 4, 5) ")
                    .append("		   AND esp.modelo in (").append(modelos).append(")  AND esp.modelo <> '65' ) ")
                    .append(OR)
                    .append(" fc.id IN (SELECT DISTINCT ctr.id_ger_forcli_cliente FROM ger_conhecimento_transporte_saida AS ctr")
                    .append("			WHERE ctr.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" 			AND ctr.dt_emissao >= ").append(getDtInicialSQL())
                    .append(" ").append("			AND ctr.dt_emissao <= ").append(getDtFinalSQL())
                    .append("            AND not ctr.situacao in (2, 3, 4, 5) )  ").append(OR)
                    .append(" fc.id IN ( SELECT doc.id_ger_forcli FROM ger_saida_informacao_complementar_documento_referenciado AS doc ")
                    .append("          INNER JOIN ger_saida_informacao_complementar as sic ON sic.id = doc.id_ger_saida_informacao_complementar ")
                    .append("          INNER JOIN ger_saida as s ON s.id = sic.id_ger_saida ")
                    .append("          LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                    .append("	      WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append("		  AND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append(" 		  AND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append(" 		  AND not s.situacao in (2, 3, 4, 5) ")
                    .append("		  AND (esp.modelo in (").append(modelos).append(")) ) ")
                    .toString();
        }
        // Card operations are filtered only by company and operation date, with no model or
        // situacao condition.
        sql += " 	OR " +
                " 	fc.id IN (SELECT DISTINCT oc.id_ger_forcli FROM mlf_operacao_cartao AS oc " +
                " 	    WHERE oc.id_ger_empresa in " + getMatrizFilialSQL() +
                "		AND oc.dt_operacao >= " + getDtInicialSQL() +
                " 		AND oc.dt_operacao <= " + getDtFinalSQL() + " )";
        // Participants referenced by documents in an entry's complementary information are
        // included when the referencing entry is valid and of a listed model.
        sql = new StringBuilder(sql).append(" 	OR ")
                .append("	fc.id IN ( SELECT doc.id_ger_forcli FROM ger_entrada_informacao_complementar_documento_referenciado AS doc ")
                .append("       INNER JOIN ger_entrada_informacao_complementar as eic ON eic.id = doc.id_ger_entrada_informacao_complementar ")
                .append("       INNER JOIN ger_entrada as e ON e.id = eic.id_ger_entrada ")
                .append("       LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append("	    WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("		    AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append(" 		    AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" 		    AND not e.situacao in (2, 3, 4, 5) ")
                .append("		    AND esp.modelo in (").append(modelos).append(")) ")
                .toString();

        // Inventory items add their participant only when cod_posse_mercadoria is 2 or 3; other
        // holding codes add nothing.
        if (idGerInventario != null) {
            sql = new StringBuilder(sql).append(" OR fc.id IN(SELECT DISTINCT  ip.id_ger_forcli FROM ger_inventario_produto AS ip ")
                    .append(" WHERE ip.id_ger_inventario = ").append(idGerInventario)
                    .append("  AND ip.cod_posse_mercadoria in (2,3))").toString();
        }
        if (!simplesNacional) {
            // For files that are not simplesNacional, suppliers of fixed-asset entries are
            // included. The lower bound is the period start shifted by DateTimeUtil.addRef with
            // -47, so the query reaches asset entries dated before the current period.
            Date dtInicialBens = DateTimeUtil.addRef(getDtInicial(), -47);
            // ger_cfop and mlf_cfop are comma-listed and tied to the entry item only through the
            // WHERE equalities t3.ID = t0.id_ger_cfop and t2.id_ger_cfop = t3.ID; without them the
            // comma list becomes a cross product. ativo_permanente = true keeps only CFOPs flagged
            // that way.
            sql = new StringBuilder(sql)
                    .append(" OR fc.id IN( SELECT DISTINCT f.id ")
                    .append("   	FROM ger_cfop t3, mlf_cfop t2, ger_entrada_produto t0 ")
                    .append("   INNER JOIN  ger_entrada t1 ON t1.id = t0.id_ger_entrada ")
                    .append("   INNER JOIN  mcp_bem bem ON bem.id_ger_entrada = t1.id ")
                    .append("   INNER JOIN  ger_forcli f ON  f.id = t1.id_ger_forcli ")
                    .append("	INNER JOIN ger_especie AS esp ON esp.id = t1.id_ger_especie ")
                    .append(" WHERE ")
                    .append("       t1.id_ger_empresa IN ").append(getMatrizFilialSQL()).append(" AND ")
                    .append("       t1.dt_entrada >= ").append(JDBCFunc.parseJavaDateToSqlStr(dtInicialBens)).append(" AND ")
                    .append("       t1.dt_entrada <= ").append(getDtFinalSQL()).append(" AND ")
                    .append("       t1.situacao not in (2, 3, 4, 5)  AND ")
                    .append("       t2.ativo_permanente = true  AND  t3.ID = t0.id_ger_cfop AND t2.id_ger_cfop = t3.ID ")
                    .append("   ) ").toString();
        }

        // Daily movement summaries filter on rmd.id_empresa instead of id_ger_empresa, and apply
        // no model or situacao condition.
        sql = new StringBuilder(sql)
                .append(" OR fc.id IN( SELECT  DISTINCT rmd.id_ger_forcli  FROM ger_resumo_movimento_diario AS rmd  WHERE rmd.id_empresa in ")
                .append(getMatrizFilialSQL()).append("   AND rmd.data >= ").append(getDtInicialSQL())
                .append("	AND rmd.data <= ").append(getDtFinalSQL()).append("   ) ").toString();

        List<Map> lista = openSQL(sql);
        for (Map item : lista) {

            // Runs one count query per participant before adding it. The result can only raise a
            // warning; the register is emitted either way.
            validarEnderecoForCli(item);

            gerador.addRegister(
                    new Registro0150SpedFiscal(String.valueOf(item.get(CODIGO) == null ? "" : item.get(CODIGO)),
                            (String) item.get(ATTR_RAZAO_SOCIAL),
                            (String) item.get("codigo_ibge"),
                            "T".equals(item.get(EXTERIOR)) ? "" : (String) item.get(ATTR_CNPJ),
                            "T".equals(item.get(EXTERIOR)) ? "" : (String) item.get(ATTR_CPF),
                            "T".equals(item.get(EXTERIOR)) ? "" : configurarIE((String) item.get(ATTR_IE)),
                            (String) item.get(COD_MUNICIPIO),
                            (String) item.get(ATTR_SUFRAMA),
                            getTituloLogradouro(item),
                            (String) item.get(NUMERO),
                            (String) item.get(COMPLEMENTO),
                            (String) item.get(BAIRRO))
            );
        }
    }

    /**
     * Counts the participant's addresses flagged as principal. More than one means the 0150 join
     * produced one row, and so one register, per principal address, and a warning naming the
     * participant's code and name is passed to the generator. A count of 0 or 1 adds nothing. The
     * item must carry the participant id under "id", which the 0150 query selects as fc.id.
     */
    public void validarEnderecoForCli(Map item) throws Exception {
        Boolean gerarAdvertencia = false;
        String sql = new StringBuilder()
                .append(" SELECT count(fe.id) as endprincipal FROM ger_forcli_endereco as fe ")
                .append("  INNER JOIN ger_forcli as forcli on forcli.id = fe.id_ger_forcli ")
                .append("  LEFT JOIN ger_cep_uf AS uf ON uf.id = fe.id_ger_cep_uf ")
                .append(" WHERE fe.tipo_endereco_principal = 'T'  ")
                .append("  and forcli.id =").append(item.get("id"))
                .toString();
        List<Map> lista = openSQL(sql);
        for (Map result : lista) {
            // count() comes back as a Long, and compareTo(1L) > 0 means two or more principal
            // addresses.
            if (((Long) result.get("endprincipal")).compareTo(1L) > 0) {
                gerarAdvertencia = true;
            }
        }

        if (gerarAdvertencia) {
            String msg = new StringBuilder("Favor verifique o endereço do Participante ")
                    .append(item.get(CODIGO))
                    .append(" - ").append(item.get(ATTR_RAZAO_SOCIAL))
                    .append(", pois o mesmo possui em seu cadastro dois endereços informados como principal ocasionando divergências ")
                    .append(" nos registros gerados. ")
                    .toString();
            // The single message is wrapped in a one-element list, the form setAdvertencias
            // accepts.
            gerador.setAdvertencias(Stream.of(msg).collect(Collectors.toList()));
        }
    }

    /**
     * Emits the 0190 units used in the period. For each source it collects both the product's base
     * unit and, through mlf_produto_emp, its statistical unit, so both kinds of unit get a
     * register. Sources are entries and entry adjustment observations always, outputs and output
     * observations when outputs are generated, asset entries unless simplesNacional, inventory
     * items when an id is given, and stock products when block K is on. A "SER" unit is added at
     * most once when services appear.
     */
    public void getRegistro0190(Long idGerInventario, Boolean gerarBlocoK) throws Exception {
        // The model list combines C100, C300, optional C350, C400, D100 and D500 models and then
        // drops models according to the presentation profile. getRegistro0200 builds the same list
        // with C500 models added.
        List<EnumModeloDocumento> modelosArray = new LinkedList<>();
        modelosArray.addAll(RegistroC100SpedFiscal.getModelosRegistro());
        modelosArray.addAll(RegistroC300SpedFiscal.getModelosRegistro());
        if (gerador.gerarRegistroEspecPorUF("C350")) {
            modelosArray.addAll(RegistroC350SpedFiscal.getModelosRegistro());
        }
        modelosArray.addAll(RegistroC400SpedFiscal.getModelosRegistro());
        modelosArray.addAll(RegistroD1002017SpedFiscal.getModelosRegistro());
        modelosArray.addAll(RegistroD500SpedFiscal.getModelosRegistro());
        removeModelosPerfilA(modelosArray);
        removeModelosPerfilC(modelosArray);
        String modelos = SPEDFiscalFunc.getModelos(modelosArray);

        // Entry subquery: it excludes model '55' entries with tipo_emitente = '0' and an explicit
        // list of models, even when modelos contains them. Although ger_especie is LEFT JOINed, an
        // entry without a species is dropped, because comparisons of esp.modelo with null are
        // never true.
        String sql = new StringBuilder()
                .append(" SELECT DISTINCT um.abreviacao, um.descricao FROM ger_unidade_medida um ")
                .append(" WHERE ")
                .append(" 	um.id IN (SELECT distinct  p1.id_ger_unidade_medida FROM ger_entrada_produto ep ")
                .append("   INNER JOIN ger_entrada e ON e.id = ep.id_ger_entrada ")
                .append("   INNER JOIN ger_produto p1 ON p1.id = ep.id_ger_produto ")
                .append("   LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append("   WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" 		AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append(" 		AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" 		AND not e.situacao in (2, 3, 4, 5) ")
                .append("       AND not (esp.modelo = '55' AND e.tipo_emitente = '0') ")
                .append("	    AND esp.modelo <> '02' AND esp.modelo <> '21' AND esp.modelo <> '22'")
                .append("		AND esp.modelo <> '07' AND esp.modelo <> '08' AND esp.modelo <> '8B' AND esp.modelo <> '09'")
                .append("		AND esp.modelo <> '10' AND esp.modelo <> '11' AND esp.modelo <> '26' AND esp.modelo <> '27'")
                .append("		AND esp.modelo <> '57' AND esp.modelo <> '06' AND esp.modelo <> '28' AND esp.modelo <> '29' AND esp.modelo <> '65' ")
                .append(" 		AND esp.modelo in (").append(modelos).append(") ) ").toString();
        // Output items count only when they are not cancelled and their model is neither '55' nor
        // '65'.
        if (getConfigEFDIcmsIpi().getGerarSaidas()) {
            sql = new StringBuilder(sql)
                    .append(" OR ")
                    .append(" 	um.id IN (SELECT distinct p.id_ger_unidade_medida FROM ger_saida_produto sp ")
                    .append("   INNER JOIN ger_saida s ON s.id = sp.id_ger_saida ")
                    .append("   INNER JOIN ger_produto p ON p.id = sp.id_ger_produto ")
                    .append("   LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                    .append("   WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" 	AND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append("	AND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append(" 	AND not s.situacao in (2, 3, 4, 5) ")
                    .append("   AND esp.modelo in (").append(modelos).append(")")
                    .append("   AND esp.modelo <> '55' AND sp.cancelado = false AND esp.modelo <> '65' ) ")
                    .toString();
        }
        if (!simplesNacional) {
            // Unless simplesNacional, the base and statistical units of products on asset entries
            // are added, from the start shifted by -47 through DateTimeUtil.addRef up to the
            // period end. These subqueries apply no modelos filter; only '65' is excluded.
            Date dtInicialBens = DateTimeUtil.addRef(getDtInicial(), -47);
            sql = new StringBuilder(sql)
                    .append(" OR ")
                    .append("  um.id IN (SELECT DISTINCT p.id_ger_unidade_medida   ")
                    .append("   FROM ger_cfop t3, mlf_cfop t2, ger_entrada_produto t0 ")
                    .append("   INNER JOIN  ger_entrada t1 ON t1.id = t0.id_ger_entrada ")
                    .append("   INNER JOIN  ger_produto p ON  p.id = t0.id_ger_produto ")
                    .append("   INNER JOIN  mcp_bem bem ON bem.id_ger_entrada = t1.id ")
                    .append("   INNER JOIN ger_especie AS esp ON esp.id = t1.id_ger_especie ")
                    .append(" WHERE ")
                    .append("       t1.id_ger_empresa IN ").append(getMatrizFilialSQL()).append(" AND ")
                    .append("       t1.dt_entrada >= ").append(JDBCFunc.parseJavaDateToSqlStr(dtInicialBens)).append(" AND ")
                    .append("       t1.dt_entrada <= ").append(getDtFinalSQL()).append(" AND ")
                    .append("       t1.situacao not in (2, 3, 4, 5)  AND esp.modelo <> '65' AND ")
                    .append("       t2.ativo_permanente = true  AND  t3.ID = t0.id_ger_cfop AND t2.id_ger_cfop = t3.ID ")
                    .append("   ) ")
                    .append(" OR ")
                    .append(" um.id IN (SELECT DISTINCT pMLF.id_ger_unidade_estatistica ")
                    .append("         FROM ger_cfop t3, mlf_cfop t2, ger_entrada_produto ep ")
                    .append("         INNER JOIN  ger_entrada e ON e.id = ep.id_ger_entrada ")
                    .append("         INNER JOIN  ger_produto p ON  p.id = ep.id_ger_produto ")
                    .append("         INNER JOIN  ger_produto_emp pGER ON pGER.id_ger_produto = p.id ")
                    .append("         INNER JOIN  mlf_produto_emp pMLF ON pMLF.id_ger_produto_emp = pGER.id ")
                    .append("         INNER JOIN  mcp_bem bem ON bem.id_ger_entrada = e.id ")
                    .append("         INNER JOIN  ger_especie AS esp ON esp.id = e.id_ger_especie ")
                    .append("         WHERE ")
                    .append("           e.id_ger_empresa IN ").append(getMatrizFilialSQL())
                    .append("           AND e.dt_entrada >= ").append(JDBCFunc.parseJavaDateToSqlStr(dtInicialBens))
                    .append("           AND   e.dt_entrada <= ").append(getDtFinalSQL())
                    .append("           AND   e.situacao not in (2, 3, 4, 5) AND   esp.modelo <> '65' AND  t2.ativo_permanente = true ")
                    .append("           AND  t3.ID = ep.id_ger_cfop AND t2.id_ger_cfop = t3.ID")
                    .append(")").toString();
        }

        // Statistical units of entry items in the period, with the same '55'/tipo_emitente and
        // '65' exclusions as the base-unit entry subquery but without its explicit model list.
        sql = new StringBuilder(sql)
                .append(" OR ")
                .append("  um.id IN (SELECT distinct pMLF.id_ger_unidade_estatistica FROM ger_entrada_produto ep ")
                .append("   INNER JOIN ger_entrada e ON e.id = ep.id_ger_entrada ")
                .append("   INNER JOIN ger_produto p ON p.id = ep.id_ger_produto ")
                .append("   INNER JOIN  ger_produto_emp pEmp ON pEmp.id_ger_produto = p.id ")
                .append("   INNER JOIN  mlf_produto_emp pMLF ON pMLF.id_ger_produto_emp = pEmp.id ")
                .append("   LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append("   WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" 	AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("	AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" 	AND not e.situacao in (2, 3, 4, 5) ")
                .append("   AND esp.modelo in (").append(modelos).append(")")
                .append("   AND not (esp.modelo = '55' AND e.tipo_emitente = '0') AND esp.modelo <> '65') ")
                .toString();
        if (getConfigEFDIcmsIpi().getGerarSaidas()) {
            sql = new StringBuilder(sql)
                    .append(" OR ")
                    .append(" 	um.id IN (SELECT distinct pMLF.id_ger_unidade_estatistica FROM ger_saida_produto sp")
                    .append("	INNER JOIN ger_saida s ON s.id = sp.id_ger_saida ")
                    .append("	INNER JOIN ger_produto p ON p.id = sp.id_ger_produto ")
                    .append("	INNER JOIN  ger_produto_emp pEmp ON pEmp.id_ger_produto = p.id ")
                    .append("	INNER JOIN  mlf_produto_emp pMLF ON pMLF.id_ger_produto_emp = pEmp.id ")
                    .append("	LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                    .append("	WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" 	AND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append("	AND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append(" 	AND not s.situacao in (2, 3, 4, 5) ")
                    .append("   AND esp.modelo in (").append(modelos).append(")")
                    .append("   AND esp.modelo <> '55' AND sp.cancelado = false AND esp.modelo <> '65') ")
                    .toString();
        }

        // Units of products reached through entry adjustment observations linked to
        // ger_ajuste_info_fiscal. The LEFT JOIN chain is then filtered on e and esp columns in
        // WHERE, so observations not tied to an entry product drop out. The base unit and the
        // statistical unit use twin subqueries with identical filters.
        sql = new StringBuilder(sql).append(" OR ")
        		.append(" um.id IN(SELECT DISTINCT p.id_ger_unidade_medida ")
                .append("  FROM ger_entrada_divisao_produto_obs_padrao As edpo ")
                .append("  INNER JOIN ger_obs_padrao AS op ON op.id = edpo.id_ger_obs_padrao ")
                .append("  INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ")
                .append("  INNER JOIN ger_entrada_divisao_produto AS ed ON ed.id = edpo.id_ger_entrada_divisao_produto ")
                .append("  LEFT JOIN ger_entrada_produto AS ep ON ep.id = edpo.id_ger_entrada_produto ")
                .append("  LEFT JOIN ger_entrada e ON e.id = ep.id_ger_entrada ")
                .append("  LEFT JOIN ger_produto AS p ON p.id = ep.id_ger_produto ")
                .append("  LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie  ")
                .append("   WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("   AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append(" AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append("   AND not e.situacao in (2, 3, 4, 5) AND not (esp.modelo = '55' AND e.tipo_emitente = '0') ")
                .append("   AND esp.modelo <> '02' AND esp.modelo <> '21' AND esp.modelo <> '22'")
                .append("   AND esp.modelo <> '07' AND esp.modelo <> '08' AND esp.modelo <> '8B' AND esp.modelo <> '09'")
                .append("   AND esp.modelo <> '10' AND esp.modelo <> '11' AND esp.modelo <> '26' AND esp.modelo <> '27'  ")
                .append("   AND esp.modelo <> '57' AND esp.modelo <> '06' AND esp.modelo <> '28' AND esp.modelo <> '29' AND esp.modelo <> '65' ")
                .append("   AND esp.modelo in (").append(modelos).append(") )")
        		.append(" OR ")
                .append(" um.id IN ( SELECT DISTINCT pMLF.id_ger_unidade_estatistica  ")
                .append(" FROM ger_entrada_divisao_produto_obs_padrao As edpo ")
                .append(" INNER JOIN ger_obs_padrao AS op ON op.id = edpo.id_ger_obs_padrao ")
                .append(" INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ")
                .append(" INNER JOIN ger_entrada_divisao_produto AS ed ON ed.id = edpo.id_ger_entrada_divisao_produto ")
                .append(" LEFT JOIN ger_entrada_produto AS ep ON ep.id = edpo.id_ger_entrada_produto ")
                .append(" LEFT JOIN ger_entrada e ON e.id = ep.id_ger_entrada ")
                .append(" LEFT JOIN ger_produto AS p ON p.id = ep.id_ger_produto ")
                .append(" LEFT JOIN ger_produto_emp pGER ON pGER.id_ger_produto = p.id ")
                .append(" LEFT JOIN  mlf_produto_emp pMLF ON pMLF.id_ger_produto_emp = pGER.id")
                .append(" LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie  ")
                .append("   WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("     AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append(" AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append("     AND not e.situacao in (2, 3, 4, 5) AND not (esp.modelo = '55' AND e.tipo_emitente = '0') ")
                .append("      AND esp.modelo <> '02' AND esp.modelo <> '21' AND esp.modelo <> '22'")
                .append("     AND esp.modelo <> '07' AND esp.modelo <> '08' AND esp.modelo <> '8B' AND esp.modelo <> '09'")
                .append("     AND esp.modelo <> '10' AND esp.modelo <> '11' AND esp.modelo <> '26' AND esp.modelo <> '27'  ")
                .append("AND esp.modelo <> '57' AND esp.modelo <> '06' AND esp.modelo <> '28' AND esp.modelo <> '29' AND esp.modelo <> '65' ")
                .append("     AND esp.modelo in (").append(modelos).append(") )")
        		.toString();

        // The output counterpart of the observation subqueries, added only when outputs are
        // generated. It requires non-cancelled output items and excludes model '65'.
        if (getConfigEFDIcmsIpi().getGerarSaidas()) {
            sql = new StringBuilder(sql).append(" OR ")
                    .append(" um.id IN(SELECT DISTINCT p.id_ger_unidade_medida")
                    .append("  FROM ger_saida_divisao_produto_obs_padrao As sdpo")
                    .append("  INNER JOIN ger_obs_padrao AS op ON op.id = sdpo.id_ger_obs_padrao ")
                    .append("  INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ")
                    .append("  INNER JOIN ger_saida_divisao_produto AS sd ON sd.id = sdpo.id_ger_saida_divisao_produto ")
                    .append("  LEFT JOIN ger_saida_produto AS sp ON sp.id = sdpo.id_ger_saida_produto ")
                    .append("  LEFT JOIN ger_saida s ON s.id = sp.id_ger_saida ")
                    .append("  LEFT JOIN ger_produto AS p ON p.id = sp.id_ger_produto ")
                    .append("  LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie  ")
                    .append("   WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append("  AND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append("   AND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append("  AND not s.situacao in (2, 3, 4, 5) ")
                    .append("   AND esp.modelo in (").append(modelos).append(")")
                    .append(" AND sp.cancelado = false AND esp.modelo <> '65' ) ")
                    .append(" OR ")
                    .append(" um.id IN(SELECT DISTINCT pMLF.id_ger_unidade_estatistica ")
                    .append(" FROM ger_saida_divisao_produto_obs_padrao As sdpo ")
                    .append(" INNER JOIN ger_obs_padrao AS op ON op.id = sdpo.id_ger_obs_padrao ")
                    .append(" INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal ")
                    .append(" INNER JOIN ger_saida_divisao_produto AS sd ON sd.id = sdpo.id_ger_saida_divisao_produto ")
                    .append(" LEFT JOIN ger_saida_produto AS sp ON sp.id = sdpo.id_ger_saida_produto ")
                    .append(" LEFT JOIN ger_saida s ON s.id = sp.id_ger_saida ")
                    .append(" LEFT JOIN ger_produto AS p ON p.id = sp.id_ger_produto ")
                    .append(" LEFT JOIN ger_produto_emp pGER ON pGER.id_ger_produto = p.id")
                    .append(" LEFT JOIN mlf_produto_emp pMLF ON pMLF.id_ger_produto_emp = pGER.id")
                    .append(" LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie  ")
                    .append("   WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append("  AND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append("   AND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append("  AND not s.situacao in (2, 3, 4, 5) ")
                    .append("   AND esp.modelo in (").append(modelos).append(")")
                    .append(" AND sp.cancelado = false AND esp.modelo <> '65' )")
                    .toString();
        }

        // Inventory items contribute both base and statistical units regardless of period, model
        // or situacao.
        if (idGerInventario != null) {
            sql = new StringBuilder(sql)
                    .append(" OR ")
                    .append("  um.id IN (SELECT distinct p.id_ger_unidade_medida FROM ger_inventario_produto ip ")
                    .append("  INNER JOIN ger_produto p ON p.id = ip.id_ger_produto ")
                    .append("  WHERE ip.id_ger_inventario = ").append(idGerInventario)
                    .append(")")
                    .append(" OR ")
                    .append(" um.id IN (SELECT distinct pMLF.id_ger_unidade_estatistica FROM ger_inventario_produto ip ")
                    .append(" INNER JOIN ger_produto p ON p.id = ip.id_ger_produto ")
                    .append(" INNER JOIN ger_produto_emp pGER ON pGER.id_ger_produto = p.id ")
                    .append(" INNER JOIN mlf_produto_emp pMLF ON pMLF.id_ger_produto_emp = pGER.id ")
                    .append(" WHERE ip.id_ger_inventario = ").append(idGerInventario)
                    .append(")")
                    .toString();
        }

        // Block K adds units of products reported by f_mlf_calcula_estoque at the period end for
        // the company ids, which are written into a PostgreSQL bigint array literal. Only
        // tipo_item 00 to 06 and 10 count. getGerarBlocoKProdutoZerado is spliced in as a boolean
        // literal: true makes the condition "true OR ...", which includes zero-stock products,
        // while false keeps only quantity > 0.
        if (gerarBlocoK) {
            sql = new StringBuilder(sql)
                    .append(" OR ").append("um.id IN (SELECT distinct p.id_ger_unidade_medida FROM f_mlf_calcula_estoque(")
                    .append(getDtFinalSQL()).append(", '{").append(getMatrizFilialSQL(false)).append("}'::bigint[]) AS ce ")
                    .append("  INNER JOIN ger_produto AS p ON p.id = ce.idproduto ")
                    .append("  INNER JOIN ger_tipo_produto AS tp ON  tp.id = p.id_ger_tipo_produto ")
                    .append("  WHERE  tp.tipo_item IN ")
                    .append("('00', '01', '02', '03', '04', '05', '06', '10') AND (").append(getConfigEFDIcmsIpi().getGerarBlocoKProdutoZerado()).append(" OR ce.quantidade > 0 )  )")
                    .append(" OR um.id ")
                    .append("IN (SELECT distinct pMLF.id_ger_unidade_estatistica ")
                    .append(" FROM f_mlf_calcula_estoque(").append(getDtFinalSQL()).append(", '{").append(getMatrizFilialSQL(false)).append("}'::bigint[]) AS ce ")
                    .append(" INNER JOIN ger_produto AS p ON p.id = ce.idproduto ")
                    .append(" INNER JOIN ger_tipo_produto AS tp ON  tp.id = p.id_ger_tipo_produto ")
                    .append(" INNER JOIN ger_produto_emp pGER ON pGER.id_ger_produto = p.id ")
                    .append(" INNER JOIN mlf_produto_emp pMLF ON pMLF.id_ger_produto_emp = pGER.id")
                    .append(" WHERE  tp.tipo_item IN ('00', '01', '02', '03', '04', '05', '06', '10') AND (")
                    .append(getConfigEFDIcmsIpi().getGerarBlocoKProdutoZerado()).append(" OR ce.quantidade > 0 ))")
                    .toString();
        }

        // DISTINCT over abreviacao and descricao means a unit reached through several sources is
        // emitted once.
        List<Map> lista = openSQL(sql);
        for (Map item : lista) {
            gerador.addRegister(new Registro0190SpedFiscal(
                    (String) item.get(ABREVIACAO),
                    (String) item.get(DESCRICAO)));
        }

        // The output check runs first and reports whether it already emitted "SER". The entry
        // check below therefore adds "SER" only if it has not been added yet, so at most one "SER"
        // unit results.
        boolean gerouUnidade = addRegisterAutomaticoServico(modelos);

        // Counting entry services applies no situacao filter, unlike the product subqueries above.
        sql = new StringBuilder()
        		.append("SELECT count(es.*) AS total_ent")
                .append("  FROM ger_entrada_servico es")
                .append("  INNER JOIN ger_entrada e ON e.id = es.id_ger_entrada")
                .append("  LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie  ")
                .append("  WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" AND not (esp.modelo = '55' AND e.tipo_emitente = '0') AND esp.modelo <> '65' ")
                .append(" AND esp.modelo in (").append(modelos).append(") ")
                .append(" AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append(" AND e.dt_entrada <= ").append(getDtFinalSQL())
                .toString();
        lista = openSQL(sql);
        for (Map item : lista) {
            // An aggregate without GROUP BY always returns exactly one row, so this loop runs once
            // and adds "SER" only if entries have services and the output check added nothing.
            if (((Long) item.get("total_ent")).compareTo(0L) > 0 && !gerouUnidade) {
                gerador.addRegister(new Registro0190SpedFiscal("SER", "SERVICO"));
            }
        }
    }

    /**
     * Counts output services of listed models in the period, excluding '55' and '65'. When outputs
     * are not generated, it returns false without querying. A count above zero emits the
     * "SER"/"SERVICO" unit and returns true, which suppresses the entry-side duplicate.
     */
    private boolean addRegisterAutomaticoServico(String modelos) throws Exception {
        boolean gerouUnidade = false;
        if (getConfigEFDIcmsIpi().getGerarSaidas()) {
            String sql = new StringBuilder().append("SELECT count(ss.*) AS total_sai ")
                    .append(" FROM ger_saida_servico ss")
                    .append(" 	INNER JOIN ger_saida s ON s.id = ss.id_ger_saida")
                    .append(" 	LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                    .append("	WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" AND esp.modelo <> '55' AND esp.modelo <> '65' ")
                    .append(" AND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append("	AND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append("	AND esp.modelo in (").append(modelos).append(")")
                    .toString();
            List<Map> lista = openSQL(sql);
            for (Map item : lista) {
                if (((Long) item.get("total_sai")).compareTo(0L) > 0) {
                    gerouUnidade = true;
                    gerador.addRegister(new Registro0190SpedFiscal("SER", "SERVICO"));
                }
            }

            return gerouUnidade;
        }
        return gerouUnidade;
    }

    /**
     * Emits the 0200 items. Products come from entries, entry observations, exports declared in
     * the period and fuel storage, and, depending on configuration, from outputs, output
     * observations, inventory, asset entries and block K stock; each product is followed by its
     * 0220 conversions. Services used by entries or outputs are emitted afterwards as items with
     * unit "SER".
     */
    public void getRegistro0200(Long idGerInventario, boolean gerarBlocoK) throws Exception {
        // PROD
        List<EnumModeloDocumento> modelosArray = new LinkedList<>();
        // Same model list as getRegistro0190 plus the C500 models, filtered by the presentation
        // profile in the same way.
        modelosArray.addAll(RegistroC100SpedFiscal.getModelosRegistro());
        modelosArray.addAll(RegistroC300SpedFiscal.getModelosRegistro());
        if (gerador.gerarRegistroEspecPorUF("C350")) {
            modelosArray.addAll(RegistroC350SpedFiscal.getModelosRegistro());
        }
        modelosArray.addAll(RegistroC500SpedFiscal.getModelosRegistro());
        modelosArray.addAll(RegistroC400SpedFiscal.getModelosRegistro());
        modelosArray.addAll(RegistroD1002017SpedFiscal.getModelosRegistro());
        modelosArray.addAll(RegistroD500SpedFiscal.getModelosRegistro());
        removeModelosPerfilA(modelosArray);
        removeModelosPerfilC(modelosArray);
        String modelos = SPEDFiscalFunc.getModelos(modelosArray);

        // Each product is joined to every company id in the set and to that company's group
        // configuration, so only products of the product group configured for the company's root
        // group appear. The ICMS rate comes from the ger_aliquota_uf row whose origin and
        // destination are both the company's own UF. DISTINCT removes repeats from several
        // companies only when all selected columns agree.
        String sql = new StringBuilder().append("SELECT DISTINCT p.id, p.codigo, p.descricao, p.codigo_barras, um.abreviacao, tp.tipo_item, ")
                .append(" 	ncm.codigo AS codigo_ncm, p.codigo_excecao_ncm, p.cest, genero.codigo AS codigo_genero, aliq.aliq_icms ")
                .append(" FROM ger_produto AS p ")
                .append(" 	INNER JOIN ger_empresa emp ON emp.id in ").append(getMatrizFilialSQL())
                .append(" 	INNER JOIN ger_grupo_empresa ge ON emp.id_ger_grupo_empresa_raiz = ge.id")
                .append(" 	INNER JOIN ger_grupo_empresa_config AS gec ON gec.id_ger_grupo_empresa_raiz = ge.id_ger_grupo_empresa_raiz")
                .append(" 	INNER JOIN ger_grupo_produto as grp on gec.id_ger_grupo_produto = grp.id AND p.id_ger_grupo_produto = grp.id")
                .append(" 	INNER JOIN ger_empresa_endereco ender ON ender.id_ger_empresa = emp.id AND ender.tipo_endereco_principal = 'T'")
                .append(" 	LEFT JOIN ger_aliquota_uf aliq ON ender.id_ger_cep_uf = aliq.id_ger_cep_uf_origem AND ender.id_ger_cep_uf = aliq.id_ger_cep_uf_destino")
                .append(" 	LEFT JOIN ger_unidade_medida um ON um.id = p.id_ger_unidade_medida")
                .append(" 	LEFT JOIN ger_tipo_produto tp ON tp.id = p.id_ger_tipo_produto")
                .append(" 	LEFT JOIN ger_ncm ncm ON ncm.id = p.id_ger_ncm")
                .append(" 	LEFT JOIN ger_ncm_genero genero ON genero.id = ncm.id_ger_ncm_genero")
                .append(" WHERE ")
                .append("	p.id IN (SELECT distinct  ep.id_ger_produto FROM ger_entrada_produto ep ")
                .append("		INNER JOIN ger_entrada e ON e.id = ep.id_ger_entrada ")
                .append("       LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append("		WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("       AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("		AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append("       AND e.situacao not in (2, 3, 4, 5) ")
                .append("       AND esp.modelo in (").append(modelos).append(") ")
                .append("       AND not (esp.modelo = '55' AND e.tipo_emitente = '0') ")
                .append("	    AND esp.modelo <> '02' AND esp.modelo <> '21' AND esp.modelo <> '22'")
                .append("		AND esp.modelo <> '07' AND esp.modelo <> '08' AND esp.modelo <> '8B' AND esp.modelo <> '09'")
                .append("		AND esp.modelo <> '10' AND esp.modelo <> '11' AND esp.modelo <> '26' AND esp.modelo <> '27'")
                .append("		AND esp.modelo <> '57' AND esp.modelo <> '06' AND esp.modelo <> '28' AND esp.modelo <> '29' AND esp.modelo <> '65') ")
                .toString();
        // Output products are added when outputs are generated, restricted to non-cancelled items,
        // valid situacao and models other than '55' and '65'.
        if (getConfigEFDIcmsIpi().getGerarSaidas()) {
            sql = new StringBuilder(sql).append(" OR ")
                    .append(" 	p.id IN (SELECT distinct sp.id_ger_produto FROM ger_saida_produto sp ")
                    .append("		INNER JOIN ger_saida s ON s.id = sp.id_ger_saida ")
                    .append("       LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                    .append("		WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" AND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append("	    AND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append("   AND esp.modelo <> '55' AND esp.modelo <> '65' ")
                    .append("       AND esp.modelo in (").append(modelos).append(") AND sp.cancelado = false  ")
                    .append("       AND s.situacao not in (2, 3, 4, 5))  ")
                    .toString();
        }

        // Products referenced by entry adjustment observations in the period count regardless of
        // model or situacao.
        sql = new StringBuilder(sql).append("OR ")
                .append("	p.id IN ( ")
                .append("       SELECT distinct pobs.id_ger_produto from ger_entrada_divisao_produto_obs_padrao as obs ")
                .append("       INNER JOIN ger_entrada_produto as pobs on pobs.id = obs.id_ger_entrada_produto ")
                .append("       INNER JOIN ger_entrada as eobs on eobs.id = pobs.id_ger_entrada ")
                .append("		    WHERE eobs.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("           AND eobs.dt_entrada >= ").append(getDtInicialSQL())
                .append("		    AND eobs.dt_entrada <= ").append(getDtFinalSQL())
                .append(") ")
                .toString();

        if (getConfigEFDIcmsIpi().getGerarSaidas()) {
            sql = new StringBuilder(sql).append("OR ")
                    .append("	p.id IN ( ")
                    .append("       SELECT distinct pobs.id_ger_produto from ger_saida_divisao_produto_obs_padrao as obs ")
                    .append("       INNER JOIN ger_saida_produto as pobs on pobs.id = obs.id_ger_saida_produto ")
                    .append("       INNER JOIN ger_saida as sobs on sobs.id = pobs.id_ger_saida ")
                    .append("		    WHERE sobs.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append("           AND sobs.dt_emissao >= ").append(getDtInicialSQL())
                    .append("		    AND sobs.dt_emissao <= ").append(getDtFinalSQL())
                    .append(")  ")
                    .toString();
        }

        // Exports whose declaration date falls in the period bring in their non-cancelled output
        // items, whether or not outputs are generated.
        sql = new StringBuilder(sql).append("OR ")
                .append("	p.id IN ( ")
                .append(" SELECT distinct sp.id_ger_produto FROM ger_exportacao_saida AS es ")
                .append("    INNER JOIN ger_exportacao AS ex on ex.id = es.id_ger_exportacao ")
                .append("    INNER JOIN ger_saida AS s on s.id = es.id_ger_saida ")
                .append("    INNER JOIN ger_saida_produto AS sp on sp.id_ger_saida = es.id_ger_saida AND sp.cancelado = false ")
                .append(" WHERE ex.data_declaracao >= ").append(getDtInicialSQL())
                .append("   AND ex.data_declaracao <= ").append(getDtFinalSQL())
                .append("   AND ex.id_ger_empresa in ").append(getMatrizFilialSQL()).append(") ")
                .toString();

        if (idGerInventario != null) {
            sql = new StringBuilder(sql).append(" OR ")
                    .append(" p.id IN (SELECT distinct ip.id_ger_produto FROM ger_inventario_produto ip ")
                    .append(" WHERE ip.id_ger_inventario = ").append(idGerInventario).append(")")
                    .toString();
        }

        if (!simplesNacional) {
            // Unless simplesNacional, products on fixed-asset entries are added, using the same
            // -47 shift and the same comma-join CFOP conditions as in 0150 and 0190.
            Date dtInicialBens = DateTimeUtil.addRef(getDtInicial(), -47);

            sql = new StringBuilder(sql)
                    .append(" OR p.id IN ( SELECT DISTINCT p.ID ")
                    .append("   	FROM ger_cfop t3, mlf_cfop t2, ger_entrada_produto t0 ")
                    .append("   INNER JOIN  ger_entrada t1 ON t1.id = t0.id_ger_entrada ")
                    .append("   INNER JOIN  mcp_bem bem ON bem.id_ger_entrada = t1.id ")
                    .append("   INNER JOIN  ger_produto p ON p.id = t0.id_ger_produto ")
                    .append("   INNER JOIN  ger_forcli f ON  f.id = t1.id_ger_forcli ")
                    .append("	INNER JOIN ger_especie AS esp ON esp.id = t1.id_ger_especie ")
                    .append(" WHERE ")
                    .append("       t1.id_ger_empresa IN ").append(getMatrizFilialSQL()).append(" AND ")
                    .append("       t1.dt_entrada >= ").append(JDBCFunc.parseJavaDateToSqlStr(dtInicialBens)).append(" AND ")
                    .append("       t1.dt_entrada <= ").append(getDtFinalSQL()).append(" AND ")
                    .append("       t1.situacao not in (2, 3, 4, 5)  AND ")
                    .append("       t2.ativo_permanente = true  AND  t3.ID = t0.id_ger_cfop AND t2.id_ger_cfop = t3.ID ")
                    .append("   ) ").toString();
        }

        // In this block K subquery, tp is joined on the outer query's p, so the tipo_item filter
        // applies to the product being tested. The zero-stock flag is spliced in the same way as
        // in 0190.
        if (gerarBlocoK) {
            sql = new StringBuilder(sql)
                    .append(" OR p.id IN (SELECT ce.idProduto FROM f_mlf_calcula_estoque(").append(getDtFinalSQL()).append(", '{").append(getMatrizFilialSQL(false)).append("}'::bigint[]) AS ce ")
                    .append("  INNER JOIN ger_tipo_produto AS tp ON  tp.id = p.id_ger_tipo_produto ")
                    .append("  WHERE tp.tipo_item IN ("
                            + "'00', '01', '02', '03', '04', '05', '06', '10') AND (")
                    .append(getConfigEFDIcmsIpi().getGerarBlocoKProdutoZerado()).append(" OR ce.quantidade > 0 )  )")
                    .toString();
        }
        // Products registered in fuel storage for any company of the set are always included, with
        // no date filter.
        sql = new StringBuilder(sql)
                .append(" OR p.id IN (SELECT DISTINCT prod.id from mlf_armazenamento_combustivel as armaz")
                .append("   INNER JOIN ger_produto prod on armaz.id_ger_produto = prod.id")
                .append("   INNER JOIN mlf_empresa empmlf on armaz.id_mlf_empresa = empmlf.id")
                .append("   WHERE empmlf.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(")").toString();

        // Ordering by code fixes the order in which products, and the 0220 rows emitted right
        // after each one, reach the generator.
        sql = new StringBuilder(sql).append(" order by p.codigo ").toString();

        List<Map> lista = openSQL(sql);
        addRegister0200SpedFiscal(lista);

        // Services used by outputs or entries of listed models in the period; neither side filters
        // on situacao.
        sql = new StringBuilder()
                .append(" SELECT DISTINCT serv.codigo, serv.descricao, servcod.codigo AS codigo_servico ")
                .append(" FROM ger_servico AS serv ")
                .append(" 	LEFT JOIN ger_servico_codigo servcod ON servcod.id = serv.id_ger_servico_codigo ")
                .append(" WHERE ")
                .append(" 	(serv.id in (SELECT distinct ss.id_ger_servico FROM ger_saida_servico ss ")
                .append("		INNER JOIN ger_saida s ON s.id = ss.id_ger_saida       ")
                .append("       LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                .append("		WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("       AND esp.modelo in (").append(modelos).append(") ")
                .append("       AND esp.modelo <> '55' AND esp.modelo <> '65' ")
                .append(" 		AND s.dt_emissao >= ").append(getDtInicialSQL())
                .append(" 	 	AND s.dt_emissao <= ").append(getDtFinalSQL())
                .append(")) ")
                .append(OR)
                .append(" 	(serv.id in (SELECT distinct es.id_ger_servico FROM ger_entrada_servico es ")
                .append("		INNER JOIN ger_entrada e ON e.id = es.id_ger_entrada ")
                .append("       LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append("		WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("       AND esp.modelo in (").append(modelos).append(") ")
                .append("       AND not (esp.modelo = '55' AND e.tipo_emitente = '0') AND esp.modelo <> '65' ")
                .append(" 		AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append(" 	 	AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(")) ")
                .toString();
        lista = openSQL(sql);
        for (Map item : lista) {
            // A period starting before 01/01/2017 selects Registro02002016SpedFiscal, which takes
            // no CEST argument; otherwise Registro0200SpedFiscal receives a null CEST. Services
            // always carry unit "SER", type "09", genre "00", their service code and a zero rate.
            if (getPeriodoVersao(INICIO_VERSAO_2017)) {
                gerador.addRegister(
                        new Registro02002016SpedFiscal((String) item.get(CODIGO),
                                (String) item.get(DESCRICAO),
                                null,
                                null,
                                "SER",
                                TipoItemSpedFiscalEnum.fromStr("09"),
                                null,
                                null,
                                "00",
                                (String) item.get("codigo_servico"),
                                BigDecimal.ZERO));
            } else {
                gerador.addRegister(
                        new Registro0200SpedFiscal((String) item.get(CODIGO),
                                (String) item.get(DESCRICAO),
                                null,
                                null,
                                "SER",
                                TipoItemSpedFiscalEnum.fromStr("09"),
                                null,
                                null,
                                "00",
                                (String) item.get("codigo_servico"),
                                BigDecimal.ZERO,
                                null));
            }
        }
    }

    /**
     * Writes each product row as a 0200 in the layout chosen by the period start, mapping a
     * missing tipo_item to "99". It then immediately calls getRegistro0220 for that product, so
     * its conversion rows directly follow it in the file.
     */
    private void addRegister0200SpedFiscal(List<Map> lista) throws Exception {
        for (Map item : lista) {
            if (getPeriodoVersao(INICIO_VERSAO_2017)) {
                gerador.addRegister(
                        new Registro02002016SpedFiscal((String) item.get(CODIGO),
                                (String) item.get(DESCRICAO),
                                (String) item.get("codigo_barras"),
                                null,
                                (String) item.get(ABREVIACAO),
                                item.get(TIPO_ITEM) == null ? TipoItemSpedFiscalEnum.fromStr("99") : TipoItemSpedFiscalEnum.fromStr((String) item.get(TIPO_ITEM)),
                                (String) item.get("codigo_ncm"),
                                (String) item.get("codigo_excecao_ncm"),
                                (String) item.get("codigo_genero"),
                                null,
                                (BigDecimal) item.get("aliq_icms")));
            } else {
                // Only this layout receives the cest column; the explicit null check leaves a
                // missing CEST as null.
                gerador.addRegister(
                        new Registro0200SpedFiscal((String) item.get(CODIGO),
                                (String) item.get(DESCRICAO),
                                (String) item.get("codigo_barras"),
                                null,
                                (String) item.get(ABREVIACAO),
                                item.get(TIPO_ITEM) == null ? TipoItemSpedFiscalEnum.fromStr("99") : TipoItemSpedFiscalEnum.fromStr((String) item.get(TIPO_ITEM)),
                                (String) item.get("codigo_ncm"),
                                (String) item.get("codigo_excecao_ncm"),
                                (String) item.get("codigo_genero"),
                                null,
                                (BigDecimal) item.get("aliq_icms"),
                                item.get("cest") == null ? null : (String) item.get("cest")));
            }
            // The product id is cast to Long, and the shared idsMatrizFiliais field is passed as
            // the company list.
            getRegistro0220(idsMatrizFiliais, (Long) item.get("id"));
        }
    }

    /**
     * Unless the profile is A, models 06, 28 and 29 are removed. removeAll with a singleton list
     * removes every occurrence, so duplicates contributed by several register classes also
     * disappear.
     */
    private void removeModelosPerfilA(List<EnumModeloDocumento> modelosArray) {
        if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_A) {
            modelosArray.removeAll(Collections.singletonList(EnumModeloDocumento.modelo06));
            modelosArray.removeAll(Collections.singletonList(EnumModeloDocumento.modelo28));
            modelosArray.removeAll(Collections.singletonList(EnumModeloDocumento.modelo29));
        }
    }

    /**
     * Profile C removes models 01, 1B, 04, 55, 02 and 2D; other profiles leave the list untouched.
     * Both filters change the list in place, so callers must pass a modifiable list, as the
     * LinkedList in 0190 and 0200 is.
     */
    private void removeModelosPerfilC(List<EnumModeloDocumento> modelosArray) {
        if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
            modelosArray.removeAll(Collections.singletonList(EnumModeloDocumento.modelo01));
            modelosArray.removeAll(Collections.singletonList(EnumModeloDocumento.modelo1B));
            modelosArray.removeAll(Collections.singletonList(EnumModeloDocumento.modelo04));
            modelosArray.removeAll(Collections.singletonList(EnumModeloDocumento.modelo55));
            modelosArray.removeAll(Collections.singletonList(EnumModeloDocumento.modelo02));
            modelosArray.removeAll(Collections.singletonList(EnumModeloDocumento.modelo2D));
        }
    }

    /**
     * Emits one 0220 per distinct statistical unit and conversion factor configured for the
     * product in the companies of the set. It does nothing when UtilFunc.isClear reports the list
     * or the id as clear. The SQL's company filter comes from getMatrizFilialSQL, so the list
     * argument only gates the query.
     */
    public void getRegistro0220(List<Long> idsMatrizFiliais, Long idGerProduto) throws Exception {
        if (!UtilFunc.isClear(idsMatrizFiliais) && !UtilFunc.isClear(idGerProduto)) {

            String sql = new StringBuilder()
                    .append(" SELECT DISTINCT und.abreviacao, p.fator_conversao ")
                    .append(" FROM mlf_produto_emp AS p ")
                    .append(" 	INNER JOIN ger_produto_emp As pe ON pe.id = p.id_ger_produto_emp ")
                    .append(" 	INNER JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_estatistica")
                    .append(" WHERE ")
                    .append(" 	pe.id_ger_produto = ").append(idGerProduto)
                    .append("	AND pe.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .toString();
            List<Map> lista = openSQL(sql);
            for (Map item : lista) {
                gerador.addRegister(new Registro0220SpedFiscal((String) item.get(ABREVIACAO), (BigDecimal) item.get("fator_conversao")));
            }
        }
    }

    /**
     * Emits 0400 CFOPs used in the period by product divisions and service divisions of both
     * entries and outputs. modelosEx is an exclusion list here. Product divisions count only when
     * the document has at least one product row, which must be non-cancelled for outputs.
     */
    public void getRegistro0400() throws Exception {
        List<EnumModeloDocumento> modelosArray = Stream.of(
                EnumModeloDocumento.modelo2B,
                EnumModeloDocumento.modelo02,
                EnumModeloDocumento.modelo2C,
                EnumModeloDocumento.modelo2D,
                EnumModeloDocumento.modelo2E,
                EnumModeloDocumento.modelo06,
                EnumModeloDocumento.modelo07,
                EnumModeloDocumento.modelo08,
                EnumModeloDocumento.modelo8B,
                EnumModeloDocumento.modelo09,
                EnumModeloDocumento.modelo10,
                EnumModeloDocumento.modelo11,
                EnumModeloDocumento.modelo21,
                EnumModeloDocumento.modelo22,
                EnumModeloDocumento.modelo26,
                EnumModeloDocumento.modelo27,
                EnumModeloDocumento.modelo28,
                EnumModeloDocumento.modelo29,
                EnumModeloDocumento.modelo57,
                EnumModeloDocumento.modelo59)
                .collect(Collectors.toList());
        // For profile C, model '55' joins the exclusion list. The list comes from
        // Collectors.toList and is extended in place.
        if (PerfilApresentacaoSpedFiscalEnum.PERFIL_C == getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo()) {
            modelosArray.add(EnumModeloDocumento.modelo55);
        }
        String modelosEx = SPEDFiscalFunc.getModelos(modelosArray);

        String sql = new StringBuilder().append("SELECT DISTINCT cfop.codigo, cfop.descricao")
                .append(" FROM ger_cfop AS cfop")
                .append(" WHERE ")
                .append(" 	(cfop.id in (SELECT distinct sdp.id_ger_cfop FROM ger_saida_divisao_produto sdp ")
                .append(" 		INNER JOIN ger_saida s ON s.id = sdp.id_ger_saida       ")
                .append("       LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                .append(" 		WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" 		AND s.dt_emissao >= ").append(getDtInicialSQL())
                .append("		AND s.dt_emissao <= ").append(getDtFinalSQL())
                .append("       AND s.situacao not in (2, 3, 4, 5) ")
                .append("		AND sdp.id_ger_cfop = cfop.id  AND esp.modelo <> '55' AND esp.modelo <> '65' ")
                .append("	    AND not esp.modelo in ( ").append(modelosEx).append(" ) ")
                .append("       AND (select count(*) from ger_saida_produto as p where p.id_ger_saida = s.id AND p.cancelado = false) > 0 )) ")
                .append(OR)
                .append("	(cfop.id in (SELECT distinct edp.id_ger_cfop FROM ger_entrada_divisao_produto edp ")
                .append("		INNER JOIN ger_entrada e ON e.id = edp.id_ger_entrada ")
                .append("       LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append("		WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("		AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("		AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append("       AND e.situacao not in (2, 3, 4, 5) ")
                .append("		AND edp.id_ger_cfop = cfop.id AND not (esp.modelo = '55' AND e.tipo_emitente = '0') AND esp.modelo <> '65' ")
                .append("	    AND not esp.modelo in ( ").append(modelosEx).append(" ) ")
                .append("       AND (select count(*) from ger_entrada_produto as p where p.id_ger_entrada = e.id) > 0 ))")
                .append(" " + OR)
                .append("	(cfop.id in (SELECT distinct eds.id_ger_cfop FROM ger_entrada_divisao_servico eds ")
                .append("		INNER JOIN ger_entrada e ON e.id = eds.id_ger_entrada ")
                .append("       LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append("		WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("		AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("		AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append("       AND e.situacao not in (2, 3, 4, 5) ")
                .append("		AND eds.id_ger_cfop = cfop.id AND not (esp.modelo = '55' AND e.tipo_emitente = '0') AND esp.modelo <> '65' ")
                .append("	    AND not esp.modelo in ( ").append(modelosEx).append(" ))) ")
                .append(" " + OR)
                .append(" 	(cfop.id in (SELECT distinct sds.id_ger_cfop FROM ger_saida_divisao_servico sds ")
                .append(" 		INNER JOIN ger_saida s ON s.id = sds.id_ger_saida ")
                .append("       LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                .append("		WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" 		AND s.dt_emissao >= ").append(getDtInicialSQL())
                .append("		AND s.dt_emissao <= ").append(getDtFinalSQL())
                .append("       AND s.situacao not in (2, 3, 4, 5) ")
                .append("		AND sds.id_ger_cfop = cfop.id  AND esp.modelo <> '55' AND esp.modelo <> '65' ")
                .append("	    AND not esp.modelo in ( ").append(modelosEx).append(" ))) ")
                .toString();
        List<Map> lista = openSQL(sql);
        for (Map item : lista) {
            gerador.addRegister(
                    new Registro0400SpedFiscal((String) item.get(CODIGO),
                            (String) item.get(DESCRICAO)));
        }
    }

    /**
     * Emits 0450 complementary information codes linked to entries or outputs in the period. The
     * INNER JOIN on ger_especie drops documents without a species, and no situacao or model filter
     * applies.
     */
    public void getRegistro0450() throws Exception {
        String sql = new StringBuilder().append(" SELECT DISTINCT ic.codigo, ic.descricao")
                .append(" FROM ger_informacao_complementar AS ic")
                .append(" WHERE ic.id in")
                .append("   (SELECT  eic.id_ger_informacao_complementar ")
                .append(" 	FROM ger_entrada_informacao_complementar AS eic ")
                .append(" 	   INNER JOIN ger_entrada AS e ON e.id = eic.id_ger_entrada ")
                .append(" 	   INNER JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append("	WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" 	   AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("	AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" ) ")
                .append(" OR ic.id in ")
                .append("   (SELECT  sic.id_ger_informacao_complementar ")
                .append("	FROM ger_saida_informacao_complementar AS sic ")
                .append("    INNER JOIN ger_saida AS s ON s.id = sic.id_ger_saida ")
                .append("    INNER JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                .append("	WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("	   AND s.dt_emissao >= ").append(getDtInicialSQL())
                .append("	AND s.dt_emissao <= ").append(getDtFinalSQL())
                .append(" ) ")
                .toString();
        List<Map> lista = openSQL(sql);
        for (Map item : lista) {
            gerador.addRegister(
                    new Registro0450SpedFiscal((String) item.get(CODIGO),
                            (String) item.get(DESCRICAO)));
        }
    }

    /**
     * Emits 0460 observation codes used by product divisions of outputs and entries (excluding
     * listed models and '65') and by inbound and outbound transport documents. A fixed
     * "001"/"OBSERVAÇÃO GERAL" register follows when any document carries free-text observacao.
     */
    public void getRegistro0460() throws Exception {

        // Arrays.asList gives a fixed-size list, which is enough here because the list is only
        // read by SPEDFiscalFunc.getModelos.
        List<EnumModeloDocumento> modelosArray = Arrays.asList(
                EnumModeloDocumento.modelo2D,
                EnumModeloDocumento.modelo06,
                EnumModeloDocumento.modelo07,
                EnumModeloDocumento.modelo08,
                EnumModeloDocumento.modelo8B,
                EnumModeloDocumento.modelo09,
                EnumModeloDocumento.modelo10,
                EnumModeloDocumento.modelo11,
                EnumModeloDocumento.modelo21,
                EnumModeloDocumento.modelo22,
                EnumModeloDocumento.modelo26,
                EnumModeloDocumento.modelo27,
                EnumModeloDocumento.modelo28,
                EnumModeloDocumento.modelo29,
                EnumModeloDocumento.modelo57);

        String modelosEx = SPEDFiscalFunc.getModelos(modelosArray);

        String sql = new StringBuilder().append(" SELECT DISTINCT obs.codigo, obs.descricao ")
                .append(" FROM ger_obs_padrao AS obs ")
                .append(" WHERE ")
                .append(" 	obs.id in (SELECT ods.id_ger_obs_padrao FROM ger_saida_divisao_produto_obs_padrao AS ods ")
                .append(" 		INNER JOIN ger_saida_divisao_produto AS ds on ds.id = ods.id_ger_saida_divisao_produto ")
                .append(" 		INNER JOIN ger_saida AS s on s.id = ds.id_ger_saida    ")
                .append("	LEFT JOIN ger_especie as esp ON esp.id = s.id_ger_especie ")
                .append("	WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" 		AND s.dt_emissao >= ").append(getDtInicialSQL())
                .append("		AND s.dt_emissao <= ").append(getDtFinalSQL())
                .append(" 	    AND not s.situacao in (2, 3, 4, 5) ")
                .append("		AND not esp.modelo in (").append(modelosEx).append(") AND esp.modelo <> '65')")
                .append("	OR ")
                .append("	obs.id in (SELECT distinct ode.id_ger_obs_padrao FROM ger_entrada_divisao_produto_obs_padrao  ode ")
                .append("		INNER JOIN ger_entrada_divisao_produto AS de on de.id = ode.id_ger_entrada_divisao_produto ")
                .append("		INNER JOIN ger_entrada AS e on e.id = de.id_ger_entrada ")
                .append("   	LEFT JOIN ger_especie as esp ON esp.id = e.id_ger_especie ")
                .append("	WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("		AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("		AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" 	    AND not e.situacao in (2, 3, 4, 5) ")
                .append("		AND not esp.modelo in (").append(modelosEx).append(") AND esp.modelo <> '65' )")
                .append("	OR ")
                .append("	obs.id in (SELECT distinct e.id_ger_obs_padrao FROM ger_conhecimento_transporte_entrada  e ")
                .append("	WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("		AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("		AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" 	    AND not e.situacao in (2, 3, 4, 5) )")
                .append("	OR ")
                .append("	obs.id in (SELECT distinct s.id_ger_obs_padrao FROM ger_conhecimento_transporte_saida  s ")
                .append("	WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("		AND s.dt_emissao >= ").append(getDtInicialSQL())
                .append("		AND s.dt_emissao <= ").append(getDtFinalSQL())
                .append(" 	    AND not s.situacao in (2, 3, 4, 5) )")
                .toString();
        List<Map> lista = openSQL(sql);
        for (Map item : lista) {
            gerador.addRegister(new Registro0460SpedFiscal(String.valueOf(item.get(CODIGO)), (String) item.get(DESCRICAO)));
        }

        // Returns one row: total_sai counts outputs with a non-empty observacao, and the scalar
        // subquery total_ent counts such entries. Neither count filters on situacao.
        sql = new StringBuilder().append(" SELECT count(s.*) AS total_sai,  ")
                .append(" 	(select count(e.*) FROM ger_entrada e ")
                .append("    INNER JOIN ger_especie as esp on esp.id = e.id_ger_especie ")
                .append(" WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("   AND e.dt_entrada >= ").append(getDtInicialSQL())
                .append(" 	AND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" 	AND not esp.modelo in (").append(modelosEx)
                .append(") AND esp.modelo <> '65' ")
                .append("   AND e.observacao is not null ").append(" AND e.observacao <> '' ) ")
                .append("as total_ent")
                .append(" ").append(" FROM ger_saida s ")
                .append("  INNER JOIN ger_especie as esp on esp.id = s.id_ger_especie ")
                .append("	WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("  AND s.dt_emissao >= ").append(getDtInicialSQL())
                .append("	AND s.dt_emissao <= ").append(getDtFinalSQL())
                .append("  AND s.observacao is not null ")
                .append(" AND s.observacao <> '' ")
                .append("	AND not esp.modelo in (").append(modelosEx).append(") AND esp.modelo <> '65' ")
                .toString();
        lista = openSQL(sql);
        for (Map item : lista) {
            // Both counts are Long, and because the aggregate returns a single row, the generic
            // register is added at most once, when either count is above zero.
            if (((Long) item.get("total_ent")).compareTo(0L) > 0 || ((Long) item.get("total_sai")).compareTo(0L) > 0) {
                gerador.addRegister(new Registro0460SpedFiscal("001", "OBSERVAÇÃO GERAL"));
            }
        }
    }

    /**
     * Returns "" for values that UtilFunc.isClear treats as clear, and for any value containing
     * "ISEN" after trimming and upper-casing, so "Isento" gives "". Any other value is returned as
     * given, without trimming.
     */
    public String configurarIE(String ie) {
        if (UtilFunc.isClear(ie)) {
            return "";
        }
        if (ie.trim().toUpperCase().contains("ISEN")) {
            ie = "";
        }
        return ie;
    }

    /**
     * Joins street title and name with one space: titulo "RUA" and logradouro "A" give "RUA A". An
     * empty titulo, as judged by TextUtil.isEmpty, returns just the logradouro. A null logradouro
     * becomes "", so a titulo alone comes back with a trailing space, "RUA ". The row must use the
     * aliases titulo and logradouro.
     */
    public String getTituloLogradouro(Map item) {
        String logradouro = (String) item.get("logradouro");
        if (logradouro == null) {
            logradouro = "";
        }
        String titulo = (String) item.get("titulo");
        return TextUtil.isEmpty(titulo) ? logradouro : new StringBuilder(titulo).append(' ').append(logradouro).toString();
    }

    /**
     * Returns true only when the first row's tipo_tributacao equals the Integer 0; a missing row
     * or a null value returns false. equals compares boxed types, so the match depends on the
     * driver returning an Integer for this column.
     */
    public boolean isSimplesNacional(Long idEmpresa) throws Exception {
        final List<Map> lista = openSQL("SELECT tipo_tributacao FROM ger_empresa" + WHERE + "id = " + idEmpresa);
        Object tipoTributacao = null;
        if (CollectionUtils.isNotEmpty(lista)) {
            tipoTributacao = lista.get(0).get("tipo_tributacao");
        }
        if (Objects.nonNull(tipoTributacao) && tipoTributacao.equals(0)) {
            return true;
        }
        return false;
    }

    /**
     * Initialises ciapFuncDAO with this generation's companies and period, then emits, for each
     * bem, a 0300 directly followed by its 0305. The constant 48 is passed as the last 0300
     * argument.
     */
    public void getRegistro0300() throws Exception {
        ciapFuncDAO.init(idsMatrizFiliais, getDtInicial(), getDtFinal());
        List<CiapDemonstrativoCon> bens = ciapFuncDAO.getBens();
        for (CiapDemonstrativoCon bem : bens) {
            gerador.addRegister(new Registro0300SpedFiscal(bem.getCodProduto(), TipoMercadoriaSpedFiscalEnum.BEM, bem.getDescricaoProduto(), "", bem.getConta(), 48));
            getRegistro0305(bem);
        }
    }

    /**
     * nroParcela is 48 minus the months between the bem's date and the period end, as computed by
     * DateTimeUtil.monthsBetween; a bem dated 10 months before the end gives 38.
     */
    public void getRegistro0305(CiapDemonstrativoCon bem) throws Exception {
        int nroParcela = 48 - DateTimeUtil.monthsBetween(bem.getData(), getDtFinal());
        gerador.addRegister(new Registro0305SpedFiscal(bem.getCodigoCentroCusto(), bem.getDescricaoCentroCusto(), nroParcela));
    }

    /**
     * Emits the cost centres of bens entered between the start shifted by -47 through
     * DateTimeUtil.addRef and the period end, each with the period start as its date. DISTINCT
     * keeps one row per code and description.
     */
    public void getRegistro0600() throws Exception {
        Date dtInicial = DateTimeUtil.addRef(getDtInicial(), -47);
        String sql = new StringBuilder().append(" SELECT DISTINCT cc.codigo, cc.descricao ")
                .append("   FROM ger_cfop t3, mlf_cfop t2, ger_entrada_produto t0 ")
                .append("   INNER JOIN  ger_entrada t1 ON t1.id = t0.id_ger_entrada ")
                .append("   INNER JOIN  mcp_bem bem ON bem.id_ger_entrada = t1.id ")
                .append("   INNER JOIN  ger_centro_custo cc ON  cc.id = bem.id_ger_centro_custo ")
                .append(" WHERE ")
                .append("       t1.id_ger_empresa IN ").append(getMatrizFilialSQL()).append(AND)
                .append("       t1.dt_entrada >= ").append(JDBCFunc.parseJavaDateToSqlStr(dtInicial)).append(AND)
                .append("       t1.dt_entrada <= ").append(getDtFinalSQL()).append(AND)
                .append("       t1.situacao not in (2, 3, 4, 5)  AND ")
                .append("       t2.ativo_permanente = true  AND  t3.ID = t0.id_ger_cfop AND t2.id_ger_cfop = t3.ID ")
                .toString();

        List<Map> itens = openSQL(sql);
        for (Map item : itens) {
            gerador.addRegister(new Registro0600SpedFiscal(getDtInicial(),
                    (String) item.get(CODIGO),
                    (String) item.get(DESCRICAO)));
        }
    }

    /**
     * Emits the credit accounts of the account plans attached to bens, over the same shifted range
     * as 0600. The argument after the analitica flag is the account's string length. analitica
     * true maps to "A" and false to "S".
     */
    public void getRegistro0500() throws Exception {
        Date dtInicial = DateTimeUtil.addRef(getDtInicial(), -47);
        String sql = new StringBuilder().append(" SELECT DISTINCT pc.conta, pc.descricao, pc.analitica   ")
                .append(" FROM ger_cfop t3, mlf_cfop t2, ger_entrada_produto t0 ")
                .append("   INNER JOIN  ger_entrada t1 ON t1.id = t0.id_ger_entrada ")
                .append("   LEFT JOIN  mcp_bem bem ON bem.id_ger_entrada = t1.id ")
                .append("   INNER JOIN  mcp_plano_conta mcpPC ON mcpPC.id = bem.id_mcp_plano_conta ")
                .append("   INNER JOIN  ger_plano_conta pc ON  pc.id = mcpPC.id_ger_plano_conta_credito ")
                .append(" WHERE ")
                .append("       t1.id_ger_empresa IN ").append(getMatrizFilialSQL()).append(AND)
                .append("       t1.dt_entrada >= ").append(JDBCFunc.parseJavaDateToSqlStr(dtInicial)).append(AND)
                .append("       t1.dt_entrada <= ").append(getDtFinalSQL()).append(AND)
                .append("       t1.situacao not in (2, 3, 4, 5)  AND ")
                .append("       t2.ativo_permanente = true  AND  t3.ID = t0.id_ger_cfop AND t2.id_ger_cfop = t3.ID ")
                .toString();

        List<Map> itens = openSQL(sql);
        for (Map item : itens) {
            // The nature is the account's first character padded by TextFunc.completeLeft with '0'
            // to two places, so conta "1.1.02" gives "01" and a length of 6. An empty or null
            // conta makes substring throw.
            String natureza = TextFunc.completeLeft( ((String)item.get(CONTA)).substring(0, 1),  '0', 2);
            gerador.addRegister(new Registro0500SpedFiscal(getDtInicial(),
                    natureza,
                    (Boolean) item.get("analitica") ? "A" : "S",
                    ((String)item.get(CONTA)).length(),
                    (String) item.get(CONTA),
                    (String) item.get(DESCRICAO)));
        }
    }

    /**
     * Overrides the flag stored by init. It takes effect only if called after init, because init
     * writes the field again.
     */
    public void setSimplesNacional(boolean simplesNacional) {
        this.simplesNacional = simplesNacional;
    }

    /**
     * Reads tipo_empresa_industria for the company. With no row it returns false, and with several
     * rows the last one wins.
     */
    public boolean isTipoIndustria(Long idEmpresa) throws Exception {
        String sql = new StringBuilder().append(" select p.tipo_empresa_industria from ger_empresa as p where p.id = ").append(idEmpresa)
                .toString();
        List<Map> lista = openSQL(sql);
        Boolean result = false;
        for (Map item : lista) {
            result = (Boolean) item.get(ATTR_TIPO_EMPRESA_INDUSTRIA);
        }
        return result;
    }

    /**
     * Returns the UF sigla of the first company in the list, taken from its principal address. The
     * list must be non-empty, since get(0) throws otherwise. When there is no matching address, ""
     * is returned; with several, the last row wins.
     */
    public String getUfEmpresa(List<Long> idsMatrizFiliais) throws Exception {
        String sql = new StringBuilder().append("SELECT uf.sigla FROM ger_empresa AS p ")
                .append(" 	INNER JOIN ger_empresa_endereco AS en ON en.id_ger_empresa = p.id AND en.tipo_endereco_principal = 'T'")
                .append(" 	INNER JOIN ger_cep_uf AS uf ON uf.id = en.id_ger_cep_uf")
                .append(" WHERE p.id = ").append(idsMatrizFiliais.get(0)).toString();
        List<Map> lista = openSQL(sql);
        String ufEmpresa = "";
        for (Map item : lista) {
            ufEmpresa = (String) item.get(ATTR_SIGLA);
        }
        return ufEmpresa;
    }

}

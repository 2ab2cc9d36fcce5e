/*
 * Builds a pipe-delimited fiscal text file: block DAOs receive this instance, and records reach
 * the generator through addRegister, which counts each one by record code and by block letter.
 * Values that depend on final counts are first written as placeholder tokens: block totals, 9900
 * counts and the has-data flags. A line listener registered in init swaps those tokens for the
 * counted numbers. init must run before gerar, because gerar resets the per-run state, drives each
 * block in a fixed order, appends the block 9 summary records and then calls generate.
 */
package br.com.jalvalio.spedfiscal;

import br.com.jalvalio.calima.mlf.model.entity.ConfigEFDIcmsIpi;
import br.com.jalvalio.novelty2.commons.exception.NoveltyException;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.novelty2.text.generator.Generator;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineListener;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineObject;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBloco0DAO;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBloco1DAO;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBlocoBDAO;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBlocoCDAO;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBlocoDDAO;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBlocoEDAO;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBlocoGDAO;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBlocoHDAO;
import br.com.jalvalio.spedfiscal.model.dao.SPEDFiscalBlocoKDAO;
import br.com.jalvalio.spedfiscal.model.param.SelecaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco0.Registro0990SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco1.Registro1990SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco9.Registro9001SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco9.Registro9900SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco9.Registro9990SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.bloco9.Registro9999SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocob.RegistroB990SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC990SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocod.RegistroD990SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoe.RegistroE990SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocog.RegistroG990SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocoh.RegistroH990SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blocok.RegistroK990SpedFiscal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GeracaoSPEDFiscal {

    /**
     * Shared logger, used in gerar to record the full exception before it is rethrown with only
     * its message.
     */
    protected static final Log LOG = LogFactory.getLog(GeracaoSPEDFiscal.class);

    /**
     * Placeholder tokens written into records whose values aren't known when the record is added;
     * the listener in init replaces each one with a count or flag taken from the maps.
     */
    private static final String TOTAL_BLOCO_0           = "<++TOTAL_BLOCO_0--/>";
    private static final String TOTAL_BLOCO_B           = "<++TOTAL_BLOCO_B--/>";
    private static final String TOTAL_BLOCO_C           = "<++TOTAL_BLOCO_C--/>";
    private static final String TOTAL_BLOCO_D           = "<++TOTAL_BLOCO_D--/>";
    private static final String TOTAL_BLOCO_E           = "<++TOTAL_BLOCO_E--/>";
    private static final String TOTAL_BLOCO_H           = "<++TOTAL_BLOCO_H--/>";
    private static final String TOTAL_BLOCO_G           = "<++TOTAL_BLOCO_G--/>";
    private static final String TOTAL_BLOCO_K           = "<++TOTAL_BLOCO_K--/>";
    private static final String TOTAL_BLOCO_1           = "<++TOTAL_BLOCO_1--/>";
    private static final String TOTAL_BLOCO_9           = "<++TOTAL_BLOCO_9--/>";
    private static final String TOTAL_REGISTRO_9900     = "<++TOTAL_REGISTRO_9900--/>";
    private static final String EXISTE_DADOS_REG_0001   = "<++EXISTE_DADOS_REG_0001--/>";
    private static final String EXISTE_DADOS_REG_B001   = "<++EXISTE_DADOS_REG_B001--/>";
    private static final String EXISTE_DADOS_REG_C001   = "<++EXISTE_DADOS_REG_C001--/>";
    private static final String EXISTE_DADOS_REG_D001   = "<++EXISTE_DADOS_REG_D001--/>";
    private static final String EXISTE_DADOS_REG_E001   = "<++EXISTE_DADOS_REG_E001--/>";
    private static final String EXISTE_DADOS_REG_G001   = "<++EXISTE_DADOS_REG_G001--/>";
    private static final String EXISTE_DADOS_REG_H001   = "<++EXISTE_DADOS_REG_H001--/>";
    private static final String EXISTE_DADOS_REG_K001   = "<++EXISTE_DADOS_REG_K001--/>";
    private static final String EXISTE_DADOS_REG_1001   = "<++EXISTE_DADOS_REG_1001--/>";
    private static final String EXISTE_DADOS_REG_1100   = "<++EXISTE_DADOS_REG_1100--/>";
    private static final String EXISTE_DADOS_REG_1300   = "<++EXISTE_DADOS_REG_1300--/>";
    private static final String EXISTE_DADOS_REG_1400   = "<++EXISTE_DADOS_REG_1400--/>";
    private static final String EXISTE_DADOS_REG_1600   = "<++EXISTE_DADOS_REG_1600--/>";
    private static final String EXISTE_DADOS_REG_1700   = "<++EXISTE_DADOS_REG_1700--/>";
    private static final String EXISTE_DADOS_REG_9001   = "<++EXISTE_DADOS_REG_9001--/>";

    /**
     * Values written for the has-data flags: POSSUI_DADOS when a block holds more than its opening
     * and closing records, NAO_POSSUI_DADOS otherwise.
     */
    private static final int POSSUI_DADOS = 0;
    private static final int NAO_POSSUI_DADOS = 1;

    @Autowired
    private SPEDFiscalBloco0DAO bloco0DAO;

    @Autowired
    private SPEDFiscalBloco1DAO bloco1DAO;

    @Autowired
    private SPEDFiscalBlocoBDAO blocoBDAO;

    @Autowired
    private SPEDFiscalBlocoCDAO blocoCDAO;

    @Autowired
    private SPEDFiscalBlocoDDAO blocoDDAO;

    @Autowired
    private SPEDFiscalBlocoEDAO blocoEDAO;

    @Autowired
    private SPEDFiscalBlocoGDAO blocoGDAO;

    @Autowired
    private SPEDFiscalBlocoHDAO blocoHDAO;

    @Autowired
    private SPEDFiscalBlocoKDAO blocoKDAO;

    /**
     * Created in init; addRegister and the path getters depend on it, so gerar before init would
     * fail on the first addRegister.
     */
    private Generator gerador;
    /**
     * Count of records per record code, such as "C100" -> 3; it feeds the 9900 lines and the S/N
     * flags for the 1100-1700 records.
     */
    private Map<String, Integer> mapaTotalRegistros = new LinkedHashMap<String, Integer>();
    /**
     * Count of records per block, keyed by the first character of the record code, so "C100" and
     * "C170" both add to "C".
     */
    private Map<String, Integer> mapaTotalBlocos = new LinkedHashMap<String, Integer>();
    /**
     * Replaced with a new empty list at the start of each gerar, so a reference obtained from
     * getAdvertencias before a run won't see that run's entries.
     */
    private List<String> advertencias = new LinkedList<String>();

    /**
     * ST flags and id sets exposed through getters and setters; gerar resets them so marks from a
     * previous file don't carry over. The sets are final and only cleared, so references handed
     * out earlier stay valid.
     */
    private boolean existemRegistrosStSaida;
    private boolean existemRegistrosStEntrada;
    private final Set<Long> idsItensPossuemSt = new TreeSet<>();
    private final Set<Long> idsNotasPossuemSt = new TreeSet<>();
    /**
     * Company state code, loaded in gerar before any block DAO runs so that
     * gerarRegistroEspecPorUF already sees it; it starts as "" and therefore falls to the default
     * branch until then.
     */
    private String ufEmpresa = "";
    /**
     * State code -> record codes that state dispenses, filled by popularRegistrosDispensados on
     * every gerar; put replaces the same keys each time.
     */
    private final Map<String, List<String>> mapRegistrosDispensados = new LinkedHashMap<>();
    /**
     * Start date of the selection, used only as the reference date for the state cutoffs in
     * gerarRegistroEspecPorUF.
     */
    private Date dataGeracao;

    public GeracaoSPEDFiscal() {
     }

    /**
     * Configures the text generator with "|" delimiter, comma decimals, ddMMyyyy dates, trimming
     * and accent removal, and registers the placeholder listener. It must be called before gerar.
     */
    public void init(String path, String name) throws NoveltyException {
        gerador = new Generator(EnumTypeGeneration.textFile);
        gerador.setDelimiter("|");
        gerador.setDecimalSeparator(",");
        gerador.setMaskDate("ddMMyyyy");
        gerador.setTrim(true);
        gerador.setRemoveAccentuation(true);
        gerador.setFileName(name);
        gerador.setTempPath(System.getProperty("java.io.tmpdir"));
        gerador.setFilePath(path);
        gerador.addGeneratorReadingLineListener(new GeneratorReadingLineListener() {

            @Override
            public void adjustLine(GeneratorReadingLineObject event) {
                // Totals are read from the maps when the line is adjusted, so the numbers written
                // are whatever addMaps has counted by that moment.
                String linha = event.getLine().getLineStr();

                Integer totalBloco0 = mapaTotalBlocos.get("0");
                // Block B defaults to 0 because it is generated only for later periods; a missing
                // B then writes a total of 0 and flag NAO_POSSUI_DADOS instead of failing on
                // toString.
                Integer totalBlocoB = Optional.ofNullable(mapaTotalBlocos.get("B")).orElse(0);
                Integer totalBlocoC = mapaTotalBlocos.get("C");
                Integer totalBlocoD = mapaTotalBlocos.get("D");
                Integer totalBlocoE = mapaTotalBlocos.get("E");
                Integer totalBlocoG = mapaTotalBlocos.get("G");
                Integer totalBlocoH = mapaTotalBlocos.get("H");
                Integer totalBlocoK = mapaTotalBlocos.get("K");
                Integer totalBloco1 = mapaTotalBlocos.get("1");
                Integer totalBloco9 = mapaTotalBlocos.get("9");

                // blocoPossuiDados returns null for an absent block, so the flags for optional G
                // and K are only used inside their null checks below.
                Integer existeDadosBloco0 = blocoPossuiDados(totalBloco0);
                Integer existeDadosBlocoB = blocoPossuiDados(totalBlocoB);
                Integer existeDadosBlocoC = blocoPossuiDados(totalBlocoC);
                Integer existeDadosBlocoD = blocoPossuiDados(totalBlocoD);
                Integer existeDadosBlocoE = blocoPossuiDados(totalBlocoE);
                Integer existeDadosBlocoG = blocoPossuiDados(totalBlocoG);
                Integer existeDadosBlocoH = blocoPossuiDados(totalBlocoH);
                Integer existeDadosBlocoK = blocoPossuiDados(totalBlocoK);
                Integer existeDadosBloco1 = blocoPossuiDados(totalBloco1);
                Integer existeDadosBloco9 = blocoPossuiDados(totalBloco9);

                Integer totalRegistros9900 = mapaTotalRegistros.get("9900");

                linha = linha.replace(TOTAL_BLOCO_0,  totalBloco0.toString())
                             .replace(TOTAL_BLOCO_B, totalBlocoB.toString())
                             .replace(TOTAL_BLOCO_C, totalBlocoC.toString())
                             .replace(TOTAL_BLOCO_D, totalBlocoD.toString())
                             .replace(TOTAL_BLOCO_E, totalBlocoE.toString());
                // G and K are substituted only when their block was generated, matching the date
                // and config conditions in gerar; otherwise their tokens are left untouched.
                if ( totalBlocoG != null ) {
                    linha = linha.replace(TOTAL_BLOCO_G, totalBlocoG.toString())
                                 .replace(EXISTE_DADOS_REG_G001, existeDadosBlocoG.toString());
                }
                linha = linha.replace(TOTAL_BLOCO_H, totalBlocoH.toString());
                if ( totalBlocoK != null ) {
                    linha = linha.replace(TOTAL_BLOCO_K, totalBlocoK.toString())
                                 .replace(EXISTE_DADOS_REG_K001, existeDadosBlocoK.toString());
                }
                linha = linha.replace(TOTAL_BLOCO_1, totalBloco1.toString())
                             .replace(TOTAL_BLOCO_9, totalBloco9.toString())
                             .replace(TOTAL_REGISTRO_9900, totalRegistros9900.toString());
                // The 1100-1700 flags use "S"/"N" from existeDadosMapaTotalRegistros rather than
                // the 0/1 block flags, based on whether at least one record of that code was
                // counted.
                linha = linha.replace(EXISTE_DADOS_REG_0001, existeDadosBloco0.toString())
                             .replace(EXISTE_DADOS_REG_B001, existeDadosBlocoB.toString())
                             .replace(EXISTE_DADOS_REG_C001, existeDadosBlocoC.toString())
                             .replace(EXISTE_DADOS_REG_D001, existeDadosBlocoD.toString())
                             .replace(EXISTE_DADOS_REG_E001, existeDadosBlocoE.toString())
                             .replace(EXISTE_DADOS_REG_H001, existeDadosBlocoH.toString())
                             .replace(EXISTE_DADOS_REG_1001, existeDadosBloco1.toString())
                             .replace(EXISTE_DADOS_REG_1100, existeDadosMapaTotalRegistros("1100"))
                             .replace(EXISTE_DADOS_REG_1300, existeDadosMapaTotalRegistros("1300"))
                             .replace(EXISTE_DADOS_REG_1400, existeDadosMapaTotalRegistros("1400"))
                             .replace(EXISTE_DADOS_REG_1600, existeDadosMapaTotalRegistros("1600"))
                             .replace(EXISTE_DADOS_REG_1700, existeDadosMapaTotalRegistros("1700"))
                             .replace(EXISTE_DADOS_REG_9001, existeDadosBloco9.toString());

                // Writes the substituted text back into the event's line.
                event.getLine().setLineStr(linha);
            }
        });
    }

    /**
     * Resets the per-run maps, warnings and block C's ST marks so totals from a previous run don't
     * leak into this file. Blocks are generated in file order 0, B, C, D, E, G, H, K, 1, 9, each
     * DAO opening its block with the x001 token and the matching x990 added right after. Block 9
     * must come last because it counts everything before it.
     */
    public boolean gerar(SelecaoSPEDFiscal selecaoSPEDFiscal) throws Exception {
        try {
            // Fresh maps and lists per run so counts and warnings from a previous file don't leak
            // into this one.
            mapaTotalRegistros = new LinkedHashMap<String, Integer>();
            mapaTotalBlocos = new LinkedHashMap<String, Integer>();
            advertencias = new LinkedList<String>();
            existemRegistrosStSaida = false;
            existemRegistrosStEntrada = false;
            idsItensPossuemSt.clear();
            idsNotasPossuemSt.clear();
            // The start date, not the end date, is what the state rules compare against their
            // cutoffs.
            dataGeracao = selecaoSPEDFiscal.getDtInicial();

            List<Long> idEmpresas = new LinkedList<Long>();
            idEmpresas.add(selecaoSPEDFiscal.getIdGerEmpresa());

            ufEmpresa = bloco0DAO.getUfEmpresa(idEmpresas);
            // Must run before any DAO that calls gerarRegistroEspecPorUF, since that method looks
            // the state up in this map.
            popularRegistrosDispensados();

            Boolean simplesNacional = bloco0DAO.isSimplesNacional(selecaoSPEDFiscal.getIdGerEmpresa());
            // Record 0002 is requested only for an industry-type company whose selection ends
            // after a fixed cutoff date.
            Boolean gerarRegistro0002 = bloco0DAO.isTipoIndustria(selecaoSPEDFiscal.getIdGerEmpresa()) && selecaoSPEDFiscal.getDtFinal().compareTo(DateTimeUtil.parse("31/12/2019")) > 0;
            ConfigEFDIcmsIpi configEFDIcmsIpi = bloco0DAO.findConfigEFD(selecaoSPEDFiscal.getIdGerEmpresa());
            // Each DAO's init receives this instance, giving it access to addRegister,
            // gerarRegistroEspecPorUF and the ST flags and sets held here.
            bloco0DAO.init(this, idEmpresas, selecaoSPEDFiscal.getDtInicial(), selecaoSPEDFiscal.getDtFinal(), configEFDIcmsIpi, simplesNacional);
            bloco0DAO.gerarRegistro0000(selecaoSPEDFiscal.getIdGerEmpresa(), selecaoSPEDFiscal.getCodigoFinalidade());
            bloco0DAO.gerarRegistro0001(EXISTE_DADOS_REG_0001, selecaoSPEDFiscal.getIdGerInventario(), gerarRegistro0002);
            // The 990 closing record is added right after its block, so it counts itself: a block
            // with only 0001 and 0990 totals 2.
            montarRegistros0990();

            //Bloco B - válido a partir do ano de 2019
            if ( selecaoSPEDFiscal.getDtFinal().compareTo(DateTimeUtil.parse("31/12/2018")) > 0 ) {
                blocoBDAO.init(this, idEmpresas, selecaoSPEDFiscal.getDtInicial(), selecaoSPEDFiscal.getDtFinal(), configEFDIcmsIpi);
                blocoBDAO.gerarRegistroB001(EXISTE_DADOS_REG_B001, ufEmpresa);
                montarRegistrosB990();
            }

            // Blocks C, D, E and H are always generated, whatever the period.
            blocoCDAO.init(this, idEmpresas, selecaoSPEDFiscal.getDtInicial(), selecaoSPEDFiscal.getDtFinal(),configEFDIcmsIpi);
            blocoCDAO.gerarRegistroC001(EXISTE_DADOS_REG_C001);
            montarRegistrosC990();

            blocoDDAO.init(this, idEmpresas, selecaoSPEDFiscal.getDtInicial(), selecaoSPEDFiscal.getDtFinal(), configEFDIcmsIpi);
            blocoDDAO.gerarRegistroD001(EXISTE_DADOS_REG_D001);
            montarRegistrosD990();

            blocoEDAO.init(this, idEmpresas, selecaoSPEDFiscal.getDtInicial(), selecaoSPEDFiscal.getDtFinal(), simplesNacional, configEFDIcmsIpi);
            blocoEDAO.gerarRegistroE001(EXISTE_DADOS_REG_E001);
            montarRegistrosE990();

            //Bloco G
            if ( selecaoSPEDFiscal.getDtFinal().compareTo(DateTimeUtil.parse("31/12/2010")) > 0 ) {
                blocoGDAO.init(this, idEmpresas, selecaoSPEDFiscal.getDtInicial(), selecaoSPEDFiscal.getDtFinal(), configEFDIcmsIpi, simplesNacional);
                blocoGDAO.gerarRegistroG001(EXISTE_DADOS_REG_G001);
                montarRegistrosG990();
            }

            blocoHDAO.init(this, idEmpresas, selecaoSPEDFiscal.getDtInicial(), selecaoSPEDFiscal.getDtFinal(), configEFDIcmsIpi);
            blocoHDAO.gerarRegistroH001(EXISTE_DADOS_REG_H001, selecaoSPEDFiscal.getIdGerInventario());
            montarRegistrosH990();

            //Bloco K
            if ( selecaoSPEDFiscal.getDtInicial().compareTo(novelty.function.DateTimeUtil.getInstance().parseDate("01/01/2016")) >= 0 || configEFDIcmsIpi.isGerarBlocoK() ) {
                blocoKDAO.init(this, idEmpresas, selecaoSPEDFiscal.getDtInicial(), selecaoSPEDFiscal.getDtFinal(), configEFDIcmsIpi);
                blocoKDAO.gerarRegistroK001(EXISTE_DADOS_REG_K001);
                montarRegistrosK990();
            }

            bloco1DAO.init(this, idEmpresas, selecaoSPEDFiscal.getDtInicial(), selecaoSPEDFiscal.getDtFinal(), configEFDIcmsIpi);
            bloco1DAO.gerarRegistro1001(EXISTE_DADOS_REG_1001, EXISTE_DADOS_REG_1100, EXISTE_DADOS_REG_1300, EXISTE_DADOS_REG_1400, EXISTE_DADOS_REG_1600, EXISTE_DADOS_REG_1700);
            montarRegistros1990();

            // Block 9 runs last so that its 9900 lines see the counts of every earlier record.
            montarRegistro9001();
            montarRegistro9900();
            montarRegistro9990();
            montarRegistro9999();

            // The maps are cleared only after generate returns, so any line adjustment made inside
            // generate still sees the full counts.
            boolean retorno = gerador.generate();

            mapaTotalBlocos.clear();
            mapaTotalRegistros.clear();
            return retorno;

        } catch (Exception exception) {
            // The caller receives a new Exception carrying only the message; the original stack
            // trace is kept only in the log.
            String msg = new StringBuilder("Ocorreu o seguinte erro na geração do SPED: ").append(exception.getMessage()).toString();
            LOG.error(msg, exception);
            throw new Exception(msg);
        }
    }

    /**
     * Each montarRegistrosX990 adds its block's closing record with a total token that the
     * listener replaces with the block count; the record itself goes through addRegister and is
     * counted too.
     */
    private void montarRegistros1990() throws Exception {
        addRegister(new Registro1990SpedFiscal(TOTAL_BLOCO_1));
    }

    private void montarRegistrosE990() throws Exception {
        addRegister(new RegistroE990SpedFiscal(TOTAL_BLOCO_E));
    }

    private void montarRegistrosG990() throws Exception {
        addRegister(new RegistroG990SpedFiscal(TOTAL_BLOCO_G));
    }

    private void montarRegistrosH990() throws Exception {
        addRegister(new RegistroH990SpedFiscal(TOTAL_BLOCO_H));
    }

    private void montarRegistrosK990() throws Exception {
        addRegister(new RegistroK990SpedFiscal(TOTAL_BLOCO_K));
    }

    private void montarRegistrosD990() throws Exception {
        addRegister(new RegistroD990SpedFiscal(TOTAL_BLOCO_D));
    }

    private void montarRegistrosB990() throws Exception {
        addRegister(new RegistroB990SpedFiscal(TOTAL_BLOCO_B));
    }

    private void montarRegistrosC990() throws Exception {
        addRegister(new RegistroC990SpedFiscal(TOTAL_BLOCO_C));
    }

    private void montarRegistros0990() throws Exception {
        addRegister(new Registro0990SpedFiscal(TOTAL_BLOCO_0));
    }

    public Generator getGerador() {
        return gerador;
    }

    /**
     * Returns "" instead of null when init hasn't run or the generator has no temp path; the file
     * name and path getters below follow the same rule.
     */
    public String getTempPath() throws NoveltyException {
        if ( gerador != null && gerador.getTempPath() != null) {
            return gerador.getTempPath();
        } else {
            return "";
        }
    }

    public String getFileName(){
        if ( gerador != null && gerador.getFileName() != null) {
            return gerador.getFileName();
        } else{
            return "";
        }
    }

    public String getFilePath(){
        if ( gerador != null && gerador.getFilePath() != null ) {
            return gerador.getFilePath();
        } else{
            return "";
        }
    }


    /**
     * Every record must go through here, not straight to the generator, or it is left out of the
     * 990, 9900 and has-data counts.
     */
    public void addRegister(RegistroBaseSpedFiscal registro) throws Exception {
        gerador.addRegister(registro);
        this.addMaps(registro);
    }

    /**
     * Returns false only when the company's state is SP, PR, BA, SC, RS, PB or RJ, the start date
     * is on or after that state's cutoff, and the record is in its dispensed list. Example: UF
     * "RS", record "C180", start date past the RS cutoff gives false; any other state always gives
     * true.
     */
    public boolean gerarRegistroEspecPorUF(final String registro) {
        boolean gerarRegistro = true;
        switch (ufEmpresa) {
            case "SP" :
                gerarRegistro = (DateTimeUtil.compareDate(this.dataGeracao, DateTimeUtil.parse("01/01/2020")) < 0 || !mapRegistrosDispensados.get(this.ufEmpresa).contains(registro));
                break;
            case "PR":
                gerarRegistro = (DateTimeUtil.compareDate(this.dataGeracao, DateTimeUtil.parse("01/11/2019")) < 0 || !mapRegistrosDispensados.get(this.ufEmpresa).contains(registro));
                break;
            case "BA" :
            case "SC" :
            case "RS" :
            case "PB" :
            case "RJ" :
                gerarRegistro = (DateTimeUtil.compareDate(this.dataGeracao, DateTimeUtil.parse("01/01/2021")) < 0 || !mapRegistrosDispensados.get(this.ufEmpresa).contains(registro));
                break;
            default :
                   break;
        }

        return gerarRegistro;
    }

    /**
     * Dispensed record lists per state, read only by gerarRegistroEspecPorUF; the keys match the
     * states named in its switch.
     */
    private void popularRegistrosDispensados() {
        mapRegistrosDispensados.put("BA", Arrays.asList("C130", "C180", "C181", "C185", "C186", "C191", "C330", "C380", "C410", "C430",
                "C430", "C480", "C591", "C595", "C810", "C815", "C870", "C880", "D360", "H030", "1250", "1255", "1700", "1710", "1960", "1970", "1970", "1975", "1980"));
        mapRegistrosDispensados.put("RJ", Arrays.asList("C180", "C185", "1250"));
        mapRegistrosDispensados.put("PB", Arrays.asList("C116", "C165", "C174", "C176", "C179", "C180", "C185", "C330", "C380", "C430",
                "C480", "C495", "C800", "C815", "C850", "C860", "C890"));
        mapRegistrosDispensados.put("PR", Arrays.asList("C180", "C185", "C330", "C380", "C430", "C480", "C870", "C880", "H030", "1250", "1255"));
        mapRegistrosDispensados.put("SC", Arrays.asList("0210", "1200", "1210", "1700", "1710", "1960", "1970", "1975", "1980", "B020",
                "B025", "B030", "B035", "B350", "B420", "B440", "B460", "B470", "B500", "B510", "C116", "C140",
                "C141", "C165", "C179", "C191", "C350", "C370", "C390", "C460", "C470", "C495", "C591", "C600",
                "C601", "C610", "C690", "C800", "C850", "C860", "C890", "D600", "D610", "D690", "E115"));
        mapRegistrosDispensados.put("RS", Collections.singletonList("C180"));
        mapRegistrosDispensados.put("SP", Arrays.asList("C180", "C185", "C330", "C380", "C430", "C430", "C480", "C810", "C815", "C870", "C880", "H030"));
    }

    /**
     * Counts the record under its full code and under its block letter. Example: adding "C170"
     * twice from empty maps gives C170=2 and C=2. Records with a null code are ignored, so they
     * never reach the totals.
     */
    private void addMaps(RegistroBaseSpedFiscal reg) {
        if ( reg != null && reg.getReg() != null ) {
            String registro = reg.getReg();
            String bloco = reg.getReg().substring(0, 1);

            Integer totRegistros = this.mapaTotalRegistros.get(registro);
            Integer totBlocos = this.mapaTotalBlocos.get(bloco);

            if ( totRegistros == null ) {
                totRegistros = 0;
            }
            if ( totBlocos == null ) {
                totBlocos = 0;
            }

            totRegistros += 1;
            totBlocos += 1;

            this.mapaTotalRegistros.put(registro, totRegistros);
            this.mapaTotalBlocos.put(bloco, totBlocos);
        }
    }

    /**
     * The 9001 flag token is replaced with the block 9 flag; since block 9 always holds its own
     * closing records, its count is more than 2 and the flag resolves to POSSUI_DADOS.
     */
    private void montarRegistro9001() throws Exception {
        addRegister(new Registro9001SpedFiscal(EXISTE_DADOS_REG_9001));
    }

    private void montarRegistro9900() throws Exception {
        List<String> keys = new ArrayList<String>(mapaTotalBlocos.keySet().size());
        keys.addAll(mapaTotalRegistros.keySet());
        // Sorted so the 9900 lines come out in ascending record-code order.
        Collections.sort(keys);

        for(String reg : keys) {
            // Codes starting with "9" are skipped because 9001 is already counted at this point;
            // block 9 lines are written explicitly below with fixed counts.
            if (!reg.startsWith("9"))
                addRegister(new Registro9900SpedFiscal(reg, mapaTotalRegistros.get(reg).toString()));
        }

        addRegister(new Registro9900SpedFiscal("9001", "1"));
        // The 9900 count is a token because these very 9900 records are still being added; each
        // one passes through addMaps, so by substitution time the map holds their full number.
        addRegister(new Registro9900SpedFiscal("9900", TOTAL_REGISTRO_9900));
        addRegister(new Registro9900SpedFiscal("9990", "1"));
        addRegister(new Registro9900SpedFiscal("9999", "1"));
    }

    /**
     * The block 9 total is a token replaced with the count under key "9", which includes the 9999
     * record added after it.
     */
    private void montarRegistro9990() throws Exception {
        addRegister(new Registro9990SpedFiscal(TOTAL_BLOCO_9));
    }

    private void montarRegistro9999() throws Exception {
        addRegister(new Registro9999SpedFiscal("<++TOTAL_FILE_LINES--/>"));
    }

    /**
     * Returns "" for empty input, and drops the first three characters of numbers longer than six.
     * Example: "12345678" -> "45678", while "123456" is returned unchanged.
     */
    public String truncarNroNota(String numero) {
        if ( TextUtil.isEmpty(numero ) ) {
            return "";
        }
        if (numero.length() > 6) {
            return numero.substring(3);
        } else {
            return numero;
        }
    }

     /**
      * Null in, null out, so absent blocks can be told apart. A count of 2, meaning only the
      * opening and closing records, gives NAO_POSSUI_DADOS; a count of 3 or more gives
      * POSSUI_DADOS.
      */
     public Integer blocoPossuiDados(Integer totalDadosBloco) {
        Integer resultado = null;
        if (totalDadosBloco != null) {
            resultado = totalDadosBloco > 2 ? POSSUI_DADOS : NAO_POSSUI_DADOS;
        }
        return resultado;
    }

     /**
      * Returns "S" when at least one record of that code has been counted, else "N"; codes never
      * added are absent from the map and give "N".
      */
     public String existeDadosMapaTotalRegistros(String registro) {
         String resultado = "N";
         if ( this.mapaTotalRegistros.get(registro) != null && this.mapaTotalRegistros.get(registro) > 0) {
             resultado = "S";
         }
         return resultado;
     }

     public List<String> getAdvertencias() {
         return advertencias;
     }

     public void setAdvertencias(List<String> advertencias) {
         this.advertencias = advertencias;
     }

     public boolean isExistemRegistrosStSaida() {
         return existemRegistrosStSaida;
     }

     public void setExistemRegistrosStSaida(final boolean existemRegistrosStSaida) {
         this.existemRegistrosStSaida = existemRegistrosStSaida;
     }

     public boolean isExistemRegistrosStEntrada() {
         return existemRegistrosStEntrada;
     }

     public void setExistemRegistrosStEntrada(final boolean existemRegistrosStEntrada) {
         this.existemRegistrosStEntrada = existemRegistrosStEntrada;
     }

     /**
      * Returns the live set, so callers add ids directly into it; gerar clears it at the start of
      * each run.
      */
     public Set<Long> getIdsItensPossuemSt() {
         return idsItensPossuemSt;
     }

     public Set<Long> getIdsNotasPossuemSt() {
         return idsNotasPossuemSt;
     }

     public String getUfEmpresa() {
         return this.ufEmpresa;
     }

 }

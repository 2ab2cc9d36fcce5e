package br.com.jalvalio.spedfiscal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import br.com.jalvalio.calima.config.CalimaConfig;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.spedfiscal.model.enumerated.CodigoFinalidadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.param.SelecaoSPEDFiscal;

/**
 * Runs GeracaoSPEDFiscal as the example does, through the ERP's Spring configuration (a new context per test, as each
 * start of the example), on a database that each test fills: schema.sql into a clean schema, then the sample company
 * of example/empresa.sql (id 1110), then the test's own rows.
 */
abstract class GeracaoTestSupport {

	static final long EMPRESA = 1110L;

	private AnnotationConfigApplicationContext context;

	JdbcTemplate jdbc;

	/** The selection gerar runs with: the sample company, original file; gerar sets the period. */
	SelecaoSPEDFiscal selecao = new SelecaoSPEDFiscal();

	@BeforeEach
	void limparBanco() throws IOException {
		selecao.setIdGerEmpresa(EMPRESA);
		selecao.setCodigoFinalidade(CodigoFinalidadeSpedFiscalEnum.REMESSA_ARQUIVO_ORIGINAL);
		context = new AnnotationConfigApplicationContext(CalimaConfig.class);
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		jdbc.execute("DROP SCHEMA public CASCADE; CREATE SCHEMA public");
		executarArquivo(Paths.get("src/main/resources/db/schema.sql"));
		executarArquivo(Paths.get("example/empresa.sql"));
	}

	@AfterEach
	void fecharContexto() {
		context.close();
	}

	void executarArquivo(Path arquivo) throws IOException {
		jdbc.execute(new String(Files.readAllBytes(arquivo), StandardCharsets.UTF_8));
	}

	/** Runs the statements, then the generation of the period, and returns the lines of the file written. */
	List<String> gerar(String dtInicial, String dtFinal, String... sql) throws Exception {
		for (String comando : sql)
			jdbc.execute(comando);
		selecao.setDtInicial(DateTimeUtil.parse(dtInicial));
		selecao.setDtFinal(DateTimeUtil.parse(dtFinal));
		Path pasta = Files.createTempDirectory("sped");
		GeracaoSPEDFiscal geracao = context.getBean(GeracaoSPEDFiscal.class);
		geracao.init(pasta.toString(), "sped.txt");
		geracao.gerar(selecao);
		return Files.readAllLines(pasta.resolve("sped.txt"), StandardCharsets.ISO_8859_1);
	}

	/** The lines of one register, such as "C100". */
	static List<String> registros(List<String> linhas, String registro) {
		return linhas.stream().filter(linha -> linha.startsWith("|" + registro + "|")).collect(Collectors.toList());
	}

	/** The lines of the given registers, in file order. */
	static List<String> linhasDe(List<String> linhas, String... registros) {
		List<String> codigos = List.of(registros);
		return linhas.stream().filter(linha -> codigos.contains(campo(linha, 1))).collect(Collectors.toList());
	}

	/** The lines of one block, such as "C". */
	static List<String> linhasDoBloco(List<String> linhas, String bloco) {
		return linhas.stream().filter(linha -> linha.startsWith("|" + bloco)).collect(Collectors.toList());
	}

	/** The blocks in the order the file holds them, such as "0BC...". */
	static String blocos(List<String> linhas) {
		return linhas.stream().map(linha -> linha.substring(1, 2)).distinct().collect(Collectors.joining());
	}

	/** Field n of a line, 1 being the register code. */
	static String campo(String linha, int n) {
		return linha.split("\\|", -1)[n];
	}
}

/*
 * Checks block 0 of the generated files end to end. Each test calls the inherited gerar with a
 * start date, an end date and SQL strings that add scenario rows or change configuration. It then
 * compares the lines of chosen record codes, picked with linhasDe or registros, against expected
 * pipe-delimited text. The three SQL constants are the scenarios: one purchase in March 2021, one
 * CIAP asset bought in May 2022, and two paint purchases around the start of 2017.
 */
package br.com.jalvalio.spedfiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class Bloco0Test extends GeracaoTestSupport {

	/** NF-e bought from F001 on 05/03/2021: bolts (CFOP 1102) with an observation, a complementary info and a UN conversion. */
	private static final String COMPRA_MARCO_2021 = ""
			+ "INSERT INTO ger_entrada (id, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_entrada, numero,"
			+ " observacao, situacao, tipo_emitente) VALUES (5000, 1110, 1430, 1201, 1432, '2021-03-04', '2021-03-05', '5001', 'ENTREGA PARCIAL', 0, 1);"
			+ "INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_produto, quantidade, vr_total) VALUES (5001, 1420, 5000, 1330, 10, 250);"
			+ "INSERT INTO ger_entrada_divisao_produto (id, id_ger_cfop, id_ger_entrada, vr_total) VALUES (5002, 1420, 5000, 250);"
			+ "INSERT INTO ger_obs_padrao (id, codigo, descricao) VALUES (5003, '020', 'MERCADORIA EM CONSIGNACAO');"
			+ "INSERT INTO ger_entrada_divisao_produto_obs_padrao (id, id_ger_entrada_divisao_produto, id_ger_entrada_produto, id_ger_obs_padrao)"
			+ " VALUES (5004, 5002, 5001, 5003);"
			+ "INSERT INTO ger_informacao_complementar (id, codigo, descricao) VALUES (5005, 'IC01', 'PEDIDO DE COMPRA 77');"
			+ "INSERT INTO ger_entrada_informacao_complementar (id, id_ger_entrada, id_ger_informacao_complementar) VALUES (5006, 5000, 5005);"
			+ "INSERT INTO mlf_produto_emp (id, id_ger_produto_emp, id_ger_unidade_estatistica, fator_conversao) VALUES (5007, 1340, 1301, 100);";

	/** A fixed asset (CIAP) bought on 10/05/2022 under an asset CFOP, with its cost centre and credit account. */
	private static final String BEM_MAIO_2022 = ""
			+ "INSERT INTO ger_cfop (id, codigo, descricao) VALUES (5020, '1551', 'COMPRA DE BEM PARA O ATIVO IMOBILIZADO');"
			+ "INSERT INTO mlf_cfop (id, id_ger_cfop, ativo_permanente) VALUES (5021, 5020, true);"
			+ "INSERT INTO ger_produto (id, id_ger_grupo_produto, id_ger_unidade_medida, codigo, descricao) VALUES (5030, 1101, 1301, '9001', 'EMPILHADEIRA');"
			+ "INSERT INTO ger_entrada (id, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_entrada, numero, situacao,"
			+ " tipo_emitente) VALUES (5040, 1110, 1430, 1201, 1432, '2022-05-09', '2022-05-10', '7001', 0, 1);"
			+ "INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_produto, quantidade, vr_total) VALUES (5041, 5020, 5040, 5030, 1, 90000);"
			+ "INSERT INTO ger_centro_custo (id, codigo, descricao) VALUES (5051, 'CC01', 'EXPEDICAO');"
			+ "INSERT INTO ger_plano_conta (id, analitica, conta, descricao) VALUES (5053, true, '1.2.3.01', 'MAQUINAS E EQUIPAMENTOS');"
			+ "INSERT INTO mcp_plano_conta (id, id_ger_plano_conta_credito) VALUES (5052, 5053);"
			+ "INSERT INTO mcp_bem (id, id_ger_centro_custo, id_ger_entrada, id_ger_produto, id_mcp_plano_conta, codigo, descricao)"
			+ " VALUES (5050, 5051, 5040, 5030, 5052, 'BEM001', 'EMPILHADEIRA ELETRICA 2T');";

	/** Paint (product 1002, CEST 2400100) bought in 12/2016 and in 01/2017. */
	private static final String TINTA_DEZ_2016_JAN_2017 = ""
			+ "INSERT INTO ger_entrada (id, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_entrada, numero, situacao,"
			+ " tipo_emitente) VALUES (5060, 1110, 1430, 1201, 1432, '2016-12-09', '2016-12-10', '6001', 0, 1),"
			+ " (5061, 1110, 1430, 1201, 1432, '2017-01-09', '2017-01-10', '6002', 0, 1);"
			+ "INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_produto, quantidade, vr_total) VALUES"
			+ " (5062, 1421, 5060, 1331, 1, 150), (5063, 1421, 5061, 1331, 1, 150);";

	/**
	 * Lists every record an asset pulls in, including the supplier's 0150 and the product's 0200,
	 * which BEM_MAIO_2022 seeds along with the asset.
	 */
	private static final String[] REGISTROS_DO_BEM = { "0150", "0200", "0300", "0305", "0500", "0600" };

	/**
	 * Job: company (0000, 0005, 0100) and what the period's documents list (0150, 0190, 0200/0220, 0400, 0450, 0460);
	 * without block K's stock, the statistical unit (0220) of an item bought on a third party's NF-e is in 0190.
	 */
	@Test
	void bloco0DaEmpresaEDosDocumentosDoPeriodo() throws Exception {
		// The UPDATE comes after the scenario and turns off gerar_bloco_k, the condition under
		// which the statistical unit goes to 0190.
		List<String> linhas = gerar("01/03/2021", "31/03/2021", COMPRA_MARCO_2021, "UPDATE mlf_config_efd_icms_ipi SET gerar_bloco_k = false");

		// The 0220 factor 100,000000 is fator_conversao 100 from mlf_produto_emp, written with six
		// decimals and a comma. The 0450 line and the 020 line of 0460 come from this constant's
		// rows, while the 0460 with code 001 comes from no row it inserts.
		assertEquals(List.of(
				"|0000|015|0|01032021|31032021|COMERCIAL DELTA FERRAGENS LTDA|11222333000181||MG|0621234560010|3106200|1234567||A|1|",
				"|0005|DELTA FERRAGENS|30130005|AVENIDA AFONSO PENA|1500|LOJA 2|CENTRO|3132105000|3132105001|fiscal@deltaferragens.com.br|",
				"|0100|MARIA APARECIDA SOUZA|12345678909|MG089123O7|55666777000181|30110012|RUA DA BAHIA|360|SALA 801|CENTRO|3132224400||"
						+ "maria@contabilidade.com.br|3106200|",
				"|0150|F001|DISTRIBUIDORA ALFA LTDA|01058|44555666000181||1865550010030|3118601||AVENIDA JOAO CESAR DE OLIVEIRA|2000|GALPAO 3|CINCO|",
				"|0200|1001|PARAFUSO SEXTAVADO M8 CX 100|||CX|00|73181500||73||18,00||",
				"|0220|UN|100,000000|",
				"|0400|1102|COMPRA PARA COMERCIALIZACAO|",
				"|0450|IC01|PEDIDO DE COMPRA 77|",
				"|0460|020|MERCADORIA EM CONSIGNACAO|",
				"|0460|001|OBSERVACAO GERAL|"),
				linhasDe(linhas, "0000", "0005", "0100", "0150", "0200", "0220", "0400", "0450", "0460"));
		// The lines are sorted first, so the test does not depend on the order of the 0190 lines.
		// UN is unit 1301, the statistical unit set in mlf_produto_emp, which the next test also
		// shows as UN for the asset's product.
		assertEquals(List.of("|0190|CX|CAIXA|", "|0190|UN|UNIDADE|"), registros(linhas, "0190").stream().sorted().collect(Collectors.toList()));
	}

	/** Job: CIAP assets of the last 47 months (0300/0305) with their units (0190), credit accounts (0500) and cost centres (0600). */
	@Test
	void bensDoCiapComContasECentrosDeCusto() throws Exception {
		// March 2023 is ten months after the purchase of 10/05/2022, inside the 47-month window.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", BEM_MAIO_2022);

		assertEquals(List.of(
				"|0190|UN|UNIDADE|",
				"|0300|BEM001|1|EMPILHADEIRA ELETRICA 2T||1.2.3.01|48|",
				"|0305|CC01|EXPEDICAO|38|",
				"|0500|01032023|01|A|8|1.2.3.01|MAQUINAS E EQUIPAMENTOS|",
				"|0600|01032023|CC01|EXPEDICAO|"),
				linhasDe(linhas, "0190", "0300", "0305", "0500", "0600"));
	}

	/** Rule: the period start picks COD_VER and the 0200 layout (without CEST before 2017, with it from 2017). */
	@Test
	void versaoELeiauteDo0200PeloPeriodo() throws Exception {
		// The December run seeds both purchases, and entry 6002, dated January 2017, falls outside
		// its period.
		List<String> dezembro2016 = gerar("01/12/2016", "31/12/2016", TINTA_DEZ_2016_JAN_2017);
		// The January run passes no SQL of its own, yet it expects the paint's 0200, so it relies
		// on the product data being present when it runs.
		List<String> janeiro2017 = gerar("01/01/2017", "31/01/2017");

		// Field 2 of 0000 is COD_VER: 010 for December 2016 here, 011 for January 2017 below, and
		// 015 for March 2021 in the first test.
		assertEquals("010", campo(registros(dezembro2016, "0000").get(0), 2));
		assertEquals(List.of("|0200|1002|TINTA ACRILICA BRANCA 18L|||UN|00|32091010||32||18,00|"), registros(dezembro2016, "0200"));
		assertEquals("011", campo(registros(janeiro2017, "0000").get(0), 2));
		// The only difference from the December 0200 is the trailing field 2400100, the paint's
		// CEST.
		assertEquals(List.of("|0200|1002|TINTA ACRILICA BRANCA 18L|||UN|00|32091010||32||18,00|2400100|"), registros(janeiro2017, "0200"));
	}

	/** Rule: a Simples Nacional company (tipo_tributacao 0) gets no asset lines: neither 0300/0305/0500/0600 nor the asset's 0150/0200. */
	@Test
	void simplesNacionalNaoGeraBens() throws Exception {
		// Company 1110 is the one that every entry in BEM_MAIO_2022 belongs to.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", BEM_MAIO_2022, "UPDATE ger_empresa SET tipo_tributacao = 0 WHERE id = 1110");

		// A single 0000 line shows the file was still generated, so the empty check below does not
		// come from a failed run.
		assertEquals(1, registros(linhas, "0000").size());
		assertEquals(List.of(), linhasDe(linhas, REGISTROS_DO_BEM));
	}

	/** Rule: block 0 skips a missing date (validarEmpresaData), but gerar then fails on it, and on a missing company, and writes no file. */
	@Test
	void semEmpresaOuDataGerarFalha() {
		// Empty strings leave the start or the end date missing, and either one makes gerar throw.
		Exception semInicio = assertThrows(Exception.class, () -> gerar("", "31/03/2023"));
		Exception semFim = assertThrows(Exception.class, () -> gerar("01/03/2023", ""));

		// Both failures share the generation error prefix and name the getter of the missing date.
		assertTrue(semInicio.getMessage().startsWith("Ocorreu o seguinte erro na geração do SPED: "), semInicio.getMessage());
		assertTrue(semInicio.getMessage().contains("getDtInicial()"), semInicio.getMessage());
		assertTrue(semFim.getMessage().startsWith("Ocorreu o seguinte erro na geração do SPED: "), semFim.getMessage());
		assertTrue(semFim.getMessage().contains("getDtFinal()"), semFim.getMessage());

		// The company is cleared only after the date checks, so those two failures come from the
		// dates and not from a missing company.
		selecao.setIdGerEmpresa(null);
		Exception semEmpresa = assertThrows(Exception.class, () -> gerar("01/03/2023", "31/03/2023"));
		// For the missing company, only the prefix is checked.
		assertTrue(semEmpresa.getMessage().startsWith("Ocorreu o seguinte erro na geração do SPED: "), semEmpresa.getMessage());
	}
}

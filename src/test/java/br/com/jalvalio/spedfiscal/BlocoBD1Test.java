/*
 * Checks the text lines written for blocks B, D and 1 of the fiscal file. Each test calls gerar
 * with a period and SQL fragments, then compares the lines that linhasDoBloco or registros pick
 * out. The string constants are set-up fragments that tests combine. Within one test, a later
 * gerar call can rely on rows inserted by an earlier one: the last test's second call inserts
 * nothing yet still expects the cancelled D100.
 */
package br.com.jalvalio.spedfiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Blocks B (ISS of a DF company), D (CT-e) and 1 (1001/1010, sub-assessments read by E110). */
class BlocoBD1Test extends GeracaoTestSupport {

	/**
	 * Moves company address 1111 to a new DF state row 5000, the case in which block B carries ISS
	 * data.
	 */
	private static final String EMPRESA_DF = "INSERT INTO ger_cep_uf (id, id_ger_cep_pais, exterior, sigla) VALUES (5000, 1001, 'F', 'DF');"
			+ " UPDATE ger_empresa_endereco SET id_ger_cep_uf = 5000 WHERE id = 1111";
	/**
	 * One issue with two service items. The first is 1000,00 plus 50,00 addition, taxed at 5% on
	 * 1050,00 to give 52,50. The second is 400,00 less 20,00 discount, so 380,00 exempt. B030
	 * totals them as 1050,00 + 380,00 = 1430,00, with one B035 per service code and rate.
	 */
	private static final String SAIDA_SERVICOS = "INSERT INTO ger_servico_codigo (id, codigo) VALUES (5010, '0107'), (5011, '1401');"
			+ " INSERT INTO ger_servico (id, id_ger_servico_codigo, codigo, descricao) VALUES (5012, 5010, 'S1', 'SUPORTE'), (5013, 5011, 'S2', 'MANUTENCAO');"
			+ " INSERT INTO ger_saida (id, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_saida, numero, situacao)"
			+ " VALUES (5020, 1110, 1430, 1202, 1432, '2023-03-10', '2023-03-10', '701', 0);"
			+ " INSERT INTO ger_saida_servico (id, id_ger_saida, id_ger_servico, quantidade, vr_total, vr_acrescimo, vr_desconto,"
			+ " vr_iss_base, vr_iss_aliquota, vr_iss, vr_iss_isento) VALUES (5021, 5020, 5012, 1, 1000.00, 50.00, 0, 1050.00, 5, 52.50, 0),"
			+ " (5022, 5020, 5013, 1, 400.00, 0, 20.00, 0, 0, 0, 380.00)";
	/**
	 * Adjustment code and observation 020 that a CT-e points at through id_ger_obs_padrao 5031, so
	 * it yields a D195 and its D197.
	 */
	private static final String OBS_AJUSTE = "INSERT INTO ger_ajuste_info_fiscal (id, codigo, descricao) VALUES (5030, 'MG90000002', 'INFORMATIVO FRETE');"
			+ " INSERT INTO ger_obs_padrao (id, id_ger_ajuste_info_fiscal, codigo, descricao) VALUES (5031, 5030, '020', 'FRETE COM CREDITO')";
	/**
	 * Column list ending in VALUES; each test appends its own row tuples.
	 */
	private static final String CTE_ENTRADA = "INSERT INTO ger_conhecimento_transporte_entrada (id, id_ger_empresa, id_ger_especie, id_ger_forcli,"
			+ " id_ger_obs_padrao, id_ger_serie, chave_cte, dt_emissao, dt_entrada, numero, situacao, vr_icms) VALUES ";
	private static final String CHAVE = "31230322333444000181570010000079011334455668";

	/** Job B: a DF company's issued services give B030 per model/series/day and B035 per rate and service code. */
	@Test
	void blocoBDeEmpresaNoDF() throws Exception {
		List<String> linhas = gerar("01/03/2023", "31/03/2023", EMPRESA_DF, SAIDA_SERVICOS);
		// B990 counts every line of the block including itself: B001, B030, two B035 and B990 make
		// 5.
		assertEquals(Arrays.asList("|B001|0|", "|B030|55|1|701|701|10032023|0|1430,00|380,00|1050,00|52,50||",
				"|B035|380,00|0,00|0,00|0,00|380,00|1401|", "|B035|1050,00|1050,00|5,00|52,50|0,00|0107|", "|B990|5|"),
				linhasDoBloco(linhas, "B"));
	}

	/**
	 * Job D: a received CT-e gives D100 (type, totals, freight indicator, municipalities), its observation D195 and the
	 * observation's adjustment D197.
	 */
	@Test
	void blocoDCteRecebidoComObservacaoEAjuste() throws Exception {
		// The UPDATE has no WHERE, so it fills the remaining CT-e fields of every row in the
		// table, which here is only 5040.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", OBS_AJUSTE, CTE_ENTRADA
				+ "(5040, 1110, 1431, 1203, 5031, 1432, '" + CHAVE + "', '2023-03-04', '2023-03-06', '7901', 0, 36.00)",
				"UPDATE ger_conhecimento_transporte_entrada SET tipo_cte = '0', tipo_frete = 1, vr_total = 200.00, vr_base_icms = 200.00,"
						+ " id_ger_cep_localidade_origem = 1012, id_ger_cep_localidade_destino = 1011");
		// Origin 1012 and destination 1011 come out as the last two codes in that order. Locality
		// 1011 gives the same code when it is the origin of the issued CT-e in the last test.
		// D990|5| is D001, D100, D195, D197 and D990.
		assertEquals(Arrays.asList("|D001|0|",
				"|D100|0|1|T001|57|00|1||7901|" + CHAVE + "|04032023|06032023|0||200,00||1|200,00|200,00|36,00||||3118601|3106200|",
				"|D195|020||", "|D197|MG90000002|INFORMATIVO FRETE||200,00||36,00||", "|D990|5|"), linhasDoBloco(linhas, "D"));
	}

	/** Job 1: 1001/1010 of a 2020+ period, and sub-assessment adjustments (4th character 3..8) reaching E110. */
	@Test
	void bloco1IndicadoresESubApuracaoNoE110() throws Exception {
		// Two CT-e with no key, one of 40,00 pointing at code MG04000001 and one of 15,00 at
		// MG26000001, plus an ICMS assessment with 100,00 of output tax.
		List<String> linhas = gerar("01/03/2023", "31/03/2023",
				"INSERT INTO ger_ajuste_info_fiscal (id, codigo, descricao) VALUES (5050, 'MG04000001', 'DEBITO SUB 4'), (5051, 'MG26000001', 'CREDITO SUB 6');"
						+ " INSERT INTO ger_obs_padrao (id, id_ger_ajuste_info_fiscal, codigo) VALUES (5052, 5050, '030'), (5053, 5051, '031')",
				CTE_ENTRADA + "(5054, 1110, 1431, 1203, 5052, 1432, NULL, '2023-03-04', '2023-03-06', '7902', 0, 40.00),"
						+ " (5055, 1110, 1431, 1203, 5053, 1432, NULL, '2023-03-05', '2023-03-07', '7903', 0, 15.00)",
				"INSERT INTO mlf_imposto_icms (id, id_mlf_empresa, dt_vencimento, referencia, vr_imposto) VALUES (5056, 1130, '2023-04-12', '202303', 100.00);"
						+ " INSERT INTO mlf_base_icms_valores_saida (id, id_mlf_imposto_icms, vr_imposto) VALUES (5057, 5056, 100.00)");
		assertEquals(Arrays.asList("|1001|0|", "|1010|N|N|N|N|N|N|N|N|N|N|N|N|N|", "|1990|3|"), linhasDoBloco(linhas, "1"));
		// The 15,00 lands in the second field and the 40,00 in the sixth; 100,00 + 15,00 - 40,00 =
		// 75,00 is both the balance and the amount due.
		assertEquals("|E110|100,00|15,00|0,00|0,00|0,00|40,00|0,00|0,00|0,00|75,00|0,00|75,00|0,00|0,00|",
				registros(linhas, "E110").get(0));
	}

	/** Rule: layout by period, D100 without the municipalities before 2018; 1010 of 9 indicators before 2019, 12 in 2019. */
	@Test
	void layoutDoPeriodo() throws Exception {
		// Before 2018 the D100 ends without the municipalities. With no freight type set the
		// indicator prints 9, and the null key leaves its field empty.
		List<String> linhas2017 = gerar("01/12/2017", "31/12/2017", CTE_ENTRADA
				+ "(5060, 1110, 1431, 1203, NULL, 1432, NULL, '2017-12-04', '2017-12-05', '7904', 0, 12.00)");
		assertEquals(Arrays.asList("|D100|0|1|T001|57|00|1||7904||04122017|05122017|||0,00||9|0,00|0,00|12,00||||"), registros(linhas2017, "D100"));
		assertEquals(Arrays.asList("|1010|N|N|N|N|N|N|N|N|N|"), registros(linhas2017, "1010"));
		// January 2019 gives 12 indicators, against 9 for December 2017 and 13 for March 2023.
		assertEquals(Arrays.asList("|1010|N|N|N|N|N|N|N|N|N|N|N|N|"), registros(gerar("01/01/2019", "31/01/2019"), "1010"));
	}

	/** Rule: block B is written only for periods ending after 2018, and for a non-DF company it is B001 (flag 1) alone. */
	@Test
	void blocoBSoAposDe2018EForaDoDFSemDados() throws Exception {
		// A period ending in 2018 writes no B line at all, not even B001, despite the DF data.
		assertEquals(Arrays.asList(), linhasDoBloco(gerar("01/12/2018", "31/12/2018", EMPRESA_DF, SAIDA_SERVICOS), "B"));
		// State 1002 is not DF, so the block opens with flag 1 and B990 counts its two lines.
		assertEquals(Arrays.asList("|B001|1|", "|B990|2|"),
				linhasDoBloco(gerar("01/03/2023", "31/03/2023", "UPDATE ger_empresa_endereco SET id_ger_cep_uf = 1002 WHERE id = 1111"), "B"));
	}

	/** Rule: a cancelled CT-e gets the short D100 and no D195/D197; issued CT-e, with their own fields, only when gerar_saidas is on. */
	@Test
	void d100CanceladoESaidasConformeConfiguracao() throws Exception {
		// Situation 2 marks CT-e 7905 cancelled; although it points at observation 5031, no D195
		// or D197 follows it.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", OBS_AJUSTE,
				CTE_ENTRADA + "(5070, 1110, 1431, 1203, 5031, 1432, '" + CHAVE + "', '2023-03-04', '2023-03-06', '7905', 2, 36.00)",
				"INSERT INTO ger_conhecimento_transporte_saida (id, id_ger_cep_localidade_destino, id_ger_cep_localidade_origem, id_ger_empresa,"
						+ " id_ger_especie, id_ger_forcli_cliente, id_ger_serie, chave_cte, dt_emissao, numero, situacao, tipo_cte, tipo_frete, vr_total,"
						+ " vr_base_icms, vr_icms) VALUES (5071, 1013, 1011, 1110, 1431, 1202, 1432, '31230311222333000181570010000001201556677881',"
						+ " '2023-03-20', '120', 0, '0', 0, 500.00, 500.00, 60.00)");
		String cancelado = "|D100|0|1||57|02|1||7905|||||||||||||||||";
		assertEquals(Arrays.asList("|D001|0|", cancelado,
				"|D100|1|0|C001|57|00|1||120|31230311222333000181570010000001201556677881|20032023|20032023|0||500,00||0|500,00|500,00|60,00||||3106200|3106705|",
				"|D990|4|"), linhasDoBloco(linhas, "D"));
		// This call inserts nothing, so the cancelled CT-e of the call above is still there. With
		// gerar_saidas off only the issued D100 drops, and D990 falls from 4 to 3.
		assertEquals(Arrays.asList("|D001|0|", cancelado, "|D990|3|"), linhasDoBloco(gerar("01/03/2023", "31/03/2023",
				"UPDATE mlf_config_efd_icms_ipi SET gerar_saidas = false WHERE id = 1131"), "D"));
	}
}

/*
 * Checks the block C lines that gerar produces for SQL fixtures: C100 and its children for NF-e,
 * C500 for energy bills, C4xx for ECF reductions and C8xx for CF-e. The layout chosen depends on
 * the period, the company's state and the presentation profile. Constants hold the SQL fixtures
 * and the expected lines built from them. Tests pass several fixtures to gerar and pick records
 * with linhasDoBloco, registros, linhasDe and campo. Some tests call gerar twice with no documents
 * in the second call, relying on rows of the earlier call remaining in the database.
 */
package br.com.jalvalio.spedfiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Block C (SPEDFiscalBlocoCDAO) on rows of the sample company of example/empresa.sql, period 03/2023 unless said. */
class BlocoCTest extends GeracaoTestSupport {

	/**
	 * Received NF-e 13001 of 250,00 with one item on one base of 250,00: ICMS 45,00 at 18%, PIS
	 * 4,13 at 1,65% and COFINS 19,00 at 7,60%.
	 */
	static final String NFE_RECEBIDA = "INSERT INTO ger_entrada (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, chave_nfe,"
			+ " chave_nfe_cod_sequencia, chave_nfe_digito_verificador, dt_emissao, dt_entrada, numero, tipo_emitente, tipo_frete, tipo_pagamento)"
			+ " VALUES (5000, 1002, 1110, 1430, 1201, 1432, '31230344555666000181550010000130011', '11223344', '5', '2023-03-05', '2023-03-06', '13001', 1, 1, 1);"
			+ "INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_cst_cofins, id_ger_cst_pis, id_ger_entrada, id_ger_origem_mercadoria, id_ger_produto,"
			+ " id_ger_situacao_tributaria, quantidade, vr_unitario, vr_total, vr_icms_base, vr_icms_aliquota, vr_icms, vr_cred_icms_aproveitado,"
			+ " vr_pis_base, vr_pis_aliquota, vr_pis, vr_cofins_base, vr_cofins_aliquota, vr_cofins)"
			+ " VALUES (5001, 1420, 1412, 1410, 5000, 1400, 1330, 1401, 10, 25.00, 250.00, 250.00, 18.00, 45.00, 45.00, 250.00, 1.65, 4.13, 250.00, 7.60, 19.00);"
			+ "INSERT INTO ger_entrada_total (id, id_ger_entrada, vr_total, vr_total_produto, vr_icms_base, vr_icms, vr_cred_icms_aproveitado, vr_pis, vr_cofins)"
			+ " VALUES (5002, 5000, 250.00, 250.00, 250.00, 45.00, 45.00, 4.13, 19.00)";
	/**
	 * Second item of entry 5000, with ST base 405,00 and ST 18,90; it is the item that gets a C180
	 * when the company is in MG.
	 */
	static final String ITEM_ST = "INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_origem_mercadoria, id_ger_produto,"
			+ " id_ger_situacao_tributaria, quantidade, vr_unitario, vr_total, vr_icms, vr_icms_st_base, vr_icms_st)"
			+ " VALUES (5003, 1421, 5000, 1400, 1331, 1402, 2, 150.00, 300.00, 54.00, 405.00, 18.90)";
	/**
	 * Two issued NF-e. Note 457 is normal: 4 x 45,00 = 180,00 at 18% gives 32,40. Note 458 has
	 * situation 2 and is expected as a short C100 without children.
	 */
	static final String NFE_EMITIDA = "INSERT INTO ger_saida (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, chave_nfe,"
			+ " chave_nfe_cod_sequencia, chave_nfe_digito_verificador, dt_emissao, dt_saida, numero, situacao, tipo_frete, tipo_pagamento) VALUES"
			+ " (5100, 1002, 1110, 1430, 1202, 1432, '31230311222333000181550010000004571', '55667788', '1', '2023-03-20', '2023-03-21', '457', 0, 0, 0),"
			+ " (5200, 1002, 1110, 1430, 1202, 1432, '31230311222333000181550010000004581', '99887766', '2', '2023-03-22', '2023-03-22', '458', 2, 0, 0);"
			+ "INSERT INTO ger_saida_produto (id, id_ger_cfop, id_ger_origem_mercadoria, id_ger_produto, id_ger_saida, id_ger_situacao_tributaria,"
			+ " quantidade, vr_unitario, vr_total, vr_icms_base, vr_icms_aliquota, vr_icms) VALUES"
			+ " (5101, 1422, 1400, 1330, 5100, 1401, 4, 45.00, 180.00, 180.00, 18.00, 32.40),"
			+ " (5201, 1422, 1400, 1330, 5200, 1401, 2, 45.00, 90.00, 90.00, 18.00, 16.20);"
			+ "INSERT INTO ger_saida_total (id, id_ger_saida, vr_total, vr_total_produto, vr_icms_base, vr_icms) VALUES"
			+ " (5102, 5100, 180.00, 180.00, 180.00, 32.40), (5202, 5200, 90.00, 90.00, 90.00, 16.20)";
	/**
	 * Electric energy bill on model 06 with its own CFOP 1253 and product 9001; 500,00 taxed at
	 * 18% gives 90,00.
	 */
	static final String CONTA_ENERGIA = "INSERT INTO ger_especie (id, modelo) VALUES (5300, '06');"
			+ "INSERT INTO ger_cfop (id, codigo, descricao) VALUES (5301, '1253', 'COMPRA DE ENERGIA ELETRICA POR ESTABELECIMENTO COMERCIAL');"
			+ "INSERT INTO ger_produto (id, codigo, descricao) VALUES (5302, '9001', 'ENERGIA ELETRICA');"
			+ "INSERT INTO ger_entrada (id, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, codigo_consumo_energia_eletrica_gas, dt_emissao,"
			+ " dt_entrada, grupo_tensao_energia_eletrica, numero, tipo_emitente, tipo_ligacao_energia_eletrica, vr_total_consumido)"
			+ " VALUES (5310, 1110, 5300, 1201, 1432, '02', '2023-03-09', '2023-03-10', '08', '778899', 1, 3, 500.00);"
			+ "INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_origem_mercadoria, id_ger_produto, id_ger_situacao_tributaria,"
			+ " quantidade, vr_total, vr_icms_base, vr_icms_aliquota, vr_icms) VALUES (5311, 5301, 5310, 1400, 5302, 1401, 1, 500.00, 500.00, 18.00, 90.00);"
			+ "INSERT INTO ger_entrada_total (id, id_ger_entrada, vr_total, vr_total_produto, vr_icms_base, vr_icms) VALUES (5312, 5310, 500.00, 500.00, 500.00, 90.00)";

	/**
	 * The key field is chave_nfe followed by chave_nfe_cod_sequencia and
	 * chave_nfe_digito_verificador: '...0011' then '11223344' then '5'.
	 */
	static final String C100_RECEBIDA = "|C100|0|1|F001|55|00|1|13001|31230344555666000181550010000130011112233445|05032023|06032023|250,00|1|0,00|0,00|250,00|1|0,00|0,00|0,00|250,00|45,00|0,00|0,00|0,00|4,13|19,00|0,00|0,00|";
	/**
	 * C170 in the layout before 2019; later periods add one field, so tests append "0,00|" for
	 * VL_ABAT_NT.
	 */
	static final String C170_PARAFUSO = "|C170|1|1001|PARAFUSO SEXTAVADO M8 CX 100|10,00000|CX|250,00|0,00|0|000|1102|1102|250,00|18,00|45,00|0,00|0,00|0,00||||0,00|0,00|0,00|50|250,00|1,65|0,000|0,0000|4,13|50|250,00|7,60|0,000|0,0000|19,00||";
	static final String C190_RECEBIDA = "|C190|000|1102|18,00|250,00|250,00|45,00|0,00|0,00|0,00|0,00||";
	/**
	 * C500 without the six trailing fields of the 2020 layout; tests append "||||||" for periods
	 * that have them.
	 */
	static final String C500_ENERGIA = "|C500|0|1|F001|06|00|1||02|778899|09032023|10032023|500,00|0,00|500,00|0,00|0,00|0,00|500,00|90,00|0,00|0,00||0,00|0,00|3|08|";

	/** Job: received NF-e with C170 and C190, issued NF-e (own model 55: C190, no C170), cancelled one as a short C100 without children. */
	@Test
	void notasFiscaisRecebidaEmitidaECancelada() throws Exception {
		// C990|8| counts C001, the received C100, C170 and C190, the issued C100 and C190, the
		// cancelled C100 and C990 itself. The issued keys follow the same joining, as in '...4571'
		// + '55667788' + '1'.
		assertEquals(Arrays.asList("|C001|0|", C100_RECEBIDA, C170_PARAFUSO + "0,00|", C190_RECEBIDA,
				"|C100|1|0|C001|55|00|1|457|31230311222333000181550010000004571556677881|20032023|21032023|180,00|0|0,00|0,00|180,00|0|0,00|0,00|0,00|180,00|32,40|0,00|0,00|0,00|0,00|0,00|0,00|0,00|",
				"|C190|000|5102|18,00|180,00|180,00|32,40|0,00|0,00|0,00|0,00||",
				"|C100|1|0||55|02|1|458|31230311222333000181550010000004581998877662|||||||||||||||||||||",
				"|C990|8|"), linhasDoBloco(gerar("01/03/2023", "31/03/2023", NFE_RECEBIDA, NFE_EMITIDA), "C"));
	}

	/** Job: an electric energy bill (model 06) received writes C500 (2020 layout) and its C590. */
	@Test
	void contaDeEnergiaEletrica() throws Exception {
		// C990|4| is C001, C500, C590 and C990.
		assertEquals(Arrays.asList("|C001|0|", C500_ENERGIA + "||||||",
				"|C590|000|1253|18,00|500,00|500,00|90,00|0,00|0,00|0,00||", "|C990|4|"),
				linhasDoBloco(gerar("01/03/2023", "31/03/2023", CONTA_ENERGIA), "C"));
	}

	/** Job: from 2020 a company in SP is dispensed from C180, one in MG writes it under the ST item. */
	@Test
	void registroC180DispensadoEmSP() throws Exception {
		List<String> mg = linhasDoBloco(gerar("01/03/2023", "31/03/2023", NFE_RECEBIDA, ITEM_ST), "C");
		// indexOf locates the C180 line so that the line just before it can be checked: it must be
		// the C170 of item 2, product 1002.
		int c180 = mg.indexOf(registros(mg, "C180").get(0));
		assertTrue(mg.get(c180 - 1).startsWith("|C170|2|1002|"), mg.get(c180 - 1));
		assertTrue(mg.get(c180).startsWith("|C180|3|2,00000|UN|150,00|"), mg.get(c180));

		// No NF-e is inserted here; the documents of the MG call are reported again after the
		// company moves to a new SP state row.
		List<String> sp = linhasDoBloco(gerar("01/03/2023", "31/03/2023", "INSERT INTO ger_cep_uf (id, id_ger_cep_pais, exterior, sigla) VALUES (5010, 1001, 'F', 'SP')",
				"UPDATE ger_empresa_endereco SET id_ger_cep_uf = 5010 WHERE id = 1111"), "C");
		assertEquals(0, registros(sp, "C180").size());
		// The block is one line shorter: only the C180 goes.
		assertEquals(mg.size() - 1, sp.size());
	}

	/** Rule: the period's first day picks the C170 layout (VL_ABAT_NT from 2019 on); C100 keeps its layout. */
	@Test
	void layoutDoC170PeloPeriodo() throws Exception {
		// December 2018: the entry is moved into that period, so its C170 comes in the old layout.
		List<String> dez2018 = linhasDoBloco(gerar("01/12/2018", "31/12/2018", NFE_RECEBIDA,
				"UPDATE ger_entrada SET dt_emissao = '2018-12-28', dt_entrada = '2018-12-31' WHERE id = 5000"), "C");
		// Inserts nothing. Entry 5000 from the call above gets a January entry date while its
		// issue date stays 2018-12-28. So the period's first day, not the document date, picks the
		// C170 layout here.
		List<String> jan2019 = linhasDoBloco(gerar("01/01/2019", "31/01/2019", "UPDATE ger_entrada SET dt_entrada = '2019-01-02' WHERE id = 5000"), "C");
		assertEquals(C170_PARAFUSO, registros(dez2018, "C170").get(0));
		assertEquals(C170_PARAFUSO + "0,00|", registros(jan2019, "C170").get(0));
		// Comparing the number of '|'-separated pieces shows that C100 keeps the same field count
		// in both periods.
		assertEquals(C100_RECEBIDA.split("\\|").length, registros(dez2018, "C100").get(0).split("\\|").length);
		assertEquals(C100_RECEBIDA.split("\\|").length, registros(jan2019, "C100").get(0).split("\\|").length);
	}

	/** Rule: profile C drops C170 and C590 (C100, C190, C500 stay) and, in block 0, the NF-e items from 0200. */
	@Test
	void perfilCOmiteItensDasNotas() throws Exception {
		// Profile A with block K off: the data yields exactly one 0200.
		List<String> perfilA = gerar("01/03/2023", "31/03/2023", NFE_RECEBIDA, CONTA_ENERGIA,
				"UPDATE mlf_config_efd_icms_ipi SET gerar_bloco_k = false");
		assertEquals(1, registros(perfilA, "0200").size());

		// Reuses the NF-e and energy bill of the call above. Profile C keeps C100, C190 and C500,
		// and C990|5| counts C001, those three and C990.
		List<String> perfilC = gerar("01/03/2023", "31/03/2023", "UPDATE mlf_config_efd_icms_ipi SET perfil_apresentacao_arquivo = 'C'");
		assertEquals(Arrays.asList("|C001|0|", C100_RECEBIDA, C190_RECEBIDA, C500_ENERGIA + "||||||", "|C990|5|"), linhasDoBloco(perfilC, "C"));
		assertEquals(0, registros(perfilC, "0200").size());
	}

	/**
	 * Rule: document adjustments tied only to a division take the division's sums in C197 and C597; a C500 writes its
	 * C595 once however many C590 groups it has; C510 writes an item once though its product is registered for two
	 * companies.
	 */
	@Test
	void ajustesDaDivisaoC595UmaVezEC510PorItem() throws Exception {
		// Observation 5401 (code MG50000001) is tied to division rows of both entries rather than
		// to items. A second, untaxed energy item with situation 1403 gives the bill a second C590
		// group. An issued model-06 document sells product 1330, which gets a product-company row
		// for another company 9999.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", NFE_RECEBIDA, CONTA_ENERGIA,
				"INSERT INTO ger_ajuste_info_fiscal (id, codigo, descricao) VALUES (5400, 'MG50000001', 'ESTORNO DE DEBITO');"
						+ "INSERT INTO ger_obs_padrao (id, id_ger_ajuste_info_fiscal, codigo, descricao) VALUES (5401, 5400, '030', 'ESTORNO');"
						+ "INSERT INTO ger_entrada_divisao_produto (id, id_ger_cfop, id_ger_entrada, vr_total, vr_icms_base, vr_icms_aliquota, vr_icms)"
						+ " VALUES (5402, 1420, 5000, 2010.00, 2010.00, 18.00, 361.80), (5403, 5301, 5310, 850.00, 850.00, 18.00, 153.00);"
						+ "INSERT INTO ger_entrada_divisao_produto_obs_padrao (id, id_ger_entrada_divisao_produto, id_ger_obs_padrao)"
						+ " VALUES (5404, 5402, 5401), (5405, 5403, 5401);"
						+ "INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_origem_mercadoria, id_ger_produto,"
						+ " id_ger_situacao_tributaria, quantidade, vr_total) VALUES (5406, 5301, 5310, 1400, 5302, 1403, 1, 350.00)",
				"INSERT INTO ger_saida (id, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_saida, numero)"
						+ " VALUES (5410, 1110, 5300, 1202, 1432, '2023-03-25', '2023-03-25', '88');"
						+ "INSERT INTO ger_saida_produto (id, id_ger_cfop, id_ger_origem_mercadoria, id_ger_produto, id_ger_saida,"
						+ " id_ger_situacao_tributaria, quantidade, vr_total) VALUES (5411, 1422, 1400, 1330, 5410, 1401, 1, 100.00);"
						+ "INSERT INTO ger_saida_total (id, id_ger_saida, vr_total) VALUES (5412, 5410, 100.00);"
						+ "INSERT INTO ger_produto_emp (id, id_ger_empresa, id_ger_produto) VALUES (5413, 9999, 1330)");

		// The C197 carries the division's 2010,00, 18% and 361,80, not the 250,00 of the NF-e
		// item.
		assertEquals(Arrays.asList("|C197|MG50000001|ESTORNO DE DEBITO||2010,00|18,00|361,80|0,00|"), registros(linhas, "C197"));
		assertEquals(2, registros(linhas, "C590").size());
		// A single C595, though the bill has two C590.
		assertEquals(Arrays.asList("|C595|030||"), registros(linhas, "C595"));
		assertEquals(Arrays.asList("|C597|MG50000001|ESTORNO DE DEBITO||850,00|18,00|153,00|0,00|"), registros(linhas, "C597"));
		// A single C510 for product 1001 despite the extra product-company row of company 9999.
		assertEquals(Arrays.asList("|C510|1|1001||1,000|CX|100,00|0,00|000|5102|0,00|0,00|0,00|0,00||0,00|0|C001|0,00|0,00||"),
				registros(linhas, "C510"));
	}

	/** Rule: profile B writes the CF-e of a day as C860 and one C890 per CST (origin and tax situation), CFOP and rate. */
	@Test
	void perfilBResumeCfeNoC890PorCst() throws Exception {
		// One CF-e (model 59), number 000101 of 10/03, with two items of different CST and CFOP.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", "UPDATE mlf_config_efd_icms_ipi SET perfil_apresentacao_arquivo = 'B'",
				"INSERT INTO ger_especie (id, modelo) VALUES (5500, '59'); INSERT INTO ger_situacao_tributaria (id, codigo) VALUES (5501, '40');"
						+ "INSERT INTO ger_saida (id, id_ger_empresa, id_ger_especie, id_ger_forcli, dt_emissao, dt_saida, numero)"
						+ " VALUES (5502, 1110, 5500, 1202, '2023-03-10', '2023-03-10', '000101');"
						+ "INSERT INTO ger_saida_produto (id, id_ger_cfop, id_ger_origem_mercadoria, id_ger_produto, id_ger_saida, id_ger_situacao_tributaria,"
						+ " quantidade, vr_total) VALUES (5503, 1423, 1400, 1331, 5502, 1403, 1, 260.00), (5504, 1422, 1400, 1330, 5502, 5501, 2, 90.00)");

		// Number 000101 prints as 101 for both the first and the last document of the day.
		assertEquals(Arrays.asList("|C860|59||10032023|101|101|"), registros(linhas, "C860"));
		// Sorted because the test does not fix the C890 order. CST 040 comes from origin 1400 with
		// situation '40', and 060 from the same origin with situation 1403.
		assertEquals(Arrays.asList("|C890|040|5102|0,00|90,00|0,00|0,00||", "|C890|060|5405|0,00|260,00|0,00|0,00||"),
				registros(linhas, "C890").stream().sorted().collect(Collectors.toList()));
	}

	/**
	 * Rule: an ST return in SP writes C181 under the entry that returns a sale and C186 under the exit that returns a
	 * purchase, each with the item's position in its own document and in the returned one (second item everywhere).
	 */
	@Test
	void devolucoesStInformamNumeroDosItens() throws Exception {
		// Company moved to SP. Sale 601 of February has second item 5602, which entry 611 returns
		// through its second item 5612. Purchase 641 of February has second item 5642, which exit
		// 602 (model 01) returns through its second item 5622.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", "INSERT INTO ger_cep_uf (id, id_ger_cep_pais, exterior, sigla) VALUES (5010, 1001, 'F', 'SP')",
				"UPDATE ger_empresa_endereco SET id_ger_cep_uf = 5010 WHERE id = 1111", "INSERT INTO ger_especie (id, modelo) VALUES (5630, '01')",
				"INSERT INTO ger_saida (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_saida, numero) VALUES"
						+ " (5600, 1002, 1110, 1430, 1202, 1432, '2023-02-10', '2023-02-10', '601'), (5620, 1002, 1110, 5630, 1201, 1432, '2023-03-15', '2023-03-15', '602')",
				"INSERT INTO ger_saida_total (id, id_ger_saida, vr_total) VALUES (5624, 5620, 175.00)",
				"INSERT INTO ger_saida_produto (id, id_ger_cfop, id_ger_origem_mercadoria, id_ger_produto, id_ger_saida, id_ger_situacao_tributaria, quantidade, vr_total)"
						+ " VALUES (5601, 1422, 1400, 1330, 5600, 1401, 1, 45.00), (5602, 1423, 1400, 1331, 5600, 1403, 1, 260.00),"
						+ " (5621, 1422, 1400, 1330, 5620, 1401, 1, 25.00), (5622, 1422, 1400, 1331, 5620, 1403, 1, 150.00)",
				"INSERT INTO ger_entrada (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_entrada, numero, tipo_emitente) VALUES"
						+ " (5610, 1002, 1110, 1430, 1202, 1432, '2023-03-05', '2023-03-06', '611', 1), (5640, 1002, 1110, 1430, 1201, 1432, '2023-02-01', '2023-02-02', '641', 1)",
				"INSERT INTO ger_entrada_total (id, id_ger_entrada, vr_total) VALUES (5614, 5610, 305.00)",
				"INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_origem_mercadoria, id_ger_produto, id_ger_situacao_tributaria, quantidade, vr_total)"
						+ " VALUES (5611, 1420, 5610, 1400, 1330, 1401, 1, 45.00), (5612, 1421, 5610, 1400, 1331, 1402, 1, 260.00),"
						+ " (5641, 1420, 5640, 1400, 1330, 1401, 1, 25.00), (5642, 1421, 5640, 1400, 1331, 1402, 1, 150.00)",
				"INSERT INTO mlf_saida_produto_devolucao_st (id, id_ger_saida_produto, id_ger_entrada_produto) VALUES (5613, 5602, 5612)",
				"INSERT INTO mlf_entrada_produto_devolucao_st (id, id_ger_entrada_produto, id_ger_saida_produto) VALUES (5623, 5642, 5622)");

		String c181 = registros(linhas, "C181").get(0);
		String c186 = registros(linhas, "C186").get(0);
		// Field 11 of C181 and fields 2 and 14 of C186 must all be 2, the positions of the second
		// items above.
		assertEquals(List.of("2", "2", "2"), List.of(campo(c181, 11), campo(c186, 2), campo(c186, 14)));
	}

	/**
	 * Rule: an ECF without a number still gets its C400 and the reductions under it, and C490 sums a service into the
	 * product line of the same CST, CFOP and zero rate.
	 */
	@Test
	void reducaoZDeEcfSemNumeroEC490PorChave() throws Exception {
		// ECF 5701 has a null nroequipamento and only a serial number; its reduction of 15/03
		// shows 130,00 gross sales.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", "INSERT INTO ger_especie (id, modelo) VALUES (5700, '2D')",
				"INSERT INTO ger_equipamento_fiscal (id, nroequipamento, nroserie) VALUES (5701, NULL, 'BE0123456789')",
				"INSERT INTO mlf_reducaoz (id, id_ger_empresa, id_ger_equipamento_fiscal, id_ger_especie, contador_reinicio_operacao, data_movimento, nro_coo,"
						+ " nro_primeiro_documento_dia, nro_ultimo_documento_dia, vr_totalizador_geral, vr_venda_bruta) VALUES (5702, 1110, 5701, 5700, 1, '2023-03-15', 120, 100, 100, 5000.00, 130.00)",
				"INSERT INTO ger_situacao_tributaria (id, codigo) VALUES (5703, '90')",
				"INSERT INTO ger_saida (id, id_ger_empresa, id_ger_equipamento_fiscal, id_ger_especie, id_ger_forcli, dt_emissao, dt_saida, numero)"
						+ " VALUES (5704, 1110, 5701, 5700, 1202, '2023-03-15', '2023-03-15', '100')",
				"INSERT INTO ger_saida_produto (id, id_ger_cfop, id_ger_origem_mercadoria, id_ger_produto, id_ger_saida, id_ger_situacao_tributaria, quantidade, vr_total)"
						+ " VALUES (5705, 1422, 1400, 1330, 5704, 5703, 1, 100.00)",
				"INSERT INTO ger_servico (id, codigo, descricao) VALUES (5706, '01', 'INSTALACAO')",
				"INSERT INTO ger_saida_servico (id, id_ger_cfop, id_ger_saida, id_ger_servico, quantidade, vr_total) VALUES (5707, 1422, 5704, 5706, 1, 30.00)");

		// C490 joins the 100,00 product and the 30,00 service, both on CFOP 1422 with no rate
		// under CST 090, into one 130,00 line.
		assertEquals(List.of("|C400|2D|2D|BE0123456789||", "|C405|15032023|1|120|100|5000,00|130,00|", "|C490|090|5102|0,00|130,00|0,00|0,00||"),
				linhasDe(linhas, "C400", "C405", "C490"));
	}

	/**
	 * Rule: ST items of an output keep their number in the document (second item in C185 and C810), and a CF-e item
	 * whose adjustment code has '2' as third character gives its own ICMS in C815.
	 */
	@Test
	void itensStDeSaidaNumeradosNoDocumentoEC815ComIcmsProprio() throws Exception {
		// CF-e 000201 (model 59) and note 202 (model 01) each have a plain first item and an ST
		// second item. Only the CF-e ST item carries adjustment MG201, whose third character is
		// '2'.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", "INSERT INTO ger_especie (id, modelo) VALUES (5800, '59'), (5805, '01')",
				"INSERT INTO ger_ajuste_info_fiscal (id, codigo) VALUES (5801, 'MG201')",
				"INSERT INTO ger_saida (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_saida, numero) VALUES"
						+ " (5802, 1002, 1110, 5800, 1202, 1432, '2023-03-10', '2023-03-10', '000201'), (5806, 1002, 1110, 5805, 1202, 1432, '2023-03-12', '2023-03-12', '202')",
				"INSERT INTO ger_saida_total (id, id_ger_saida, vr_total) VALUES (5803, 5802, 305.00), (5807, 5806, 305.00)",
				"INSERT INTO ger_saida_produto (id, id_ger_ajuste_info_fiscal, id_ger_cfop, id_ger_origem_mercadoria, id_ger_produto, id_ger_saida, id_ger_situacao_tributaria,"
						+ " quantidade, vr_unitario, vr_total, vr_icms, vr_icms_st_base, vr_icms_st) VALUES (5808, NULL, 1422, 1400, 1330, 5802, 1401, 1, 45.00, 45.00, 8.10, 0, 0),"
						+ " (5811, 5801, 1423, 1400, 1331, 5802, 1403, 1, 260.00, 260.00, 46.80, 350.00, 16.20), (5809, NULL, 1422, 1400, 1330, 5806, 1401, 1, 45.00, 45.00, 8.10, 0, 0),"
						+ " (5810, NULL, 1423, 1400, 1331, 5806, 1403, 1, 260.00, 260.00, 46.80, 350.00, 16.20)");

		// C185 and C810 both give 2 as the item number. Field 7 of C815 is the item's own ICMS of
		// 46,80, not its ST of 16,20.
		assertEquals(List.of("2", "2", "46,80"), List.of(campo(registros(linhas, "C185").get(0), 2), campo(registros(linhas, "C810").get(0), 2),
				campo(registros(linhas, "C815").get(0), 7)));
	}

	/** Rule: with gerar_saidas false no issued document is written. */
	@Test
	void saidasSomenteQuandoConfiguradas() throws Exception {
		// With gerar_saidas off, only the received C100 remains; neither issued note is written.
		List<String> linhas = linhasDoBloco(gerar("01/03/2023", "31/03/2023", NFE_RECEBIDA, NFE_EMITIDA,
				"UPDATE mlf_config_efd_icms_ipi SET gerar_saidas = false"), "C");
		assertEquals(Arrays.asList(C100_RECEBIDA), registros(linhas, "C100"));
	}
}

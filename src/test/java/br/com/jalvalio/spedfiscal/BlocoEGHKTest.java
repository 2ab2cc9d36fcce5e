/*
 * Checks blocks E, G, H and K: ICMS, ST and IPI assessments, the CIAP of a fixed asset,
 * inventories and stock at the period's end. The inventories include the ST-control inventory that
 * generation stores in the database. Fixtures are arrays of SQL statements that juntar joins into
 * one argument list for gerar, so a test can combine assessment, ST, IPI, CIAP and stock data.
 * apuracoesE keeps only block E assessment records for whole-list comparison, and the H test reads
 * ger_inventario through jdbc.
 */
package br.com.jalvalio.spedfiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;


class BlocoEGHKTest extends GeracaoTestSupport {

	/**
	 * ICMS assessment for 03/2023: 648,00 output and 513,00 input tax, plus an extra debit of
	 * 17,00 and a deduction of 40,00 from the complementary information, with 152,00 due on 12/04.
	 */
	static final String[] APURACAO_ICMS = {
			"INSERT INTO mlf_imposto_icms (id, id_mlf_empresa, dt_vencimento, referencia, vr_imposto) VALUES (5000, 1130, '2023-04-12', '202303', 152.00)",
			"INSERT INTO mlf_base_icms_valores_saida (id, id_mlf_imposto_icms, vr_imposto) VALUES (5001, 5000, 648.00)",
			"INSERT INTO mlf_base_icms_valores_entrada (id, id_mlf_imposto_icms, vr_imposto) VALUES (5002, 5000, 513.00)",
			"INSERT INTO mlf_icms_informacao_complementar (id, id_mlf_empresa, referencia) VALUES (5003, 1130, '202303')",
			"INSERT INTO mlf_icms_informacao_complementar_qvi_74 (id, id_mlf_icms_informacao_complementar, descricao, valor) VALUES (5004, 5003, 'DEBITO EXTRA', 17.00)",
			"INSERT INTO mlf_icms_informacao_complementar_qviii_98_outras (id, id_mlf_icms_informacao_complementar, valor) VALUES (5005, 5003, 40.00)" };

	/**
	 * ST in SP: an entry with 100,00 ST and an exit with 300,00 ST, both on division rows with
	 * their own CFOPs 2403 and 6401.
	 */
	static final String[] ST_SP = {
			"INSERT INTO ger_cep_uf (id, id_ger_cep_pais, exterior, sigla) VALUES (5010, 1001, 'F', 'SP')",
			"INSERT INTO ger_cfop (id, codigo, descricao) VALUES (5011, '2403', 'COMPRA COM ST'), (5012, '6401', 'VENDA COM ST COMO SUBSTITUTO')",
			"INSERT INTO ger_entrada (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_entrada, numero, situacao, tipo_emitente) "
					+ "VALUES (5013, 5010, 1110, 1430, 1201, 1432, '2023-03-05', '2023-03-06', '901', 0, 1)",
			"INSERT INTO ger_entrada_divisao_produto (id, id_ger_cfop, id_ger_entrada, vr_total, vr_icms_st) VALUES (5014, 5011, 5013, 1000.00, 100.00)",
			"INSERT INTO ger_saida (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_saida, numero, situacao) "
					+ "VALUES (5015, 5010, 1110, 1430, 1202, 1432, '2023-03-20', '2023-03-20', '902', 0)",
			"INSERT INTO ger_saida_divisao_produto (id, id_ger_cfop, id_ger_saida, vr_total, vr_icms_st) VALUES (5016, 5012, 5015, 3000.00, 300.00)" };

	/**
	 * Industry company with IPI setting periodo_apuracao 4, which E500 shows as 1. It has inputs
	 * of 500,00 under other values, outputs of 1000,00 with 100,00 IPI, and a 10,00 debit-credit
	 * row.
	 */
	static final String[] IPI_INDUSTRIA = {
			"UPDATE ger_empresa SET tipo_empresa_industria = true WHERE id = 1110",
			"INSERT INTO mlf_config_ipi (id, periodo_apuracao) VALUES (5020, 4)",
			"UPDATE mlf_empresa SET id_mlf_config_ipi = 5020 WHERE id = 1130",
			"INSERT INTO mlf_cfop (id, id_ger_cfop) VALUES (5021, 1420), (5022, 1422)",
			"INSERT INTO mlf_imposto_ipi (id, id_mlf_empresa, referencia, vr_imposto) VALUES (5023, 1130, '202303', 90.00)",
			"INSERT INTO mlf_base_ipi_valores_entrada (id, id_mlf_cfop, id_mlf_imposto_ipi, vr_contabil, vr_outras) VALUES (5024, 5021, 5023, 500.00, 500.00)",
			"INSERT INTO mlf_base_ipi_valores_saida (id, id_mlf_cfop, id_mlf_imposto_ipi, vr_contabil, vr_base_calculo, vr_imposto) VALUES (5025, 5022, 5023, 1000.00, 1000.00, 100.00)",
			"INSERT INTO mlf_debito_credito_ipi (id, id_ger_empresa, debito_credito, referencia, tipo_operacao, valor) VALUES (5026, 1110, 2, '202303', 4, 10.00)" };

	/** An asset bought in January 2023 (ICMS 480,00, rate difference 96,00) and March exits of 4000,00, 3000,00 taxed. */
	static final String[] CIAP = {
			"INSERT INTO ger_cfop (id, codigo, descricao) VALUES (5100, '1551', 'COMPRA DE BEM PARA O ATIVO IMOBILIZADO')",
			"INSERT INTO mlf_cfop (id, id_ger_cfop, ativo_permanente) VALUES (5101, 5100, true)",
			"INSERT INTO ger_entrada (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, chave_nfe, chave_nfe_cod_sequencia, "
					+ "chave_nfe_digito_verificador, dt_emissao, dt_entrada, numero, situacao, tipo_emitente) VALUES (5102, 1002, 1110, 1430, 1201, 1432, "
					+ "'31230144555666000181550010000055501', '11223344', '5', '2023-01-09', '2023-01-10', '5550', 0, 1)",
			"INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_produto, quantidade, vr_unitario, vr_total, vr_icms, vr_diferencia_aliquota) "
					+ "VALUES (5103, 5100, 5102, 1330, 1, 4800.00, 4800.00, 480.00, 96.00)",
			"INSERT INTO mcp_bem (id, id_ger_entrada, id_ger_produto, codigo, descricao) VALUES (5104, 5102, 1330, 'BEM001', 'EMPILHADEIRA')",
			"INSERT INTO ger_saida (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_saida, numero, situacao) "
					+ "VALUES (5105, 1002, 1110, 1430, 1202, 1432, '2023-03-10', '2023-03-10', '903', 0)",
			"INSERT INTO ger_saida_total (id, id_ger_saida, vr_total, vr_icms_base) VALUES (5106, 5105, 4000.00, 3000.00)" };

	/** 10 paint cans bought in February, 20 more with ST in March (C180), and a manual end-of-year inventory of bolts. */
	static final String[] ESTOQUE_ST = {
			"INSERT INTO ger_entrada (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, chave_nfe, chave_nfe_cod_sequencia, "
					+ "chave_nfe_digito_verificador, dt_emissao, dt_entrada, numero, situacao, tipo_emitente) VALUES "
					+ "(5200, 1002, 1110, 1430, 1201, 1432, '31230244555666000181550010000009111', '10000001', '1', '2023-02-09', '2023-02-10', '911', 0, 1), "
					+ "(5202, 1002, 1110, 1430, 1201, 1432, '31230344555666000181550010000009121', '10000002', '2', '2023-03-01', '2023-03-02', '912', 0, 1)",
			"INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_origem_mercadoria, id_ger_produto, id_ger_situacao_tributaria, quantidade, "
					+ "vr_unitario, vr_total, vr_icms, vr_icms_st_base, vr_icms_st) VALUES "
					+ "(5201, 1421, 5200, 1400, 1331, 1402, 10, 150.00, 1500.00, 270.00, 2025.00, 94.50), "
					+ "(5203, 1421, 5202, 1400, 1331, 1402, 20, 150.00, 3000.00, 540.00, 4050.00, 189.00)",
			"INSERT INTO ger_entrada_total (id, id_ger_entrada, vr_total, vr_total_produto, vr_icms_st_base, vr_icms_st) VALUES (5204, 5202, 3189.00, 3000.00, 4050.00, 189.00)",
			"INSERT INTO ger_inventario (id, data, motivo_inventario, id_ger_empresa, tipo_geracao, origem_lancamento) VALUES (5210, '2022-12-31', '01', 1110, 0, 0)",
			"INSERT INTO ger_inventario_produto (id, id_ger_inventario, id_ger_produto, cod_posse_mercadoria, codigo_produto, quantidade, unidade_medida_abreviacao, "
					+ "valor_total, valor_unitario) VALUES (5211, 5210, 1330, 1, '1001', 40, 'CX', 1000.00, 25.00)" };

	/** February: 30 boxes of bolts and 5 paint cans in, 12 boxes and the 5 cans out. */
	static final String[] ESTOQUE = {
			"INSERT INTO ger_entrada (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_entrada, numero, situacao, tipo_emitente) "
					+ "VALUES (5300, 1002, 1110, 1430, 1201, 1432, '2023-02-09', '2023-02-10', '921', 0, 1)",
			"INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_produto, quantidade, vr_unitario, vr_total) "
					+ "VALUES (5301, 1420, 5300, 1330, 30, 25.00, 750.00), (5302, 1420, 5300, 1331, 5, 150.00, 750.00)",
			"INSERT INTO ger_saida (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_saida, numero, situacao) "
					+ "VALUES (5303, 1002, 1110, 1430, 1202, 1432, '2023-02-20', '2023-02-20', '922', 0)",
			"INSERT INTO ger_saida_produto (id, id_ger_cfop, id_ger_produto, id_ger_saida, quantidade, vr_unitario, vr_total) "
					+ "VALUES (5304, 1422, 1330, 5303, 12, 45.00, 540.00), (5305, 1422, 1331, 5303, 5, 260.00, 1300.00)" };

	/**
	 * Job E: ICMS assessment with an adjustment and deductions (E110, E111, E116), ST of MG with an E220 adjustment whose
	 * fourth character '1' counts as other ST debits, ST of SP (E200, E210, E250) and decendial IPI (E500, E510, E520).
	 */
	@Test
	void blocoEApuraIcmsStPorUfEIpi() throws Exception {
		// The extra statements add adjustment MG110001 and a 25,00 transport value to the
		// complementary information 5003, which feeds the MG E210 and E220.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", juntar(APURACAO_ICMS, ST_SP, IPI_INDUSTRIA, new String[] {
				"INSERT INTO ger_ajuste_info_fiscal (id, codigo) VALUES (5006, 'MG110001')",
				"UPDATE mlf_icms_informacao_complementar SET id_ger_ajuste_info_fiscal = 5006, vr_serv_transp_resp_remet = 25.00 WHERE id = 5003" }));

		// E110: 648,00 + 17,00 - 513,00 = 152,00, less the 40,00 deduction gives 112,00. MG ST:
		// 25,00 counted as other debits and due. SP ST: 300,00 - 100,00 = 200,00. IPI: 100,00 -
		// 10,00 = 90,00.
		assertEquals(List.of(
				"|E100|01032023|31032023|",
				"|E110|648,00|0,00|17,00|0,00|513,00|0,00|0,00|0,00|0,00|152,00|40,00|112,00|0,00|0,00|",
				"|E111|MG009999|DEBITO EXTRA|17,00|",
				"|E111|MG049999||40,00|",
				"|E116|000|152,00|12042023|0121|||||032023|",
				"|E200|MG|01032023|31032023|",
				"|E210|1|0,00|0,00|0,00|0,00|0,00|0,00|25,00|0,00|25,00|0,00|25,00|0,00|0,00|",
				"|E220|MG110001|Servico de transp. de responsabilidade do remetente|25,00|",
				"|E250|002|25,00|01042023||||||032023|",
				"|E200|SP|01032023|31032023|",
				"|E210|1|0,00|0,00|0,00|100,00|0,00|300,00|0,00|0,00|200,00|0,00|200,00|0,00|0,00|",
				"|E250|002|200,00|01042023||||||032023|",
				"|E500|1|01032023|31032023|",
				"|E510|1102|03|500,00|500,00|0,00|",
				"|E510|5102|50|1000,00|1000,00|100,00|",
				"|E520|10,00|100,00|0,00|0,00|0,00|0,00|90,00|"), apuracoesE(linhas));
	}

	/** Job G: CIAP of one asset, with the output index of the period (G110, G125, G130, G140). */
	@Test
	void blocoGApuraCiapDoBem() throws Exception {
		List<String> linhas = gerar("01/03/2023", "31/03/2023", CIAP);

		// G110 index is 3000,00 / 4000,00 = 0,75, and 12,00 x 0,75 = 9,00 appropriated. G125
		// installment 12,00 is (480,00 + 96,00) / 48. G990 counts 6 lines.
		assertEquals(List.of(
				"|G001|0|",
				"|G110|01032023|31032023|0,00|12,00|3000,00|4000,00|0,75000000|9,00|0,00|",
				"|G125|BEM001|31032023|IM|480,00|0,00|0,00|96,00|3|12,00|",
				"|G130|1|F001|55|1|5550|31230144555666000181550010000055501112233445|09012023||",
				"|G140|1|1001|1,00000|CX|480,00|0,00|0,00|96,00|",
				"|G990|6|"), linhasDoBloco(linhas, "G"));
	}

	/**
	 * Job H: the selected inventory, with an item whose product has no product-company row, and the ST-control inventory
	 * of the day before the period that block H creates when block C found ST items.
	 */
	@Test
	void blocoHInformaInventarioSelecionadoECriaInventarioSt() throws Exception {
		// Selects inventory 5210 of 31/12/2022 for block H.
		selecao.setIdGerInventario(5210L);
		// Adds product 1003 with no product-company row and puts 100 units of it in the selected
		// inventory.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", juntar(ESTOQUE_ST, new String[] {
				"INSERT INTO ger_produto (id, codigo, descricao, id_ger_unidade_medida) VALUES (5212, '1003', 'ARRUELA M8', 1301)",
				"INSERT INTO ger_inventario_produto (id, id_ger_inventario, id_ger_produto, cod_posse_mercadoria, codigo_produto, quantidade, "
						+ "unidade_medida_abreviacao, valor_total, valor_unitario) VALUES (5213, 5210, 5212, 1, '1003', 100, 'UN', 50.00, 0.50)" }));

		// Reads back the ST inventory the run created: dated 2023-02-28, the day before the
		// period, reason 06, with the 10 cans at 150,00 of the February purchase. The March
		// purchase of 20 is not counted in it.
		assertEquals(List.of("2023-02-28|06|1|1|1331|1002|UN|10.00000|150.000000|1500.00|1"), jdbc.queryForList(
				"SELECT concat_ws('|', i.data, i.motivo_inventario, i.tipo_geracao, i.origem_lancamento, p.id_ger_produto, p.codigo_produto, "
						+ "p.unidade_medida_abreviacao, p.quantidade, p.valor_unitario, p.valor_total, p.cod_posse_mercadoria) "
						+ "FROM ger_inventario i JOIN ger_inventario_produto p ON p.id_ger_inventario = i.id WHERE i.id <> 5210", String.class));
		// H005 of the selected inventory totals 1000,00 + 50,00 = 1050,00, including the item with
		// no product-company row. H030 shows 540,00, 4050,00 and 189,00, the values of March ST
		// item 5203.
		assertEquals(List.of(
				"|H001|0|",
				"|H005|28022023|1500,00|06|",
				"|H010|1002|UN|10,000|150,000000|1500,00|0||||0,00|",
				"|H030|540,00|4050,00|189,00|0,00|",
				"|H005|31122022|1050,00|01|",
				"|H010|1001|CX|40,000|25,000000|1000,00|0||||0,00|",
				"|H010|1003|UN|100,000|0,500000|50,00|0||||0,00|",
				"|H990|8|"), linhasDoBloco(linhas, "H"));
	}

	/** Rule: a second gerar on the same bean starts without the first run's ST marks, so April reports no ST inventory. */
	@Test
	void segundaGeracaoSemMarcasStDaAnterior() throws Exception {
		// The March run sets reason 06 on the old inventory, which is then reported with its
		// 1000,00.
		List<String> marco = gerar("01/03/2023", "31/03/2023", juntar(ESTOQUE_ST, new String[] { "UPDATE ger_inventario SET motivo_inventario = '06' WHERE id = 5210" }));
		assertEquals("|H005|31122022|1000,00|06|", registros(marco, "H005").get(0));

		// April has no documents of its own, so an ST inventory could only come from marks left by
		// the March run; the block is empty with flag 1.
		assertEquals(List.of("|H001|1|", "|H990|2|"), linhasDoBloco(gerar("01/04/2023", "30/04/2023"), "H"));
	}

	/** Rule: an ST output item (C185) with no ST note (C810) still gives block H its ST-control inventory. */
	@Test
	void itemDeSaidaStSemNotaStGeraInventario() throws Exception {
		// The only ST item is an output: a February purchase of 10 cans without ST data, then a
		// March sale of 2 with ST on model 01.
		List<String> linhas = gerar("01/03/2023", "31/03/2023", "INSERT INTO ger_especie (id, modelo) VALUES (5220, '01')",
				"INSERT INTO ger_entrada (id, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_entrada, numero, tipo_emitente) "
						+ "VALUES (5221, 1110, 1430, 1201, 1432, '2023-02-09', '2023-02-10', '931', 1)",
				"INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_produto, quantidade, vr_unitario, vr_total) "
						+ "VALUES (5222, 1421, 5221, 1331, 10, 150.00, 1500.00)",
				"INSERT INTO ger_saida (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, dt_emissao, dt_saida, numero) "
						+ "VALUES (5223, 1002, 1110, 5220, 1202, 1432, '2023-03-20', '2023-03-20', '932')",
				"INSERT INTO ger_saida_total (id, id_ger_saida, vr_total) VALUES (5224, 5223, 520.00)",
				"INSERT INTO ger_saida_produto (id, id_ger_cfop, id_ger_origem_mercadoria, id_ger_produto, id_ger_saida, id_ger_situacao_tributaria, "
						+ "quantidade, vr_unitario, vr_total, vr_icms_st_base, vr_icms_st) VALUES (5225, 1423, 1400, 1331, 5223, 1403, 2, 260.00, 520.00, 700.00, 36.00)");

		assertEquals(1, registros(linhas, "C185").size());
		// The ST inventory still covers the 10 cans: 10 x 150,00 = 1500,00.
		assertEquals(List.of("|H005|28022023|1500,00|06|", "|H010|1002|UN|10,000|150,000000|1500,00|0||||0,00|"),
				linhasDe(linhas, "H005", "H010"));
	}

	/** Job K: stock at the period's end from the movements up to it, products with zero stock left out (K100, K200). */
	@Test
	void blocoKInformaEstoqueNoFimDoPeriodo() throws Exception {
		List<String> linhas = gerar("01/03/2023", "31/03/2023", ESTOQUE);

		// Bolts (code 1001): 30 in and 12 out leave 18. Paint: 5 in and 5 out leave 0, so it is
		// left out.
		assertEquals(List.of("|K001|0|", "|K100|01032023|31032023|", "|K200|31032023|1001|18,000|0||", "|K990|4|"), linhasDoBloco(linhas, "K"));
	}

	/** Rules: block G only for periods ending after 2010; block K from 2016, or before it with gerar_bloco_k; E116 without MES_REF for references before 201101. */
	@Test
	void periodoDecideBlocosGEKELeiauteDoE116() throws Exception {
		// December 2010: neither G nor K is written, and E116 ends without the reference month.
		List<String> linhas = gerar("01/12/2010", "31/12/2010", "UPDATE mlf_config_efd_icms_ipi SET gerar_bloco_k = false",
				"INSERT INTO mlf_imposto_icms (id, id_mlf_empresa, dt_vencimento, referencia, vr_imposto) VALUES (5400, 1130, '2011-01-10', '201012', 50.00)");
		// Block letters in file order: 0, C, D, E, H, 1, 9.
		assertEquals("0CDEH19", blocos(linhas));
		assertEquals(List.of("|E116|000|50,00|10012011|0121|||||"), registros(linhas, "E116"));

		// January 2011 with gerar_bloco_k on: G and K appear, K holding only K100, and E116 gets
		// 012011.
		linhas = gerar("01/01/2011", "31/01/2011", "UPDATE mlf_config_efd_icms_ipi SET gerar_bloco_k = true",
				"INSERT INTO mlf_imposto_icms (id, id_mlf_empresa, dt_vencimento, referencia, vr_imposto) VALUES (5401, 1130, '2011-02-10', '201101', 60.00)");
		assertEquals("0CDEGHK19", blocos(linhas));
		assertEquals(List.of("|E116|000|60,00|10022011|0121|||||012011|"), registros(linhas, "E116"));
		assertEquals(List.of("|K001|0|", "|K100|01012011|31012011|", "|K990|3|"), linhasDoBloco(linhas, "K"));

		// In 2016 block K is written even with gerar_bloco_k off, but only as K001 flag 1 and
		// K990.
		linhas = gerar("01/01/2016", "31/01/2016", "UPDATE mlf_config_efd_icms_ipi SET gerar_bloco_k = false");
		assertEquals(List.of("|K001|1|", "|K990|2|"), linhasDoBloco(linhas, "K"));
	}

	/** Rule: for Simples Nacional E110 is all zero with no E111/E116, E520 takes its defaults and G110 is not written. */
	@Test
	void simplesNacionalZeraApuracoesESemCiap() throws Exception {
		// tipo_tributacao 0 on company 1110 is the Simples Nacional case.
		List<String> linhas = gerar("01/03/2023", "31/03/2023",
				juntar(APURACAO_ICMS, IPI_INDUSTRIA, CIAP, new String[] { "UPDATE ger_empresa SET tipo_tributacao = 0 WHERE id = 1110" }));

		// E510 keeps its values while E110 and E520 are zeroed; no E111 or E116 appears although
		// the complementary data is present.
		assertEquals(List.of(
				"|E100|01032023|31032023|",
				"|E110|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|",
				"|E500|1|01032023|31032023|",
				"|E510|1102|03|500,00|500,00|0,00|",
				"|E510|5102|50|1000,00|1000,00|100,00|",
				"|E520|0,00|0,00|0,00|0,00|0,00|0,00|0,00|"), apuracoesE(linhas));
		// CIAP data is present, yet block G opens with flag 1 and nothing else.
		assertEquals(List.of("|G001|1|", "|G990|2|"), linhasDoBloco(linhas, "G"));
	}

	/**
	 * Keeps lines whose record is E1xx, E2xx or E5xx: '|E110|' matches, while '|E001|', '|E990|'
	 * and '|E300|' do not.
	 */
	static List<String> apuracoesE(List<String> linhas) {
		return linhas.stream().filter(linha -> linha.matches("\\|E[125]\\d\\d\\|.*")).collect(Collectors.toList());
	}


	/**
	 * Flattens the groups in argument order, so an UPDATE passed after a group follows the inserts
	 * it changes.
	 */
	static String[] juntar(String[]... grupos) {
		return Stream.of(grupos).flatMap(Arrays::stream).toArray(String[]::new);
	}
}

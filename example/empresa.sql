-- Sample company for the example start (example/exemplo/GerarArquivoSPEDFiscal.java): a wholesaler of hardware in
-- Belo Horizonte/MG (company id 1110), with its participants and products. Load after schema.sql, then movimento.sql.
-- Explicit ids from 1000 up, away from those the sequence s_ger_ids hands out.

-- Geography: Brazil, MG, three municipalities (IBGE codes), districts, street titles.
INSERT INTO ger_cep_pais (id, codigo_ibge) VALUES (1001, '01058');
INSERT INTO ger_cep_uf (id, id_ger_cep_pais, exterior, sigla) VALUES (1002, 1001, 'F', 'MG');
INSERT INTO ger_cep_localidade (id, codigo_municipio) VALUES (1011, '3106200'), (1012, '3118601'), (1013, '3106705');
INSERT INTO ger_cep_bairro (id, bairro) VALUES (1021, 'CENTRO'), (1022, 'CINCO'), (1023, 'JARDIM DAS ALTEROSAS');
INSERT INTO ger_cep_titulo (id, nome) VALUES (1031, 'RUA'), (1032, 'AVENIDA');

-- Company group (0200 keeps only products of the product group configured for the group root).
INSERT INTO ger_grupo_empresa (id, id_ger_grupo_empresa_raiz) VALUES (1100, 1100);
INSERT INTO ger_grupo_produto (id) VALUES (1101);
INSERT INTO ger_grupo_empresa_config (id, id_ger_grupo_empresa_raiz, id_ger_grupo_produto) VALUES (1102, 1100, 1101);

-- The company (0000, 0005): not industrial, not Simples Nacional (tipo_tributacao 0 would be).
INSERT INTO ger_empresa (id, id_ger_grupo_empresa_raiz, cnpj, cpf, ie, im, nome_fantasia, razao_social, suframa,
                         tipo_empresa_industria, tipo_tributacao)
VALUES (1110, 1100, '11222333000181', NULL, '0621234560010', '1234567', 'DELTA FERRAGENS',
        'COMERCIAL DELTA FERRAGENS LTDA', NULL, false, 1);
INSERT INTO ger_empresa_endereco (id, id_ger_cep_bairro, id_ger_cep_localidade, id_ger_cep_titulo, id_ger_cep_uf,
                                  id_ger_empresa, cep, complemento, logradouro, numero, tipo_endereco_principal)
VALUES (1111, 1021, 1011, 1032, 1002, 1110, '30130005', 'LOJA 2', 'AFONSO PENA', '1500', true);
INSERT INTO ger_empresa_telefone (id, id_ger_empresa, numero, tipo_telefone_fax, tipo_telefone_principal)
VALUES (1112, 1110, '3132105000', false, true), (1113, 1110, '3132105001', true, false);
INSERT INTO ger_empresa_email (id, id_ger_empresa, email) VALUES (1114, 1110, 'fiscal@deltaferragens.com.br');

-- Accountant (0100), fiscal settings of the company, ICMS revenue code (E116), EFD configuration.
INSERT INTO ger_responsavel (id, id_ger_cep_bairro, id_ger_cep_localidade, id_ger_cep_titulo, cep, cnpj, complemento,
                             cpf, email, logradouro, nome, numero, numero_conselho, telefone)
VALUES (1120, 1021, 1011, 1031, '30110012', '55666777000181', 'SALA 801', '12345678909',
        'maria@contabilidade.com.br', 'DA BAHIA', 'MARIA APARECIDA SOUZA', '360', 'MG089123O7', '3132224400');
INSERT INTO mlf_config_icms (id, codigo_receita) VALUES (1132, '0121');
INSERT INTO mlf_empresa (id, id_ger_empresa, id_ger_responsavel, id_mlf_config_icms) VALUES (1130, 1110, 1120, 1132);
INSERT INTO mlf_config_efd_icms_ipi (id, id_mlf_empresa, perfil_apresentacao_arquivo, classificacao_contribuinte_ipi,
                                     gerar_bloco_k, gerar_bloco_k_produto_zerado, gerar_saidas,
                                     tipo_operacao_empresa_sped, tipo_operacao_veiculo_sped, id_ger_plano_conta)
VALUES (1131, 1130, 'A', NULL, true, false, true, 0, NULL, NULL);
-- Internal ICMS rate of MG (0200 ALIQ_ICMS).
INSERT INTO ger_aliquota_uf (id, id_ger_cep_uf_destino, id_ger_cep_uf_origem, aliq_icms) VALUES (1140, 1002, 1002, 18.00);

-- Participants (0150): supplier, customer, carrier, each with its principal address.
INSERT INTO ger_forcli (id, cnpj, codigo, cpf, ie, razao_social, suframa) VALUES
    (1201, '44555666000181', 'F001', NULL, '1865550010030', 'DISTRIBUIDORA ALFA LTDA', NULL),
    (1202, '77888999000181', 'C001', NULL, '0677788990050', 'CONSTRUTORA BETA LTDA', NULL),
    (1203, '22333444000181', 'T001', NULL, '0622233340093', 'TRANSPORTES GAMA LTDA', NULL);
INSERT INTO ger_forcli_endereco (id, id_ger_cep_bairro, id_ger_cep_localidade, id_ger_cep_titulo, id_ger_cep_uf,
                                 id_ger_forcli, complemento, logradouro, numero, tipo_endereco_principal) VALUES
    (1211, 1022, 1012, 1032, 1002, 1201, 'GALPAO 3', 'JOAO CESAR DE OLIVEIRA', '2000', true),
    (1212, 1023, 1013, 1031, 1002, 1202, NULL, 'DAS ACACIAS', '45', true),
    (1213, 1021, 1011, 1031, 1002, 1203, NULL, 'GUAICURUS', '800', true);

-- Units, item type 00 (goods for resale), NCM, two products with their per-company rows; the paint
-- is under ICMS ST (its ST rate row gives C170 ALIQ_ST).
INSERT INTO ger_unidade_medida (id, abreviacao, descricao) VALUES (1301, 'UN', 'UNIDADE'), (1302, 'CX', 'CAIXA');
INSERT INTO ger_tipo_produto (id, tipo_item) VALUES (1310, '00');
INSERT INTO ger_ncm_genero (id, codigo) VALUES (1320, '73'), (1321, '32');
INSERT INTO ger_ncm (id, id_ger_ncm_genero, codigo) VALUES (1322, 1320, '73181500'), (1323, 1321, '32091010');
INSERT INTO ger_produto (id, id_ger_grupo_produto, id_ger_ncm, id_ger_tipo_produto, id_ger_unidade_medida, cest, codigo,
                         codigo_barras, codigo_excecao_ncm, descricao) VALUES
    (1330, 1101, 1322, 1310, 1302, NULL, '1001', NULL, NULL, 'PARAFUSO SEXTAVADO M8 CX 100'),
    (1331, 1101, 1323, 1310, 1301, '2400100', '1002', NULL, NULL, 'TINTA ACRILICA BRANCA 18L');

-- Tax codes: origin, ICMS situations, PIS/COFINS CST, CFOPs, document models, series.
INSERT INTO ger_origem_mercadoria (id, codigo) VALUES (1400, '0');
INSERT INTO ger_situacao_tributaria (id, codigo) VALUES (1401, '00'), (1402, '10'), (1403, '60');
INSERT INTO ger_cst_pis (id, codigo) VALUES (1410, '50'), (1411, '01');
INSERT INTO ger_cst_cofins (id, codigo) VALUES (1412, '50'), (1413, '01');
INSERT INTO ger_cfop (id, codigo, descricao) VALUES
    (1420, '1102', 'COMPRA PARA COMERCIALIZACAO'),
    (1421, '1403', 'COMPRA PARA COMERCIALIZACAO EM OPERACAO COM MERCADORIA SUJEITA A ST'),
    (1422, '5102', 'VENDA DE MERCADORIA ADQUIRIDA DE TERCEIROS'),
    (1423, '5405', 'VENDA DE MERCADORIA SUJEITA A ST, COMO CONTRIBUINTE SUBSTITUIDO');
INSERT INTO ger_especie (id, modelo) VALUES (1430, '55'), (1431, '57');
INSERT INTO ger_serie (id, abreviacao) VALUES (1432, '1');
INSERT INTO ger_produto_emp (id, id_ger_empresa, id_ger_origem_mercadoria_entrada, id_ger_origem_mercadoria_saida,
                             id_ger_produto, id_ger_situacao_tributaria_entrada, id_ger_situacao_tributaria_saida) VALUES
    (1340, 1110, 1400, 1400, 1330, 1401, 1401),
    (1341, 1110, 1400, 1400, 1331, 1402, 1403);
INSERT INTO ger_produto_emp_aliquota_uf (id, id_ger_cep_uf_destino, id_ger_produto_emp, aliquota_icms_st_uf_destino)
VALUES (1342, 1002, 1341, 18.00);


-- Documents of the sample company (empresa.sql) in 03/2021: NF-e received and issued, a CT-e, the ICMS
-- assessment and an ST-control inventory.

-- February purchase (before the period): 10 paint cans, the stock the ST inventory of 28/02 counts.
INSERT INTO ger_entrada (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, chave_nfe,
                         chave_nfe_cod_sequencia, chave_nfe_digito_verificador, dt_emissao, dt_entrada, numero,
                         situacao, tipo_emitente, tipo_frete, tipo_pagamento)
VALUES (1500, 1002, 1110, 1430, 1201, 1432, '31210244555666000181550010000119871', '20304050', '7',
        '2021-02-09', '2021-02-10', '11987', 0, 1, 1, 1);
INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_entrada, id_ger_origem_mercadoria, id_ger_produto,
                                 id_ger_situacao_tributaria, quantidade, vr_unitario, vr_total, vr_icms,
                                 vr_icms_st_base, vr_icms_st)
VALUES (1501, 1421, 1500, 1400, 1331, 1402, 10, 150.00, 1500.00, 270.00, 2025.00, 94.50);
INSERT INTO ger_entrada_total (id, id_ger_entrada, vr_total, vr_total_produto, vr_icms, vr_icms_st_base, vr_icms_st)
VALUES (1502, 1500, 1594.50, 1500.00, 270.00, 2025.00, 94.50);
INSERT INTO ger_entrada_divisao_produto (id, id_ger_cfop, id_ger_entrada, vr_total, vr_icms_st_base, vr_icms_st)
VALUES (1503, 1421, 1500, 1594.50, 2025.00, 94.50);

-- Received NF-e 12345 (third party, entered 02/03): 100 boxes of bolts with ICMS credit (CST 000,
-- CFOP 1102) and 20 paint cans with ST retained by the supplier, no credit (CST 010, CFOP 1403).
INSERT INTO ger_entrada (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, chave_nfe,
                         chave_nfe_cod_sequencia, chave_nfe_digito_verificador, dt_emissao, dt_entrada, numero,
                         situacao, tipo_emitente, tipo_frete, tipo_pagamento)
VALUES (1510, 1002, 1110, 1430, 1201, 1432, '31210344555666000181550010000123451', '10293847', '3',
        '2021-03-01', '2021-03-02', '12345', 0, 1, 1, 1);
INSERT INTO ger_entrada_produto (id, id_ger_cfop, id_ger_cst_cofins, id_ger_cst_pis, id_ger_entrada,
                                 id_ger_origem_mercadoria, id_ger_produto, id_ger_situacao_tributaria, quantidade,
                                 vr_unitario, vr_total, vr_icms_base, vr_icms_aliquota, vr_icms,
                                 vr_cred_icms_aproveitado, vr_icms_st_base, vr_icms_st, vr_pis_base, vr_pis_aliquota,
                                 vr_pis, vr_cofins_base, vr_cofins_aliquota, vr_cofins) VALUES
    (1511, 1420, 1412, 1410, 1510, 1400, 1330, 1401, 100, 25.00, 2500.00, 2500.00, 18.00, 450.00,
     450.00, 0, 0, 2500.00, 1.65, 41.25, 2500.00, 7.60, 190.00),
    (1512, 1421, 1412, 1410, 1510, 1400, 1331, 1402, 20, 150.00, 3000.00, 0, 0, 540.00,
     0, 4050.00, 189.00, 3000.00, 1.65, 49.50, 3000.00, 7.60, 228.00);
INSERT INTO ger_entrada_total (id, id_ger_entrada, vr_total, vr_total_produto, vr_icms_base, vr_icms,
                               vr_cred_icms_aproveitado, vr_icms_st_base, vr_icms_st, vr_pis, vr_cofins)
VALUES (1513, 1510, 5689.00, 5500.00, 2500.00, 990.00, 450.00, 4050.00, 189.00, 90.75, 418.00);
INSERT INTO ger_entrada_divisao_produto (id, id_ger_cfop, id_ger_entrada, vr_total, vr_icms_base, vr_icms_aliquota,
                                         vr_icms, vr_icms_st_base, vr_icms_st) VALUES
    (1514, 1420, 1510, 2500.00, 2500.00, 18.00, 450.00, 0, 0),
    (1515, 1421, 1510, 3189.00, 0, 0, 0, 4050.00, 189.00);

-- Issued NF-e 456 (own issue, 15/03): 80 boxes of bolts (CST 000, CFOP 5102, ICMS 18%) and 5 paint
-- cans (CST 060, CFOP 5405); with a free-text observation (C195 and 0460 code 001).
INSERT INTO ger_saida (id, id_ger_cep_uf, id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_serie, chave_nfe,
                       chave_nfe_cod_sequencia, chave_nfe_digito_verificador, dt_emissao, dt_saida, numero,
                       observacao, situacao, tipo_frete, tipo_pagamento)
VALUES (1600, 1002, 1110, 1430, 1202, 1432, '31210311222333000181550010000004561', '56473829', '3',
        '2021-03-15', '2021-03-15', '456', 'PEDIDO 2231 - ENTREGA NA OBRA', 0, 0, 1);
INSERT INTO ger_saida_produto (id, id_ger_cfop, id_ger_cst_cofins, id_ger_cst_pis, id_ger_origem_mercadoria,
                               id_ger_produto, id_ger_saida, id_ger_situacao_tributaria, quantidade, vr_unitario,
                               vr_total, vr_icms_base, vr_icms_aliquota, vr_icms, vr_pis_base, vr_pis_aliquota, vr_pis,
                               vr_cofins_base, vr_cofins_aliquota, vr_cofins) VALUES
    (1601, 1422, 1413, 1411, 1400, 1330, 1600, 1401, 80, 45.00, 3600.00, 3600.00, 18.00, 648.00,
     3600.00, 1.65, 59.40, 3600.00, 7.60, 273.60),
    (1602, 1423, 1413, 1411, 1400, 1331, 1600, 1403, 5, 260.00, 1300.00, 0, 0, 0,
     1300.00, 1.65, 21.45, 1300.00, 7.60, 98.80);
INSERT INTO ger_saida_total (id, id_ger_saida, vr_total, vr_total_produto, vr_icms_base, vr_icms, vr_pis, vr_cofins)
VALUES (1603, 1600, 4900.00, 4900.00, 3600.00, 648.00, 80.85, 372.40);
INSERT INTO ger_saida_divisao_produto (id, id_ger_cfop, id_ger_saida, vr_total, vr_total_produto, vr_icms_base,
                                       vr_icms_aliquota, vr_icms) VALUES
    (1604, 1422, 1600, 3600.00, 3600.00, 3600.00, 18.00, 648.00),
    (1605, 1423, 1600, 1300.00, 1300.00, 0, 0, 0);

-- Received CT-e 7890 (normal CT-e, freight of the purchase paid by the company from Contagem to Belo Horizonte,
-- 350,00 at 18 %, ICMS credit 63,00); its standard observation 010 (0460, D195) carries the fiscal adjustment
-- code MG90000001 (D197).
INSERT INTO ger_ajuste_info_fiscal (id, codigo, descricao)
VALUES (1700, 'MG90000001', 'INFORMATIVO - FRETE NA AQUISICAO DE MERCADORIAS');
INSERT INTO ger_obs_padrao (id, id_ger_ajuste_info_fiscal, codigo, descricao)
VALUES (1701, 1700, '010', 'FRETE SOBRE COMPRAS COM CREDITO DE ICMS');
INSERT INTO ger_conhecimento_transporte_entrada (id, id_ger_cep_localidade_destino, id_ger_cep_localidade_origem,
                                                 id_ger_empresa, id_ger_especie, id_ger_forcli, id_ger_obs_padrao,
                                                 id_ger_serie, chave_cte, dt_emissao, dt_entrada, numero, situacao,
                                                 sub_serie, tipo_cte, tipo_frete, vr_base_icms, vr_dif_aliq, vr_icms,
                                                 vr_total)
VALUES (1702, 1011, 1012, 1110, 1431, 1203, 1701, 1432, '31210322333444000181570010000078901334455667', '2021-03-02',
        '2021-03-03', '7890', 0, NULL, '0', 1, 350.00, 0, 63.00, 350.00);

-- ICMS assessment of 03/2021 (E110, E116): debits 648,00, credits 450,00 + 63,00, 135,00 to pay.
INSERT INTO mlf_imposto_icms (id, id_mlf_empresa, dt_vencimento, referencia, vr_imposto)
VALUES (1800, 1130, '2021-04-12', '202103', 135.00);
INSERT INTO mlf_base_icms_valores_saida (id, id_mlf_imposto_icms, vr_imposto) VALUES (1801, 1800, 648.00);
INSERT INTO mlf_base_icms_valores_entrada (id, id_mlf_imposto_icms, vr_imposto) VALUES (1802, 1800, 513.00);

-- Manual ST-control inventory (motive 06) of 28/02 with the 10 cans of February: with no inventory id in
-- the selection, block H finds only this kind (day before the period, once block C wrote a C180).
INSERT INTO ger_inventario (id, data, motivo_inventario, id_ger_empresa, tipo_geracao, origem_lancamento)
VALUES (1900, '2021-02-28', '06', 1110, 0, 0);
INSERT INTO ger_inventario_produto (id, id_ger_forcli, id_ger_inventario, id_ger_plano_conta, id_ger_produto,
                                    cod_posse_mercadoria, codigo_produto, quantidade, unidade_medida_abreviacao,
                                    valor_total, valor_unitario)
VALUES (1901, NULL, 1900, NULL, 1331, 1, '1002', 10, 'UN', 1500.00, 150.000000);

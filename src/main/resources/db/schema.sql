-- Database objects used by the SPED Fiscal (EFD ICMS/IPI) generator: every table and column that
-- the native SQL of the DAOs and the JPA entity mappings read, the id sequence and the two
-- functions the DAOs call. Loads into an empty database:
--   psql -v ON_ERROR_STOP=1 -f schema.sql
-- Ids come from the sequence s_ger_ids. Money, quantity and rate columns are numeric. Amounts
-- and quantities default to 0 and are NOT NULL because the DAOs add them up and unbox them
-- without null checks.

CREATE SEQUENCE s_ger_ids;

CREATE TABLE ger_ajuste_info_fiscal (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar,
    descricao varchar
);

CREATE TABLE ger_aliquota_uf (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_uf_destino bigint,
    id_ger_cep_uf_origem bigint,
    aliq_icms numeric(15,2)
);

CREATE TABLE ger_centro_custo (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar,
    descricao varchar
);

CREATE TABLE ger_cep_bairro (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    bairro varchar
);

CREATE TABLE ger_cep_localidade (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo_municipio varchar
);

CREATE TABLE ger_cep_pais (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo_ibge varchar
);

CREATE TABLE ger_cep_titulo (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    nome varchar
);

CREATE TABLE ger_cep_uf (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_pais bigint,
    exterior char(1),
    sigla varchar
);

CREATE TABLE ger_cfop (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar,
    descricao varchar
);

CREATE TABLE ger_conhecimento_transporte_entrada (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_localidade_destino bigint,
    id_ger_cep_localidade_origem bigint,
    id_ger_empresa bigint,
    id_ger_especie bigint,
    id_ger_forcli bigint,
    id_ger_obs_padrao bigint,
    id_ger_serie bigint,
    chave_cte varchar,
    dt_emissao date,
    dt_entrada date,
    numero varchar,
    situacao integer NOT NULL DEFAULT 0,
    sub_serie varchar,
    tipo_cte varchar,
    tipo_frete integer,
    vr_base_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_dif_aliq numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_conhecimento_transporte_saida (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_localidade_destino bigint,
    id_ger_cep_localidade_origem bigint,
    id_ger_cfop bigint,
    id_ger_empresa bigint,
    id_ger_especie bigint,
    id_ger_forcli_cliente bigint,
    id_ger_obs_padrao bigint,
    id_ger_serie bigint,
    chave_cte varchar,
    dt_emissao date,
    numero varchar,
    situacao integer NOT NULL DEFAULT 0,
    tipo_cte varchar,
    tipo_frete integer,
    vr_base_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_conta_pagar (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    descricao_complementar text,
    numero_titulo varchar,
    tipo_titulo varchar,
    valor_total numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_conta_pagar_entrada (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_conta_pagar bigint,
    id_ger_entrada bigint
);

CREATE TABLE ger_conta_pagar_parcela (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_conta_pagar bigint,
    data_vencimento date,
    numero_parcela integer,
    valor_parcela numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_conta_receber (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    descricao_complementar text,
    numero_titulo varchar,
    tipo_titulo varchar,
    valor_total numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_conta_receber_parcela (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_conta_receber bigint,
    data_vencimento date,
    numero_parcela integer,
    valor_parcela numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_conta_receber_saida (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_conta_receber bigint,
    id_ger_saida bigint
);

CREATE TABLE ger_cst_cofins (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar
);

CREATE TABLE ger_cst_ipi (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar
);

CREATE TABLE ger_cst_pis (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar
);

CREATE TABLE ger_cst_simples_nacional (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar
);

CREATE TABLE ger_empresa (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_grupo_empresa_raiz bigint,
    cnpj varchar,
    cpf varchar,
    ie varchar,
    im varchar,
    nome_fantasia varchar,
    razao_social varchar,
    suframa varchar,
    tipo_empresa_industria boolean NOT NULL DEFAULT false,
    tipo_tributacao integer
);

CREATE TABLE ger_empresa_email (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_empresa bigint,
    email varchar
);

CREATE TABLE ger_empresa_endereco (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_bairro bigint,
    id_ger_cep_localidade bigint,
    id_ger_cep_titulo bigint,
    id_ger_cep_uf bigint,
    id_ger_empresa bigint,
    cep varchar,
    complemento varchar,
    logradouro varchar,
    numero varchar,
    tipo_endereco_principal boolean
);

CREATE TABLE ger_empresa_telefone (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_empresa bigint,
    numero varchar,
    tipo_telefone_fax boolean,
    tipo_telefone_principal boolean
);

CREATE TABLE ger_entrada (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_uf bigint,
    id_ger_empresa bigint,
    id_ger_especie bigint,
    id_ger_forcli bigint,
    id_ger_serie bigint,
    chave_nfe varchar,
    chave_nfe_cod_sequencia varchar,
    chave_nfe_digito_verificador varchar,
    codigo_consumo_agua varchar,
    codigo_consumo_energia_eletrica_gas varchar,
    dt_emissao date,
    dt_entrada date,
    grupo_tensao_energia_eletrica varchar,
    numero varchar,
    observacao text,
    situacao integer NOT NULL DEFAULT 0,
    sub_serie varchar,
    tipo_emitente integer,
    tipo_frete integer,
    tipo_ligacao_energia_eletrica integer,
    tipo_pagamento integer,
    vr_total_cobrado_terceiro numeric(15,2) NOT NULL DEFAULT 0,
    vr_total_consumido numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_entrada_divisao_produto (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cfop bigint,
    id_ger_entrada bigint,
    vr_acrescimo_geral_produto numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto_geral_produto numeric(15,2) NOT NULL DEFAULT 0,
    vr_diferencia_aliquota numeric(15,2) NOT NULL DEFAULT 0,
    vr_frete numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_aliquota numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st_ret numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fpc numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_interestadual_uf_destino numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_interestadual_uf_origem numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_outras numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_parc_base_calc_reduzida numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_recolher numeric(15,2) NOT NULL DEFAULT 0,
    vr_ipi numeric(15,2) NOT NULL DEFAULT 0,
    vr_outras_despesas numeric(15,2) NOT NULL DEFAULT 0,
    vr_seguro numeric(15,2) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_entrada_divisao_produto_contas (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_conta_credito bigint,
    id_ger_entrada_divisao_produto bigint
);

CREATE TABLE ger_entrada_divisao_produto_obs_padrao (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_entrada_divisao_produto bigint,
    id_ger_entrada_produto bigint,
    id_ger_obs_padrao bigint,
    complemento varchar,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_aliquota numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_outras numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_entrada_divisao_servico (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cfop bigint,
    id_ger_entrada bigint
);

CREATE TABLE ger_entrada_divisao_servico_contas (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_conta_credito bigint,
    id_ger_entrada_divisao_servico bigint
);

CREATE TABLE ger_entrada_informacao_complementar (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_entrada bigint,
    id_ger_informacao_complementar bigint,
    complemento varchar
);

CREATE TABLE ger_entrada_informacao_complementar_cupom_referenciado (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_entrada_informacao_complementar bigint,
    id_ger_equipamento_fiscal bigint,
    id_ger_especie bigint,
    dt_emissao date,
    numero varchar,
    numero_caixa varchar
);

CREATE TABLE ger_entrada_informacao_complementar_documento_referenciado (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_entrada_informacao_complementar bigint,
    id_ger_especie bigint,
    id_ger_forcli bigint,
    id_ger_serie bigint,
    chave_doce varchar,
    dt_emissao date,
    numero varchar,
    subserie varchar,
    tipo_emitente integer,
    tipo_operacao integer
);

CREATE TABLE ger_entrada_produto (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cfop bigint,
    id_ger_cst_cofins bigint,
    id_ger_cst_ipi bigint,
    id_ger_cst_pis bigint,
    id_ger_cst_simples_nacional bigint,
    id_ger_entrada bigint,
    id_ger_origem_mercadoria bigint,
    id_ger_produto bigint,
    id_ger_situacao_tributaria bigint,
    movimentacao_fisica boolean NOT NULL DEFAULT true,
    quantidade numeric(15,5) NOT NULL DEFAULT 0,
    vr_acrescimo numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_cofins_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_qtde numeric(15,5) NOT NULL DEFAULT 0,
    vr_cred_icms_aproveitado numeric(15,2) NOT NULL DEFAULT 0,
    vr_credito_imposto_ativo numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto numeric(15,2) NOT NULL DEFAULT 0,
    vr_diferencia_aliquota numeric(15,2) NOT NULL DEFAULT 0,
    vr_frete numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_aliquota numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st_ret numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fpc numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_outras numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_parc_base_calc_reduzida numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_pago numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_recolher numeric(15,2) NOT NULL DEFAULT 0,
    vr_ipi numeric(15,2) NOT NULL DEFAULT 0,
    vr_ipi_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_ipi_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_outras_despesas numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_pis_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_qtde numeric(15,5) NOT NULL DEFAULT 0,
    vr_seguro numeric(15,2) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0,
    vr_unitario numeric(15,6) NOT NULL DEFAULT 0,
    id_ger_ajuste_info_fiscal bigint
);

CREATE TABLE ger_entrada_produto_veiculo_novo (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_entrada_produto bigint,
    chassi_veic varchar
);

CREATE TABLE ger_entrada_servico (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cfop bigint,
    id_ger_cst_cofins bigint,
    id_ger_cst_pis bigint,
    id_ger_entrada bigint,
    id_ger_servico bigint,
    quantidade numeric(15,5) NOT NULL DEFAULT 0,
    vr_acrescimo numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_cofins_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_qtde numeric(15,5) NOT NULL DEFAULT 0,
    vr_desconto numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_pis_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_qtde numeric(15,5) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_entrada_total (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_entrada bigint,
    vr_cofins numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_cred_icms_aproveitado numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto_geral_produto numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto_geral_servico numeric(15,2) NOT NULL DEFAULT 0,
    vr_frete numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_nao_tributado numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_ipi numeric(15,2) NOT NULL DEFAULT 0,
    vr_outras_despesas numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_seguro numeric(15,2) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0,
    vr_total_produto numeric(15,2) NOT NULL DEFAULT 0,
    vr_total_servico numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_equipamento_fiscal (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    nroequipamento integer,
    nroserie varchar
);

CREATE TABLE ger_especie (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    modelo varchar
);

CREATE TABLE ger_exportacao (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_empresa bigint,
    data_declaracao date
);

CREATE TABLE ger_exportacao_saida (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_exportacao bigint,
    id_ger_saida bigint
);

CREATE TABLE ger_forcli (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    cnpj varchar,
    codigo varchar,
    cpf varchar,
    ie varchar,
    razao_social varchar,
    suframa varchar
);

CREATE TABLE ger_forcli_endereco (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_bairro bigint,
    id_ger_cep_localidade bigint,
    id_ger_cep_titulo bigint,
    id_ger_cep_uf bigint,
    id_ger_forcli bigint,
    complemento varchar,
    logradouro varchar,
    numero varchar,
    tipo_endereco_principal boolean
);

CREATE TABLE ger_grupo_empresa (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_grupo_empresa_raiz bigint
);

CREATE TABLE ger_grupo_empresa_config (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_grupo_empresa_raiz bigint,
    id_ger_grupo_produto bigint
);

CREATE TABLE ger_grupo_produto (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids')
);

CREATE TABLE ger_importacao (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    cod_documento_importacao integer,
    nro_documento_importacao varchar,
    vr_pago_cofins numeric(15,2) NOT NULL DEFAULT 0,
    vr_pago_pis numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_importacao_entrada (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_entrada bigint,
    id_ger_importacao bigint
);

CREATE TABLE ger_informacao_complementar (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar,
    descricao varchar
);

CREATE TABLE ger_inventario (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    data date,
    motivo_inventario varchar(2),
    id_ger_empresa bigint,
    tipo_geracao integer,
    origem_lancamento integer
);

CREATE TABLE ger_inventario_produto (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_forcli bigint,
    id_ger_inventario bigint REFERENCES ger_inventario (id) ON DELETE CASCADE,
    id_ger_plano_conta bigint,
    id_ger_produto bigint,
    cod_posse_mercadoria integer,
    codigo_produto varchar,
    quantidade numeric(15,5) NOT NULL DEFAULT 0,
    unidade_medida_abreviacao varchar,
    valor_total numeric(15,2) NOT NULL DEFAULT 0,
    valor_unitario numeric(15,6) NOT NULL DEFAULT 0
);

CREATE TABLE ger_ncm (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_ncm_genero bigint,
    codigo varchar
);

CREATE TABLE ger_ncm_genero (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar
);

CREATE TABLE ger_obs_padrao (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_ajuste_info_fiscal bigint,
    codigo varchar,
    descricao varchar
);

CREATE TABLE ger_origem_mercadoria (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar NOT NULL
);

CREATE TABLE ger_plano_conta (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    analitica boolean,
    conta varchar,
    descricao varchar
);

CREATE TABLE ger_produto (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_grupo_produto bigint,
    id_ger_ncm bigint,
    id_ger_tipo_produto bigint,
    id_ger_unidade_medida bigint,
    cest varchar,
    codigo varchar,
    codigo_barras varchar,
    codigo_excecao_ncm varchar,
    descricao varchar
);

CREATE TABLE ger_produto_emp (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_empresa bigint,
    id_ger_origem_mercadoria_entrada bigint,
    id_ger_origem_mercadoria_saida bigint,
    id_ger_produto bigint,
    id_ger_situacao_tributaria_entrada bigint,
    id_ger_situacao_tributaria_saida bigint
);

CREATE TABLE ger_produto_emp_aliquota_uf (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_uf_destino bigint,
    id_ger_produto_emp bigint,
    aliquota_icms_st_uf_destino numeric(15,2)
);

CREATE TABLE ger_responsavel (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_bairro bigint,
    id_ger_cep_localidade bigint,
    id_ger_cep_titulo bigint,
    cep varchar,
    cnpj varchar,
    complemento varchar,
    cpf varchar,
    email varchar,
    logradouro varchar,
    nome varchar,
    numero varchar,
    numero_conselho varchar,
    telefone varchar
);

CREATE TABLE ger_resumo_movimento_diario (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_empresa bigint,
    id_ger_forcli bigint,
    data date
);

CREATE TABLE ger_saida (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_uf bigint,
    id_ger_empresa bigint,
    id_ger_equipamento_fiscal bigint,
    id_ger_especie bigint,
    id_ger_forcli bigint,
    id_ger_serie bigint,
    chave_nfe varchar,
    chave_nfe_cod_sequencia varchar,
    chave_nfe_digito_verificador varchar,
    codigo_consumo_agua varchar,
    codigo_consumo_energia_eletrica_gas varchar,
    dt_emissao date,
    dt_saida date,
    numero varchar,
    numero_final varchar,
    observacao text,
    situacao integer NOT NULL DEFAULT 0,
    sub_serie varchar,
    tipo_frete integer,
    tipo_pagamento integer,
    vr_total_cobrado_terceiro numeric(15,2) NOT NULL DEFAULT 0,
    vr_total_fornecido numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_saida_divisao_produto (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cfop bigint,
    id_ger_saida bigint,
    vr_acrescimo_geral_produto numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto_geral_produto numeric(15,2) NOT NULL DEFAULT 0,
    vr_frete numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_aliquota numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st_ret numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fpc numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_interestadual_uf_destino numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_interestadual_uf_origem numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_outras numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_parc_base_calc_reduzida numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_ipi numeric(15,2) NOT NULL DEFAULT 0,
    vr_outras_despesas numeric(15,2) NOT NULL DEFAULT 0,
    vr_seguro numeric(15,2) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0,
    vr_total_produto numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_saida_divisao_produto_contas (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_conta_debito bigint,
    id_ger_saida_divisao_produto bigint
);

CREATE TABLE ger_saida_divisao_produto_obs_padrao (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_obs_padrao bigint,
    id_ger_saida_divisao_produto bigint,
    id_ger_saida_produto bigint,
    complemento varchar,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_aliquota numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_outras numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_saida_divisao_servico (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cfop bigint,
    id_ger_saida bigint,
    vr_total numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_saida_divisao_servico_contas (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_conta_debito bigint,
    id_ger_saida_divisao_servico bigint
);

CREATE TABLE ger_saida_informacao_complementar (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_informacao_complementar bigint,
    id_ger_saida bigint,
    complemento varchar
);

CREATE TABLE ger_saida_informacao_complementar_cupom_referenciado (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_equipamento_fiscal bigint,
    id_ger_especie bigint,
    id_ger_saida_informacao_complementar bigint,
    dt_emissao date,
    numero varchar,
    numero_caixa varchar
);

CREATE TABLE ger_saida_informacao_complementar_documento_referenciado (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_especie bigint,
    id_ger_forcli bigint,
    id_ger_saida_informacao_complementar bigint,
    id_ger_serie bigint,
    chave_doce varchar,
    dt_emissao date,
    numero varchar,
    subserie varchar,
    tipo_emitente integer,
    tipo_operacao integer
);

CREATE TABLE ger_saida_produto (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cfop bigint,
    id_ger_cst_cofins bigint,
    id_ger_cst_ipi bigint,
    id_ger_cst_pis bigint,
    id_ger_cst_simples_nacional bigint,
    id_ger_origem_mercadoria bigint,
    id_ger_produto bigint,
    id_ger_saida bigint,
    id_ger_situacao_tributaria bigint,
    cancelado boolean NOT NULL DEFAULT false,
    codigo_classificacao_item_fornecimento_continuo varchar,
    movimentacao_fisica boolean NOT NULL DEFAULT true,
    quantidade numeric(15,5) NOT NULL DEFAULT 0,
    vr_acrescimo numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_cofins_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_qtde numeric(15,5) NOT NULL DEFAULT 0,
    vr_desconto numeric(15,2) NOT NULL DEFAULT 0,
    vr_frete numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_aliquota numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fcp_st_ret numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_fpc numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_isento numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_nao_tributado numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_outras numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_parc_base_calc_reduzida numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_contabil numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_repasse numeric(15,2) NOT NULL DEFAULT 0,
    vr_ipi numeric(15,2) NOT NULL DEFAULT 0,
    vr_ipi_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_ipi_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_outras_despesas numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_pis_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_qtde numeric(15,5) NOT NULL DEFAULT 0,
    vr_seguro numeric(15,2) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0,
    vr_unitario numeric(15,6) NOT NULL DEFAULT 0,
    vr_icms_st_complemento numeric(15,2) NOT NULL DEFAULT 0,
    id_ger_ajuste_info_fiscal bigint
);

CREATE TABLE ger_saida_produto_veiculo_novo (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_saida_produto bigint,
    chassi_veic varchar
);

CREATE TABLE ger_saida_servico (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cfop bigint,
    id_ger_cst_cofins bigint,
    id_ger_cst_pis bigint,
    id_ger_saida bigint,
    id_ger_servico bigint,
    quantidade numeric(15,5) NOT NULL DEFAULT 0,
    vr_acrescimo numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_cofins_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_qtde numeric(15,5) NOT NULL DEFAULT 0,
    vr_desconto numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_aliquota numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_iss_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss_isento numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss_nao_tributado numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss_retido numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_aliquota numeric(15,4) NOT NULL DEFAULT 0,
    vr_pis_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_qtde numeric(15,5) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_saida_total (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_saida bigint,
    vr_cofins numeric(15,2) NOT NULL DEFAULT 0,
    vr_cofins_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto_geral_produto numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto_geral_servico numeric(15,2) NOT NULL DEFAULT 0,
    vr_frete numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_nao_tributado numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_icms_st_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_ipi numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss_base numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss_irrf numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss_isento numeric(15,2) NOT NULL DEFAULT 0,
    vr_iss_previdencia_rf numeric(15,2) NOT NULL DEFAULT 0,
    vr_outras_despesas numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis numeric(15,2) NOT NULL DEFAULT 0,
    vr_pis_st numeric(15,2) NOT NULL DEFAULT 0,
    vr_seguro numeric(15,2) NOT NULL DEFAULT 0,
    vr_total numeric(15,2) NOT NULL DEFAULT 0,
    vr_total_produto numeric(15,2) NOT NULL DEFAULT 0,
    vr_total_servico numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE ger_serie (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    abreviacao varchar
);

CREATE TABLE ger_servico (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_servico_codigo bigint,
    codigo varchar,
    descricao varchar
);

CREATE TABLE ger_servico_codigo (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar
);

CREATE TABLE ger_situacao_tributaria (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo varchar NOT NULL
);

CREATE TABLE ger_tipo_produto (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    tipo_item varchar
);

CREATE TABLE ger_unidade_medida (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    abreviacao varchar,
    descricao varchar
);

CREATE TABLE mcp_bem (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_centro_custo bigint,
    id_ger_entrada bigint,
    id_ger_produto bigint,
    id_mcp_plano_conta bigint,
    codigo varchar,
    descricao varchar
);

CREATE TABLE mcp_plano_conta (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_plano_conta_credito bigint
);

CREATE TABLE mfp_contador_bico_bomba_combustivel (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids')
);

CREATE TABLE mlf_armazenamento_combustivel (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_produto bigint,
    id_mlf_empresa bigint
);

CREATE TABLE mlf_base_icms_valores_entrada (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_imposto_icms bigint,
    vr_imposto numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_base_icms_valores_saida (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_imposto_icms bigint,
    vr_imposto numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_base_ipi_valores_entrada (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_cfop bigint,
    id_mlf_imposto_ipi bigint,
    vr_base_calculo numeric(15,2) NOT NULL DEFAULT 0,
    vr_contabil numeric(15,2) NOT NULL DEFAULT 0,
    vr_imposto numeric(15,2) NOT NULL DEFAULT 0,
    vr_isenta numeric(15,2) NOT NULL DEFAULT 0,
    vr_nao_tributada numeric(15,2) NOT NULL DEFAULT 0,
    vr_outras numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_base_ipi_valores_saida (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_cfop bigint,
    id_mlf_imposto_ipi bigint,
    vr_base_calculo numeric(15,2) NOT NULL DEFAULT 0,
    vr_contabil numeric(15,2) NOT NULL DEFAULT 0,
    vr_imposto numeric(15,2) NOT NULL DEFAULT 0,
    vr_isenta numeric(15,2) NOT NULL DEFAULT 0,
    vr_nao_tributada numeric(15,2) NOT NULL DEFAULT 0,
    vr_outras numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_cfop (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cfop bigint,
    adicionar_imp_federais boolean,
    ativo_permanente boolean,
    diferenca_aliquota boolean
);

CREATE TABLE mlf_config_efd_icms_ipi (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_empresa bigint,
    perfil_apresentacao_arquivo varchar(1),
    classificacao_contribuinte_ipi varchar(2),
    gerar_bloco_k boolean,
    gerar_bloco_k_produto_zerado boolean,
    gerar_saidas boolean,
    tipo_operacao_empresa_sped integer,
    tipo_operacao_veiculo_sped integer,
    id_ger_plano_conta bigint
);

CREATE TABLE mlf_config_icms (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo_receita varchar
);

CREATE TABLE mlf_config_icms_difal (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids')
);

CREATE TABLE mlf_config_icms_difal_uf (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_uf bigint,
    id_mlf_config_icms_difal bigint,
    codigo_receita varchar,
    variacao_codigo_receita varchar
);

CREATE TABLE mlf_config_icmsst (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    codigo_receita varchar,
    dia_vencimento integer,
    variacao_codigo_receita varchar
);

CREATE TABLE mlf_config_ipi (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    periodo_apuracao integer
);

CREATE TABLE mlf_debito_credito_icms (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_ajuste_info_fiscal bigint,
    id_ger_empresa bigint,
    debito_credito integer,
    observacao text,
    referencia varchar(6),
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_debito_credito_ipi (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_empresa bigint,
    codigo_ajuste_apuracao varchar,
    debito_credito integer,
    numero_documento_ajuste varchar,
    observacao text,
    origem_documento_ajuste integer,
    referencia varchar(6),
    tipo_operacao integer,
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_empresa (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_empresa bigint,
    id_ger_responsavel bigint,
    id_mlf_config_icms bigint,
    id_mlf_config_icms_difal bigint,
    id_mlf_config_icmsst bigint,
    id_mlf_config_icmsstretsaida bigint,
    id_mlf_config_ipi bigint
);

CREATE TABLE mlf_empresa_substituto_ie_uf (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_uf bigint,
    id_mlf_empresa bigint,
    ie varchar
);

CREATE TABLE mlf_entrada_produto_devolucao_st (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_entrada_produto bigint,
    id_ger_saida_produto bigint
);

CREATE TABLE mlf_forcli (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_forcli bigint,
    me_epp boolean
);

CREATE TABLE mlf_icms_informacao_complementar (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_ajuste_info_fiscal bigint,
    id_ger_ajuste_info_fiscal_115 bigint,
    id_ger_ajuste_info_fiscal_116 bigint,
    id_ger_ajuste_info_fiscal_117 bigint,
    id_ger_ajuste_info_fiscal_118 bigint,
    id_ger_ajuste_info_fiscal_119 bigint,
    id_ger_ajuste_info_fiscal_120 bigint,
    id_ger_ajuste_info_fiscal_66 bigint,
    id_ger_ajuste_info_fiscal_67 bigint,
    id_ger_ajuste_info_fiscal_68 bigint,
    id_ger_ajuste_info_fiscal_70 bigint,
    id_ger_ajuste_info_fiscal_71 bigint,
    id_ger_ajuste_info_fiscal_73 bigint,
    id_ger_ajuste_info_fiscal_74 bigint,
    id_ger_ajuste_info_fiscal_90 bigint,
    id_ger_ajuste_info_fiscal_95 bigint,
    id_ger_ajuste_info_fiscal_98 bigint,
    id_ger_ajuste_info_fiscal_debito_especial bigint,
    id_mlf_empresa bigint,
    nro_emp_ult_dia_per integer NOT NULL DEFAULT 0,
    referencia varchar(6),
    vr_aliquota_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_cred_extemporaneo numeric(15,2) NOT NULL DEFAULT 0,
    vr_cred_presumido numeric(15,2) NOT NULL DEFAULT 0,
    vr_devido_cofins numeric(15,2) NOT NULL DEFAULT 0,
    vr_energia_eletrica numeric(15,2) NOT NULL DEFAULT 0,
    vr_faturamento_simples_nacional numeric(15,2) NOT NULL DEFAULT 0,
    vr_folha_pagamento numeric(15,2) NOT NULL DEFAULT 0,
    vr_serv_transp_resp_remet numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_icms_informacao_complementar_difal (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    vr_debito_especial numeric(15,2) NOT NULL DEFAULT 0,
    vr_deducao numeric(15,2) NOT NULL DEFAULT 0,
    vr_estorno_creditos numeric(15,2) NOT NULL DEFAULT 0,
    vr_estorno_debitos numeric(15,2) NOT NULL DEFAULT 0,
    vr_outros_creditos numeric(15,2) NOT NULL DEFAULT 0,
    vr_outros_debitos numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_icms_informacao_complementar_qvi_66 (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_icms_informacao_complementar bigint,
    dt_nf date,
    nf varchar,
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_icms_informacao_complementar_qvi_70 (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_icms_informacao_complementar bigint,
    dt_nf date,
    nf varchar,
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_icms_informacao_complementar_qvi_71 (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_icms_informacao_complementar bigint,
    descricao varchar,
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_icms_informacao_complementar_qvi_73 (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_icms_informacao_complementar bigint,
    dt_nf date,
    nf varchar,
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_icms_informacao_complementar_qvi_74 (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_icms_informacao_complementar bigint,
    descricao varchar,
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_icms_informacao_complementar_qviii_90 (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_icms_informacao_complementar bigint,
    justificativa text,
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_icms_informacao_complementar_qviii_95 (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_icms_informacao_complementar bigint,
    motivo integer,
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_icms_informacao_complementar_qviii_98_outras (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_icms_informacao_complementar bigint,
    descricao varchar,
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_imposto_icms (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_empresa bigint,
    dt_vencimento date,
    referencia varchar(6),
    vr_imposto numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_imposto_icms_difal (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_cep_uf bigint,
    id_mlf_empresa bigint,
    id_mlf_icms_informacao_complementar_difal bigint,
    dt_vencimento date,
    referencia varchar(6),
    vr_credito numeric(15,2) NOT NULL DEFAULT 0,
    vr_credito_fcp numeric(15,2) NOT NULL DEFAULT 0,
    vr_credito_transportar numeric(15,2) NOT NULL DEFAULT 0,
    vr_debito numeric(15,2) NOT NULL DEFAULT 0,
    vr_debito_fcp numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_imposto_ipi (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_empresa bigint,
    referencia varchar(6),
    vr_imposto numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_operacao_cartao (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_empresa bigint,
    id_ger_forcli bigint,
    dt_operacao date
);

CREATE TABLE mlf_produto_emp (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_produto_emp bigint,
    id_ger_unidade_estatistica bigint,
    fator_conversao numeric(15,6)
);

CREATE TABLE mlf_reducaoz (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_empresa bigint,
    id_ger_equipamento_fiscal bigint,
    id_ger_especie bigint,
    contador_reinicio_operacao integer,
    data_movimento date,
    nro_coo integer,
    nro_primeiro_documento_dia integer,
    nro_ultimo_documento_dia integer,
    vr_acrescimo_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_acrescimo_issqn numeric(15,2) NOT NULL DEFAULT 0,
    vr_acrescimo_opnf numeric(15,2) NOT NULL DEFAULT 0,
    vr_cancelamento_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_cancelamento_issqn numeric(15,2) NOT NULL DEFAULT 0,
    vr_cancelamento_opnf numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto_issqn numeric(15,2) NOT NULL DEFAULT 0,
    vr_desconto_opnf numeric(15,2) NOT NULL DEFAULT 0,
    vr_isento_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_isento_issqn numeric(15,2) NOT NULL DEFAULT 0,
    vr_nao_tributado_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_nao_tributado_issqn numeric(15,2) NOT NULL DEFAULT 0,
    vr_substituicao_tributaria_icms numeric(15,2) NOT NULL DEFAULT 0,
    vr_substituicao_tributaria_issqn numeric(15,2) NOT NULL DEFAULT 0,
    vr_total_opnf numeric(15,2) NOT NULL DEFAULT 0,
    vr_totalizador_geral numeric(15,2) NOT NULL DEFAULT 0,
    vr_venda_bruta numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_reducaoz_icms (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_reducaoz bigint,
    aliquota numeric(15,2),
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_reducaoz_issqn (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_mlf_reducaoz bigint,
    aliquota numeric(15,2),
    valor numeric(15,2) NOT NULL DEFAULT 0
);

CREATE TABLE mlf_saida_produto_devolucao_st (
    id bigint PRIMARY KEY DEFAULT nextval('s_ger_ids'),
    id_ger_saida_produto bigint,
    id_ger_entrada_produto bigint
);

-- Stock of each product of the given companies at the given date: entries (by dt_entrada) minus
-- exits (by dt_emissao), counting only documents that are not cancelled, denied or voided
-- (situacao 2 to 5), items that move goods (movimentacao_fisica) and exit items not cancelled.
-- One row per product with any such movement up to that date, zero balances included.
CREATE FUNCTION f_mlf_calcula_estoque(p_data date, p_empresas bigint[])
RETURNS TABLE (data date, codigo varchar, quantidade numeric, idproduto bigint)
LANGUAGE sql STABLE
AS $$
    SELECT p_data, p.codigo, SUM(mov.quantidade), p.id
      FROM (SELECT ep.id_ger_produto, ep.quantidade
              FROM ger_entrada_produto ep
              JOIN ger_entrada e ON e.id = ep.id_ger_entrada
             WHERE e.id_ger_empresa = ANY (p_empresas)
               AND e.dt_entrada <= p_data
               AND e.situacao NOT IN (2, 3, 4, 5)
               AND ep.movimentacao_fisica
            UNION ALL
            SELECT sp.id_ger_produto, -sp.quantidade
              FROM ger_saida_produto sp
              JOIN ger_saida s ON s.id = sp.id_ger_saida
             WHERE s.id_ger_empresa = ANY (p_empresas)
               AND s.dt_emissao <= p_data
               AND s.situacao NOT IN (2, 3, 4, 5)
               AND NOT sp.cancelado
               AND sp.movimentacao_fisica) AS mov (id_ger_produto, quantidade)
      JOIN ger_produto p ON p.id = mov.id_ger_produto
     GROUP BY p.id, p.codigo
$$;

-- Creates an automatic inventory (tipo_geracao 1) of one company at a date, with one line per
-- product whose stock at that date (f_mlf_calcula_estoque) is positive, limited to the given
-- products when the list is not null. Each line is owned goods in the company's possession
-- (cod_posse_mercadoria 1), valued at the unit cost of the product's latest entry up to that
-- date (entry item vr_total / quantidade, 0 when there is none). Returns the new inventory id.
CREATE FUNCTION f_calcular_inventario(p_id_empresa bigint, p_data date, p_id_plano_conta bigint,
                                      p_motivo varchar, p_origem integer, p_produtos bigint[])
RETURNS bigint
LANGUAGE sql
AS $$
    WITH inventario AS (
        INSERT INTO ger_inventario (id, id_ger_empresa, data, motivo_inventario, tipo_geracao, origem_lancamento)
        VALUES (nextval('s_ger_ids'), p_id_empresa, p_data, p_motivo, 1, p_origem)
        RETURNING id
    ), estoque AS (
        SELECT est.idproduto, est.codigo, est.quantidade,
               COALESCE((SELECT round(ep.vr_total / ep.quantidade, 6)
                           FROM ger_entrada_produto ep
                           JOIN ger_entrada e ON e.id = ep.id_ger_entrada
                          WHERE ep.id_ger_produto = est.idproduto
                            AND e.id_ger_empresa = p_id_empresa
                            AND e.dt_entrada <= p_data
                            AND e.situacao NOT IN (2, 3, 4, 5)
                            AND ep.quantidade > 0
                          ORDER BY e.dt_entrada DESC, ep.id DESC
                          LIMIT 1), 0) AS valor_unitario
          FROM f_mlf_calcula_estoque(p_data, ARRAY[p_id_empresa]) AS est
         WHERE est.quantidade > 0
           AND (p_produtos IS NULL OR est.idproduto = ANY (p_produtos))
    ), linhas AS (
        INSERT INTO ger_inventario_produto (id_ger_inventario, id_ger_produto, codigo_produto,
                                            unidade_medida_abreviacao, quantidade, valor_unitario,
                                            valor_total, cod_posse_mercadoria, id_ger_plano_conta,
                                            id_ger_forcli)
        SELECT inventario.id, estoque.idproduto, estoque.codigo, um.abreviacao, estoque.quantidade,
               estoque.valor_unitario, round(estoque.quantidade * estoque.valor_unitario, 2), 1,
               p_id_plano_conta, NULL
          FROM inventario
         CROSS JOIN estoque
          JOIN ger_produto p ON p.id = estoque.idproduto
          LEFT JOIN ger_unidade_medida um ON um.id = p.id_ger_unidade_medida
    )
    SELECT id FROM inventario
$$;

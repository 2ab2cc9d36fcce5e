package br.com.jalvalio.spedfiscal.model.dao;
import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.ger.model.enumerated.EnumSituacaoDocumento;
import br.com.jalvalio.calima.mlf.model.enumerated.PerfilApresentacaoSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.spedfiscal.model.enumerated.TipoReceitaSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC500SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC500SpedFiscal2020;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC510SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC590SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC800SpedFiscal;
import br.com.jalvalio.spedfiscal.util.SPEDFiscalFunc;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import novelty.function.UtilFunc;
import org.springframework.stereotype.Repository;

/**
 * Builds the block C records listed here from entries and outputs of the company and its branches.
 * Every method writes into gerador instead of returning data.
 */
@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

    // a partir desta data o registro C500 é gerado no leiaute de 2020
    private static final Date DEZEMBRO_2019 = DateTimeUtil.parse("31/12/2019");

    /**
     * Writes one C500 per entry document of the C500 models in the period, then one per output
     * when enabled. Each C500 is followed by its child records. Nothing is returned; records go to
     * gerador.
     */
    public void getRegistroC500() throws Exception {
        StringBuilder sqlEntradas = new StringBuilder();
        sqlEntradas.append(" SELECT e.id, e.tipo_emitente, forcli.codigo, esp.modelo, e.situacao,")
                .append("\tser.abreviacao AS serie, e.sub_serie, e.codigo_consumo_energia_eletrica_gas, ")
                .append("\te.numero, e.dt_emissao, e.dt_entrada,  tot.vr_total, e.codigo_consumo_agua,  ")
                .append("\ttot.vr_desconto_geral_produto + tot.vr_desconto_geral_servico AS vr_total_desconto, ")
                .append("\te.vr_total_consumido, tot.vr_icms_nao_tributado, e.vr_total_cobrado_terceiro, ")
                .append("\ttot.vr_frete + tot.vr_outras_despesas AS vr_despesas_acessorias, tot.vr_icms_base, ")
                .append("\ttot.vr_icms, tot.vr_icms_st_base, tot.vr_icms_st, tot.vr_pis, tot.vr_cofins, ")
                .append("   e.tipo_ligacao_energia_eletrica, e.grupo_tensao_energia_eletrica, ")
                .append("   e.chave_nfe || e.chave_nfe_cod_sequencia || e.chave_nfe_digito_verificador as chavenfe ")
                .append(" FROM ger_entrada AS e ")
                .append("\tINNER JOIN   ger_especie AS esp ON esp.id = e.id_ger_especie ")
                .append("\tINNER JOIN   ger_entrada_total AS tot ON tot.id_ger_entrada = e.id ")
                .append("\tLEFT JOIN ger_forcli AS forcli ON forcli.id = e.id_ger_forcli ")
                .append("\tLEFT JOIN ger_serie AS ser ON ser.id = e.id_ger_serie ");

        // Entries are selected by entry date, while outputs below are selected by emission date.
        // An entry issued in the previous month but entered in this period belongs here.
        sqlEntradas.append(" WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" \tAND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("\tAND e.dt_entrada <= ").append(getDtFinalSQL())
                .append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC500SpedFiscal.getModelosRegistro())).append(")")
                .append(" ORDER BY e.dt_emissao, e.numero ");

        List<Map> lista = openSQL(sqlEntradas.toString());
        for (Map item : lista) {
            String modelo = (String) item.get("modelo");

            String consumo;
            // Models 06 and 28 take the energy/gas consumption code; every other model takes the
            // water consumption code.
            if (modelo.equals(EnumModeloDocumento.modelo06.toStr()) ||
                    modelo.equals(EnumModeloDocumento.modelo28.toStr())) {
                consumo = (String) item.get("codigo_consumo_energia_eletrica_gas");
            } else {
                consumo = (String) item.get("codigo_consumo_agua");
            }

            // RegistroC500SpedFiscal é para a versão de 2019 e RegistroC500SpedFiscal2020
            // já possui os novos campos para 2020
            RegistroC500SpedFiscal registroC500;
            // The layout is picked by the start date of the period, not by each document's date,
            // so every C500 in one file shares one layout. A start of 31/12/2019 or later gives
            // the 2020 layout, while a start of 01/12/2019 gives the older one.
            if (DateTimeUtil.compareDate(getDtInicial(), DEZEMBRO_2019) >= 0) {
                // Only model "66" fills the access key and the finality "1" (Normal); for any
                // other model these stay null. The other 2020 fields are always sent empty.
                registroC500 = new RegistroC500SpedFiscal2020()
                        .chvDOCe("66".equals(modelo) ? (String) item.get("chavenfe") : null)
                        // finalidade emissão NF-E (1- Normal/2- Complementar/3- Ajuste/4- Devolução)
                        .finDOCe("66".equals(modelo) ? "1" : null)
                        .finDOCeRef("66".equals(modelo) && "2".equals("1") ? "" : null)
                        .indDest("")
                        .codMunDest("")
                        .codCta("");
            } else {
                registroC500 = new RegistroC500SpedFiscal();
            }

            // A document with no participant gets an empty participant code. String.valueOf
            // accepts whatever type the code column returns.
            gerador.addRegister(registroC500
                    .indOper(TipoOperacaoSpedFiscalEnum.entrada)
                    .indEmit(TipoEmitenteSpedFiscalEnum.fromInt((Integer) item.get("tipo_emitente")))
                    .codPart(String.valueOf(item.get("codigo") == null ? "" : item.get("codigo")))
                    .codMod(modelo)
                    .codSit(EnumSituacaoDocumento.fromInt((Integer) item.get("situacao")).toStr())
                    .ser((String) item.get("serie"))
                    .sub((String) item.get("sub_serie"))
                    .codCons(consumo)
                    .numDoc((String) item.get("numero"))
                    .dtDoc((Date) item.get("dt_emissao"))
                    .dtES((Date) item.get("dt_entrada"))
                    .vlDoc((BigDecimal) item.get("vr_total"))
                    .vlDesc((BigDecimal) item.get("vr_total_desconto"))
                    .vlForn((BigDecimal) item.get("vr_total_consumido"))
                    .vlServNt((BigDecimal) item.get("vr_icms_nao_tributado"))
                    .vlTerc((BigDecimal) item.get("vr_total_cobrado_terceiro"))
                    .vlDa((BigDecimal) item.get("vr_despesas_acessorias"))
                    .vlBcIcms((BigDecimal) item.get("vr_icms_base"))
                    .vlIcms((BigDecimal) item.get("vr_icms"))
                    .vlBcIcmsSt((BigDecimal) item.get("vr_icms_st_base"))
                    .vlIcmsSt((BigDecimal) item.get("vr_icms_st"))
                    .codInf("")
                    .vlPis((BigDecimal) item.get("vr_pis"))
                    .vlCofins((BigDecimal) item.get("vr_cofins"))
                    .tpLigacao(String.valueOf(item.get("tipo_ligacao_energia_eletrica") == null ? "" : item.get("tipo_ligacao_energia_eletrica")))
                    .codGrupoTensao((String) item.get("grupo_tensao_energia_eletrica"))
            );

            // C510 and C590 are requested right after their C500 is added. This keeps each
            // document's child records together with it instead of after all C500 lines.
            Long id = (Long) item.get("id");

            getRegistrosC510(id, TipoOperacaoSpedFiscalEnum.entrada);
            getRegistrosC590(id, TipoOperacaoSpedFiscalEnum.entrada, modelo);
        }


        // Outputs are read only when the configuration asks for them. Otherwise the block holds
        // entries only.
        if (getConfigEFDIcmsIpi().getGerarSaidas()) {
            StringBuilder sqlSaidas = new StringBuilder();
            sqlSaidas.append(" SELECT s.id, forcli.codigo, esp.modelo, s.situacao,")
                    .append("\tser.abreviacao AS serie, s.sub_serie, s.codigo_consumo_energia_eletrica_gas, s.codigo_consumo_agua,  ")
                    .append("\ts.numero, s.dt_emissao, s.dt_saida,  tot.vr_total, ")
                    .append("\ttot.vr_desconto_geral_produto + tot.vr_desconto_geral_servico AS vr_total_desconto, ")
                    .append("\ts.vr_total_fornecido, tot.vr_icms_nao_tributado, s.vr_total_cobrado_terceiro, ")
                    .append("\ttot.vr_frete + tot.vr_outras_despesas AS vr_despesas_acessorias, tot.vr_icms_base, ")
                    .append("\ttot.vr_icms, tot.vr_icms_st_base, tot.vr_icms_st, tot.vr_pis, tot.vr_cofins, ")
                    .append("   s.chave_nfe || s.chave_nfe_cod_sequencia || s.chave_nfe_digito_verificador as chavenfe ")
                    .append(" FROM ger_saida AS s ")
                    .append("\tINNER JOIN   ger_especie AS esp ON esp.id = s.id_ger_especie ")
                    .append("\tINNER JOIN   ger_saida_total AS tot ON tot.id_ger_saida = s.id ")
                    .append("\tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli ")
                    .append("\tLEFT JOIN ger_serie AS ser ON ser.id = s.id_ger_serie ");

            // Outputs are filtered by emission date, not by output date.
            sqlSaidas.append(" WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                    .append(" \tAND s.dt_emissao >= ").append(getDtInicialSQL())
                    .append("\tAND s.dt_emissao <= ").append(getDtFinalSQL())
                    .append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC500SpedFiscal.getModelosRegistro())).append(")")
                    .append(" ORDER BY s.dt_emissao, s.numero ");

            lista = openSQL(sqlSaidas.toString());
            for (Map item : lista) {
                String modelo = (String) item.get("modelo");

                String consumo;
                // Same consumption-code rule as for entries.
                if (modelo.equals(EnumModeloDocumento.modelo06.toStr()) ||
                        modelo.equals(EnumModeloDocumento.modelo28.toStr())) {
                    consumo = (String) item.get("codigo_consumo_energia_eletrica_gas");
                } else {
                    consumo = (String) item.get("codigo_consumo_agua");
                }

                // RegistroC500SpedFiscal é para a versão de 2019 e RegistroC500SpedFiscal2020
                // já possui os novos campos para 2020
                RegistroC500SpedFiscal registroC500;
                // Same layout rule as for entries; both branches must change together so entries
                // and outputs in one file use the same layout.
                if (DateTimeUtil.compareDate(getDtInicial(), DEZEMBRO_2019) >= 0) {
                    registroC500 = new RegistroC500SpedFiscal2020()
                            .chvDOCe("66".equals(modelo) ? (String) item.get("chavenfe") : null)
                            // finalidade emissão NF-E (1- Normal/2- Complementar/3- Ajuste/4- Devolução)
                            .finDOCe("66".equals(modelo) ? "1" : null)
                            .finDOCeRef("66".equals(modelo) && "2".equals("1") ? "" : null)
                            .indDest("")
                            .codMunDest("")
                            .codCta("");
                } else {
                    registroC500 = new RegistroC500SpedFiscal();
                }

                // Outputs are always own issuance. Connection type and voltage group are sent
                // empty because the output query does not read them.
                gerador.addRegister(registroC500
                        .indOper(TipoOperacaoSpedFiscalEnum.saida)
                        .indEmit(TipoEmitenteSpedFiscalEnum.proprio)
                        .codPart(String.valueOf(item.get("codigo") == null ? "" : item.get("codigo")))
                        .codMod(modelo)
                        .codSit(EnumSituacaoDocumento.fromInt((Integer) item.get("situacao")).toStr())
                        .ser((String) item.get("serie"))
                        .sub((String) item.get("sub_serie"))
                        .codCons(consumo)
                        .numDoc((String) item.get("numero"))
                        .dtDoc((Date) item.get("dt_emissao"))
                        .dtES((Date) item.get("dt_saida"))
                        .vlDoc((BigDecimal) item.get("vr_total"))
                        .vlDesc((BigDecimal) item.get("vr_total_desconto"))
                        .vlForn((BigDecimal) item.get("vr_total_fornecido"))
                        .vlServNt((BigDecimal) item.get("vr_icms_nao_tributado"))
                        .vlTerc((BigDecimal) item.get("vr_total_cobrado_terceiro"))
                        .vlDa((BigDecimal) item.get("vr_despesas_acessorias"))
                        .vlBcIcms((BigDecimal) item.get("vr_icms_base"))
                        .vlIcms((BigDecimal) item.get("vr_icms"))
                        .vlBcIcmsSt((BigDecimal) item.get("vr_icms_st_base"))
                        .vlIcmsSt((BigDecimal) item.get("vr_icms_st"))
                        .codInf("")
                        .vlPis((BigDecimal) item.get("vr_pis"))
                        .vlCofins((BigDecimal) item.get("vr_cofins"))
                        .tpLigacao("")
                        .codGrupoTensao("")
                );

                Long id = (Long) item.get("id");

                getRegistrosC510(id, TipoOperacaoSpedFiscalEnum.saida);
                getRegistrosC590(id, TipoOperacaoSpedFiscalEnum.saida, modelo);
            }
        }
    }

    /**
     * Writes C510 item lines for one document, numbered from 1. Nothing is written for a blank
     * argument or a profile other than A.
     */
    public void getRegistrosC510(Long idGerEntradaSaida, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
        // A null or blank type or id returns without writing anything.
        if (UtilFunc.isClear(tipo) || UtilFunc.isClear(idGerEntradaSaida)) {
            return;
        }
        // Item-level C510 is written only for profile A; other profiles keep just the C500 totals.
        if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() != PerfilApresentacaoSpedFiscalEnum.PERFIL_A) {
            return;
        }
        String sqlItens;
        // Cancelled items are left out. The destination-state ST rate is null when the participant
        // has no principal address ('T') or the product has no rate for that state.
        sqlItens = new StringBuilder()
                .append(" SELECT p.codigo, sp.codigo_classificacao_item_fornecimento_continuo,")
                .append(" \tsp.quantidade, und.abreviacao, sp.vr_total, sp.vr_desconto, ")
                .append(" om.codigo || st.codigo AS cst, cfop.codigo AS CFOP,")
                .append(" \tsp.vr_icms_base, sp.vr_icms_aliquota, sp.vr_icms, sp.vr_icms_st_base, aliq.aliquota_icms_st_uf_destino,")
                .append(" \tsp.vr_icms_st, forcli.codigo AS codigo_forcli, sp.vr_pis, sp.vr_cofins ")
                .append(" FROM ger_saida_produto as sp")
                .append(" \tINNER JOIN ger_saida AS s ON s.id = sp.id_ger_saida")
                .append(" \tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli")
                .append(" \tLEFT JOIN ger_produto AS p ON p.id = sp.id_ger_produto")
                .append(" \tLEFT JOIN ger_produto_emp AS pemp ON pemp.id_ger_produto = sp.id_ger_produto")
                .append(" \tLEFT JOIN ger_origem_mercadoria AS om ON om.id = sp.id_ger_origem_mercadoria")
                .append(" \tLEFT JOIN ger_situacao_tributaria AS st ON st.id = sp.id_ger_situacao_tributaria")
                .append(" \tLEFT JOIN ger_unidade_medida AS und ON und.id = p.id_ger_unidade_medida")
                .append(" \tINNER JOIN ger_cfop  AS cfop ON cfop.id = sp.id_ger_cfop")
                // aliquota st de cada estado
                .append(" \tLEFT JOIN ger_forcli_endereco  enderForCli ON " + // endereço de destino (cliente)
                        "enderForCli.id_ger_forcli = forcli.id AND " +
                        "enderForCli.tipo_endereco_principal = 'T'")
                .append(" \tLEFT JOIN  " + // alíquota para  estado de destino
                        "ger_produto_emp_aliquota_uf aliq ON " + // (alíquota específica)
                        " aliq.id_ger_produto_emp = pemp.id AND aliq.id_ger_cep_uf_destino = enderForCli.id_ger_cep_uf ")
                .append(" WHERE")
                .append(" \tsp.cancelado = false AND sp.id_ger_saida = ").append(idGerEntradaSaida)
                .toString();

        List<Map> lista = openSQL(sqlItens);

        // Item numbering starts at 1 for each document and restarts on every call.
        int i = 1;
        for (Map item : lista) {
            gerador.addRegister(
                    new RegistroC510SpedFiscal(
                            i,
                            (String) item.get("codigo"),
                            (String) item.get("codigo_classificacao_item_fornecimento_continuo"),
                            (BigDecimal) item.get("quantidade"),
                            (String) item.get("abreviacao"),
                            (BigDecimal) item.get("vr_total"),
                            (BigDecimal) item.get("vr_desconto"),
                            (String) item.get("cst"),
                            (String) item.get("CFOP"),
                            (BigDecimal) item.get("vr_icms_base"),
                            (BigDecimal) item.get("vr_icms_aliquota"),
                            (BigDecimal) item.get("vr_icms"),
                            (BigDecimal) item.get("vr_icms_st_base"),
                            (BigDecimal) item.get("aliquota_icms_st_uf_destino"),
                            (BigDecimal) item.get("vr_icms_st"),
                            TipoReceitaSpedFiscalEnum.fromInt(0),
                            (String) item.get("codigo_forcli"),
                            (BigDecimal) item.get("vr_pis"),
                            (BigDecimal) item.get("vr_cofins"),
                            ""
                    )
            );

            i++;
        }
    }

    /**
     * Writes C590 lines for one entry document as sums per CST, CFOP and rate. C591 and C595 are
     * added per line when the UF requires them.
     */
    public void getRegistrosC590(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipo, String modelo) throws Exception {

        // C590 is skipped for profile C; profiles A and B go on.
        if (getConfigEFDIcmsIpi().getPerfilApresentacaoArquivo() == PerfilApresentacaoSpedFiscalEnum.PERFIL_C) {
            return;
        }
        // Only entries produce C590. Outputs get only C500 and C510.
        if (tipo != TipoOperacaoSpedFiscalEnum.entrada) {
            return;
        }

        StringBuilder sql = new StringBuilder();
        // COALESCE makes the FCP sums 0 rather than null when a group has no FCP values. The
        // reduced base sum has no COALESCE, so a group where every value is null yields null.
        sql.append(" SELECT om.codigo || st.codigo AS cst, cfop.codigo AS cfop, ep.vr_icms_aliquota, ")
                .append(" \tSUM(ep.vr_total) AS vr_total, SUM(ep.vr_icms_base) AS vr_icms_base, SUM(ep.vr_icms) AS vr_icms, ")
                .append("   SUM(ep.vr_icms_st_base) AS vr_icms_st_base,  SUM(ep.vr_icms_st) AS vr_icms_st, ")
                .append("    SUM(vr_icms_parc_base_calc_reduzida) AS vr_icms_parc_base_calc_reduzida, ")
                .append(" SUM(COALESCE(ep.vr_icms_fpc, 0)) AS vr_icms_fpc, ")
                .append("SUM(COALESCE(ep.vr_icms_fcp_st, 0)) AS vr_icms_fcp_st")
                .append(" FROM ger_entrada_produto AS ep")
                .append(" \tINNER JOIN ger_entrada AS e ON e.id = ep.id_ger_entrada")
                .append(" \tINNER JOIN ger_especie AS esp ON esp.id = e.id_ger_especie")
                .append(" \tINNER JOIN ger_produto AS p ON p.id = ep.id_ger_produto")
                .append(" \tINNER JOIN ger_cfop AS cfop ON cfop.id = ep.id_ger_cfop")
                .append(" \tLEFT JOIN ger_origem_mercadoria AS om ON om.id = ep.id_ger_origem_mercadoria")
                .append(" \tLEFT JOIN ger_situacao_tributaria AS st ON st.id = ep.id_ger_situacao_tributaria ");
        // The id already picks one entry, yet the company, period and model filters still apply.
        // An entry outside them yields no C590 even though its C500 was written.
        sql.append(" WHERE e.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append("   AND e.id = ").append(idEntradaSaida)
                .append(" \tAND e.dt_entrada >= ").append(getDtInicialSQL())
                .append("\tAND e.dt_entrada <= ").append(getDtFinalSQL())

                .append(" \tAND esp.modelo in (").append(SPEDFiscalFunc.getModelos(RegistroC500SpedFiscal.getModelosRegistro())).append(")")
                .append(" GROUP BY OM.codigo, st.codigo, ep.vr_icms_aliquota, cfop.codigo");

        List<Map> lista = openSQL(sql.toString());
        for (Map item : lista) {
            gerador.addRegister(
                    new RegistroC590SpedFiscal(
                            (String) item.get("cst"),
                            (String) item.get("cfop"),
                            (BigDecimal) item.get("vr_icms_aliquota"),
                            (BigDecimal) item.get("vr_total"),
                            (BigDecimal) item.get("vr_icms_base"),
                            (BigDecimal) item.get("vr_icms"),
                            (BigDecimal) item.get("vr_icms_st_base"),
                            (BigDecimal) item.get("vr_icms_st"),
                            (BigDecimal) item.get("vr_icms_parc_base_calc_reduzida"),
                            ""
                    )
            );

            // C591 receives the whole grouped row. That is why the FCP sums are selected above
            // even though C590 itself does not use them.
            if (gerador.gerarRegistroEspecPorUF("C591")) {
                getRegistrosC591(item, modelo);
            }
            if (gerador.gerarRegistroEspecPorUF("C595")) {
                getRegistrosC595(idEntradaSaida, tipo);
            }
        }
    }

    /**
     * Writes one C800 per model 59 output in the period. C810 and C850 follow it when the UF
     * requires them.
     */
    public void getRegistroC800() throws Exception {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT s.id, esp.modelo, s.situacao, s.numero, s.dt_emissao, tot.vr_total, tot.vr_pis, tot.vr_cofins,")
                .append("   forcli.cnpj, forcli.cpf,")
                .append("   s.chave_nfe || s.chave_nfe_cod_sequencia || s.chave_nfe_digito_verificador as chavenfe,")
                .append("   ef.nroserie,")
                .append("   tot.vr_desconto_geral_produto + tot.vr_desconto_geral_servico AS vr_total_desconto,")
                .append("   tot.vr_total_produto + tot.vr_total_servico AS vr_total_produto_servico,")
                .append("   tot.vr_frete + tot.vr_outras_despesas AS vr_despesas_acessorias, tot.vr_icms, tot.vr_pis_st, tot.vr_cofins_st ")
                .append(" FROM ger_saida AS s ")
                .append("\tINNER JOIN ger_especie AS esp ON esp.id = s.id_ger_especie ")
                .append("\tINNER JOIN ger_saida_total AS tot ON tot.id_ger_saida = s.id ")
                .append("  LEFT JOIN ger_equipamento_fiscal as ef ON ef.id = s.id_ger_equipamento_fiscal ")
                .append("\tLEFT JOIN ger_forcli AS forcli ON forcli.id = s.id_ger_forcli ")
                .append("\tLEFT JOIN ger_serie AS ser ON ser.id = s.id_ger_serie ");

        // Only model 59 outputs with situation codes 0 to 3 are read, by emission date. They are
        // ordered by number first, unlike C500, which orders by date.
        sql.append(" WHERE s.id_ger_empresa in ").append(getMatrizFilialSQL())
                .append(" \tAND s.dt_emissao >= ").append(getDtInicialSQL())
                .append("\tAND s.dt_emissao <= ").append(getDtFinalSQL())
                .append(" \tAND esp.modelo = '").append(EnumModeloDocumento.modelo59.toStr())
                .append("'  AND s.situacao IN (0, 1, 2, 3)")
                .append(" ORDER BY s.numero, s.dt_emissao");

        List<Map> lista = openSQL(sql.toString());
        for (Map item : lista) {
            Integer situacao = (Integer) item.get("situacao");
            // A missing CPF becomes an empty string so it can serve as the fallback when there is
            // no CNPJ.
            String cpf = item.get("cpf") == null ? "" : String.valueOf(item.get("cpf"));


            // A cancelled document gets the reduced record with only model, situation, number,
            // equipment serial and key. Date, values and participant document are left out.
            if (situacao.equals(EnumSituacaoDocumento.cancelado.toInt())) {
                // The number must have at least three characters, since substring(3) drops the
                // first three: "000123" becomes "123". A shorter value throws
                // StringIndexOutOfBoundsException and a null one throws NullPointerException,
                // which stops the whole block. The same applies in the other branch.
                gerador.addRegister(new RegistroC800SpedFiscal(
                        (String) item.get("modelo"),
                        EnumSituacaoDocumento.fromInt(situacao).toStr(),
                        ((String) item.get("numero")).substring(3),
                        (String) item.get("nroserie"),
                        (String) item.get("chavenfe")
                ));
            } else {
                gerador.addRegister(new RegistroC800SpedFiscal(
                        (String) item.get("modelo"),
                        EnumSituacaoDocumento.fromInt(situacao).toStr(),
                        ((String) item.get("numero")).substring(3),
                        (Date) item.get("dt_emissao"),
                        (BigDecimal) item.get("vr_total"),
                        (BigDecimal) item.get("vr_pis"),
                        (BigDecimal) item.get("vr_cofins"),
                        item.get("cnpj") == null ? cpf : String.valueOf(item.get("cnpj")),
                        (String) item.get("nroserie"),
                        (String) item.get("chavenfe"),
                        (BigDecimal) item.get("vr_total_desconto"),
                        (BigDecimal) item.get("vr_total_produto_servico"),
                        (BigDecimal) item.get("vr_despesas_acessorias"),
                        (BigDecimal) item.get("vr_icms"),
                        (BigDecimal) item.get("vr_pis_st"),
                        (BigDecimal) item.get("vr_cofins_st")
                ));
            }

            Long id = (Long) item.get("id");

            // C810 is requested for every document returned, cancelled ones included, whenever the
            // UF requires it.
            if (gerador.gerarRegistroEspecPorUF("C810")) {
                getRegistrosC810(id);
            }

            // C850 is generated only when the UF requires it and the document is normal or
            // extemporaneous. Cancelled and other situations get no C850.
            if (gerador.gerarRegistroEspecPorUF("C850") &&
                    (situacao.equals(EnumSituacaoDocumento.normal.toInt()) ||
                            situacao.equals(EnumSituacaoDocumento.extemporaneo.toInt()))) {
                getRegistroC850(id);
            }
        }
    }
}

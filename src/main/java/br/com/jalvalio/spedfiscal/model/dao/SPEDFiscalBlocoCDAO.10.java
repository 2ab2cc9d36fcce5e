package br.com.jalvalio.spedfiscal.model.dao;
import br.com.jalvalio.calima.ger.model.entity.EntradaProduto;
import br.com.jalvalio.calima.ger.model.entity.Produto;
import br.com.jalvalio.calima.ger.model.entity.SaidaProduto;
import br.com.jalvalio.calima.ger.model.entity.UnidadeMedida;
import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.mlf.model.entity.EntradaProdutoDevolucaoST;
import br.com.jalvalio.calima.mlf.model.entity.SaidaProdutoDevolucaoST;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC380SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC430SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC480SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC591SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC595SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC597SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC810SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC815SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroInfComplMercadoriaSt;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.persistence.EntityGraph;
import javax.persistence.Subgraph;
import novelty.function.UtilFunc;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

  /**
   * These are fourth characters of the adjustment code that send a row to the ICMS branch. "1"
   * goes to the ST branch, and any other character makes the row produce no C597.
   */
  private static final List<String> ICMS_ESTORNOS = Arrays.asList("0", "3", "4", "5", "6", "7");

  /*
  Preenche o registro C380 (informações complementares dos itens de saída com ICMS ST)
   */
  public void getRegistrosC380(Long idLancamento, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
    // Only saída launches produce C380. An empty item list leaves the ST flag and the set of note
    // IDs unchanged.
    if (tipo == TipoOperacaoSpedFiscalEnum.saida) {
      List<SaidaProduto> itens = findItensSaida(idLancamento);
      if (CollectionUtils.isNotEmpty(itens)) {
        // These are set before any register is added, and only when at least one item has an ST
        // base.
        gerador.setExistemRegistrosStSaida(Boolean.TRUE);
        gerador.getIdsNotasPossuemSt().add(idLancamento);
        for (SaidaProduto item : itens) {
          // All unit ICMS/FCP values start out null. preencherValoresCondicionais then fills only
          // the ones that apply, so values not set there stay null. C380 also carries the unit of
          // measure, which C430 and C480 omit.
          RegistroInfComplMercadoriaSt registroC380 = new RegistroC380SpedFiscal().cstIcms(item.getCst()).cfop(item.getCfop().getCodigo()).codMotRestCompl(getCodigoRestComplFmt(item)).quantConv(item.getQuantidade()).unid(item.getProduto().getUnidadeMedida().getAbreviacao()).vlUnitConv(item.getVrUnitario()).vlUnitIcmsNaOperacaoConv(null).vlUnitIcmsOpConv(null).vlUnitIcmsOpEstoqueConv(null).vlUnitIcmsStEstoqueConv(null).vlUnitFcpIcmsStEstoqueConv(null).vlUnitIcmsStConvRest(null).vlUnitFcpStConvRest(null).vlUnitIcmsStConvCompl(null).vlUnitFcpStConvCompl(null);
          preencherValoresCondicionais(item, registroC380);
          gerador.addRegister(registroC380);
        }
      }
    }
  }

  /*
  Preenche o registro C430 (informações complementares dos itens de saída com ICMS ST)
   */
  public void getRegistrosC430(Long idLancamento, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
    // Same flow as C380, without the unit of measure. Entrada launches write nothing.
    if (tipo == TipoOperacaoSpedFiscalEnum.saida) {
      List<SaidaProduto> itens = findItensSaida(idLancamento);
      if (CollectionUtils.isNotEmpty(itens)) {
        gerador.setExistemRegistrosStSaida(Boolean.TRUE);
        gerador.getIdsNotasPossuemSt().add(idLancamento);
        for (SaidaProduto item : itens) {
          RegistroInfComplMercadoriaSt registroC430 = new RegistroC430SpedFiscal().cstIcms(item.getCst()).cfop(item.getCfop().getCodigo()).codMotRestCompl(getCodigoRestComplFmt(item)).quantConv(item.getQuantidade()).vlUnitConv(item.getVrUnitario()).vlUnitIcmsNaOperacaoConv(null).vlUnitIcmsOpConv(null).vlUnitIcmsOpEstoqueConv(null).vlUnitIcmsStEstoqueConv(null).vlUnitFcpIcmsStEstoqueConv(null).vlUnitIcmsStConvRest(null).vlUnitFcpStConvRest(null).vlUnitIcmsStConvCompl(null).vlUnitFcpStConvCompl(null);
          preencherValoresCondicionais(item, registroC430);
          gerador.addRegister(registroC430);
        }
      }
    }
  }

  /*
  Preenche o registro C480 (informações complementares dos itens de saída com ICMS ST)
   */
  public void getRegistrosC480(Long idLancamento, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
    // Same flow as C430. Entrada launches write nothing.
    if (tipo == TipoOperacaoSpedFiscalEnum.saida) {
      List<SaidaProduto> itens = findItensSaida(idLancamento);
      if (CollectionUtils.isNotEmpty(itens)) {
        gerador.setExistemRegistrosStSaida(Boolean.TRUE);
        gerador.getIdsNotasPossuemSt().add(idLancamento);
        for (SaidaProduto item : itens) {
          RegistroInfComplMercadoriaSt registroC480 = new RegistroC480SpedFiscal().cstIcms(item.getCst()).cfop(item.getCfop().getCodigo()).codMotRestCompl(getCodigoRestComplFmt(item)).quantConv(item.getQuantidade()).vlUnitConv(item.getVrUnitario()).vlUnitIcmsNaOperacaoConv(null).vlUnitIcmsOpConv(null).vlUnitIcmsOpEstoqueConv(null).vlUnitIcmsStEstoqueConv(null).vlUnitFcpIcmsStEstoqueConv(null).vlUnitIcmsStConvRest(null).vlUnitFcpStConvRest(null).vlUnitIcmsStConvCompl(null).vlUnitFcpStConvCompl(null);
          preencherValoresCondicionais(item, registroC480);
          gerador.addRegister(registroC480);
        }
      }
    }
  }

  /*
  Preenche o registro C591 (valores de FCP, somente modelo 66)
   */
  public void getRegistrosC591(Map item, String modelo) throws Exception {
    // Written only for model 66. A null row or any other model writes nothing.
    if (Objects.nonNull(item) && EnumModeloDocumento.modelo66.toStr().equals(modelo)) {
      // Both values are read by their column names as given and cast to BigDecimal.
      gerador.addRegister(new RegistroC591SpedFiscal().vlFcpOp((BigDecimal) item.get("vr_icms_fpc")).vlFcpSt((BigDecimal) item.get("vr_icms_fcp_st")));
    }
  }

  /*
  Preenche o registro C595 e, para cada observação, os registros C597
   */
  public void getRegistrosC595(Long idEntradaSaida, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
    // A null launch ID or a null operation type writes neither C595 nor C597.
    if (Objects.nonNull(idEntradaSaida) && Objects.nonNull(tipoOperacao)) {
      Map<String, String> mapObs = getMapObservacaoDasDivisoesLancamento(idEntradaSaida, tipoOperacao);
      // General observations are applied after the division ones. On a shared code the general
      // text wins, and each code yields one C595 and one set of C597s.
      mapObs.putAll(getMapObservacaoGeralDoSistema(idEntradaSaida, tipoOperacao));
      for (Map.Entry<String, String> entry : mapObs.entrySet()) {
        // The text is capped at 254 characters, counted from index 0. StringUtils.substring
        // returns null for a null value, so a missing text passes through unchanged.
        gerador.addRegister(new RegistroC595SpedFiscal().codObs(entry.getKey()).txtCompl(StringUtils.substring(entry.getValue(), 0, 254)));
        // The C597 children are written right after their own C595. Moving this call out of the
        // loop would separate children from their parent in the output order.
        getRegistrosC597(idEntradaSaida, entry.getKey(), tipoOperacao);
      }
    }
  }

  /*
  Preenche o registro C597
    - Registros gerados por SAIDA ou ENTRADA, conforme o tipo da nota,
      para a observação padrão informada
  */
  public void getRegistrosC597(long idEntradaSaida, String codigoObsPadrao, TipoOperacaoSpedFiscalEnum tipoOperacao) throws Exception {
    // --------------------------------------------------------------------------------------
    // (1) A CHAVE (ID + COD DA OBSERVACÃO PADRAO) TRAZ REGISTROS SOMENTE PARA O LANCAMENTO E A OBSERVACÃO PRETENDIDOS
    if (!UtilFunc.isClear(idEntradaSaida) && !UtilFunc.isClear(tipoOperacao) && !UtilFunc.isClear(codigoObsPadrao)) {
      // Single quotes are doubled because the code is placed inside a quoted SQL literal below.
      String codigoObsPadraoSql = StringUtils.replace(codigoObsPadrao, "'", "''");
      String sql;
      // Any type other than entrada, not just saída, reads the saída tables.
      if (tipoOperacao == TipoOperacaoSpedFiscalEnum.entrada) {
        // The rates are in the GROUP BY, so one product and adjustment gives one row per distinct
        // combination of division, mapped and product rates. The product joins are LEFT, so the
        // product code can be null.
        sql = new StringBuilder(" SELECT DISTINCT p.codigo As produto, af.codigo AS codigo_ajuste, SUM(ed.vr_icms_base), ed.vr_icms_aliquota,  SUM(COALESCE(ed.vr_icms, 0)), SUM(COALESCE(ed.vr_icms_outras, 0)), SUM(COALESCE(ed.vr_icms_st, 0)),  SUM(COALESCE(ed.vr_icms_st_base, 0)), SUM(COALESCE(edpo.vr_icms, 0)) as vr_icms_m,  SUM(COALESCE(edpo.vr_icms_base, 0)) as vr_icms_base_m,  edpo.vr_icms_aliquota as vr_icms_aliquota_m, SUM(COALESCE(edpo.vr_icms_outras, 0)) as vr_icms_outras_m,   SUM(COALESCE(ep.vr_icms, 0)) as vr_icms_p, SUM(COALESCE(ep.vr_icms_base, 0)) as vr_icms_base_p,  ep.vr_icms_aliquota as vr_icms_aliquota_p, SUM(COALESCE(ep.vr_icms_outras, 0)) as vr_icms_outras_p,  SUM(COALESCE(ep.vr_icms_st, 0)) as vr_icms_st_p, SUM(COALESCE(ep.vr_icms_st_base, 0)) as vr_icms_st_base_p,  af.descricao as descricao,  SUM(COALESCE(edpo.vr_icms_fcp_st, 0)) as vr_fcp_fem    FROM ger_entrada_divisao_produto_obs_padrao As edpo     INNER JOIN ger_obs_padrao AS op ON op.id = edpo.id_ger_obs_padrao     INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal     INNER JOIN ger_entrada_divisao_produto AS ed ON ed.id = edpo.id_ger_entrada_divisao_produto     LEFT JOIN ger_entrada_produto AS ep ON ep.id = edpo.id_ger_entrada_produto     LEFT JOIN ger_produto AS p ON p.id = ep.id_ger_produto  WHERE    ed.id_ger_entrada = ").append(idEntradaSaida).append("   AND op.codigo = '").append(codigoObsPadraoSql).append("'").append(" GROUP BY  p.codigo, af.codigo, ed.vr_icms_aliquota, edpo.vr_icms_aliquota, ep.vr_icms_aliquota, af.descricao").toString();
      } else {
        sql = new StringBuilder(" SELECT DISTINCT p.codigo As produto, af.codigo AS codigo_ajuste, SUM(COALESCE(sd.vr_icms_base, 0)), sd.vr_icms_aliquota,  SUM(COALESCE(sd.vr_icms, 0)), SUM(COALESCE(sd.vr_icms_outras, 0)), SUM(COALESCE(sd.vr_icms_st, 0)),  SUM(COALESCE(sd.vr_icms_st_base, 0)), SUM(COALESCE(sdpo.vr_icms, 0)) as vr_icms_m, SUM(COALESCE(sdpo.vr_icms_base, 0)) as vr_icms_base_m, sdpo.vr_icms_aliquota as vr_icms_aliquota_m, SUM(COALESCE(sdpo.vr_icms_outras, 0)) as vr_icms_outras_m,   SUM(COALESCE(sp.vr_icms, 0)) as vr_icms_p, SUM(COALESCE(sp.vr_icms_base, 0)) as vr_icms_base_p, sp.vr_icms_aliquota as vr_icms_aliquota_p,  SUM(COALESCE(sp.vr_icms_outras, 0)) as vr_icms_outras_p, SUM(COALESCE(sp.vr_icms_st, 0)) as vr_icms_st_p,  SUM(COALESCE(sp.vr_icms_st_base, 0)) as  vr_icms_st_base_p, af.descricao as descricao,  SUM(COALESCE(sdpo.vr_icms_fcp_st, 0)) as vr_fcp_fem    FROM ger_saida_divisao_produto_obs_padrao As sdpo     INNER JOIN ger_obs_padrao AS op ON op.id = sdpo.id_ger_obs_padrao     INNER JOIN ger_ajuste_info_fiscal AS af ON af.id = op.id_ger_ajuste_info_fiscal     INNER JOIN ger_saida_divisao_produto AS sd ON sd.id = sdpo.id_ger_saida_divisao_produto     LEFT JOIN ger_saida_produto AS sp ON sp.id = sdpo.id_ger_saida_produto     LEFT JOIN ger_produto AS p ON p.id = sp.id_ger_produto  WHERE    sd.id_ger_saida = ").append(idEntradaSaida).append("   AND op.codigo = '").append(codigoObsPadraoSql).append("'").append(" GROUP BY  p.codigo, af.codigo, sd.vr_icms_aliquota, sdpo.vr_icms_aliquota, sp.vr_icms_aliquota, af.descricao").toString();
      }
      List<Map> lista = openSQL(sql);
      for (Map item : lista) {
        String codigoAjuste = (String) item.get("codigo_ajuste");
        String descricao = (String) item.get("descricao");
        String codigoProduto = getCodigoProduto(item);
        // The fourth character of the adjustment code (index 3) picks the branch. A code shorter
        // than four characters throws StringIndexOutOfBoundsException and stops the whole launch.
        String tipoApuracao = codigoAjuste.substring(3, 4);

        // --------------------------------------------------------------------------------------
        // (2) ESTORNOS DO ICMS
        // CONDICÕES:
        //            tipo de apuração 0, 3, 4, 5, 6 ou 7
        if (ICMS_ESTORNOS.contains(tipoApuracao)) {
          // The ICMS register is written only when the base and "outras" amounts, summed across
          // the mapped, division and product levels, come to more than zero. A row whose amounts
          // are all zero is dropped.
          BigDecimal valor = BigDecimalUtil.add(//
              getValor(item.get("vr_icms_base_m")), //
              getValor(item.get("vr_icms_base")), //
              getValor(item.get("vr_icms_outras_m")), //
              getValor(item.get("vr_icms_outras")), //
              getValor(item.get("vr_icms_outras_p")), //
              getValor(item.get("vr_icms_base_p")) //
          );
          if (valor.compareTo(BigDecimal.ZERO) > 0) {
            gerador.addRegister(//
                new RegistroC597SpedFiscal() //
                    .codAj(codigoAjuste) //
                    .descrComplAj(descricao) //
                    .codItem(codigoProduto) //
                    .vlBcIcms(getIcmsBase(item)) //
                    .aliqIcms(getIcmsAliquota(item)) //
                    .vlIcms(getVrIcms(item)) //
                    .vlOutros(getIcmsOutras(item)) //
            );
          }
          // --------------------------------------------------------------------------------------
          // (3) VALORES DO ICMSST
          // CONDICÕES:
          //            tipo de apuração 1
        } else if ("1".equals(tipoApuracao)) {
          // The ST branch uses the ST bases instead of the plain ICMS ones. The ICMS value also
          // depends on the company's UF, so the same row can give different values for different
          // companies.
          BigDecimal valor = BigDecimalUtil.add(//
              getValor(item.get("vr_icms_base_m")), //
              getValor(item.get("vr_icms_st_base")), //
              getValor(item.get("vr_icms_outras_m")),//
              getValor(item.get("vr_icms_st_base_p"))//
          );
          if (valor.compareTo(BigDecimal.ZERO) > 0) {
            gerador.addRegister(
                new RegistroC597SpedFiscal() //
                    .codAj(codigoAjuste) //
                    .descrComplAj(descricao) //
                    .codItem(codigoProduto) //
                    .vlBcIcms(getIcmsBaseST(item)) //
                    .aliqIcms(getIcmsAliquotaST(item)) //
                    .vlIcms(getVrIcmsST(item, gerador.getUfEmpresa())) //
                    .vlOutros(getIcmsOutrasST(item)) //
            );
          }
        }
      }
    }
  }

  /*
  Preenche os registros C810 (itens da saída com ICMS ST) e, conforme a UF, o C815
   */
  public void getRegistrosC810(Long idLancamento) throws Exception {
    // This method has no entrada/saída check, unlike C380, C430 and C480. Only saída launches
    // should be passed in.
    List<SaidaProduto> itens = findItensSaida(idLancamento);
    // Item numbers start at 1 for each launch and follow the order the query returns the items.
    // The count goes up only for items that pass the ST base filter.
    AtomicInteger numItem = new AtomicInteger();
    if (CollectionUtils.isNotEmpty(itens)) {
      gerador.setExistemRegistrosStSaida(Boolean.TRUE);
      gerador.getIdsNotasPossuemSt().add(idLancamento);
      for (SaidaProduto item : itens) {
        gerador.addRegister(//
            new RegistroC810SpedFiscal().numItem(String.valueOf(numItem.incrementAndGet())).codItem(item.getProduto().getCodigo()).qtd(item.getQuantidade()).unid(item.getProduto().getUnidadeMedida().getAbreviacao()).vlItem(item.getVrTotal()).cstIcms(item.getCst()).cfop(item.getCfop().getCodigo())//
        );
        // C815 is written right after its own C810 so each child follows its parent. Whether it is
        // written depends on the company's UF.
        if (gerador.gerarRegistroEspecPorUF("C815")) {
          gerarRegistroC815(item);
        }
      }
    }

  }

  /*
  Preenche o registro C815 (informações complementares do item de saída com ICMS ST)
   */
  public void gerarRegistroC815(SaidaProduto item) throws Exception {
    // A null item writes nothing.
    if (Objects.nonNull(item)) {
      // C815 carries no CST or CFOP because its parent C810 already holds them.
      RegistroInfComplMercadoriaSt registroC815 = new RegistroC815SpedFiscal().codMotRestCompl(getCodigoRestComplFmt(item)).quantConv(item.getQuantidade()).vlUnitConv(item.getVrUnitario()).vlUnitIcmsNaOperacaoConv(null).vlUnitIcmsOpConv(null).vlUnitIcmsOpEstoqueConv(null).vlUnitIcmsStEstoqueConv(null).vlUnitFcpIcmsStEstoqueConv(null).vlUnitIcmsStConvRest(null).vlUnitFcpStConvRest(null).vlUnitIcmsStConvCompl(null).vlUnitFcpStConvCompl(null);
      preencherValoresCondicionais(item, registroC815);
      gerador.addRegister(registroC815);
    }
  }

  /**
   * Only items with an ICMS ST base above zero are returned, and every ST register above depends
   * on this filter. The entities are loaded read-only through the fetch graph, so they are meant
   * for reading and not for changes to be saved.
   */
  private List<SaidaProduto> findItensSaida(Long idLancamento) {
    return entityManager.createQuery(//
                          " SELECT sProduto " //
                              + " FROM SaidaProduto sProduto " //
                              + " INNER JOIN sProduto.produto produto " //
                              + " INNER JOIN produto.unidadeMedida uniMedida " //
                              + " LEFT JOIN sProduto.origemMercadoria origemMerc" //
                              + " LEFT JOIN sProduto.ajusteInfoFiscal infoFiscal" //
                              + " LEFT JOIN sProduto.situacaoTributaria situacaoTributaria " //
                              + " WHERE sProduto.saida.id =:idLancamento " //
                              + " AND sProduto.vrICMSSTBase > 0 " //
        , SaidaProduto.class//
    ) //
        .setParameter("idLancamento", idLancamento) //
        .setHint("javax.persistence.fetchgraph", getSaidaProdutoGraph()) //
        .setHint("eclipselink.read-only", "True") //
        .setHint("eclipselink.query-type", "ReadAll") //
        .getResultList();
  }

  /**
   * Same filter and hints as findItensSaida, but for a single item ID. The result is a list that
   * may be empty or hold one item.
   */
  private List<SaidaProduto> findItensSaidaByIdItem(Long idItensNotas) {
    return entityManager.createQuery(//
                          " SELECT sProduto " //
                              + " FROM SaidaProduto sProduto " //
                              + " INNER JOIN sProduto.produto produto " //
                              + " INNER JOIN produto.unidadeMedida uniMedida " //
                              + " LEFT JOIN sProduto.origemMercadoria origemMerc" //
                              + " LEFT JOIN sProduto.ajusteInfoFiscal infoFiscal" //
                              + " LEFT JOIN sProduto.situacaoTributaria situacaoTributaria " //
                              + " WHERE sProduto.id =:idItensNotas " //
                              + " AND sProduto.vrICMSSTBase > 0 " //
        , SaidaProduto.class//
    ) //
        .setParameter("idItensNotas", idItensNotas) //
        .setHint("javax.persistence.fetchgraph", getSaidaProdutoGraph()) //
        .setHint("eclipselink.read-only", "True") //
        .setHint("eclipselink.query-type", "ReadAll") //
        .getResultList();
  }


  /**
   * This finds the entry-side ST return linked to a saída item. Only notes of models 01, 1B, 04
   * and 55 are considered.
   */
  private EntradaProdutoDevolucaoST findItensEntradaDevStByIdItem(Long idItensNotas) {
    return (EntradaProdutoDevolucaoST) findSingleResult(entityManager
        .createQuery(" SELECT eProdDevSt " //
            + " FROM EntradaProdutoDevolucaoST eProdDevSt " //
            + " INNER JOIN eProdDevSt.entradaProdutoDevSt as eProduto" //
            + " INNER JOIN eProduto.entrada as entrada" //
            + " INNER JOIN entrada.especie as especie" //
            + " WHERE eProdDevSt.saidaProduto.id = :idItensNotas " //
            + " AND especie.modeloStr in :listModelo" //
            , EntradaProdutoDevolucaoST.class) //
        .setParameter("idItensNotas", idItensNotas) //
        .setParameter("listModelo", Arrays.asList(EnumModeloDocumento.modelo01.toStr(), EnumModeloDocumento.modelo1B.toStr(), EnumModeloDocumento.modelo04.toStr(), EnumModeloDocumento.modelo55.toStr())));
  }

  /**
   * This finds the saída-side ST return linked to an entrada item. The model list is wider than
   * the entry-side one and also covers 02, 2D, 59 and 65.
   */
  private SaidaProdutoDevolucaoST findItensSaidaDevStByIdItem(Long idItensNotas) {
    return (SaidaProdutoDevolucaoST) findSingleResult(entityManager
        .createQuery(" SELECT sProdDevSt " //
            + " FROM SaidaProdutoDevolucaoST sProdDevSt " //
            + " INNER JOIN sProdDevSt.saidaProdutoDevSt as sProduto" //
            + " INNER JOIN sProduto.saida as saida" //
            + " INNER JOIN saida.especie as especie" //
            + " WHERE sProdDevSt.entradaProduto.id = :idItensNotas " //
            + " AND especie.modeloStr in :listModelo" //
            , SaidaProdutoDevolucaoST.class) //
        .setParameter("idItensNotas", idItensNotas) //
        .setParameter("listModelo", Arrays.asList(EnumModeloDocumento.modelo01.toStr(), EnumModeloDocumento.modelo1B.toStr(), EnumModeloDocumento.modelo02.toStr(), EnumModeloDocumento.modelo2D.toStr(), EnumModeloDocumento.modelo04.toStr(), EnumModeloDocumento.modelo55.toStr(), EnumModeloDocumento.modelo59.toStr(), EnumModeloDocumento.modelo65.toStr())));
  }


  /**
   * The graph loads only the quantity and the ICMS/ST/FCP amounts, plus the product's unit
   * abbreviation. Reading any other attribute from an entity loaded with this graph falls outside
   * it.
   */
  public EntityGraph<EntradaProduto> getEntradaProdutoGraph() {
    EntityGraph<EntradaProduto> entradaProdutoEntityGraph = entityManager.createEntityGraph(EntradaProduto.class);
    entradaProdutoEntityGraph.addAttributeNodes("quantidade", "vrUnitario", "vrICMS", "vrICMSSTBase", "vrICMSST", "vrICMSFCPST");
    Subgraph<Produto> produtoSubgraph = entradaProdutoEntityGraph.addSubgraph("produto");
    Subgraph<UnidadeMedida> unidadeMedidaSubgraph = produtoSubgraph.addSubgraph("unidadeMedida");
    unidadeMedidaSubgraph.addAttributeNodes("abreviacao");
    return entradaProdutoEntityGraph;
  }
}

package br.com.jalvalio.spedfiscal.model.dao;

import br.com.jalvalio.calima.ger.model.entity.AjusteInfoFiscal;
import br.com.jalvalio.calima.ger.model.entity.CFOP;
import br.com.jalvalio.calima.ger.model.entity.OrigemMercadoria;
import br.com.jalvalio.calima.ger.model.entity.Produto;
import br.com.jalvalio.calima.ger.model.entity.SaidaProduto;
import br.com.jalvalio.calima.ger.model.entity.SituacaoTributaria;
import br.com.jalvalio.calima.ger.model.entity.UnidadeMedida;
import br.com.jalvalio.calima.ger.model.enumerated.EnumModeloDocumento;
import br.com.jalvalio.calima.mlf.model.entity.EntradaProdutoDevolucaoST;
import br.com.jalvalio.calima.mlf.model.entity.SaidaProdutoDevolucaoST;
import br.com.jalvalio.calima.mlf.model.enumerated.TipoOperacaoSpedFiscalEnum;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC181SpedFiscal;
import br.com.jalvalio.spedfiscal.model.registro.blococ.RegistroC186SpedFiscal;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.persistence.EntityGraph;
import javax.persistence.Subgraph;
import org.springframework.stereotype.Repository;

@Repository
public class SPEDFiscalBlocoCDAO extends SPEDFiscalBlocoBasicDAO {

    /**
     * These three lists decide, by document model, which identification fields of C181 are filled.
     */
    private static final List<EnumModeloDocumento> listSerieSaida = Arrays.asList(EnumModeloDocumento.modelo01, EnumModeloDocumento.modelo1B, EnumModeloDocumento.modelo04);
    private static final List<EnumModeloDocumento> listNumDocSaida = Arrays.asList(EnumModeloDocumento.modelo01, EnumModeloDocumento.modelo1B, EnumModeloDocumento.modelo02, EnumModeloDocumento.modelo2D, EnumModeloDocumento.modelo04);
    private static final List<EnumModeloDocumento> listChavDfeSaida = Arrays.asList(EnumModeloDocumento.modelo55, EnumModeloDocumento.modelo59, EnumModeloDocumento.modelo65);

    /**
     * Fetch plan for SaidaProduto that loads only the listed values plus the codes of product,
     * CFOP, origin, tax situation and adjustment. The unit abbreviation is reached through the
     * product subgraph.
     */
    public EntityGraph<SaidaProduto> getSaidaProdutoGraph() {
        EntityGraph<SaidaProduto> entradaProdutoEntityGraph = this.entityManager.createEntityGraph(SaidaProduto.class);
        entradaProdutoEntityGraph.addAttributeNodes("quantidade", "vrUnitario", "vrICMS", "vrICMSSTBase", "vrICMSST", "vrICMSFCPST", "vrICMSSTRepasse", "vrICMSSTComplemento");
        Subgraph<Produto> produtoSubgraph = entradaProdutoEntityGraph.addSubgraph("produto");
        produtoSubgraph.addAttributeNodes("codigo");
        Subgraph<CFOP> cfopSubgraph = entradaProdutoEntityGraph.addSubgraph("cfop");
        cfopSubgraph.addAttributeNodes("codigo");
        Subgraph<UnidadeMedida> unidadeMedidaSubgraph = produtoSubgraph.addSubgraph("unidadeMedida");
        unidadeMedidaSubgraph.addAttributeNodes("abreviacao");
        Subgraph<OrigemMercadoria> origemMercadoriaSubGraph = entradaProdutoEntityGraph.addSubgraph("origemMercadoria");
        origemMercadoriaSubGraph.addAttributeNodes("codigo");
        Subgraph<SituacaoTributaria> situacaoTributariaSubgraph = entradaProdutoEntityGraph.addSubgraph("situacaoTributaria");
        situacaoTributariaSubgraph.addAttributeNodes("codigo");
        Subgraph<AjusteInfoFiscal> ajusteInfoFiscalSubgraph = entradaProdutoEntityGraph.addSubgraph("ajusteInfoFiscal");
        ajusteInfoFiscalSubgraph.addAttributeNodes("codigo");
        return entradaProdutoEntityGraph;
    }

    /**
     * Gera os registros de ST do item (C180/C181 na entrada, C185/C186 na saida) a partir de 2020
     *
     * @param idItemNota
     */
    private void getRegistrosSt(Long idItemNota, TipoOperacaoSpedFiscalEnum tipo) throws Exception {
        // Periods starting before 01/01/2020 produce no ST records at all, whatever the operation
        // type.
        if (getDtInicial().compareTo(DateTimeUtil.parse("01/01/2020")) >= 0) {
            if (tipo == TipoOperacaoSpedFiscalEnum.entrada) {
                gerarC180eC181(idItemNota);
            } else {
                gerarC185eC186(idItemNota);
            }
        }
    }

    /**
     * Exit side: when C185 is enabled for the state, it takes precedence over C186 for the same
     * item.
     */
    private void gerarC185eC186(Long idItemNota) throws Exception {
        boolean registroC185gerado = false;
        // Registros para saida consolidados por item do produto
        if (this.gerador.gerarRegistroEspecPorUF("C185")) {
            registroC185gerado = getRegistrosC185(idItemNota);
        }
        // C186 is written only for periods starting on or after 01/01/2021, only when the state
        // enables it, and only if no C185 was produced for this item. C185 and C186 are never both
        // emitted for the same item.
        if ((getDtInicial().compareTo(DateTimeUtil.parse("01/01/2021")) >= 0) && this.gerador.gerarRegistroEspecPorUF("C186")) {
            if (!registroC185gerado) {
                getRegistrosC186(idItemNota);
            }
        }
    }

    /**
     * Entry side: when C180 is enabled for the state, it takes precedence over C181 for the same
     * item.
     */
    private void gerarC180eC181(Long idItemNota) throws Exception {
        boolean registroC180gerado = false;
        // Registros para entrada consolidados por item do produto
        if (this.gerador.gerarRegistroEspecPorUF("C180")) {
            registroC180gerado = getRegistrosC180(idItemNota);
        }
        // Same rule on the entry side: C181 is emitted only from 2021, only when enabled for the
        // state, and only if C180 was not produced for the item.
        if ((getDtInicial().compareTo(DateTimeUtil.parse("01/01/2021")) >= 0) && this.gerador.gerarRegistroEspecPorUF("C181")) {
            if (!registroC180gerado) {
                getRegistrosC181(idItemNota);
            }
        }
    }

    /**
     * Gera o registro C181 a partir da devolucao de saida do item
     *
     * @param idItemNota
     * @throws Exception
     */
    public void getRegistrosC181(Long idItemNota) throws Exception {
        // When no return is found for the item, nothing is added and the generator flags stay
        // untouched.
        SaidaProdutoDevolucaoST item = findItensSaidaDevStByIdItem(idItemNota);
        if (Objects.nonNull(item)) {
            // Flags that entry ST records exist and records which item carries ST. This happens
            // only when a return item was found.
            this.gerador.setExistemRegistrosStEntrada(Boolean.TRUE);
            this.gerador.getIdsItensPossuemSt().add(idItemNota);
            RegistroC181SpedFiscal registroC181 = new RegistroC181SpedFiscal()
                .codMotRestCompl(getCodigoRestComplFmt(item.getSaidaProdutoDevSt()))
                .quantConv(item.getSaidaProdutoDevSt().getQuantidade())
                .unid(item.getSaidaProdutoDevSt().getProduto().getUnidadeMedida().getAbreviacao())
                .codModSaida(item.getSaidaProdutoDevSt().getSaida().getEspecie().getModelo().toStr())
                .serieSaida(null)
                .ecfFabSaida(null)
                .numDocSaida(null)
                .dtDocSaida(item.getSaidaProdutoDevSt().getSaida().getDtEmissao())
                .numItemSaida(Integer.valueOf(item.getSaidaProdutoDevSt().getSaida().getNumero()))
                .vlUnitConvSaida(null)
                .vlUnitIcmsOpEstoqueConvSaida(null)
                .vlUitIcmsStEstoqueConvSaida(null)
                .vlUnitFcpIcmsStEstoqueConvSaida(null)
                .vlUnitIcmsNaOperacaoConvSaida(null)
                .vlUnitIcmsOpConvSaida(null)
                .vlUnitIcmsStConvRest(null)
                .vlUnitFcpStConvRest(null)
                .vlUnitIcmsStConvCompl(null)
                .vlUnitFcpStconvCompl(null);
            // Series is filled only for models 01, 1B and 04. For other models it stays null as
            // set in the builder above.
            if (listSerieSaida.contains(item.getSaidaProdutoDevSt().getSaida().getEspecie().getModelo())) {
                registroC181.serieSaida(item.getSaidaProdutoDevSt().getSaida().getSerie().getAbreviacao());
            }
            // The full access key is filled only for models 55, 59 and 65.
            if (listChavDfeSaida.contains(item.getSaidaProdutoDevSt().getSaida().getEspecie().getModelo())) {
                registroC181.chvDfeSaida(item.getSaidaProdutoDevSt().getSaida().getChaveNFeCompleta());
            }
            // Document number is filled only for models 01, 1B, 02, 2D and 04. A model in none of
            // the three lists leaves series, key and number all null.
            if (listNumDocSaida.contains(item.getSaidaProdutoDevSt().getSaida().getEspecie().getModelo())) {
                registroC181.numDocSaida(Integer.valueOf(item.getSaidaProdutoDevSt().getSaida().getNumero()));
            }
            // Must run after codMotRestCompl is set, because the clearing depends on that code.
            preencherValoresCondicionaisC185(registroC181);
            this.gerador.addRegister(registroC181);
        }
    }

    /*
     * Limpa os valores que nao se aplicam ao codigo do motivo de restituicao/complemento
     */
    private void preencherValoresCondicionaisC185(RegistroC181SpedFiscal registroC181) {
        if (!TextUtil.isEmpty(registroC181.getCodMotRestCompl())) {
            // Only the third character of the formatted code decides which values are cleared, so
            // a non-empty code shorter than three characters throws
            // StringIndexOutOfBoundsException. Any character other than 5, 6, 7 or 8 leaves every
            // value as it is.
            switch (registroC181.getCodMotRestCompl().charAt(2)) {
                case '5':
                    registroC181.vlUnitIcmsNaOperacaoConvSaida(null);
                    registroC181.vlUnitIcmsOpConvSaida(null);
                    registroC181.vlUnitIcmsStConvRest(null);
                    registroC181.vlUnitFcpStConvRest(null);
                    registroC181.vlUnitIcmsStConvCompl(null);
                    registroC181.vlUnitFcpStconvCompl(null);
                    break;
                case '6':
                    registroC181.vlUnitIcmsOpConvSaida(null);
                    registroC181.vlUnitIcmsStConvRest(null);
                    registroC181.vlUnitFcpStConvRest(null);
                    break;
                case '7':
                    registroC181.vlUnitIcmsStConvRest(null);
                    registroC181.vlUnitFcpStConvRest(null);
                    break;
                case '8':
                    registroC181.vlUnitIcmsOpConvSaida(null);
                    registroC181.vlUnitIcmsStConvCompl(null);
                    registroC181.vlUnitFcpStconvCompl(null);
                    break;
            }
        }
    }

    /**
     * Gera o registro C186 a partir da devolucao de entrada do item
     *
     * @param idItemNota
     * @throws Exception
     */
    public void getRegistrosC186(Long idItemNota) throws Exception {
        EntradaProdutoDevolucaoST item = findItensEntradaDevStByIdItem(idItemNota);
        // The counter is local to this call and at most one C186 is built per call, so NUM_ITEM is
        // always 1.
        AtomicInteger numItem = new AtomicInteger();
        if (!TextUtil.isEmpty(item)) {
            RegistroC186SpedFiscal registroC186 = new RegistroC186SpedFiscal()
                .numItem(numItem.incrementAndGet())
                .codItem(item.getSaidaProduto().getProduto().getCodigo())
                .cstIcms(item.getSaidaProduto().getCst())
                .cfop(item.getSaidaProduto().getCfop().getCodigo())
                .quantConv(item.getSaidaProduto().getQuantidade())
                .unid(item.getSaidaProduto().getProduto().getUnidadeMedida().getAbreviacao())
                .codMotRestCompl(getCodigoRestComplFmt(item.getEntradaProdutoDevSt()))
                .codModEntrada(item.getEntradaProdutoDevSt().getEntrada().getEspecie().getModelo().toStr())
                .serieEntrada(null)
                .numDocEntrada(null)
                .chvDfeEntrada(null)
                .dtDocEntrada(item.getEntradaProdutoDevSt().getEntrada().getDtEmissao())
                .numItemEntrada(Integer.valueOf(item.getEntradaProdutoDevSt().getEntrada().getNumero()))
                .vlUnitConvEntrada(null)
                .vlUnitIcmsOpconvEntrada(null)
                .vlUnitBcIcmsStConvEntrada(null)
                .vlUnitIcmsStConvEntrada(null)
                .vlUnitFcpStConvEntrada(null);
            // Model 55 carries only the access key. Every other model gets series and number
            // instead and leaves the key null.
            if (item.getEntradaProdutoDevSt().getEntrada().getEspecie().getModelo() == EnumModeloDocumento.modelo55) {
                registroC186.chvDfeEntrada(item.getEntradaProdutoDevSt().getEntrada().getChaveNFeCompleta());
            } else {
                registroC186.serieEntrada(item.getEntradaProdutoDevSt().getEntrada().getSerie().getAbreviacao());
                registroC186.numDocEntrada(Integer.valueOf(item.getEntradaProdutoDevSt().getEntrada().getNumero()));
            }
            this.gerador.addRegister(registroC186);
        }
    }
}

// Stand-in for the ERP's entity SaidaProduto: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Product item of an exit document.
 */
@Entity(name = "SaidaProduto")
@Table(name = "ger_saida_produto")
public class SaidaProduto extends EntradaSaidaProduto {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_saida")
    private Saida saida;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_cfop")
    private CFOP cfop;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_origem_mercadoria")
    private OrigemMercadoria origemMercadoria;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_situacao_tributaria")
    private SituacaoTributaria situacaoTributaria;

    @Column(name = "vr_icms_st_repasse")
    private BigDecimal vrICMSSTRepasse;

    @Column(name = "vr_icms_st_complemento")
    private BigDecimal vrICMSSTComplemento;

    @Column(name = "vr_total")
    private BigDecimal vrTotal;

    public Saida getSaida() {
        return saida;
    }

    public CFOP getCfop() {
        return cfop;
    }

    public OrigemMercadoria getOrigemMercadoria() {
        return origemMercadoria;
    }

    public SituacaoTributaria getSituacaoTributaria() {
        return situacaoTributaria;
    }

    public BigDecimal getVrICMSSTRepasse() {
        return vrICMSSTRepasse;
    }

    public BigDecimal getVrICMSSTComplemento() {
        return vrICMSSTComplemento;
    }

    public BigDecimal getVrTotal() {
        return vrTotal;
    }

    /**
     * The three-digit ICMS CST: origin code followed by tax situation code, as the DAOs' SQL
     * builds it (om.codigo || st.codigo), so null when either is missing. Not persistent.
     */
    public String getCst() {
        OrigemMercadoria origem = getOrigemMercadoria();
        SituacaoTributaria situacao = getSituacaoTributaria();
        if (origem == null || situacao == null || origem.getCodigo() == null || situacao.getCodigo() == null) {
            return null;
        }
        return origem.getCodigo() + situacao.getCodigo();
    }
}

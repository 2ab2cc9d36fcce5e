// Stand-in for the ERP's mapped superclass EntradaSaidaProduto: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * What an entry item (ger_entrada_produto) and an exit item (ger_saida_produto) share: both tables
 * have these columns under the same names.
 */
@MappedSuperclass
public abstract class EntradaSaidaProduto {

    @Id
    @Column(name = "id")
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_produto")
    private Produto produto;

    @Column(name = "quantidade")
    private BigDecimal quantidade;

    @Column(name = "vr_unitario")
    private BigDecimal vrUnitario;

    @Column(name = "vr_icms")
    private BigDecimal vrICMS;

    @Column(name = "vr_icms_st_base")
    private BigDecimal vrICMSSTBase;

    @Column(name = "vr_icms_st")
    private BigDecimal vrICMSST;

    @Column(name = "vr_icms_fcp_st")
    private BigDecimal vrICMSFCPST;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_ajuste_info_fiscal")
    private AjusteInfoFiscal ajusteInfoFiscal;

    public Long getId() {
        return id;
    }

    public Produto getProduto() {
        return produto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public BigDecimal getVrUnitario() {
        return vrUnitario;
    }

    public BigDecimal getVrICMS() {
        return vrICMS;
    }

    public BigDecimal getVrICMSSTBase() {
        return vrICMSSTBase;
    }

    public BigDecimal getVrICMSST() {
        return vrICMSST;
    }

    public BigDecimal getVrICMSFCPST() {
        return vrICMSFCPST;
    }

    public AjusteInfoFiscal getAjusteInfoFiscal() {
        return ajusteInfoFiscal;
    }
}

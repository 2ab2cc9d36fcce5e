// Stand-in for the ERP's entity SaidaProdutoDevolucaoST: only what this project uses.
package br.com.jalvalio.calima.mlf.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.com.jalvalio.calima.ger.model.entity.EntradaProduto;
import br.com.jalvalio.calima.ger.model.entity.SaidaProduto;

/**
 * Links an exit item that returns goods under ICMS ST (saidaProdutoDevSt) to the entry item it
 * returns (entradaProduto).
 */
@Entity(name = "SaidaProdutoDevolucaoST")
@Table(name = "mlf_saida_produto_devolucao_st")
public class SaidaProdutoDevolucaoST {

    @Id
    @Column(name = "id")
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_saida_produto")
    private SaidaProduto saidaProdutoDevSt;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_entrada_produto")
    private EntradaProduto entradaProduto;

    public Long getId() {
        return id;
    }

    public SaidaProduto getSaidaProdutoDevSt() {
        return saidaProdutoDevSt;
    }
}

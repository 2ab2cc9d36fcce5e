// Stand-in for the ERP's entity EntradaProdutoDevolucaoST: only what this project uses.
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
 * Links an entry item that returns goods under ICMS ST (entradaProdutoDevSt) to the exit item it
 * returns (saidaProduto).
 */
@Entity(name = "EntradaProdutoDevolucaoST")
@Table(name = "mlf_entrada_produto_devolucao_st")
public class EntradaProdutoDevolucaoST {

    @Id
    @Column(name = "id")
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_entrada_produto")
    private EntradaProduto entradaProdutoDevSt;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_saida_produto")
    private SaidaProduto saidaProduto;

    public Long getId() {
        return id;
    }

    public EntradaProduto getEntradaProdutoDevSt() {
        return entradaProdutoDevSt;
    }

    public SaidaProduto getSaidaProduto() {
        return saidaProduto;
    }
}

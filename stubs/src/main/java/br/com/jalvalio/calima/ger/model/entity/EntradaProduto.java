// Stand-in for the ERP's entity EntradaProduto: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Product item of an entry document.
 */
@Entity(name = "EntradaProduto")
@Table(name = "ger_entrada_produto")
public class EntradaProduto extends EntradaSaidaProduto {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_entrada")
    private Entrada entrada;

    public Entrada getEntrada() {
        return entrada;
    }
}

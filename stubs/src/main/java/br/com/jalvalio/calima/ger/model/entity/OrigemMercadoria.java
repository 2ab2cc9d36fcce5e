// Stand-in for the ERP's entity OrigemMercadoria: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Origin of the goods: the first digit of the ICMS CST.
 */
@Entity(name = "OrigemMercadoria")
@Table(name = "ger_origem_mercadoria")
public class OrigemMercadoria {

    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "codigo")
    private String codigo;

    public Long getId() {
        return id;
    }

    public String getCodigo() {
        return codigo;
    }
}

// Stand-in for the ERP's entity AjusteInfoFiscal: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Fiscal adjustment code (EFD tables 5.3 / 5.7 and the like).
 */
@Entity(name = "AjusteInfoFiscal")
@Table(name = "ger_ajuste_info_fiscal")
public class AjusteInfoFiscal {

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

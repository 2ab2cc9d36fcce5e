// Stand-in for the ERP's entity ContadorBicoBombaCombustivel: only what this project uses.
package br.com.jalvalio.calima.mfp.model.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Fuel pump nozzle counter; the project only needs the type.
 */
@Entity(name = "ContadorBicoBombaCombustivel")
@Table(name = "mfp_contador_bico_bomba_combustivel")
public class ContadorBicoBombaCombustivel {

    @Id
    @Column(name = "id")
    private Long id;

    public Long getId() {
        return id;
    }
}

// Stand-in for the ERP's entity Entrada: only what this project uses.
package br.com.jalvalio.calima.ger.model.entity;

import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entry document (purchase, return, ...) of a company.
 */
@Entity(name = "Entrada")
@Table(name = "ger_entrada")
public class Entrada {

    @Id
    @Column(name = "id")
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_empresa")
    private Empresa empresa;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_especie")
    private Especie especie;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_ger_serie")
    private Serie serie;

    @Temporal(TemporalType.DATE)
    @Column(name = "dt_emissao")
    private Date dtEmissao;

    @Temporal(TemporalType.DATE)
    @Column(name = "dt_entrada")
    private Date dtEntrada;

    @Column(name = "numero")
    private String numero;

    @Column(name = "chave_nfe")
    private String chaveNFe;

    @Column(name = "chave_nfe_cod_sequencia")
    private String chaveNFeCodSequencia;

    @Column(name = "chave_nfe_digito_verificador")
    private String chaveNFeDigitoVerificador;

    public Long getId() {
        return id;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public Especie getEspecie() {
        return especie;
    }

    public Serie getSerie() {
        return serie;
    }

    public Date getDtEmissao() {
        return dtEmissao;
    }

    public String getNumero() {
        return numero;
    }

    /**
     * The 44-digit access key: chave_nfe, then chave_nfe_cod_sequencia, then
     * chave_nfe_digito_verificador. Like the SQL concatenation the DAOs use, it is null when any
     * part is null.
     */
    public String getChaveNFeCompleta() {
        if (chaveNFe == null || chaveNFeCodSequencia == null || chaveNFeDigitoVerificador == null) {
            return null;
        }
        return chaveNFe + chaveNFeCodSequencia + chaveNFeDigitoVerificador;
    }
}

/*
 * Carries one asset-acquisition line: the entry document, the asset and product, accounting and
 * cost-centre data, and the tax values. CiapFuncDAO.getBens builds one instance per query row
 * through the full constructor. The no-argument constructor and the setters let callers fill or
 * change fields one at a time. No field is validated or derived here, so every value, null
 * included, is stored as given.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocog;

import br.com.jalvalio.calima.mlf.model.enumerated.TipoEmitenteSpedFiscalEnum;

import java.math.BigDecimal;
import java.util.Date;

public class CiapDemonstrativoCon
{
    /**
     * Filled from the entry product row id (t0.ID), not from the asset table, so several rows can
     * share the same asset code but differ here.
     */
    private Long  id;
    /**
     * Receives the asset code (bem.codigo); the product code is held separately in codigoProduto.
     */
    private String codProduto;
    /**
     * Entry date of the document (dt_entrada), which getBens also uses for filtering and ordering;
     * the issue date is dtEmissao.
     */
    private Date data;
    private String nroNF;
    private String descricaoProduto;
    /**
     * Copied from vr_credito_imposto_ativo as a BigDecimal with whatever scale the query returns;
     * nothing here rounds it.
     */
    private BigDecimal vrCreditoAtivo;
    private String conta;
    private String codigoCentroCusto;
    private String descricaoCentroCusto;
    private BigDecimal vrICMS;
    private BigDecimal vrDifAliquota;
    /**
     * Sum of three ICMS ST columns computed in SQL; under standard SQL arithmetic one null column
     * makes this whole value null, not a partial sum.
     */
    private BigDecimal vrICMSST;
    /**
     * Built by TipoEmitenteSpedFiscalEnum.fromInt from the stored integer code.
     */
    private TipoEmitenteSpedFiscalEnum tipoEmitente;
    /**
     * Supplier or customer code as text; getBens turns a null code into an empty string, so this
     * is never null when filled by that query.
     */
    private String emitente;
    private String modelo;
    private String serie;
    /**
     * Concatenation of the key, sequence and check-digit columns; with standard SQL concatenation
     * a null part makes the whole value null.
     */
    private String chaveNFe;
    private Date dtEmissao;

    /**
     * Product code (p.codigo), distinct from codProduto, which holds the asset code; both are
     * Strings, so mixing them up compiles silently.
     */
    private String codigoProduto;
    /**
     * Quantity from the entry product row.
     */
    private BigDecimal qtde;
    /**
     * Unit abbreviation; null when the product has no unit of measure, since that join is
     * optional.
     */
    private String unid;

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public CiapDemonstrativoCon()
    {
    }

    /**
     * Arguments are positional and several share a type (eleven Strings, four BigDecimals, two
     * Dates), so getBens must pass them in exactly this order; a swapped pair of same-typed values
     * still compiles.
     */
    public CiapDemonstrativoCon(Long id, String codProduto, Date data, String nroNF, String descricaoProduto,
                                BigDecimal vrCreditoAtivo, String conta, String codigoCentroCusto,
                                String descricaoCentroCusto, BigDecimal vrICMS, BigDecimal vrDifAliquota,
                                BigDecimal vrICMSST, TipoEmitenteSpedFiscalEnum tipoEmitente, String emitente,
                                String modelo, String serie, String chaveNFe, Date dtEmissao, String codigoProduto,
                                BigDecimal qtde, String unid) {
        this.id = id;
        this.codProduto = codProduto;
        this.data = data;
        this.nroNF = nroNF;
        this.descricaoProduto = descricaoProduto;
        this.vrCreditoAtivo = vrCreditoAtivo;
        this.conta = conta;
        this.codigoCentroCusto = codigoCentroCusto;
        this.descricaoCentroCusto = descricaoCentroCusto;
        this.vrICMS = vrICMS;
        this.vrDifAliquota = vrDifAliquota;
        this.vrICMSST = vrICMSST;
        this.tipoEmitente = tipoEmitente;
        this.emitente = emitente;
        this.modelo = modelo;
        this.serie = serie;
        this.chaveNFe = chaveNFe;
        this.dtEmissao = dtEmissao;

        // These three fields come last in the argument list, after the document and tax fields.
        this.codigoProduto = codigoProduto;
        this.qtde = qtde;
        this.unid = unid;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodProduto() {
        return codProduto;
    }

    public void setCodProduto(String codProduto) {
        this.codProduto = codProduto;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getNroNF() {
        return nroNF;
    }

    public void setNroNF(String nroNF) {
        this.nroNF = nroNF;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public BigDecimal getVrCreditoAtivo() {
        return vrCreditoAtivo;
    }

    public void setVrCreditoAtivo(BigDecimal vrCreditoAtivo) {
        this.vrCreditoAtivo = vrCreditoAtivo;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getCodigoCentroCusto() {
        return codigoCentroCusto;
    }

    public void setCodigoCentroCusto(String codigoCentroCusto) {
        this.codigoCentroCusto = codigoCentroCusto;
    }

    public String getDescricaoCentroCusto() {
        return descricaoCentroCusto;
    }

    public void setDescricaoCentroCusto(String descricaoCentroCusto) {
        this.descricaoCentroCusto = descricaoCentroCusto;
    }

    public BigDecimal getVrICMS() {
        return vrICMS;
    }

    public void setVrICMS(BigDecimal vrICMS) {
        this.vrICMS = vrICMS;
    }

    public BigDecimal getVrDifAliquota() {
        return vrDifAliquota;
    }

    public void setVrDifAliquota(BigDecimal vrDifAliquota) {
        this.vrDifAliquota = vrDifAliquota;
    }

    public BigDecimal getVrICMSST() {
        return vrICMSST;
    }

    public void setVrICMSST(BigDecimal vrICMSST) {
        this.vrICMSST = vrICMSST;
    }

    public TipoEmitenteSpedFiscalEnum getTipoEmitente() {
        return tipoEmitente;
    }

    public void setTipoEmitente(TipoEmitenteSpedFiscalEnum tipoEmitente) {
        this.tipoEmitente = tipoEmitente;
    }

    public String getEmitente() {
        return emitente;
    }

    public void setEmitente(String emitente) {
        this.emitente = emitente;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getChaveNFe() {
        return chaveNFe;
    }

    public void setChaveNFe(String chaveNFe) {
        this.chaveNFe = chaveNFe;
    }

    public Date getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(Date dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public BigDecimal getQtde() {
        return qtde;
    }

    public void setQtde(BigDecimal qtde) {
        this.qtde = qtde;
    }

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }
}

/*
 * Models the H005 record with three annotated fields: a date at index 2, a numeric value at index
 * 3 and a two-character motInv at index 4. Its H010-family children sit in an unannotated list.
 * The no-arg constructor and the two value constructors each set the H005 code on their own.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoh;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class RegistroH005SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 8, format = EnumDataFormat.date)
    private Date dtInv;
    @MapText(index = 3, format = EnumDataFormat.numeric)
    private BigDecimal vlInv;
    /**
     * The annotation gives size 2, but nothing in this class checks the length, so a longer or
     * shorter string is stored unchanged.
     */
    @MapText(index = 4, size = 2, format = EnumDataFormat.alfaNumeric)
    private String motInv;
    /**
     * This field has no MapText, so it carries no index. It holds the same parent type as in
     * RegistroH0052012SpedFiscal, so either class can hold the same child objects.
     */
    private List<RegistroH0102014SpedFiscal> registrosH010;

    public RegistroH005SpedFiscal() {
        this.setReg("H005");
    }

    /**
     * Stores all four values, keeping the list by reference rather than copying it.
     */
    public RegistroH005SpedFiscal(Date dtInv, BigDecimal vlInv, String motInv, List<RegistroH0102014SpedFiscal> registrosH010) {
        this.setReg("H005");
        this.dtInv = dtInv;
        this.vlInv = vlInv;
        this.motInv = motInv;
        this.registrosH010 = registrosH010;

    }

    /**
     * This form leaves registrosH010 null until setRegistrosH010 is called.
     */
    public RegistroH005SpedFiscal(Date dtInv, BigDecimal vlInv, String motInv) {
        this.setReg("H005");
        this.dtInv = dtInv;
        this.vlInv = vlInv;
        this.motInv = motInv;

    }

    public Date getDtInv() {
        return dtInv;
    }

    public void setDtInv(Date dtInv) {
        this.dtInv = dtInv;
    }

    public BigDecimal getVlInv() {
        return vlInv;
    }

    public void setVlInv(BigDecimal vlInv) {
        this.vlInv = vlInv;
    }

    public List<RegistroH0102014SpedFiscal> getRegistrosH010() {
        return registrosH010;
    }

    public void setRegistrosH010(List<RegistroH0102014SpedFiscal> registrosH010) {
        this.registrosH010 = registrosH010;
    }

    public String getMotInv() {
        return motInv;
    }

    public void setMotInv(String motInv) {
        this.motInv = motInv;
    }
}

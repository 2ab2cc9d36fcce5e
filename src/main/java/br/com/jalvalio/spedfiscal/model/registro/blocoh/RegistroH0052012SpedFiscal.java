/*
 * Models an H005 record that has the same date and value fields as RegistroH005SpedFiscal but not
 * its motInv field at index 4. Each constructor sets the same H005 code, because none delegates to
 * another. Children of the H010 family go into an unannotated list.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoh;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class RegistroH0052012SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * Annotated as a date of size 8 at index 2. The Date is kept as given, and any formatting is
     * left to whatever reads the annotation.
     */
    @MapText(index = 2, size = 8, format = EnumDataFormat.date)
    private Date dtInv;
    @MapText(index = 3, format = EnumDataFormat.numeric)
    private BigDecimal vlInv;
    /**
     * The list is typed to the shared parent RegistroH0102014SpedFiscal, so it accepts
     * RegistroH010SpedFiscal as well as any other subclass of that parent.
     */
    private List<RegistroH0102014SpedFiscal> registrosH010;

    public RegistroH0052012SpedFiscal() {
        this.setReg("H005");
    }

    public RegistroH0052012SpedFiscal(Date dtInv, BigDecimal vlInv, List<RegistroH0102014SpedFiscal> registrosH010) {
        this.setReg("H005");
        this.dtInv = dtInv;
        this.vlInv = vlInv;
        this.registrosH010 = registrosH010;

    }

    /**
     * This form leaves registrosH010 null, so a caller that needs children must call
     * setRegistrosH010 afterwards.
     */
    public RegistroH0052012SpedFiscal(Date dtInv, BigDecimal vlInv) {
        this.setReg("H005");
        this.dtInv = dtInv;
        this.vlInv = vlInv;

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
}

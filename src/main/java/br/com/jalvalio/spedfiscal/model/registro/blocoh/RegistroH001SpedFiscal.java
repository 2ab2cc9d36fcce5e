/*
 * Models the H001 record as a plain data holder. Every constructor fixes the type code to H001,
 * indMov is its one MapText field, and the H005 children are kept in an unannotated list.
 */
package br.com.jalvalio.spedfiscal.model.registro.blocoh;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.List;

public class RegistroH001SpedFiscal extends RegistroBaseSpedFiscal {

    /**
     * MapText places this at index 2 in alphanumeric format. Nothing here checks the value, so any
     * string, including null, is kept as given.
     */
    @MapText(index = 2, format = EnumDataFormat.alfaNumeric)
    private String indMov;
    /**
     * This list has no MapText, so it has no index of its own. It is stored by reference, so later
     * changes a caller makes to the list are visible through this record.
     */
    private List<RegistroH005SpedFiscal> registrosH005;

    public RegistroH001SpedFiscal() {
        this.setReg("H001");
    }

    public RegistroH001SpedFiscal(String indMov, List<RegistroH005SpedFiscal> registrosH005) {
        this.setReg("H001");
        this.indMov = indMov;
        this.registrosH005 = registrosH005;
    }

    public RegistroH001SpedFiscal(String indMov) {
        this.setReg("H001");
        this.indMov = indMov;
    }

    public String getIndMov() {
        return indMov;
    }

    public void setIndMov(String indMov) {
        this.indMov = indMov;
    }

    public List<RegistroH005SpedFiscal> getRegistrosH005() {
        return registrosH005;
    }

    public void setRegistrosH005(List<RegistroH005SpedFiscal> registrosH005) {
        this.registrosH005 = registrosH005;
    }
    
}

package br.com.jalvalio.spedfiscal.model.registro.blocok;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.spedfiscal.model.registro.RegistroBaseSpedFiscal;

import java.util.Date;

/**
 * Holds one K100 period line: the constructor sets the code "K100" and stores the start and end
 * dates at indexes 2 and 3, and getters return both dates.
 */
public class RegistroK100SpedFiscal extends RegistroBaseSpedFiscal {

    @MapText(index = 2, size = 8, format = EnumDataFormat.date)
    private Date dtIni;
    @MapText(index = 3, size = 8, format = EnumDataFormat.date)
    private Date dtFin;

    /**
     * The dates are stored as given; nothing checks that dtIni comes before dtFin.
     */
    public RegistroK100SpedFiscal(Date dtIni, Date dtFin) {
        this.setReg("K100");
        this.dtIni = dtIni;
        this.dtFin = dtFin;
    }

    public Date getDtIni() {
        return dtIni;
    }

    public Date getDtFin() {
        return dtFin;
    }

}

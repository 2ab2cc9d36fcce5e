/*
 * Same fields and setters as RegistroInfComplMercadoriaSt, tagged as record C880.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class RegistroC880SpedFiscal extends RegistroInfComplMercadoriaSt {

    {
        setReg("C880");
    }

}

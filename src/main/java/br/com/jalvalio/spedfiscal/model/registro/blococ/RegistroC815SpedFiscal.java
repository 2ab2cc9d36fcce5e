/*
 * Reuses every field and setter of RegistroInfComplMercadoriaSt under record code C815.
 */
package br.com.jalvalio.spedfiscal.model.registro.blococ;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class RegistroC815SpedFiscal extends RegistroInfComplMercadoriaSt {

    {
        setReg("C815");
    }
}

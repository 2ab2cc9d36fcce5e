// Stand-in for the ERP's enum EnumModeloDocumento: only what this project uses.
package br.com.jalvalio.calima.ger.model.enumerated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Document models of the EFD table 4.1.1. The code is what ger_especie.modelo stores and what the
 * EFD layout writes (COD_MOD), e.g. "01", "1B", "55".
 */
public enum EnumModeloDocumento {

    modelo01("01", "Nota Fiscal"),
    modelo1B("1B", "Nota Fiscal Avulsa"),
    modelo02("02", "Nota Fiscal de Venda a Consumidor"),
    modelo2B("2B", "Cupom Fiscal emitido por máquina registradora"),
    modelo2C("2C", "Cupom Fiscal PDV"),
    modelo2D("2D", "Cupom Fiscal emitido por ECF"),
    modelo2E("2E", "Bilhete de Passagem emitido por ECF"),
    modelo04("04", "Nota Fiscal de Produtor"),
    modelo06("06", "Nota Fiscal/Conta de Energia Elétrica"),
    modelo07("07", "Nota Fiscal de Serviço de Transporte"),
    modelo08("08", "Conhecimento de Transporte Rodoviário de Cargas"),
    modelo8B("8B", "Conhecimento de Transporte de Cargas Avulso"),
    modelo09("09", "Conhecimento de Transporte Aquaviário de Cargas"),
    modelo10("10", "Conhecimento Aéreo"),
    modelo11("11", "Conhecimento de Transporte Ferroviário de Cargas"),
    modelo13("13", "Bilhete de Passagem Rodoviário"),
    modelo14("14", "Bilhete de Passagem Aquaviário"),
    modelo15("15", "Bilhete de Passagem e Nota de Bagagem"),
    modelo16("16", "Bilhete de Passagem Ferroviário"),
    modelo18("18", "Resumo de Movimento Diário"),
    modelo21("21", "Nota Fiscal de Serviço de Comunicação"),
    modelo22("22", "Nota Fiscal de Serviço de Telecomunicação"),
    modelo26("26", "Conhecimento de Transporte Multimodal de Cargas"),
    modelo27("27", "Nota Fiscal de Transporte Ferroviário de Cargas"),
    modelo28("28", "Nota Fiscal/Conta de Fornecimento de Gás Canalizado"),
    modelo29("29", "Nota Fiscal/Conta de Fornecimento de Água Canalizada"),
    modelo55("55", "Nota Fiscal Eletrônica"),
    modelo57("57", "Conhecimento de Transporte Eletrônico"),
    modelo59("59", "Cupom Fiscal Eletrônico CF-e-SAT"),
    modelo60("60", "Cupom Fiscal Eletrônico CF-e-ECF"),
    modelo63("63", "Bilhete de Passagem Eletrônico"),
    modelo65("65", "Nota Fiscal de Consumidor Eletrônica"),
    modelo66("66", "Nota Fiscal de Energia Elétrica Eletrônica"),
    modelo67("67", "Conhecimento de Transporte Eletrônico para Outros Serviços");

    private final String value;
    private final String description;

    EnumModeloDocumento(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static EnumModeloDocumento fromStr(String value) {
        return Arrays.stream(EnumModeloDocumento.values())
                .filter(valorEnum -> Objects.equals(valorEnum.value, value))
                .findFirst()
                .orElse(null);
    }

    /**
     * The model code, e.g. "1B".
     */
    public String toStr() {
        return value;
    }

    @Override
    public String toString() {
        return description;
    }
}

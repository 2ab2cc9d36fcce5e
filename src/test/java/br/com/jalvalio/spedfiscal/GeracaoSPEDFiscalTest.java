/*
 * Fills the database with example/movimento.sql, generates the file for March 2021 and checks its
 * structure. Blocks must appear in a fixed order, and each block is checked against its own x990
 * count. Every 9900 count must match its register, and the 9999 total must match the whole file. A
 * few fixed register lines are then compared character by character.
 */
package br.com.jalvalio.spedfiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GeracaoSPEDFiscalTest extends GeracaoTestSupport {

	@Test
	void gerarEscreveTodosOsBlocosComSeusTotais() throws Exception {
		executarArquivo(Paths.get("example/movimento.sql"));
		List<String> linhas = gerar("01/03/2021", "31/03/2021");

		// Blocks in file order, each opened by its x001 and closed by its x990.
		assertEquals("0BCDEGHK19", blocos(linhas));
		// LinkedHashMap keeps file order, so the string comparison checks order as well as field 2
		// of each x001.
		Map<String, String> indicadores = new LinkedHashMap<>();
		for (String linha : linhas)
			if (campo(linha, 1).endsWith("001"))
				indicadores.put(campo(linha, 1), campo(linha, 2));
		assertEquals("{0001=0, B001=1, C001=0, D001=0, E001=0, G001=1, H001=0, K001=0, 1001=0, 9001=0}", indicadores.toString());

		for (String bloco : "0BCDEGHK19".split("")) {
			// The count covers every line starting with the block letter, including its own x001
			// and x990.
			assertEquals(String.valueOf(linhasDoBloco(linhas, bloco).size()), campo(registros(linhas, bloco + "990").get(0), 2), "total of block " + bloco);
		}
		// Field 2 of each 9900 names a register and field 3 must equal how many lines that
		// register has.
		for (String linha : registros(linhas, "9900"))
			assertEquals(String.valueOf(registros(linhas, campo(linha, 2)).size()), campo(linha, 3), linha);
		// The total counts every line, the 9999 line itself included.
		assertEquals("|9999|" + linhas.size() + "|", linhas.get(linhas.size() - 1));
		assertFalse(linhas.stream().anyMatch(linha -> linha.contains("<++")));

		assertEquals("015", campo(linhas.get(0), 2));
		assertEquals(2, registros(linhas, "C100").size());
		assertEquals("|D100|0|1|T001|57|00|1||7890|31210322333444000181570010000078901334455667|02032021|03032021|0||350,00||1|350,00|350,00|63,00||||3118601|3106200|",
				registros(linhas, "D100").get(0));
		assertEquals("|D197|MG90000001|INFORMATIVO - FRETE NA AQUISICAO DE MERCADORIAS||350,00||63,00||", registros(linhas, "D197").get(0));
		assertEquals("|E110|648,00|0,00|0,00|0,00|513,00|0,00|0,00|0,00|0,00|135,00|0,00|135,00|0,00|0,00|", registros(linhas, "E110").get(0));
	}
}

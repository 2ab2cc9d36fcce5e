/*
 * Reads five command-line arguments into a SPED Fiscal selection and an absolute output file, and
 * on any bad argument prints a message to stderr and exits with status 2. It then starts a Spring
 * context from CalimaConfig and takes the GeracaoSPEDFiscal bean. It points the bean at the file's
 * folder and name, runs the generation, and prints the path the bean reports and each warning. The
 * context closes when the block ends.
 */
package exemplo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import br.com.jalvalio.calima.config.CalimaConfig;
import br.com.jalvalio.spedfiscal.GeracaoSPEDFiscal;
import br.com.jalvalio.spedfiscal.model.enumerated.CodigoFinalidadeSpedFiscalEnum;
import br.com.jalvalio.spedfiscal.model.param.SelecaoSPEDFiscal;

/**
 * Does the ERP's part: writes the SPED Fiscal file of one company and period.
 * Arguments: company id, first day and last day (dd/MM/yyyy), purpose code (0 original, 1 substitute), output file.
 */
public class GerarArquivoSPEDFiscal {

	public static void main(String[] args) throws Exception {
		SelecaoSPEDFiscal selecao = new SelecaoSPEDFiscal();
		File arquivo;
		try {
			if (args.length != 5)
				throw new IllegalArgumentException("usage: <company id> <first day dd/MM/yyyy> <last day dd/MM/yyyy> <purpose code 0|1> <output file>");
			selecao.setIdGerEmpresa(Long.valueOf(args[0]));
			selecao.setDtInicial(data(args[1]));
			selecao.setDtFinal(data(args[2]));
			// Parsing only proves the code is an integer; the null check below rejects one for
			// which no purpose gets set.
			selecao.setCodigoFinalidadeInt(Integer.parseInt(args[3]));
			if (selecao.getCodigoFinalidade() == null)
				throw new IllegalArgumentException("unknown purpose code: " + args[3]);
			// The absolute form gives a parent folder even for a bare name: "out.txt" alone has a
			// null parent.
			arquivo = new File(args[4]).getAbsoluteFile();
		} catch (NumberFormatException | ParseException e) {
			// NumberFormatException extends IllegalArgumentException, so it must be caught here
			// first to get this prefix.
			System.err.println("wrong argument: " + e.getMessage());
			System.exit(2);
			// Never reached after exit, but lets the compiler see arquivo as assigned wherever the
			// code below runs.
			return;
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			System.exit(2);
			return;
		}

		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(CalimaConfig.class)) {
			GeracaoSPEDFiscal geracao = context.getBean(GeracaoSPEDFiscal.class);
			geracao.init(arquivo.getParent(), arquivo.getName());
			geracao.gerar(selecao);
			System.out.println(new File(geracao.getFilePath(), geracao.getFileName()));
			geracao.getAdvertencias().forEach(advertencia -> System.out.println("warning: " + advertencia));
		}
	}

	private static Date data(String texto) throws ParseException {
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		// A day such as 31/02 is rejected with ParseException instead of rolling over into March.
		formato.setLenient(false);
		return formato.parse(texto);
	}
}

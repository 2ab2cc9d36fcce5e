// Stand-in for the maker's framework class br.com.jalvalio.novelty2.text.generator.Generator: only the members this project calls.
package br.com.jalvalio.novelty2.text.generator;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorLine;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineListener;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineObject;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

/**
 * Writes registers as delimited text lines. Each {@link #addRegister(BasicRegister)} makes one line
 * {@code |field1|field2|...|fieldN|} from the register's {@link MapText} fields (superclasses
 * included) in index order; the lines are kept until {@link #generate()}, which passes each one to
 * the listeners, replaces {@value #TOTAL_FILE_LINES} with the line count and writes
 * {@code filePath/fileName} in ISO-8859-1 with CRLF line ends.
 */
public class Generator {

	/** Token replaced by the total number of lines of the file. */
	public static final String TOTAL_FILE_LINES = "<++TOTAL_FILE_LINES--/>";

	private static final Map<Class<?>, List<Field>> MAPPED_FIELDS = new ConcurrentHashMap<>();

	private String delimiter = "|";
	private String decimalSeparator = ",";
	private String maskDate = "ddMMyyyy";
	private boolean trim;
	private boolean removeAccentuation;
	private String fileName;
	private String filePath;
	private String tempPath;

	private final List<GeneratorReadingLineListener> listeners = new ArrayList<>();
	private final List<String> lines = new ArrayList<>();

	/** Only text files are generated, the one type there is. */
	public Generator(EnumTypeGeneration typeGeneration) {
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter == null ? "" : delimiter;
	}

	public void setDecimalSeparator(String decimalSeparator) {
		this.decimalSeparator = decimalSeparator == null ? "." : decimalSeparator;
	}

	/** A SimpleDateFormat pattern used for every Date value. */
	public void setMaskDate(String maskDate) {
		this.maskDate = maskDate;
	}

	public void setTrim(boolean trim) {
		this.trim = trim;
	}

	public void setRemoveAccentuation(boolean removeAccentuation) {
		this.removeAccentuation = removeAccentuation;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/** Kept for the callers; the lines are buffered in memory, not in a temporary file. */
	public String getTempPath() {
		return tempPath;
	}

	public void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}

	public void addGeneratorReadingLineListener(GeneratorReadingLineListener listener) {
		if (listener != null)
			listeners.add(listener);
	}

	/** Formats the register into one line, appended after the lines added before it. */
	public void addRegister(BasicRegister register) throws Exception {
		if (register == null)
			throw new IllegalArgumentException("register is null");
		StringBuilder line = new StringBuilder(delimiter);
		for (Field field : mappedFields(register.getClass()))
			line.append(format(field.get(register), field.getAnnotation(MapText.class))).append(delimiter);
		lines.add(line.toString());
	}

	/**
	 * Runs the listeners on each line, replaces the total-lines token, writes the file and clears
	 * the buffered lines (also when writing fails).
	 */
	public boolean generate() throws Exception {
		try {
			if (fileName == null || fileName.trim().isEmpty())
				throw new NoveltyException("No file name set for the generated file.");
			Path file = filePath == null || filePath.trim().isEmpty() ? Paths.get(fileName) : Paths.get(filePath, fileName);
			if (file.getParent() != null)
				Files.createDirectories(file.getParent());
			String total = String.valueOf(lines.size());
			// OutputStreamWriter replaces characters outside ISO-8859-1 with '?' instead of failing.
			try (Writer out = new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(file), StandardCharsets.ISO_8859_1))) {
				for (String text : lines) {
					GeneratorLine line = new GeneratorLine(text);
					GeneratorReadingLineObject event = new GeneratorReadingLineObject(line);
					for (GeneratorReadingLineListener listener : listeners)
						listener.adjustLine(event);
					String result = line.getLineStr() == null ? "" : line.getLineStr();
					out.write(result.replace(TOTAL_FILE_LINES, total));
					out.write("\r\n");
				}
			}
			return true;
		} finally {
			lines.clear();
		}
	}

	/** The @MapText fields of the class and its superclasses, sorted by index. */
	private static List<Field> mappedFields(Class<?> type) {
		return MAPPED_FIELDS.computeIfAbsent(type, t -> {
			List<Class<?>> hierarchy = new ArrayList<>();
			for (Class<?> c = t; c != null && c != Object.class; c = c.getSuperclass())
				hierarchy.add(0, c);
			List<Field> fields = new ArrayList<>();
			for (Class<?> c : hierarchy)
				for (Field field : c.getDeclaredFields())
					if (field.isAnnotationPresent(MapText.class)) {
						field.setAccessible(true);
						fields.add(field);
					}
			fields.sort(Comparator.comparingInt(f -> f.getAnnotation(MapText.class).index()));
			return fields;
		});
	}

	private String format(Object value, MapText map) throws Exception {
		if (value instanceof Enum)
			value = enumValue((Enum<?>) value, map);
		if (value == null)
			return "";
		if (value instanceof Date)
			return new SimpleDateFormat(maskDate).format((Date) value);
		if (value instanceof Number)
			return formatNumber((Number) value, map);
		String text = value.toString();
		if (trim)
			text = text.trim();
		if (removeAccentuation)
			text = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		if (map.format() == EnumDataFormat.alfaNumeric && map.size() > 0 && text.length() > map.size()) {
			text = text.substring(0, map.size());
			if (trim)
				text = text.trim();
		}
		return text;
	}

	/**
	 * BigDecimal: numeric gets {@code decimal} places, integer none, HALF_UP; other formats keep the
	 * scale. Integral types are written as their digits. The decimal point becomes the decimal
	 * separator; no grouping, no exponent.
	 */
	private String formatNumber(Number number, MapText map) {
		if (!(number instanceof BigDecimal))
			return number.toString();
		BigDecimal value = (BigDecimal) number;
		if (map.format() == EnumDataFormat.numeric)
			value = value.setScale(map.decimal(), RoundingMode.HALF_UP);
		else if (map.format() == EnumDataFormat.integer)
			value = value.setScale(0, RoundingMode.HALF_UP);
		return value.toPlainString().replace(".", decimalSeparator);
	}

	/** The value to write for an enum: nameEnumFuncTo, else toInt(), else toStr(), else name(). */
	private static Object enumValue(Enum<?> value, MapText map) throws Exception {
		String[] names = map.nameEnumFuncTo().isEmpty() ? new String[] { "toInt", "toStr" } : new String[] { map.nameEnumFuncTo() };
		for (String name : names) {
			Method method = findNoArgMethod(value.getDeclaringClass(), name);
			if (method != null) {
				Object result = method.invoke(value);
				return result instanceof Enum ? ((Enum<?>) result).name() : result;
			}
		}
		if (!map.nameEnumFuncTo().isEmpty())
			throw new NoveltyException("Enum " + value.getDeclaringClass().getName() + " has no method " + map.nameEnumFuncTo() + "()");
		return value.name();
	}

	private static Method findNoArgMethod(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// try the superclass
			}
		}
		return null;
	}
}

// Stand-in for the var3d framework, written from its callers: regenerates R.java from src/main/assets.
package var3d.net.center;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.lang.model.SourceVersion;

public class LibgdxR {
	public static void main(Class<?> cls) {
		try {
			write(cls, new File("."));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void write(Class<?> cls, File root) throws IOException {
		Path assets = root.toPath().resolve("src/main/assets");
		String pkg = cls.getPackageName(), n = cls.getSimpleName();
		StringBuilder b = new StringBuilder(pkg.isEmpty() ? "" : "package " + pkg + ";\n\n");
		b.append("import var3d.net.center.LibgdxR;\n\npublic final class ").append(n)
				.append(" extends LibgdxR {\n\tpublic static void main(String[] arg) {\n\t\tmain(").append(n).append(".class);\n\t}\n");
		for (String d : list(assets, true)) {
			b.append("\n\tpublic static final class ").append(id(d)).append(" {\n");
			Set<String> used = new HashSet<>();
			for (String f : list(assets.resolve(d), false)) {
				String s = f.substring(f.lastIndexOf('/') + 1);
				int i = s.lastIndexOf('.');
				String k = id(i > 0 ? s.substring(0, i) : s);
				while (!used.add(k)) k += "_";
				b.append("\t\tpublic static final String ").append(k).append(" = \"").append(d).append('/').append(f).append("\";\n");
			}
			b.append("\t}\n");
		}
		Path out = root.toPath().resolve("src/main/java").resolve(pkg.replace('.', '/')).resolve(n + ".java");
		Files.createDirectories(out.getParent());
		Files.writeString(out, b.append("}\n"));
	}

	private static List<String> list(Path dir, boolean dirs) throws IOException {
		try (Stream<Path> s = Files.walk(dir, dirs ? 1 : Integer.MAX_VALUE)) {
			return s.filter(p -> !p.equals(dir) && (dirs ? Files.isDirectory(p) : Files.isRegularFile(p)))
					.map(p -> dir.relativize(p).toString().replace('\\', '/')).sorted().collect(Collectors.toList());
		}
	}

	private static String id(String s) {
		StringBuilder b = new StringBuilder();
		s.codePoints().forEach(c -> b.appendCodePoint(Character.isJavaIdentifierPart(c) ? c : '_'));
		if (b.length() == 0 || !Character.isJavaIdentifierStart(b.codePointAt(0))) b.insert(0, '_');
		return SourceVersion.isKeyword(b) ? b + "_" : b.toString();
	}
}

/* Stand-in for the var3d framework, written from its callers: writes a game's R.java again from src/main/assets. */
package var3d.net.center;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LibgdxR {
	/** Run from the project's root: a nested class per assets folder, a constant per file holding its path. */
	public static void main(Class<?> cls) {
		try {
			write(cls, new File("."));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void write(Class<?> cls, File root) throws IOException {
		Path assets = root.toPath().resolve("src/main/assets");
		String name = cls.getSimpleName();
		StringBuilder java = new StringBuilder("package " + cls.getPackageName() + ";\n\nimport var3d.net.center.LibgdxR;\n\n"
				+ "public final class " + name + " extends LibgdxR {\n\tpublic static void main(String[] arg) {\n\t\tmain(" + name
				+ ".class);\n\t}\n");
		for (String folder : list(assets, true)) {
			java.append("\n\tpublic static final class ").append(identifier(folder)).append(" {\n");
			for (String file : list(assets.resolve(folder), false)) {
				String fileName = file.substring(file.lastIndexOf('/') + 1);
				int dot = fileName.lastIndexOf('.');
				java.append("\t\tpublic static final String ").append(identifier(dot > 0 ? fileName.substring(0, dot) : fileName))
						.append(" = \"").append(folder).append('/').append(file).append("\";\n");
			}
			java.append("\t}\n");
		}
		Path out = root.toPath().resolve("src/main/java/" + cls.getPackageName().replace('.', '/') + "/" + name + ".java");
		Files.createDirectories(out.getParent());
		Files.writeString(out, java.append("}\n"));
	}

	/** The folders right under dir, last name first as the present R.java has them, or the files anywhere under it. */
	private static List<String> list(Path dir, boolean folders) throws IOException {
		try (Stream<Path> paths = Files.walk(dir, folders ? 1 : Integer.MAX_VALUE)) {
			return paths.filter(p -> !p.equals(dir) && (folders ? Files.isDirectory(p) : Files.isRegularFile(p)))
					.map(p -> dir.relativize(p).toString().replace('\\', '/')).sorted(folders ? Comparator.reverseOrder() : Comparator.naturalOrder()).collect(Collectors.toList());
		}
	}

	private static String identifier(String name) {
		String id = name.replaceAll("[^A-Za-z0-9_$]", "_");
		return Character.isJavaIdentifierStart(id.charAt(0)) ? id : "_" + id;
	}
}

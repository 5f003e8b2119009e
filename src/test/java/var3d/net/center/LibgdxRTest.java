/*
 * Tests LibgdxR.write on a small assets tree in a temporary folder. It compares the generated
 * R.java with the exact expected text, then compiles that file with the system Java compiler.
 */
package var3d.net.center;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LibgdxRTest {
	/**
	 * Supplies only the simple name and package that write uses. The generated file is a top-level
	 * R in var3d.net.center.
	 */
	static final class R {
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesACompilingRWithAClassPerFolderAndAConstantPerFile() throws Exception {
		Path root = tmp.getRoot().toPath();
		// top.txt lies directly in assets, so no class takes it. sfx/hit.ogg lands in music. The
		// names b-2 and 1up become b_2 and _1up, and music comes before image.
		for (String file : "top.txt image/bg.jpg image/b-2.png music/1up.mp3 music/sfx/hit.ogg".split(" ")) {
			Path path = root.resolve("src/main/assets/" + file);
			Files.createDirectories(path.getParent());
			Files.createFile(path);
		}
		LibgdxR.write(R.class, root.toFile());
		Path out = root.resolve("src/main/java/var3d/net/center/R.java");
		assertEquals("package var3d.net.center;\n\nimport var3d.net.center.LibgdxR;\n\npublic final class R extends LibgdxR {\n"
				+ "\tpublic static void main(String[] arg) {\n\t\tmain(R.class);\n\t}\n\n"
				+ "\tpublic static final class music {\n\t\tpublic static final String _1up = \"music/1up.mp3\";\n"
				+ "\t\tpublic static final String hit = \"music/sfx/hit.ogg\";\n\t}\n\n\tpublic static final class image {\n"
				+ "\t\tpublic static final String b_2 = \"image/b-2.png\";\n\t\tpublic static final String bg = \"image/bg.jpg\";\n\t}\n}\n", Files.readString(out));
		// The folder or jar that holds LibgdxR is put on the classpath so that "extends LibgdxR"
		// resolves. An exit code of 0 means the compile succeeded.
		String classes = new File(LibgdxR.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
				classes + File.pathSeparator + System.getProperty("java.class.path"), "-d", tmp.newFolder().getPath(), out.toString()));
	}
}

package var3d.net.center;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.*;
import javax.tools.ToolProvider;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class LibgdxRTest {
	static final class R {}

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void writesCompilableR() throws Exception {
		Path root = tmp.getRoot().toPath();
		for (String f : "top.txt image/bg.jpg image/bg.png image/b-2.png image/new.png music/1up.mp3 music/sfx/hit.ogg".split(" ")) {
			Path p = root.resolve("src/main/assets/" + f);
			Files.createDirectories(p.getParent());
			Files.createFile(p);
		}
		LibgdxR.write(R.class, root.toFile());
		Path out = root.resolve("src/main/java/var3d/net/center/R.java");
		assertEquals("package var3d.net.center;\n\nimport var3d.net.center.LibgdxR;\n\npublic final class R extends LibgdxR {\n"
				+ "\tpublic static void main(String[] arg) {\n\t\tmain(R.class);\n\t}\n\n\tpublic static final class image {\n"
				+ "\t\tpublic static final String b_2 = \"image/b-2.png\";\n\t\tpublic static final String bg = \"image/bg.jpg\";\n"
				+ "\t\tpublic static final String bg_ = \"image/bg.png\";\n\t\tpublic static final String new_ = \"image/new.png\";\n\t}\n\n"
				+ "\tpublic static final class music {\n\t\tpublic static final String _1up = \"music/1up.mp3\";\n"
				+ "\t\tpublic static final String hit = \"music/sfx/hit.ogg\";\n\t}\n}\n", Files.readString(out));
		String cp = new File(LibgdxR.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", cp + File.pathSeparator + System.getProperty("java.class.path"), "-d", tmp.newFolder().getPath(), out.toString()));
	}
}

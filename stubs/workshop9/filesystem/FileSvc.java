/*
 * Stand-in for the IDE host's file service, on the local file system.
 */
package workshop9.filesystem;

import com.bea.wlw.filesystem.IFile;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class FileSvc {
	public interface I {
		IFile getIFile(URI uri);

		/** A reader on the file; a missing file throws FileNotFoundException. */
		Reader getReader(IFile file) throws IOException;
	}

	private static class LocalFile implements IFile {
		private final File m_file;

		LocalFile(URI uri) {
			m_file = new File(uri);
		}
	}

	private static final I INSTANCE = new I() {
		public IFile getIFile(URI uri) {
			return new LocalFile(uri);
		}

		public Reader getReader(IFile file) throws IOException {
			return new FileReader(((LocalFile) file).m_file, StandardCharsets.UTF_8);
		}
	};

	private FileSvc() {}

	public static I get() {
		return INSTANCE;
	}
}

/*
 * Stand-in for the IDE host's base document handler: it opens a file by creating the handler's
 * document object for it.
 */
package workshop9.document;

import java.io.IOException;
import java.net.URI;

public abstract class DefaultDocumentHandler {
	private final String m_defaultExtension;

	public DefaultDocumentHandler(String defaultExtension) {
		m_defaultExtension = defaultExtension;
	}

	protected abstract IDocument createDocumentObject(URI uri) throws IOException;

	/** The host's call to open a file. */
	public IDocument openDocument(URI uri) throws IOException {
		return createDocumentObject(uri);
	}
}

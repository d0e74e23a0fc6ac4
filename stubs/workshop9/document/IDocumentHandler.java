/*
 * Stand-in for the IDE host's document handler type: it says how strongly it claims a file.
 */
package workshop9.document;

import java.net.URI;

public interface IDocumentHandler {
	/** What the host hands a handler to ask about one file. */
	public interface IHandlerContext {
		URI getURI();
	}

	public interface Priority {
		int IGNORE = 0;
		int HIGHEST = 100;
	}

	int canHandle(IHandlerContext context);

	int resolveUnknownPriority(IHandlerContext context);
}

/*
 * Stand-in for the IDE host's source document: the file that a compiler driver parses.
 */
package workshop9.sourceeditor;

import java.net.URI;

public interface ISourceDocument {
	URI getURI();
}

/*
 * Stand-in for the IDE host's compiler driver: it parses a document into its element tree.
 */
package workshop9.sourceeditor.compiler;

import workshop9.document.IDocumentElement;

public interface ICompilerDriver {
	/** The parsed tree, parsed on the first call. */
	IDocumentElement getRootElement();
}

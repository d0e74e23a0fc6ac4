/*
 * Stand-in for the IDE host's open document: its file and its parsed element tree.
 */
package workshop9.document;

import java.net.URI;

import workshop9.element.IElementChangeListener;

public interface IDocument {
	URI getURI();

	IDocumentElement getRootElement();

	IDocumentElement getRootElement(IElementChangeListener listener);

	IDocumentElement waitForRootElement();

	IDocumentViewInfo[] getViewInfo();
}

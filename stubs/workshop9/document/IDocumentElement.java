/*
 * Stand-in for the IDE host's root element of a document.
 */
package workshop9.document;

public interface IDocumentElement {
}

/*
 * Stand-in for the IDE host's description of a view of a document.
 */
package workshop9.document;

public interface IDocumentViewInfo {
}

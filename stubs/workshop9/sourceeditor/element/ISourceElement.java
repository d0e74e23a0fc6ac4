/*
 * Stand-in for the IDE host's source element type: a tree element that stands for part of a source file.
 */
package workshop9.sourceeditor.element;

import workshop9.element.ITreeElement;

public interface ISourceElement extends ITreeElement {
}

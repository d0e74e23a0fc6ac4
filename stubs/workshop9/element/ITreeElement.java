/*
 * Stand-in for the IDE host's tree element type: a node with ordered children and a parent.
 */
package workshop9.element;

public interface ITreeElement {
	ITreeElement getChild(int index);

	int getChildCount();

	ITreeElement getParent();
}

/*
 * Stand-in for the IDE host's base class of source elements, holding the descriptor type of the
 * properties that the compiler sets on an element.
 */
package workshop9.sourceeditor.element;

public abstract class DefaultSourceElement {
	public static class CompilerPropertyDescriptor {
	}
}

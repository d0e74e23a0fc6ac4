/*
 * Stand-in for the IDE host's base of javadoc elements (tags and their attributes).
 */
package workshop9.lang.javadoc.element;

import workshop9.lang.java.element.JavaElement;
import workshop9.lang.java.element.JavaVisitor;

public abstract class V9JavaDocElement extends JavaElement {
	public V9JavaDocElement(Object cookie) {
		super(cookie);
	}

	public V9JavaDocElement() {
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

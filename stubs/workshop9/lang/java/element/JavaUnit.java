/*
 * Stand-in for the IDE host's Java compilation unit element, the root of a parsed document.
 */
package workshop9.lang.java.element;

import workshop9.document.IDocumentElement;

public class JavaUnit extends JavaElement implements IDocumentElement {
	public JavaUnit(Object cookie) {
		super(cookie);
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

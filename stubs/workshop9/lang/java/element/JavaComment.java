/*
 * Stand-in for the IDE host's Java comment element, holding the javadoc tags of a class or method.
 */
package workshop9.lang.java.element;

public class JavaComment extends JavaElement {
	public JavaComment(Object cookie) {
		super(cookie);
	}

	public JavaComment() {
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

/*
 * Stand-in for the IDE host's Java import element.
 */
package workshop9.lang.java.element;

public class JavaImport extends JavaElement {
	public JavaImport(Object cookie) {
		super(cookie);
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

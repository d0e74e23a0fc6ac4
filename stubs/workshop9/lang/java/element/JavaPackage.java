/*
 * Stand-in for the IDE host's Java package declaration element.
 */
package workshop9.lang.java.element;

public class JavaPackage extends JavaElement {
	public JavaPackage(Object cookie) {
		super(cookie);
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

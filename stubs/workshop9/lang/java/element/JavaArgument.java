/*
 * Stand-in for the IDE host's Java method argument element, with its name and type.
 */
package workshop9.lang.java.element;

public class JavaArgument extends JavaElement {
	public JavaArgument(Object cookie) {
		super(cookie);
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

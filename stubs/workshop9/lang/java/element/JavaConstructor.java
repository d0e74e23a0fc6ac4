/*
 * Stand-in for the IDE host's Java constructor element; it is not a method element.
 */
package workshop9.lang.java.element;

public class JavaConstructor extends JavaMember {
	public JavaConstructor(Object cookie) {
		super(cookie);
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

/*
 * Stand-in for the IDE host's Java class element.
 */
package workshop9.lang.java.element;

public class JavaClass extends JavaMember {
	public JavaClass(Object cookie) {
		super(cookie);
	}

	public JavaClass() {
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

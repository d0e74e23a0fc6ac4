/*
 * Stand-in for the IDE host's Java field element.
 */
package workshop9.lang.java.element;

public class JavaVariable extends JavaMember {
	public JavaVariable(Object cookie) {
		super(cookie);
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

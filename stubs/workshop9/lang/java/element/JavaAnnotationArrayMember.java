/*
 * Stand-in for the IDE host's annotation member element whose value is an array: {...}.
 */
package workshop9.lang.java.element;

public class JavaAnnotationArrayMember extends JavaElement {
	public JavaAnnotationArrayMember(Object cookie) {
		super(cookie);
	}

	public void setIsArgument(boolean isArgument) {
		setProperty("isArgument", isArgument);
	}

	public String toString() {
		String value = "{" + joinChildren() + "}";
		return getName() == null ? value : getName() + " = " + value;
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

/*
 * Stand-in for the IDE host's annotation element; its toString() is the host's writer of the annotation's source form.
 */
package workshop9.lang.java.element;

public class JavaAnnotationInstance extends JavaElement {
	public JavaAnnotationInstance(Object cookie) {
		super(cookie);
	}

	public String getType() {
		return (String) getProperty("type");
	}

	public void setType(String type) {
		setProperty("type", type);
	}

	public void setIsDefault(boolean isDefault) {
		setProperty("isDefault", isDefault);
	}

	public void setIsArgument(boolean isArgument) {
		setProperty("isArgument", isArgument);
	}

	/** The source form: @Type, or @Type(member, ...) when it has members. */
	public String toString() {
		return "@" + getType() + (getChildCount() == 0 ? "" : "(" + joinChildren() + ")");
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

/*
 * Stand-in for the IDE host's annotation member element with a single value; String values are written quoted.
 */
package workshop9.lang.java.element;

public class JavaExpression extends JavaElement {
	public JavaExpression(Object cookie) {
		super(cookie);
	}

	public String getValue() {
		return (String) getProperty("value");
	}

	public void setValue(String value) {
		setProperty("value", value);
	}

	/** "String" for a string value, "EXPRESSION" for any other. */
	public String getExpressionType() {
		return (String) getProperty("expressionType");
	}

	public void setExpressionType(String type) {
		setProperty("expressionType", type);
	}

	public void setIsArgument(boolean isArgument) {
		setProperty("isArgument", isArgument);
	}

	public String toString() {
		String value = "String".equals(getExpressionType()) ? '"' + getValue() + '"' : getValue();
		return getName() == null ? value : getName() + " = " + value;
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

/*
 * Stand-in for the IDE host's javadoc tag attribute element, a name = value pair.
 */
package workshop9.lang.java.element;

import workshop9.lang.javadoc.element.V9JavaDocElement;

public class JavaDocAttribute extends V9JavaDocElement {
	public JavaDocAttribute(Object cookie) {
		super(cookie);
	}

	public JavaDocAttribute() {
	}

	public String getValue() {
		return (String) getProperty("value");
	}

	public void setValue(String value) {
		setProperty("value", value);
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

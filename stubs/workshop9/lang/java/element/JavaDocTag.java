/*
 * Stand-in for the IDE host's javadoc tag element, holding its attributes; its range is its place in the file.
 */
package workshop9.lang.java.element;

import workshop9.lang.javadoc.element.V9JavaDocElement;
import workshop9.util.Range;

public class JavaDocTag extends V9JavaDocElement {
	public JavaDocTag(Object cookie) {
		super(cookie);
	}

	public JavaDocTag() {
	}

	public Range getRange() {
		return (Range) getProperty("range");
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

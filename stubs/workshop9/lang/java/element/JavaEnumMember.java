/*
 * Stand-in for the IDE host's Java enum constant element.
 */
package workshop9.lang.java.element;

public class JavaEnumMember extends JavaElement {
	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

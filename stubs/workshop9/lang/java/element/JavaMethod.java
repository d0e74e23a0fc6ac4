/*
 * Stand-in for the IDE host's Java method element, with its abstract flag and access.
 */
package workshop9.lang.java.element;

public class JavaMethod extends JavaMember {
	public JavaMethod(Object cookie) {
		super(cookie);
	}

	public JavaMethod() {
	}

	public boolean getAbstract() {
		return Boolean.TRUE.equals(getProperty("abstract"));
	}

	/** "public", "protected", "private" or "". */
	public String getAccess() {
		return (String) getProperty("access");
	}

	public Object visit(JavaVisitor visitor, Object arg) {
		return visitor.visit(this, arg);
	}
}

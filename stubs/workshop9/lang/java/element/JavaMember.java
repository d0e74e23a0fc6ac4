/*
 * Stand-in for the IDE host's Java member element: a class, method, constructor or field.
 */
package workshop9.lang.java.element;

public abstract class JavaMember extends JavaElement {
	public JavaMember(Object cookie) {
		super(cookie);
	}

	public JavaMember() {
	}
}

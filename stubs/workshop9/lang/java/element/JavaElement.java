/*
 * Stand-in for the IDE host's Java source element: ordered children, a parent, named properties
 * and a status (2 for elements that belong to a parsed document, 0 for new ones). The request*
 * edits are the host's document edits; here they change the tree directly.
 */
package workshop9.lang.java.element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workshop9.element.ITreeElement;
import workshop9.sourceeditor.compiler.structure.IStructureNode;
import workshop9.sourceeditor.element.DefaultSourceElement;
import workshop9.sourceeditor.element.ISourceElement;
import workshop9.sourceeditor.element.InvalidElementException;

public abstract class JavaElement extends DefaultSourceElement implements ISourceElement, IStructureNode {
	private final Object m_cookie;
	private final List<JavaElement> m_children = new ArrayList<JavaElement>();
	private final Map<String, Object> m_properties = new HashMap<String, Object>();
	private JavaElement m_parent = null;
	private int m_status = 0;

	/** The cookie is the parser's node for this element. */
	public JavaElement(Object cookie) {
		m_cookie = cookie;
	}

	public JavaElement() {
		this(null);
	}

	public Object getCookie() {
		return m_cookie;
	}

	public ITreeElement getParent() {
		return m_parent;
	}

	public ITreeElement getChild(int index) {
		return m_children.get(index);
	}

	public int getChildCount() {
		return m_children.size();
	}

	public <T> List<T> getChildrenByClass(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (JavaElement child : m_children) {
			if (type.isInstance(child))
				result.add(type.cast(child));
		}
		return result;
	}

	public void addChild(JavaElement child) {
		child.m_parent = this;
		m_children.add(child);
	}

	public void removeChild(JavaElement child) {
		if (m_children.remove(child))
			child.m_parent = null;
	}

	/** Adds the child as part of the document: it and its subtree get status 2. */
	public ISourceElement requestAddChild(JavaElement child) throws InvalidElementException {
		addChild(child);
		child.setStatus(2);
		return child;
	}

	public void requestRemoveChild(JavaElement child) throws InvalidElementException {
		removeChild(child);
	}

	public void requestSetProperty(String name, Object value) throws InvalidElementException {
		setProperty(name, value);
	}

	public void setProperty(String name, Object value) {
		m_properties.put(name, value);
	}

	public Object getProperty(String name) {
		return m_properties.get(name);
	}

	public String getName() {
		return (String) getProperty("name");
	}

	public void setName(String name) {
		setProperty("name", name);
	}

	public int getStatus() {
		return m_status;
	}

	/** Sets the status of this element and its subtree. */
	public void setStatus(int status) {
		m_status = status;
		for (JavaElement child : m_children)
			child.setStatus(status);
	}

	/** The source forms of the children, separated by commas. */
	protected String joinChildren() {
		StringBuilder result = new StringBuilder();
		for (JavaElement child : m_children)
			result.append(result.length() == 0 ? "" : ", ").append(child);
		return result.toString();
	}

	/** Calls the visitor's overload for this element's own type. */
	public abstract Object visit(JavaVisitor visitor, Object arg);
}

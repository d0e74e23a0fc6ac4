/*
 * Stand-in for the IDE host's Java document: a source file with its drivers; the compiler driver
 * gives its element tree.
 */
package workshop9.lang.java;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import workshop9.document.IDocumentElement;
import workshop9.element.IElementChangeListener;
import workshop9.sourceeditor.ISourceDocument;
import workshop9.sourceeditor.compiler.ICompilerDriver;
import workshop9.sourceeditor.compiler.JavaCompilerDriver;

public class JavaDocument implements ISourceDocument {
	private final URI m_uri;
	private final Map<Class, Object> m_drivers = new HashMap<Class, Object>();

	public JavaDocument(Class docClass, URI uri) {
		m_uri = uri;
		createDrivers();
	}

	public void createDrivers() {
		addDriver(ICompilerDriver.class, new JavaCompilerDriver(this));
	}

	/** Registers the driver under the key, replacing the one there. */
	public void addDriver(Class key, Object driver) {
		m_drivers.put(key, driver);
	}

	public URI getURI() {
		return m_uri;
	}

	public IDocumentElement getRootElement() {
		return ((ICompilerDriver) m_drivers.get(ICompilerDriver.class)).getRootElement();
	}

	public IDocumentElement getRootElement(IElementChangeListener listener) {
		return getRootElement();
	}

	public IDocumentElement waitForRootElement() {
		return getRootElement();
	}
}

/*
 * Stand-in for the IDE host's compiler service: it records the file extensions of languages and
 * answers the type signatures of parsed methods from their source text.
 */
package workshop9.sourceeditor.compiler;

import com.github.javaparser.ast.body.Parameter;
import com.sun.mirror.declaration.Declaration;
import com.sun.mirror.declaration.MethodDeclaration;
import com.sun.mirror.declaration.ParameterDeclaration;
import com.sun.mirror.type.TypeMirror;
import com.sun.mirror.util.TypeVisitor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workshop9.lang.java.element.JavaElement;

public class CompilerSvc {
	private static final CompilerSvc INSTANCE = new CompilerSvc();

	private final Map<String, String> m_extensions = new HashMap<String, String>();

	private CompilerSvc() {}

	public static CompilerSvc get() {
		return INSTANCE;
	}

	public synchronized void registerExtension(String extension, String language) {
		m_extensions.put(extension, language);
	}

	/**
	 * For a parsed method, its declaration; other elements give null. Parameter and return types
	 * are equal exactly when their source text is.
	 */
	public Declaration getTypeSignatures(JavaElement element) {
		if (!(element.getCookie() instanceof com.github.javaparser.ast.body.MethodDeclaration))
			return null;
		com.github.javaparser.ast.body.MethodDeclaration method =
			(com.github.javaparser.ast.body.MethodDeclaration) element.getCookie();
		List<ParameterDeclaration> parameters = new ArrayList<ParameterDeclaration>();
		for (Parameter p : method.getParameters()) {
			parameters.add(declaration(ParameterDeclaration.class, p.getNameAsString(), "getType",
				new SourceType(p.getType().asString())));
		}
		return declaration(MethodDeclaration.class, method.getNameAsString(), "getParameters", parameters,
			"getReturnType", new SourceType(method.getType().asString()));
	}

	/**
	 * A declaration that answers the named getters with the values that follow them, and its
	 * simple name; its other methods give false, an empty collection or null.
	 */
	private static <T> T declaration(Class<T> type, String name, Object... getters) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("getSimpleName", name);
		values.put("toString", name);
		for (int i = 0; i < getters.length; i += 2)
			values.put((String) getters[i], getters[i + 1]);
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
			(proxy, m, args) -> m.getName().equals("equals") ? proxy == args[0]
				: m.getName().equals("hashCode") ? System.identityHashCode(proxy)
				: values.containsKey(m.getName()) ? values.get(m.getName())
				: m.getReturnType() == boolean.class ? Boolean.FALSE
				: Collection.class.isAssignableFrom(m.getReturnType()) ? Collections.emptyList() : null));
	}

	/** A type known by its source text. */
	private static class SourceType implements TypeMirror {
		private final String m_text;

		SourceType(String text) {
			m_text = text;
		}

		public String toString() {
			return m_text;
		}

		public boolean equals(Object o) {
			return o instanceof SourceType && m_text.equals(o.toString());
		}

		public int hashCode() {
			return m_text.hashCode();
		}

		public void accept(TypeVisitor visitor) {
			visitor.visitTypeMirror(this);
		}
	}
}

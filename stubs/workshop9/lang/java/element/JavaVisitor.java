/*
 * Stand-in for the IDE host's visitor of Java elements: one overload per element type.
 */
package workshop9.lang.java.element;

import workshop9.lang.javadoc.element.V9JavaDocElement;

public interface JavaVisitor {
	Object visit(JavaArgument obj, Object arg);

	Object visit(JavaClass obj, Object arg);

	Object visit(JavaComment obj, Object arg);

	Object visit(JavaDocAttribute obj, Object arg);

	Object visit(JavaDocTag obj, Object arg);

	Object visit(JavaImport obj, Object arg);

	Object visit(JavaMethod obj, Object arg);

	Object visit(JavaConstructor obj, Object arg);

	Object visit(JavaPackage obj, Object arg);

	Object visit(JavaUnit obj, Object arg);

	Object visit(JavaVariable obj, Object arg);

	Object visit(V9JavaDocElement obj, Object arg);

	Object visit(JavaAnnotationArrayMember obj, Object arg);

	Object visit(JavaEnumMember obj, Object arg);

	Object visit(JavaExpression obj, Object arg);

	Object visit(JavaAnnotationInstance obj, Object arg);
}

/*
 * Stand-in for the IDE host's helpers that build annotation elements.
 */
package workshop9.lang.java;

import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaExpression;

public class JavaElementUtil {
	private JavaElementUtil() {}

	/** An annotation of the given type with one EXPRESSION member. */
	public static JavaAnnotationInstance createSimpleAnnotationInstance(String type, String member, String value) {
		JavaAnnotationInstance result = new JavaAnnotationInstance(null);
		result.setType(type);
		result.addChild(createSimpleJavaExpression(member, value, "EXPRESSION"));
		return result;
	}

	public static JavaExpression createSimpleJavaExpression(String name, String value, String expressionType) {
		JavaExpression result = new JavaExpression(null);
		result.setName(name);
		result.setValue(value);
		result.setExpressionType(expressionType);
		result.setIsArgument(true);
		return result;
	}
}

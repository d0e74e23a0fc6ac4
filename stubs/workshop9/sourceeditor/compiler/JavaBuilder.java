/*
 * Stand-in for the IDE host's Java builder: the plain Java element for each structure code.
 */
package workshop9.sourceeditor.compiler;

import com.bea.wlw.lang.JavaConstants;
import com.bea.wlw.lang.StructureCode;

import workshop9.lang.java.element.JavaAnnotationArrayMember;
import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaArgument;
import workshop9.lang.java.element.JavaClass;
import workshop9.lang.java.element.JavaComment;
import workshop9.lang.java.element.JavaConstructor;
import workshop9.lang.java.element.JavaDocAttribute;
import workshop9.lang.java.element.JavaDocTag;
import workshop9.lang.java.element.JavaExpression;
import workshop9.lang.java.element.JavaImport;
import workshop9.lang.java.element.JavaMethod;
import workshop9.lang.java.element.JavaPackage;
import workshop9.lang.java.element.JavaUnit;
import workshop9.lang.java.element.JavaVariable;
import workshop9.sourceeditor.compiler.structure.IStructureNode;

public class JavaBuilder implements ILanguageBuilder {
	public IStructureNode createNode(StructureCode typeCode, Object structureCookie) {
		if (typeCode == JavaConstants.UNIT)
			return new JavaUnit(structureCookie);
		if (typeCode == JavaConstants.PACKAGE)
			return new JavaPackage(structureCookie);
		if (typeCode == JavaConstants.IMPORT)
			return new JavaImport(structureCookie);
		if (typeCode == JavaConstants.CLASS)
			return new JavaClass(structureCookie);
		if (typeCode == JavaConstants.METHOD)
			return new JavaMethod(structureCookie);
		if (typeCode == JavaConstants.CONSTRUCTOR)
			return new JavaConstructor(structureCookie);
		if (typeCode == JavaConstants.VARIABLE)
			return new JavaVariable(structureCookie);
		if (typeCode == JavaConstants.ARGUMENT)
			return new JavaArgument(structureCookie);
		if (typeCode == JavaConstants.COMMENT)
			return new JavaComment(structureCookie);
		if (typeCode == JavaConstants.JAVADOC_TAG)
			return new JavaDocTag(structureCookie);
		if (typeCode == JavaConstants.JAVADOC_ATTRIBUTE)
			return new JavaDocAttribute(structureCookie);
		if (typeCode == JavaConstants.ANNOTATION)
			return new JavaAnnotationInstance(structureCookie);
		if (typeCode == JavaConstants.ANNOTATION_ARRAY)
			return new JavaAnnotationArrayMember(structureCookie);
		if (typeCode == JavaConstants.EXPRESSION)
			return new JavaExpression(structureCookie);
		return null;
	}
}

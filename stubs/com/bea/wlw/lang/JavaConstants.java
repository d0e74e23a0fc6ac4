/*
 * Stand-in for the IDE host's Java structure codes: one per kind of node that the parse creates.
 */
package com.bea.wlw.lang;

public final class JavaConstants {
	public static final StructureCode UNIT = new StructureCode("unit");
	public static final StructureCode PACKAGE = new StructureCode("package");
	public static final StructureCode IMPORT = new StructureCode("import");
	public static final StructureCode CLASS = new StructureCode("class");
	public static final StructureCode METHOD = new StructureCode("method");
	public static final StructureCode CONSTRUCTOR = new StructureCode("constructor");
	public static final StructureCode VARIABLE = new StructureCode("variable");
	public static final StructureCode ARGUMENT = new StructureCode("argument");
	public static final StructureCode COMMENT = new StructureCode("comment");
	public static final StructureCode JAVADOC_TAG = new StructureCode("javadoc-tag");
	public static final StructureCode JAVADOC_ATTRIBUTE = new StructureCode("javadoc-attribute");
	public static final StructureCode ANNOTATION = new StructureCode("annotation");
	public static final StructureCode ANNOTATION_ARRAY = new StructureCode("annotation-array");
	public static final StructureCode EXPRESSION = new StructureCode("expression");

	private JavaConstants() {}
}

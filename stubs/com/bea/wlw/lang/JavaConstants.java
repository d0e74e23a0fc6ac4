/*
 * Stand-in for the IDE host's Java structure codes: one per kind of node that the parse creates.
 */
package com.bea.wlw.lang;

public final class JavaConstants {
	public static final StructureCode UNIT = new StructureCode();
	public static final StructureCode PACKAGE = new StructureCode();
	public static final StructureCode IMPORT = new StructureCode();
	public static final StructureCode CLASS = new StructureCode();
	public static final StructureCode METHOD = new StructureCode();
	public static final StructureCode CONSTRUCTOR = new StructureCode();
	public static final StructureCode VARIABLE = new StructureCode();
	public static final StructureCode ARGUMENT = new StructureCode();
	public static final StructureCode COMMENT = new StructureCode();
	public static final StructureCode JAVADOC_TAG = new StructureCode();
	public static final StructureCode JAVADOC_ATTRIBUTE = new StructureCode();
	public static final StructureCode ANNOTATION = new StructureCode();
	public static final StructureCode ANNOTATION_ARRAY = new StructureCode();
	public static final StructureCode EXPRESSION = new StructureCode();

	private JavaConstants() {}
}

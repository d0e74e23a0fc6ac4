/*
 * Stand-in for the EJB tag library's enum attribute type, which can't be had: an enum nested in
 * an annotation type, e.g. Entity.DatabaseType.
 */
package com.bea.wls.ejbgen;

public class EnumTypeInfo extends TypeInfo {
	private final String m_nestingType;

	public EnumTypeInfo(String nestingType, String typeName) {
		super(typeName);
		m_nestingType = nestingType;
	}

	public String getNestingType() {
		return m_nestingType;
	}

	/** The enum constant for a javadoc value: "sql-server" gives "SQL_SERVER". */
	public String convertJavadocValue(String value) {
		return value.toUpperCase().replaceAll("[-\\s]", "_");
	}
}

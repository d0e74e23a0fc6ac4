/*
 * Stand-in for the EJB tag library's attribute type, which can't be had: "String" for strings,
 * else the enum's type name.
 */
package com.bea.wls.ejbgen;

public class TypeInfo {
	public static final TypeInfo STRING = new TypeInfo("String");

	private final String m_typeName;

	public TypeInfo(String typeName) {
		m_typeName = typeName;
	}

	public String getTypeName() {
		return m_typeName;
	}
}

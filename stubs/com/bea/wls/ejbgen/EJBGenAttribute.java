/*
 * Stand-in for the EJB tag library's attribute descriptor, which can't be had: the javadoc
 * attribute name, the annotation member it becomes, and its type.
 */
package com.bea.wls.ejbgen;

public class EJBGenAttribute {
	private final String m_name;
	private final String m_annotationAttribute;
	private final TypeInfo m_typeInfo;
	private final boolean m_mandatory;

	public EJBGenAttribute(String name, String annotationAttribute, TypeInfo typeInfo, boolean mandatory) {
		m_name = name;
		m_annotationAttribute = annotationAttribute;
		m_typeInfo = typeInfo;
		m_mandatory = mandatory;
	}

	public String getName() {
		return m_name;
	}

	public String getAnnotationAttribute() {
		return m_annotationAttribute;
	}

	public TypeInfo getTypeInfo() {
		return m_typeInfo;
	}

	public boolean isMandatory() {
		return m_mandatory;
	}
}

/*
 * Stand-in for the EJB tag library's tag descriptor, which can't be had: a javadoc tag name, its
 * annotation class and its attributes.
 */
package com.bea.wls.ejbgen;

import com.bea.workshop.upgrade81.ejb.element.EJBGenElementUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class EJBGenTag {
	private final String m_name;
	private final String m_className;
	private final boolean m_class;
	private final boolean m_multiValue;
	private final Map<String, EJBGenAttribute> m_attributes = new LinkedHashMap<String, EJBGenAttribute>();
	private final Map<String, EJBGenAttribute> m_annotationAttributes = new LinkedHashMap<String, EJBGenAttribute>();
	private final Map<String, String> m_mandatoryAttributes = new LinkedHashMap<String, String>();

	public EJBGenTag(String name, String className, boolean isClass, boolean multiValue,
			EJBGenAttribute... attributes) {
		m_name = name;
		m_className = className;
		m_class = isClass;
		m_multiValue = multiValue;
		for (EJBGenAttribute att : attributes) {
			m_attributes.put(att.getName(), att);
			m_annotationAttributes.put(att.getAnnotationAttribute(), att);
			if (att.isMandatory())
				m_mandatoryAttributes.put(att.getName(), att.getName());
		}
	}

	/** The javadoc name, e.g. "ejbgen:cmp-field". */
	public String getName() {
		return m_name;
	}

	/** The short annotation name, e.g. "CmpField". */
	public String getClassName() {
		return m_className;
	}

	public String getAnnotationClass(boolean qualified) {
		return qualified ? EJBGenElementUtil.ANNO_PKG + m_className : m_className;
	}

	/** Javadoc attribute name to attribute, in declaration order. */
	public Map<String, EJBGenAttribute> getAttributes() {
		return m_attributes;
	}

	/** Annotation member name to attribute. */
	public Map<String, EJBGenAttribute> getAnnotationAttributes() {
		return m_annotationAttributes;
	}

	public EJBGenAttribute getAttributeByAnnotation(String member) {
		return m_annotationAttributes.get(member);
	}

	/** Values are the javadoc names of the mandatory attributes. */
	public Map<String, String> getMandatoryAttributes() {
		return m_mandatoryAttributes;
	}

	public boolean isMultiValue() {
		return m_multiValue;
	}

	public boolean isMethod() {
		return !m_class;
	}

	public boolean isClass() {
		return m_class;
	}
}

/*
 * Base visitor that answers Boolean.FALSE for each element type it handles, so a subclass
 * overrides only the visit overloads it needs. DocumentUtils passes subclasses of it to
 * EJBGenElementUtil.visitChildren. Examples are JavaDocTagVisitor, whose single override tests the
 * tag name, and JavaMethodVisitor, which answers TRUE for every method.
 */
package com.bea.workshop.upgrade81.ejb.utils;

import workshop9.lang.java.element.JavaAnnotationArrayMember;
import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaArgument;
import workshop9.lang.java.element.JavaClass;
import workshop9.lang.java.element.JavaComment;
import workshop9.lang.java.element.JavaConstructor;
import workshop9.lang.java.element.JavaDocAttribute;
import workshop9.lang.java.element.JavaDocTag;
import workshop9.lang.java.element.JavaEnumMember;
import workshop9.lang.java.element.JavaExpression;
import workshop9.lang.java.element.JavaImport;
import workshop9.lang.java.element.JavaMethod;
import workshop9.lang.java.element.JavaPackage;
import workshop9.lang.java.element.JavaUnit;
import workshop9.lang.java.element.JavaVariable;
import workshop9.lang.java.element.JavaVisitor;
import workshop9.lang.javadoc.element.V9JavaDocElement;

/**
 * Adapter inteface for the JavaVisitor interface. This implementation
 * returns <code>false</code> on all calls to
 * <code>JavaVisitor.visit()</code>. Subclasses of this class should
 * override the visit() methods of the JavaElement types that need to
 * return <code>true</code>.
 */
class JavaVisitorAdapter implements JavaVisitor
{
    /**
     * Because the default answer is FALSE, a visitor built on this class never selects an element
     * whose visit it does not override.
     */
    public Object visit( JavaArgument obj, Object arg ) { return Boolean.FALSE; }

    public Object visit( JavaClass obj, Object arg ) { return Boolean.FALSE; }

    public Object visit( JavaComment obj, Object arg ) { return Boolean.FALSE; }

    /**
     * Overridden by JavaDocTagAttributeVisitor, which answers TRUE when the attribute name
     * matches.
     */
    public Object visit( JavaDocAttribute obj, Object arg ) {
        return Boolean.FALSE;
    }

    /**
     * Overridden by JavaDocTagVisitor, which answers TRUE when the tag name matches.
     */
    public Object visit( JavaDocTag obj, Object arg ) { return Boolean.FALSE; }

    public Object visit( JavaImport obj, Object arg ) { return Boolean.FALSE; }

    /**
     * Overridden by the method visitors, which answer TRUE for every method, for a name prefix, or
     * for names outside an excluded list.
     */
    public Object visit( JavaMethod obj, Object arg ) { return Boolean.FALSE; }

    public Object visit( JavaConstructor obj, Object arg ) { return Boolean.FALSE; }

    public Object visit( JavaPackage obj, Object arg ) { return Boolean.FALSE; }

    public Object visit( JavaUnit obj, Object arg ) { return Boolean.FALSE; }

    public Object visit( JavaVariable obj, Object arg ) { return Boolean.FALSE; }

    public Object visit( V9JavaDocElement obj, Object arg ) {
        return Boolean.FALSE;
    }

    public Object visit( JavaAnnotationArrayMember obj, Object arg ) {
        return Boolean.FALSE;
    }

    public Object visit( JavaEnumMember obj, Object arg ) {
        return Boolean.FALSE;
    }

    public Object visit( JavaExpression obj, Object arg ) {
        return Boolean.FALSE;
    }

    public Object visit( JavaAnnotationInstance obj, Object arg ) {
        return Boolean.FALSE;
    }
}

package com.bea.workshop.upgrade81.ejb.utils;

import workshop9.lang.java.element.JavaClass;

/**
 * JavaVisitor that returns true on JavaClass elements, false for all others
 */
class  JavaClassVisitor
    extends JavaVisitorAdapter
{
    /**
     * Accepts only JavaClass elements; the adapter rejects every other type.
     */
    public Object visit( JavaClass obj, Object arg )
    {
        return Boolean.TRUE;
    }
}

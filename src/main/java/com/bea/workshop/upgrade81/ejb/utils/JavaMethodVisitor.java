package com.bea.workshop.upgrade81.ejb.utils;

import workshop9.lang.java.element.JavaMethod;

/**
 * JavaVisitor that returns true on JavaMethod elements, false for all others
 */
class JavaMethodVisitor extends JavaVisitorAdapter
{
    /**
     * Accepts every JavaMethod, whatever its name.
     */
    public Object visit( JavaMethod obj, Object arg )
    {
        return Boolean.TRUE;
    }
}

package com.bea.workshop.upgrade81.ejb.utils;

import workshop9.lang.java.element.JavaComment;

/**
 * JavaVisitor that returns true on JavaComment elements, false for all others
 */
class JavaCommentVisitor extends JavaVisitorAdapter
{
    /**
     * Accepts only JavaComment elements; the adapter rejects every other type.
     */
    public Object visit( JavaComment obj, Object arg )
    {
        return Boolean.TRUE;
    }
}

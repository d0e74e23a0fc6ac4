package com.bea.workshop.upgrade81.ejb.utils;

import workshop9.lang.java.element.JavaDocAttribute;

/**
 * JavaVisitor that can be used to handle the determination of which
 * JavaDocAttributes have a specified name.  The visitor returns <code>true</code>
 * for any <code>JavaDocAttribute</code>s with the specified name.
 */
class  JavaDocTagAttributeVisitor extends JavaVisitorAdapter
{
    public JavaDocTagAttributeVisitor( String att )
    {
        m_attName = att;
    }

    /**
     * Matches names exactly and case-sensitively. An attribute with a null name throws
     * NullPointerException.
     */
    public Object visit( JavaDocAttribute att, Object arg )
    {
        return Boolean.valueOf( att.getName().equals( m_attName ) );
    }

    private String m_attName;
}

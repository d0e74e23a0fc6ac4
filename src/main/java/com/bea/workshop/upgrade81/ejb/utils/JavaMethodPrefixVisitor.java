package com.bea.workshop.upgrade81.ejb.utils;

import workshop9.lang.java.element.JavaMethod;

/**
 * JavaVisitor that can be used to handle the determination of which
 * JavaMethods have a specified prefix. An example of this usage
 * would be for a visitor to return true on all JavaMethods
 * starting with 'ejbHome'. This visitor returns <code>true</code>
 * for any <code>JavaMethod</code>s that have a name start with
 * the specified prefix.
 */
class JavaMethodPrefixVisitor extends JavaVisitorAdapter
{
    public JavaMethodPrefixVisitor( String prefix )
    {
        m_prefix = prefix;
    }

    /**
     * Case-sensitive prefix test. An empty prefix accepts every method.
     */
    public Object visit( JavaMethod method, Object arg )
    {
        return Boolean.valueOf( method.getName().startsWith( m_prefix ) );
    }

    private String m_prefix;
}

package com.bea.workshop.upgrade81.ejb.utils;

import workshop9.lang.java.element.JavaDocTag;

/**
 * JavaVisitor that can be used to handle the determination of which
 * JavaDocTags have a specified name.  The visitor returns <code>true</code>
 * for any <code>JavaDocTag</code>s with the specified name.
 */
class  JavaDocTagVisitor extends JavaVisitorAdapter
{
    public JavaDocTagVisitor( String tagName )
    {
        m_tagName = tagName;
    }

    /**
     * Matches names exactly and case-sensitively. A tag with a null name throws
     * NullPointerException.
     */
    public Object visit( JavaDocTag tag, Object arg )
    {
        return Boolean.valueOf( tag.getName().equals( m_tagName ) );
    }

    private String m_tagName;
}

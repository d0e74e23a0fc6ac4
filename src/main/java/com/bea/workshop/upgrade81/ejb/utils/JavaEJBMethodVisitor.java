package com.bea.workshop.upgrade81.ejb.utils;

import workshop9.lang.java.element.JavaMethod;

/**
 * JavaVisitor that can be used to handle the determination of which
 * methods are valid EJB business methods.  This implementation will
 * perform a check on the method's name.  The constant array
 * <code>EXCLUDED_METHODS</code> contains a list of the method names
 * that are not business methods.
 */
class JavaEJBMethodVisitor extends JavaVisitorAdapter
{
    /**
     * Matches whole names, so an excluded name is rejected whatever its parameters. Create,
     * post-create and finder methods all pass.
     */
    public Object visit( JavaMethod obj, Object arg )
    {
        for ( int i = 0; i < EXCLUDED_METHODS.length; i++ )
        {
            if ( EXCLUDED_METHODS[ i ].equals( obj.getName() ) )
            {
                return Boolean.FALSE;
            }
        }

        return Boolean.TRUE;
    }

    /**
     * Lifecycle callback names that are never treated as business methods.
     */
    private final String[] EXCLUDED_METHODS = { "setEntityContext",
                                                "unsetEntityContext",
                                                "ejbActivate",
                                                "ejbPassivate",
                                                "ejbLoad",
                                                "ejbStore",
                                                "ejbRemove",
                                                "ejbPassivate" };
}

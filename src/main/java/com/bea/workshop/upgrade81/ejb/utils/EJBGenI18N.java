/*
 * Looks up localized strings through a ResourceLoader built from a class. When a lookup gives
 * nothing, it returns a marked placeholder that names the key and the resource path. The path
 * given to the constructors is used only in those placeholder texts; the loader itself is built
 * from the class alone.
 */
package com.bea.workshop.upgrade81.ejb.utils;

import com.bea.workshop.common.util.ResourceLoader;

/**
 * A quick wrapper class for doing resource lookups.
 */
public class     EJBGenI18N {

    /**
     * inferPath places the path in c's package; for example, class a.b.Foo with path strings gives
     * a.b.strings.
     */
    public EJBGenI18N(Class c, String path)
    {
        m_res = new ResourceLoader(c);
        m_resourcePath = inferPath(c, path);
    }

    public EJBGenI18N(String path)
    {
        m_resourcePath = path;
        m_res = new ResourceLoader(EJBGenI18N.class);
        assert null != m_res: "Couldn't find Resource " + path;

    }
    /**
     * Builds the placeholder text. With a loader, key k and path p give "*Missing key:::k::
     * Bundle:p".
     */
    public String getMissing(String msgId)
    {
        String result;

        if (null == m_res) {
            result = MISSING_BUNDLE + m_resourcePath + " " + msgId;
        }
        else {
            result = MISSING_KEY + "::" + msgId + "::    Bundle:" +
                m_resourcePath;
        }
        return result;
    }
    /**
     * The placeholder stays as the result whenever the loader returns null for the key.
     */
    public String getString(String msgId)
    {
        String result = getMissing(msgId);
        if ( null != m_res) {
            String s = m_res.resource(msgId, new Object[0]);
            if ( null != s)
                result = s;
        }
        return result;
    }

    public String format(String msgid, String arg)
    {
        String result = getMissing(msgid);

        if (null != m_res) {
            // Unlike getString, the loader's result replaces the placeholder even when it is null.
            result = m_res.resource(msgid, new Object[] { arg });
        }
        return result;
    }
    public String format(String msgid, String arg1, String arg2)
    {
        String result = MISSING_KEY + msgid;

        if (null != m_res) {
            result = m_res.resource(msgid,
                                    new Object[] { arg1, arg2 });
        }
        return result;
    }

    //--------------------------------------------------------------------------
    //
    // private methods
    //
    //--------------------------------------------------------------------------

    //
    // Given the base class and the basename portion of the bundle, infer a full resource
    // path.
    //
    private String inferPath(Class c, String basename)
    {
        String name = c.getName();
        int index = name.lastIndexOf('.');

        if (index > 0) {
            name = name.substring(0,index);
        }
        name = name + '.' + basename;

        return name;
    }

    private ResourceLoader m_res = null;
    private String m_resourcePath = null;

    private static final String MISSING_KEY = "*Missing key:";
    private static final String MISSING_BUNDLE = "*Missing bundle:";
}

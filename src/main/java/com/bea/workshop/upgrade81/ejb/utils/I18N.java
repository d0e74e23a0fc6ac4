package com.bea.workshop.upgrade81.ejb.utils;

import com.bea.workshop.common.util.ResourceLoader;

/**
 * Utility class that allows quick access to localized strings.
 */
public class I18N
{
    /** Load resource strings from this package */
    public static final String EJB_RESOURCE_PACKAGE = "strings.com.bea.wls.ejb-global";

    private static ResourceLoader m_ejbFormatter = null;

}

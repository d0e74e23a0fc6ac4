/*
 * Wraps an EJBGenTag with an ordering number that defaults to zero. Both values are set only
 * through the constructors and are exposed read-only, while toString shortens namespaced tag
 * names.
 */
package com.bea.workshop.upgrade81.ejb.utils;

import com.bea.wls.ejbgen.EJBGenTag;

public class XEJBGenTag {
    
    // keeps the tag name from its last ':' on
    @Override
    public String toString() {
        String result = m_tag.getName();
        int index = result.lastIndexOf(":");
        // A colon at index 0 keeps the full name, and the kept suffix includes the colon itself,
        // so "ejbgen:finder" becomes ":finder".
        if (index > 0) {
            result = result.substring(index);
        }
        return result;
    }

    private void init(EJBGenTag tag,
                      int      orderingNumber) {
        m_tag = tag;
        m_orderingNumber = orderingNumber;
    }
    
    public XEJBGenTag(EJBGenTag tag) {
        init(tag, 0);
    }
    
    public XEJBGenTag(EJBGenTag tag,
               int orderingNumber) {
        init(tag, orderingNumber);
    }
    
    public int getOrderingNumber() {
        return m_orderingNumber;
    }
    
    public EJBGenTag getTag() {
        return m_tag; 
    }
    
    private EJBGenTag  m_tag = null;
    private int        m_orderingNumber = 0;
}

/*
 * Builds source structure nodes for Java code, handing out EJBGen-specific node types for methods
 * and classes and the default nodes for everything else.
 */
package com.bea.workshop.upgrade81.ejb;

import com.bea.wlw.lang.JavaConstants;
import com.bea.wlw.lang.StructureCode;
import com.bea.workshop.upgrade81.ejb.element.EJBGenClass;
import com.bea.workshop.upgrade81.ejb.element.EJBGenMethod;

import workshop9.sourceeditor.compiler.JavaBuilder;
import workshop9.sourceeditor.compiler.structure.IStructureNode;

public class EJBGenBuilder extends JavaBuilder
{
    @Override
    public IStructureNode createNode(StructureCode typeCode, Object structureCookie)
    {
        // Node kinds are matched by reference identity against the shared constants, so only those
        // exact constant objects select the EJBGen node types.
        if (typeCode == JavaConstants.METHOD)
        {
            return new EJBGenMethod(structureCookie);
        }
        if (typeCode == JavaConstants.CLASS)
        {
            return new EJBGenClass(structureCookie);
        }
        // Every other kind, such as fields or imports, falls back to the standard Java node.
        return super.createNode(typeCode, structureCookie);
    }
}

/*
 * Shared test helpers. open parses a bean resource, bean and method pick elements out of it by
 * name, and names flattens elements for array assertions. Every call to open builds a new factory
 * and a new parse, so edits one test makes to the elements never reach another test.
 */
package com.bea.workshop.upgrade81.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bea.workshop.upgrade81.ejb.document.EJBGenDocumentFactory;
import com.bea.workshop.upgrade81.ejb.element.EJBGenClass;
import com.bea.workshop.upgrade81.ejb.element.EJBGenMethod;
import com.bea.workshop.upgrade81.ejb.utils.DocumentUtils;

import java.net.URI;

import workshop9.document.IDocumentHandler;
import workshop9.lang.java.element.JavaClass;
import workshop9.lang.java.element.JavaElement;
import workshop9.lang.java.element.JavaUnit;

/**
 * Opens the test beans under src/test/resources/beans as the host does: canHandle, then
 * openDocument through the factory.
 */
public class Beans
{
    public static JavaUnit open(String file) throws Exception
    {
        // getResource returns null for an absent resource, so a wrong file name fails here with a
        // NullPointerException before the factory is involved.
        URI uri = Beans.class.getResource("/beans/" + file).toURI();
        EJBGenDocumentFactory factory = new EJBGenDocumentFactory();
        // Asserting HIGHEST, and not just something other than IGNORE, makes a resource that has
        // lost its EJB tags fail here instead of being opened some other way.
        assertEquals(IDocumentHandler.Priority.HIGHEST, factory.canHandle(() -> uri));
        return (JavaUnit) factory.openDocument(uri).getRootElement();
    }

    public static EJBGenClass bean(String file, String name) throws Exception
    {
        for (JavaClass c : DocumentUtils.getClasses(open(file)))
        {
            if (c.getName().equals(name))
                return (EJBGenClass) c;
        }
        // The first class whose name is exactly equal wins; if none matches, the calling test
        // fails with this error.
        throw new AssertionError("no class " + name);
    }

    public static EJBGenMethod method(EJBGenClass bean, String name)
    {
        // Takes the first element returned by getMethodsMatchingPrefix; when nothing matches,
        // indexing the empty array throws ArrayIndexOutOfBoundsException.
        return bean.getMethodsMatchingPrefix(name)[0];
    }

    public static String[] names(JavaElement[] elements)
    {
        // The input order is kept, so array assertions on the result also check the order the
        // elements came back in.
        String[] result = new String[elements.length];
        for (int i = 0; i < elements.length; i++)
            result[i] = elements[i].getName();
        return result;
    }
}

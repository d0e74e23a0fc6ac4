/*
 * Tests DocumentUtils on the javadoc-tagged beans in OldStyle.ejb. It covers listing classes and
 * methods, and picking EJB methods, create methods and methods that carry a given tag. It also
 * covers reading tags and attributes, locating a tag by name and source range, and creating class
 * comments and tags when asked to.
 */
package com.bea.workshop.upgrade81.ejb.utils;

import static com.bea.workshop.upgrade81.ejb.Beans.names;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bea.workshop.upgrade81.ejb.Beans;
import com.bea.workshop.upgrade81.ejb.element.EJBGenElementUtil;
import com.bea.wls.ejbgen.Tags;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import workshop9.lang.java.element.JavaClass;
import workshop9.lang.java.element.JavaComment;
import workshop9.lang.java.element.JavaDocAttribute;
import workshop9.lang.java.element.JavaDocTag;
import workshop9.lang.java.element.JavaMethod;
import workshop9.lang.java.element.JavaUnit;
import workshop9.util.Range;

public class DocumentUtilsTest
{
    @Test
    public void queriesMethodsOfOldStyleBean() throws Exception
    {
        JavaUnit unit = Beans.open("OldStyle.ejb");
        JavaClass[] classes = DocumentUtils.getClasses(unit);
        // Five classes are expected, with PlainBean last.
        assertArrayEquals(new String[] { "CustomerBean", "TellerBean", "AccountBean", "LedgerBean", "PlainBean" },
            names(classes));
        JavaClass customer = classes[0];
        assertEquals("com.acme", DocumentUtils.getPackage(customer).getName());
        assertArrayEquals(new String[] { "ejbCreate", "ejbLoad", "ejbPostCreate", "getId", "getName", "setEntityContext" },
            names(DocumentUtils.getMethods(customer)));
        // The EJB method list drops ejbLoad and setEntityContext from the full method list.
        assertArrayEquals(new String[] { "ejbCreate", "ejbPostCreate", "getId", "getName" },
            names(DocumentUtils.getEJBMethods(customer)));
        assertArrayEquals(new String[] { "ejbCreate", "ejbPostCreate" }, names(DocumentUtils.getCreateMethods(customer)));
        assertArrayEquals(new String[] { "getId", "getName" }, names(DocumentUtils.getMethods(customer, "ejbgen:cmp-field")));
        // A null class gives an empty array, not an exception.
        assertEquals(0, DocumentUtils.getMethods(null, "ejbgen:cmp-field").length);
        // This bean carries javadoc tags but no class annotations.
        assertEquals(0, DocumentUtils.locateClassAnnotations(customer).length);
    }

    @Test
    public void queriesJavadocTags() throws Exception
    {
        JavaClass customer = DocumentUtils.getClasses(Beans.open("OldStyle.ejb"))[0];
        JavaDocTag[] finders = DocumentUtils.getFinders(customer);
        assertEquals(2, finders.length);
        assertEquals("findByName(String n)", DocumentUtils.getTagAttribute("signature", finders[1]).getValue());
        // An attribute the tag does not carry comes back as null.
        assertNull(DocumentUtils.getTagAttribute("ejb-ql", finders[1]));

        JavaDocTag entity = DocumentUtils.getEJBGenTag("ejbgen:entity", customer)[0];
        // Attribute values are read as written in the javadoc, in lower case and without quotes.
        assertEquals("oracle", DocumentUtils.getTagAttribute("database-type", entity).getValue());
        JavaMethod getId = DocumentUtils.getMethods(customer, "ejbgen:local-method")[0];
        assertEquals(1, DocumentUtils.getEJBGenTag("ejbgen:local-method", getId).length);

        // A null range returns the first matching tag, a tag's own range selects that tag, and a
        // range holding no such tag gives null.
        assertSame(finders[0], DocumentUtils.locateJavaDocTag(customer, "ejbgen:finder", null));
        assertSame(finders[1], DocumentUtils.locateJavaDocTag(customer, "ejbgen:finder", finders[1].getRange()));
        assertNull(DocumentUtils.locateJavaDocTag(customer, "ejbgen:finder", new Range(0, 1)));
        // Method comments are searched after the class comment.
        assertSame(DocumentUtils.getEJBGenTag("ejbgen:local-method", getId)[0],
            DocumentUtils.locateJavaDocTag(customer, "ejbgen:local-method", null));
        // With create set to false, an existing tag is found and returned as the same node.
        assertSame(entity, DocumentUtils.locateOrCreateJavaDocTag(customer, "ejbgen:entity", false));
    }

    @Test
    public void createsCommentsAndTags() throws Exception
    {
        JavaClass plain = DocumentUtils.getClasses(Beans.open("OldStyle.ejb"))[4];
        // With create false nothing is added: PlainBean has no class comment, so both lookups
        // return null.
        assertNull(DocumentUtils.locateOrCreateClassComment(plain, false));
        assertNull(DocumentUtils.locateOrCreateJavaDocTag(plain, "ejbgen:session", false));
        // With create true the tag is made along with a class comment to hold it, so the next
        // lookup finds a comment whose parent is the class and whose status is 2.
        JavaDocTag created = DocumentUtils.locateOrCreateJavaDocTag(plain, "ejbgen:session", true);
        assertEquals("ejbgen:session", created.getName());
        JavaComment comment = DocumentUtils.locateOrCreateClassComment(plain, false);
        assertNotNull(comment);
        assertSame(plain, comment.getParent());
        assertEquals(2, comment.getStatus());

        // A tag built from the SESSION definition with a null second argument gets exactly one
        // attribute, ejb-name, set to TBD.
        JavaDocTag tag = DocumentUtils.createJavaDocTag(new XEJBGenTag(Tags.SESSION), null);
        assertEquals("ejbgen:session", tag.getName());
        JavaDocAttribute name = DocumentUtils.locateJavaDocAttribute(tag, "ejb-name");
        assertEquals("TBD", name.getValue());
        assertEquals(1, tag.getChildCount());

        Properties props = new Properties();
        props.setProperty("ejb-name", "Teller");
        props.setProperty("type", "stateless");
        // Reading an annotation back into properties uses member names as keys, so ejb-name comes
        // back as ejbName, and the type value comes back as the full enum constant text.
        Properties read = DocumentUtils.tagToProperties(EJBGenElementUtil.createAnnotation("Session", props));
        assertEquals("Teller", read.get("ejbName"));
        assertEquals("Session.SessionType.STATELESS", read.get("type"));
    }
}

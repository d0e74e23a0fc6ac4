/*
 * Tests EJBGenElementUtil's annotation helpers. They build an annotation from property pairs, add
 * and remove repeatable annotations that share one container, find the enclosing element of a
 * given type, and strip quotes.
 */
package com.bea.workshop.upgrade81.ejb.element;

import static com.bea.workshop.upgrade81.ejb.Beans.bean;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bea.wls.ejbgen.Tags;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaExpression;

public class EJBGenElementUtilTest
{
    @Test
    public void createsAnnotationFromJavadocOrMemberNames()
    {
        Properties props = new Properties();
        props.setProperty("ejb-name", "\"Order\"");
        props.setProperty("databaseType", "sql-server");
        props.setProperty("color", "blue");
        // Keys may be javadoc attribute names or annotation member names: ejb-name maps to
        // ejbName, and the unknown key color is dropped, which leaves two children.
        JavaAnnotationInstance entity = EJBGenElementUtil.createAnnotation("Entity", props);
        assertEquals("Entity", entity.getType());
        assertEquals(2, entity.getChildCount());
        JavaExpression name = EJBGenElementUtil.getJavaExpression(entity, "ejbName");
        // The string value is stored without its quotes and typed String. The hyphenated
        // lower-case databaseType value becomes an upper-case underscored constant of
        // Entity.DatabaseType, typed EXPRESSION.
        assertEquals("Order", name.getValue());
        assertEquals("String", name.getExpressionType());
        JavaExpression type = EJBGenElementUtil.getJavaExpression(entity, "databaseType");
        assertEquals("Entity.DatabaseType.SQL_SERVER", type.getValue());
        assertEquals("EXPRESSION", type.getExpressionType());

        // An unknown annotation name yields null, not an empty annotation.
        assertNull(EJBGenElementUtil.createAnnotation("Nothing", props));
    }

    @Test
    public void multiValueAnnotationsShareOneContainer() throws Exception
    {
        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        Properties props = new Properties();
        props.setProperty("name", "ejb/A");
        // The same Properties object is reused, and changing name between the calls gives the
        // second annotation its own value, so values are read at the time of the add.
        JavaAnnotationInstance first = EJBGenElementUtil.addAnnotation(order, "EjbLocalRef", props);
        props.setProperty("name", "ejb/B");
        JavaAnnotationInstance second = EJBGenElementUtil.addAnnotation(order, "EjbLocalRef", props);
        JavaAnnotationInstance holder = EJBGenElementUtil.getAnnotation(order, "EjbLocalRefs");
        // Both references share one parent, while the EjbLocalRefs holder itself reports a single
        // child.
        assertEquals(1, holder.getChildCount());
        assertSame(first.getParent(), second.getParent());
        assertSame(second, EJBGenElementUtil.getAnnotationWithAttributeValue(order, Tags.EJB_LOCAL_REF, "name", "ejb/B"));

        EJBGenElementUtil.removeAnnotation(first);
        // Removing one of the two references leaves the other in place.
        assertEquals(1, EJBGenElementUtil.getAnnotations(order, Tags.EJB_LOCAL_REF).length);
        EJBGenElementUtil.removeAnnotation(second);
        // Removing the last reference removes the EjbLocalRefs holder as well.
        assertNull(EJBGenElementUtil.getAnnotation(order, "EjbLocalRefs"));
        // Adding an annotation of an unknown type returns null.
        assertNull(EJBGenElementUtil.addAnnotation(order, "Nothing"));
    }

    @Test
    public void findsParentsAndDeQuotes() throws Exception
    {
        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        JavaExpression table = EJBGenElementUtil.getJavaExpression(order.getEJBGenTag(Tags.ENTITY), "tableName");
        // Searching from the expression finds the enclosing class; asking for a method type finds
        // nothing, since the expression sits on a class annotation.
        assertSame(order, EJBGenElementUtil.getParentElementOfType(EJBGenClass.class, table));
        assertNull(EJBGenElementUtil.getParentElementOfType(EJBGenMethod.class, table));
        assertEquals("abc", EJBGenElementUtil.deQuote("\"abc\""));
        // Quotes are stripped only as a surrounding pair: a lone quote or an inner quote stays as
        // is.
        assertEquals("\"", EJBGenElementUtil.deQuote("\""));
        assertEquals("a\"b", EJBGenElementUtil.deQuote("a\"b"));
    }
}

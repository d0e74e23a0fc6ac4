/*
 * Tests how EJBGenClass reads bean settings from the annotations in Annotated.ejb. The settings
 * cover bean kind, names, CMP and CMR fields, interface method lists, finders and relations. The
 * tests also cover the matching of setters and post-create methods, and check that setters write
 * values that read back. Each test reopens the file through Beans.bean, so the edits in
 * editsAreReadBack affect no other test.
 */
package com.bea.workshop.upgrade81.ejb.element;

import static com.bea.workshop.upgrade81.ejb.Beans.bean;
import static com.bea.workshop.upgrade81.ejb.Beans.method;
import static com.bea.workshop.upgrade81.ejb.Beans.names;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wls.ejbgen.Tags;

import org.junit.jupiter.api.Test;

import workshop9.lang.java.element.JavaAnnotationInstance;

public class EJBGenClassTest
{
    /**
     * Reads one attribute of an annotation instance as a string.
     */
    private static String attribute(JavaAnnotationInstance anno, String name)
    {
        return EJBGenElementUtil.getAnnotationAttributeValue(anno, name);
    }

    @Test
    public void readsEntityBean() throws Exception
    {
        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        assertTrue(order.isEntity());
        assertFalse(order.isSession() || order.isMessageDriven() || order.isStatefulSession());
        assertEquals("Order", order.getEJBName());
        assertEquals("orders", order.getTableName());
        assertEquals("OrderDS", order.getDatasourceName());
        assertEquals("OrderSchema", order.getAbstractSchema());
        assertEquals("Integer", order.getPrimKeyClass());
        assertEquals("OrderLocal", order.getLocalInterface());
        assertFalse(order.isAutoKeyGen());
        // Primary-key fields are expected to be a subset of the CMP field methods, while CMR field
        // methods are listed apart from both.
        assertArrayEquals(new String[] { "getCode", "getId", "getTotal" }, names(order.getCMPFieldMethods()));
        assertArrayEquals(new String[] { "getCode", "getId" }, names(order.getPrimKeyFields()));
        assertArrayEquals(new String[] { "getCustomer", "getLines" }, names(order.getCMRFieldMethods()));
        // The local and remote lists may overlap: getTotal appears on both interfaces.
        assertArrayEquals(new String[] { "getTotal", "setTotal" }, names(order.getLocalMethods()));
        assertArrayEquals(new String[] { "getTotal", "tax" }, names(order.getRemoteMethods()));
        assertArrayEquals(new String[] { "getId" }, names(order.getLocalHomeMethods()));
        assertArrayEquals(new String[] { "ejbHomeCount" }, names(order.getRemoteHomeMethods()));
    }

    @Test
    public void readsFindersAndRelationsInBothForms() throws Exception
    {
        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        JavaAnnotationInstance[] finders = order.getFinders();
        assertEquals(2, finders.length);
        assertEquals("findBig()", attribute(finders[1], "signature"));
        assertEquals(2, order.getRelations().length);
        assertEquals("customer", attribute(order.getRelation("Order-Customer"), "cmrField"));
        // getJoinTable takes a relation name and returns that relation's join table value.
        assertEquals("order_lines", order.getJoinTable("Order-Lines"));
        // The CMR method found for a relation is the very node returned for getLines, not a copy.
        assertSame(method(order, "getLines"), order.getCMRMethodForRelation(order.getRelation("Order-Lines")));

        EJBGenClass item = bean("Annotated.ejb", "ItemBean");
        assertEquals("findCheap()", attribute(item.getFinders()[1], "signature"));
        assertEquals(1, item.getRelations().length);
        // The value is read directly under the attribute name jointTable and also through
        // getJoinTable, and the two must agree.
        assertEquals("item_order", attribute(item.getRelation("Item-Order"), "jointTable"));
        assertEquals("item_order", item.getJoinTable("Item-Order"));
        // A relation declared only on OrderBean is not visible from ItemBean, so the lookup
        // returns null.
        assertNull(item.getRelation("Order-Lines"));
        assertTrue(item.isAutoKeyGen());
    }

    @Test
    public void matchesSettersAndPostCreatesByParameterTypes() throws Exception
    {
        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        // OrderBean has two setId methods, and the one at index 1 is expected, so the match
        // depends on more than the name.
        assertSame(order.getMethodsMatchingPrefix("setId")[1], order.getMatchingSetter(method(order, "getId")));
        // getCode has no setter, so the match is null.
        assertNull(order.getMatchingSetter(method(order, "getCode")));
        assertSame(order.getMethodsMatchingPrefix("ejbPostCreate")[1],
            order.getMatchingPostCreate(method(order, "ejbCreate")));
        // A method that is not a create method has no post-create match.
        assertNull(order.getMatchingPostCreate(method(order, "tax")));
    }

    @Test
    public void businessMethodsLeaveOutAccessorsAndLifecycle() throws Exception
    {
        // The expected list leaves out the CMP getters and setTotal but keeps setId and both
        // ejbPostCreate overloads. ejbCreate comes after tax, so the list is not in name order.
        assertArrayEquals(new String[] { "ejbHomeCount", "ejbSelectAll", "setId", "tax",
            "ejbCreate", "ejbPostCreate", "ejbPostCreate" },
            names(bean("Annotated.ejb", "OrderBean").getBusinessMethods()));
    }

    @Test
    public void sessionAndMessageDrivenKinds() throws Exception
    {
        assertTrue(bean("Annotated.ejb", "TellerBean").isStatefulSession());
        // No type: two create methods make it stateful.
        assertTrue(bean("Annotated.ejb", "CartBean").isStatefulSession());
        // A type not written in full counts as stateless, whatever the create methods.
        EJBGenClass counter = bean("Annotated.ejb", "CounterBean");
        assertTrue(counter.isSession());
        assertFalse(counter.isStatefulSession());
        EJBGenClass listener = bean("Annotated.ejb", "ListenerBean");
        // A message-driven bean still reports an EJB name through getEJBName.
        assertTrue(listener.isMessageDriven());
        assertEquals("Listener", listener.getEJBName());
    }

    @Test
    public void editsAreReadBack() throws Exception
    {
        EJBGenClass item = bean("Annotated.ejb", "ItemBean");
        // Each setter must be read back through its getter on the same object.
        item.setTableName("item_table");
        item.setDatasourceName("ItemDS");
        item.setPrimKeyClass("Long");
        item.setLocalInterface("ItemLocal");
        assertEquals("item_table", item.getTableName());
        assertEquals("ItemDS", item.getDatasourceName());
        assertEquals("Long", item.getPrimKeyClass());
        assertEquals("ItemLocal", item.getLocalInterface());

        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        // addTag attaches the new annotation to the class itself, and its presence alone makes
        // isAutoKeyGen return true.
        JavaAnnotationInstance added = order.addTag(Tags.AUTOMATIC_KEY_GENERATION);
        assertSame(order, added.getParent());
        assertTrue(order.isAutoKeyGen());

        // removeCMPField takes the field name, not the method name, and removes the setter along
        // with the getter.
        order.removeCMPField("total");
        assertArrayEquals(new String[] { "getCode", "getId" }, names(order.getCMPFieldMethods()));
        assertEquals(0, order.getMethodsMatchingPrefix("setTotal").length);
    }
}

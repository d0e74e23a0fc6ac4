/*
 * Tests EJBGenMethod on OrderBean from Annotated.ejb. It checks how CMP getters and setters,
 * create methods and select methods are recognised, and how field name, column and ordering number
 * are read. It also checks the setters that add, change or remove annotations for the primary-key
 * and interface flags.
 */
package com.bea.workshop.upgrade81.ejb.element;

import static com.bea.workshop.upgrade81.ejb.Beans.bean;
import static com.bea.workshop.upgrade81.ejb.Beans.method;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wls.ejbgen.Tags;

import org.junit.jupiter.api.Test;

public class EJBGenMethodTest
{
    @Test
    public void readsCmpGetter() throws Exception
    {
        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        EJBGenMethod total = method(order, "getTotal");
        assertTrue(total.isCMPGetter());
        assertEquals("total", total.getFieldName());
        assertEquals("total", total.getColumn());
        assertEquals(2, total.getOrderingNumber());
        // getOrderingNumber returns -1 when a getter has no ordering number, as with getId.
        assertEquals(-1, method(order, "getId").getOrderingNumber());
        assertTrue(total.hasTag(Tags.LOCAL_METHOD));
        assertFalse(total.hasTag(Tags.SELECT));
        assertTrue(method(order, "setTotal").isCMPSetter());
        assertFalse(method(order, "setTotal").isCMPGetter());
        assertFalse(method(order, "tax").isCMPSetter());
        assertNull(method(order, "tax").getColumn());
        // ejbCreate counts as a create method but ejbPostCreate does not.
        assertTrue(method(order, "ejbCreate").isEJBCreate());
        assertTrue(method(order, "ejbSelectAll").isEJBSelect());
        assertFalse(method(order, "ejbPostCreate").isEJBCreate());
    }

    @Test
    public void readOnlyWhenSetterLacksGetterExposure() throws Exception
    {
        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        // The setter is local but not remote.
        assertTrue(method(order, "getTotal").isReadOnlyCMPField());
        // No setter at all.
        assertFalse(method(order, "getCode").isReadOnlyCMPField());
        // Exposing the setter remotely as well clears the read-only state.
        method(order, "setTotal").setRemoteInterface(true);
        assertFalse(method(order, "getTotal").isReadOnlyCMPField());
    }

    @Test
    public void primaryKeyFlag() throws Exception
    {
        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        EJBGenMethod id = method(order, "getId");
        EJBGenMethod code = method(order, "getCode");
        EJBGenMethod total = method(order, "getTotal");
        assertTrue(id.isPrimaryKeyField());
        assertTrue(code.isPrimaryKeyField());
        assertFalse(total.isPrimaryKeyField());

        // Setting the flag on getCode writes primkeyField into its CmpField annotation instead of
        // adding a separate PRIMKEY_FIELD tag, and the flag then reads true.
        code.setPrimaryKeyField(true);
        assertFalse(code.hasTag(Tags.PRIMKEY_FIELD));
        assertEquals("Constants.Bool.TRUE", EJBGenElementUtil.getAnnotationAttributeValue(code.getCMPFieldTag(), "primkeyField"));
        assertTrue(code.isPrimaryKeyField());

        // Clearing the flag on a field that had it removes the member entirely, while clearing it
        // on total, which never had it, writes an explicit FALSE.
        id.setPrimaryKeyField(false);
        assertNull(EJBGenElementUtil.getJavaExpression(id.getCMPFieldTag(), "primkeyField"));
        assertFalse(id.isPrimaryKeyField());
        total.setPrimaryKeyField(false);
        assertEquals("Constants.Bool.FALSE", EJBGenElementUtil.getAnnotationAttributeValue(total.getCMPFieldTag(), "primkeyField"));
        assertFalse(total.isPrimaryKeyField());
    }

    @Test
    public void setsOrderingNumberOnCmpGettersOnly() throws Exception
    {
        EJBGenClass order = bean("Annotated.ejb", "OrderBean");
        EJBGenMethod total = method(order, "getTotal");
        // The new ordering number is read back from the same method.
        total.setOrderingNumber(5);
        assertEquals(5, total.getOrderingNumber());
        EJBGenMethod id = method(order, "getId");
        id.setOrderingNumber(7);
        assertEquals(7, id.getOrderingNumber());
        EJBGenMethod lines = method(order, "getLines");
        // On a CMR getter the call leaves the CmrField annotation's ordering number at 3 and does
        // not write 9.
        lines.setOrderingNumber(9);
        assertEquals("3", EJBGenElementUtil.getAnnotationAttributeValue(lines.getEJBGenTag(Tags.CMR_FIELD), "orderingNumber"));
    }

    @Test
    public void interfaceFlagsAddAndRemoveAnnotations() throws Exception
    {
        EJBGenMethod tax = method(bean("Annotated.ejb", "OrderBean"), "tax");
        // After setRemoteInterface(false), isRemote becomes true again once setRemoteHome(true) is
        // called, so isRemote also counts the remote home.
        tax.setRemoteInterface(false);
        assertFalse(tax.isRemote());
        tax.setLocalInterface(true);
        tax.setLocalHome(true);
        tax.setRemoteHome(true);
        assertTrue(tax.isLocal() && tax.isInterface() && tax.isHome() && tax.isRemote());
        // The local method annotation is attached to the method itself.
        assertEquals(tax, tax.getLocalMethodTag().getParent());
        tax.setLocalInterface(true);
        // Setting local a second time still leaves a single LOCAL_METHOD annotation.
        assertEquals(1, EJBGenElementUtil.getAnnotations(tax, Tags.LOCAL_METHOD).length);
        tax.setLocalInterface(false);
        tax.setLocalHome(false);
        tax.setRemoteHome(false);
        // With the remote interface already off, clearing local, local home and remote home leaves
        // no interface or home flag set.
        assertFalse(tax.isLocal() || tax.isHome() || tax.isInterface());
    }
}

/*
 * Checks the Utils helpers against the Tags catalogue. The tag list must split into class and
 * method tags, and a tag must render as a javadoc block with its attributes. Choice lists and
 * prefixed field names must parse, and EJBGenI18N must format messages from a bundle. Each test
 * builds its own inputs and shares no state with the others.
 */
package com.bea.workshop.upgrade81.ejb.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wls.ejbgen.Tags;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

public class UtilsTest
{
    @Test
    public void catalogueSplitsIntoClassAndMethodTags()
    {
        // The Tags catalogue has 16 entries: 8 built with CLASS (ENTITY through EJB_LOCAL_REF) and
        // 8 built with METHOD (CMP_FIELD through SELECT), which is what the three counts expect.
        assertEquals(16, Utils.getAllEJBGenTags().length);
        assertEquals(8, Utils.getEJBGenClassTags().length);
        assertEquals(8, Utils.getEJBGenMethodTags().length);
        assertTrue(Arrays.stream(Utils.getEJBGenMethodTags()).allMatch(t -> t.getTag().isMethod()));
        // The expected text is the tag name "ejbgen:cmp-field" with its "ejbgen" part dropped.
        assertEquals(":cmp-field", new XEJBGenTag(Tags.CMP_FIELD).toString());
        assertEquals("   ", Utils.getIndent(new XEJBGenTag(Tags.CMP_FIELD)));
    }

    @Test
    public void rendersTagAsJavadoc()
    {
        // With null properties, only the mandatory attributes (ejb-name and table-name for ENTITY)
        // appear, each valued TBD, in declaration order; the third argument is written before
        // every "*".
        assertEquals("@ejbgen:entity\n *   ejb-name = TBD\n *   table-name = TBD\n * ",
            Utils.ejbgenTagToJavaDoc(new XEJBGenTag(Tags.ENTITY), null, " "));
        Properties props = new Properties();
        props.setProperty("type", "Stateless");
        props.setProperty("ejb-name", "My Bean");
        props.setProperty("Display", "x");
        // The expected keys run in String order, so uppercase "Display" comes before "ejb-name"; a
        // value containing a space, "My Bean", is quoted.
        assertEquals("@ejbgen:session\n   *   Display = x\n   *   ejb-name = \"My Bean\"\n   *   type = Stateless\n   * ",
            Utils.ejbgenTagToJavaDoc(new XEJBGenTag(Tags.SESSION), props, "   "));
    }

    @Test
    public void parsesChoicesAndFieldNames()
    {
        // Choices are read only from a parenthesised group at the start; an empty choice is kept,
        // as "(a||b)" shows, and text not starting with "(" gives an empty list.
        assertEquals(List.of("True", "False"), Utils.parseChoiceDocumentation("(True|False) flag"));
        assertEquals(List.of("a", "", "b"), Utils.parseChoiceDocumentation("(a||b)"));
        assertEquals(List.of(), Utils.parseChoiceDocumentation("no choices (a|b)"));
        // The prefix is removed and the first letter lower-cased, so "m_Name" gives "name"; a name
        // without the prefix comes back unchanged.
        assertEquals("name", Utils.unprefixField("m_", "m_Name"));
        assertEquals("other", Utils.unprefixField("m_", "other"));
    }

    @Test
    public void looksUpMessages()
    {
        EJBGenI18N i18n = new EJBGenI18N(UtilsTest.class, "strings");
        assertEquals("Upgraded Order", i18n.format("upgraded", "Order"));
        assertEquals("Order has 3 fields", i18n.format("fields", "Order", "3"));
        assertEquals("Nothing to do", i18n.getString("idle"));
        // A missing key gives a marker text naming the key and the bundle rather than null or an
        // exception.
        assertEquals("*Missing key:::nope::    Bundle:com.bea.workshop.upgrade81.ejb.utils.strings", i18n.getString("nope"));
    }
}

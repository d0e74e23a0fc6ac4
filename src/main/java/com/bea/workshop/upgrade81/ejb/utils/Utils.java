/*
 * Provides helpers for turning the EJBGen tag catalogue into javadoc text and for deriving field
 * names from bean methods. getAllEJBGenTags reads the static EJBGenTag fields of Tags by
 * reflection once and caches the wrapped result in a static array. The method filter, the class
 * filter and getIndent all work from tags taken from that array. ejbgenTagToJavaDoc renders one
 * tag and its attributes at the indent getIndent picks, and parseChoiceDocumentation splits a
 * leading "(a|b|c)" group of a string into its choices.
 */
package com.bea.workshop.upgrade81.ejb.utils;

import com.bea.wls.ejbgen.EJBGenTag;
import com.bea.wls.ejbgen.Tags;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import workshop9.lang.java.element.JavaMethod;
import workshop9.upgrade.transitional.MessageSvc;

public class Utils 
{

    //
    // This sorts EJB methods alphabetically by name.
    //
    public static final Comparator METHOD_COMPARATOR = new Comparator()
    {
        public int compare( Object first, Object second )
        {
            // Both arguments must be JavaMethod; anything else fails the cast with
            // ClassCastException.
            JavaMethod m1 = (JavaMethod)first;
            JavaMethod m2 = (JavaMethod)second;

            // The comparison is case-sensitive, so uppercase sorts before lowercase: "getZ" orders
            // before "getab".
            return m1.getName().compareTo( m2.getName() );
        }
    };

    // Strips the prefix from the field name and lowercases the first remaining character.
    //
    public static String unprefixField(String prefix, String field) {
        String result = field;
        // Only a prefix at index 0 is stripped, so prefix "m_" turns "m_Name" into "name". A field
        // exactly equal to the prefix makes charAt throw StringIndexOutOfBoundsException, and an
        // empty prefix only lowercases the first character.
        if (0 == field.indexOf(prefix)) {
            int ind = prefix.length();
            char c = Character.toLowerCase(field.charAt(ind));
            result = c + field.substring(ind + 1);
        }
        return result;
    }
    
    /**
     * Stays null until the first getAllEJBGenTags call fills it.
     */
    private static XEJBGenTag[] m_allEJBGenTags = null;
    /**
     * Used with matches(), so the whole string must fit; group 1 is the text inside a leading pair
     * of parentheses, limited to dots, digits, letters and bars.
     */
    private static final String CHOICE_PATTERN_STRING = "\\(([.0-9|a-zA-Z]+)\\).*";

    public static XEJBGenTag[] getAllEJBGenTags() {
        XEJBGenTag[] result = null;
        // Later calls return this same array instance, shared by every caller.
        if (null != m_allEJBGenTags) {
            result = m_allEJBGenTags;
        }
        else {
            List vResult = new ArrayList();
            Field[] fields = Tags.class.getFields();
            for (int i=0; i < fields.length; i++) {
                Field f = fields[i];
                int mod = f.getModifiers();
                try {
                    // Only fields whose declared type is exactly EJBGenTag and that are static are
                    // taken, because equals rejects subtypes.
                    if (f.getType().equals(EJBGenTag.class) &&
                        0 != (mod & Modifier.STATIC)) {
                        Object field = f.get(null);
                        vResult.add(new XEJBGenTag((EJBGenTag) field));
                    }
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // The order follows Class.getFields, which the platform leaves unspecified.
            result = (XEJBGenTag[])vResult.toArray(new XEJBGenTag[0]);
            m_allEJBGenTags = result;
        }
        
        return result;
    }
    
    public static XEJBGenTag[] getEJBGenMethodTags() {
        XEJBGenTag[] allTags = getAllEJBGenTags();
        List vResult = new ArrayList();
        for (int i=0; i<allTags.length; i++ ) {
            // Keeps the cached order but builds a fresh array on each call; a tag for which both
            // isMethod and isClass hold appears in both filters.
            if (allTags[i].getTag().isMethod()) {
                vResult.add(allTags[i]);
            }
        }
        return (XEJBGenTag[])vResult.toArray(new XEJBGenTag[0]);
    }
    
    public static XEJBGenTag[] getEJBGenClassTags() {
        XEJBGenTag[] allTags = getAllEJBGenTags();
        List vResult = new ArrayList();
        for (int i=0; i<allTags.length; i++ ) {
            if (allTags[i].getTag().isClass()) {
                vResult.add(allTags[i]);
            }
        }
        return (XEJBGenTag[])vResult.toArray(new XEJBGenTag[0]);
    }
    
    public static String ejbgenTagToJavaDoc(XEJBGenTag xtag,
                                            Properties properties,
                                            String indent) {
        EJBGenTag tag = xtag.getTag();
        // For tag name X, property a = "b c" and indent " ", the result is "@X\n *   a = \"b c\"\n
        // * ".
        StringBuffer result = new StringBuffer("@" + tag.getName() + "\n");
        // With null properties, a fresh set is built from the values of the mandatory-attribute
        // map, each set to "TBD"; a caller's own Properties is never written.
        if (null == properties) {
            properties = new Properties();
            // create a default properties object for docgen.
            Map  mandatoryAttributes = tag.getMandatoryAttributes();
            for (Iterator it = mandatoryAttributes.values().iterator(); it.hasNext(); ) {
                String attribute = (String)it.next();
                properties.put(attribute, "TBD");
            }
        }
        
        String[] keys = null;
        List vKeys = new ArrayList();
        for (Enumeration e = properties.keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            vKeys.add(key);
        }
        // CASE_INSENSITIVE_ORDER casts each key to String, so a non-String key throws
        // ClassCastException.
        Collections.sort(vKeys, String.CASE_INSENSITIVE_ORDER);
        keys = (String[])vKeys.toArray(new String[0]);
        for (int i = 0; i < keys.length;i++) {
            String key = keys[i];
            String value = properties.get(key).toString();
            // Only a space triggers quoting; tabs or embedded quotes pass through unchanged.
            if (-1 != value.indexOf(" ")) {
                value= "\"" + value + "\"";
            }
            result.append(indent + "*   " + key + " = " + value + "\n");
        }
        result.append(indent + "* ");
        return result.toString();
    }
    
    static void ppp(String s) {
        MessageSvc.get().debugLog("[Utils] " + s);
    }
    
    public static String getMethodIndent() {
        return "   ";
    }
    
    public static String getClassIndent() {
        return " ";
    }
    
    /**
     * Any tag that is not a method tag gets the one-space class indent.
     */
    public static String getIndent(XEJBGenTag ejbgenTag) {
        String result = "";
        if (ejbgenTag.getTag().isMethod()) {
            result = getMethodIndent();
        } else {
            result = getClassIndent();
        }
        return result;
    }
    
    static final private Pattern CHOICE_PATTERN =
    Pattern.compile(CHOICE_PATTERN_STRING);
    
    /**
     * "(true|false) flag" yields [true, false], and "(a||b)" yields a, "" and b. "(a|)" yields
     * only a, because the loop stops once ind reaches the end. Text that fails the pattern yields
     * an empty list.
     */
    public static List parseChoiceDocumentation(String doc) {
        List result = new ArrayList();
        Matcher m = CHOICE_PATTERN.matcher(doc);
        if (m.matches()) {
            String choices = m.group(1);
            int ind = 0;
            String aChoice = null;
            while (ind < choices.length()) {
                int bar = choices.indexOf("|", ind);
                if (-1 == bar) {
                    aChoice = choices.substring(ind);
                    ind = choices.length();
                }
                else {
                    aChoice = choices.substring(ind, bar);
                    ind = bar + 1;
                }
                result.add(aChoice);
            }
        }
        return result;
    }
    
    public static boolean isNonEmptyString(String s) {
        // Whitespace-only text counts as empty.
        return s != null && !s.trim().equals("");
    }
    
    // for example getFooBar = fooBar, so the field is fooBar
    public static String getFieldName(JavaMethod beanMethod)
    {
        String fieldName = beanMethod.getName();
        // Names of three characters or fewer are returned unchanged. The first three characters
        // are dropped whatever they are, so "getFooBar" gives "fooBar" but "isFoo" gives "oo".
        if(fieldName != null && fieldName.length() > FIELD_PREFIX_LENGTH)
        {
            fieldName = fieldName.substring(FIELD_PREFIX_LENGTH);
            fieldName = Character.toLowerCase(fieldName.charAt(0)) + fieldName.substring(1);
        }
        return fieldName;
    }
    public static final int FIELD_PREFIX_LENGTH = 3;
}

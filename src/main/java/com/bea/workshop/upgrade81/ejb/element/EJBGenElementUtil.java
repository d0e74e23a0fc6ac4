/*
 * Maps EJBGen tags to annotation type names, and builds, finds, edits and removes those
 * annotations and their attribute expressions in a Java source element tree. A static initializer
 * fills two lookup maps from Tags.getTags(), and the tag lookups go through them. Multi-value tags
 * are not placed on the element directly: their instances sit in an array member inside a
 * pluralized holder annotation, which addAnnotation creates on demand and removeAnnotation can
 * drop once the array is empty. Each edit checks the target's status: at status 2 it goes through
 * the request* calls and uses what they return, otherwise it edits the element directly.
 */
package com.bea.workshop.upgrade81.ejb.element;

import com.bea.wls.ejbgen.EJBGenAttribute;
import com.bea.wls.ejbgen.EJBGenTag;
import com.bea.wls.ejbgen.EnumTypeInfo;
import com.bea.wls.ejbgen.Tags;
import com.bea.wls.ejbgen.TypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import workshop9.lang.java.element.JavaAnnotationArrayMember;
import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaElement;
import workshop9.lang.java.element.JavaExpression;
import workshop9.lang.java.element.JavaVisitor;
import workshop9.sourceeditor.element.ISourceElement;
import workshop9.sourceeditor.element.InvalidElementException;

public class EJBGenElementUtil {
	/**
	 * processTag puts each tag in the map under both its short annotation name and the name with
	 * this prefix, so tagFromClass accepts either form.
	 */
	public static final String ANNO_PKG = "weblogic.ejbgen.";
	private EJBGenElementUtil()	{}
	
	/**
	 * Returns null when tagName is not a registered annotation name, short or prefixed, so callers
	 * must check the result.
	 */
	public static JavaAnnotationInstance createAnnotation(String tagName, Properties props) {
		EJBGenTag tag = tagFromClass(tagName);
		return (tag != null) ?  createAnnotation(tag, props) : null;
	}
	
	/**
	 * Builds a detached annotation of the tag's short annotation type. Each property key is looked
	 * up first as a tag attribute name, then as an annotation attribute name, and unknown keys are
	 * skipped; keys must be Strings because of the cast. Each expression is named by the
	 * annotation attribute, not by the property key.
	 */
	public static JavaAnnotationInstance createAnnotation(EJBGenTag tag, Properties props) {
		JavaAnnotationInstance result = new JavaAnnotationInstance(null);
		result.setType(tag.getAnnotationClass(false));
		
		if (props != null) {
			Enumeration e = props.keys();
			
			while (e.hasMoreElements()) {
				String name = (String) e.nextElement();
				EJBGenAttribute at = (EJBGenAttribute) tag.getAttributes().get(name);
				if (at == null) 
					at = (EJBGenAttribute) tag.getAnnotationAttributes().get(name);
				if (at == null) continue;
				String val = props.getProperty(name);
				name = at.getAnnotationAttribute();
				TypeInfo ti = at.getTypeInfo();
				String type = ti.getTypeName();
				// An attribute whose type name does not contain "String" is written as a raw
				// expression instead of a string literal.
				if (type.indexOf("String") == -1) type = "EXPRESSION";
				if (ti instanceof EnumTypeInfo) {
					EnumTypeInfo eti = (EnumTypeInfo) ti;
					// An enum value becomes a dotted constant: nesting type, type name, then the
					// converted javadoc value.
					val = eti.getNestingType() + '.' + eti.getTypeName() + '.' 
						+ eti.convertJavadocValue(val);
				}
				JavaExpression exp = new JavaExpression(null);
				exp.setExpressionType(type);
				exp.setName(name);				
				// One pair of surrounding double quotes is stripped, so a quoted "abc" is stored
				// as abc.
				exp.setValue(deQuote(val));
				exp.setIsArgument(true);
				result.addChild(exp);
			}
		}
		return result;
	}
	
	public static JavaAnnotationInstance addAnnotation(JavaElement parent,
			EJBGenTag tag) {
		return addAnnotation(parent, tag.getAnnotationClass(false));
	}
	
	public static JavaAnnotationInstance addAnnotation(JavaElement parent, 
			String tag) {
		return addAnnotation(parent, tag, null);
	}
	
	public static JavaAnnotationInstance addAnnotation(JavaElement parent, 
			String tag, Properties props) {
		// An unknown tag name is logged to stderr and yields null, and nothing is added.
		JavaAnnotationInstance result = createAnnotation(tag, props);
				
		if (result == null)	{
			p("cannot create annotation type '" + tag + "'!!!!!");
			return null;
		}
		
		return addAnnotation(parent, result);
	}
	
	public static JavaAnnotationInstance addAnnotation(JavaElement parent, 
			JavaAnnotationInstance result) {
		// Adds nothing and returns null when the type is not a registered annotation name, in
		// either short or "weblogic.ejbgen." form, or when the add fails.
		EJBGenTag tm = tagFromClass(result.getType());
		if (tm == null)	
			return null;
		
		// A multi-value tag with short name Query is stored in a holder annotation typed Queries,
		// whose array member holds every instance.
		if (tm.isMultiValue()) {
			boolean needToAddHolder = false;
			boolean needToAddArray  = false;
			JavaAnnotationInstance holder = 
				getAnnotation(parent, pluralize(tm.getAnnotationClass(false)));

			if (holder == null) {
				needToAddHolder = true;
				holder = new JavaAnnotationInstance(null);
				holder.setIsDefault(false);
				holder.setIsArgument(false);
				holder.setType(pluralize(tm.getAnnotationClass(false)));
			}
				
			JavaAnnotationArrayMember array = getArray(holder);
			if (array == null) {
				needToAddArray = true;
				array = new JavaAnnotationArrayMember(null);
				array.setIsArgument(true);
			}
			
			// The child goes into the array first, then the array into the holder, then the holder
			// into the parent, so a new holder joins the tree already filled. A failure at any
			// step returns null.
			try {
				result.setIsArgument(true);
				result = (JavaAnnotationInstance) addChild(array, result);
				
				if (needToAddArray)
					array  = (JavaAnnotationArrayMember) addChild(holder, array);
				
				if (needToAddHolder) {
					holder = (JavaAnnotationInstance) addChild(parent, holder);
					assert holder != null: "holder cannot be null at this point";
				}
			} catch (InvalidElementException iee) {
				iee.printStackTrace();
				assert false: "cannot add child: " + iee;
				return null;
			}
			
			// The result is read back from the tree: the array is fetched again from the holder,
			// and the last annotation of the result's type is returned.
			assert holder  != null: "two-way edit failure";
			array = getArray(holder);
			assert array != null: "cannot find array in " + holder;
			
			JavaAnnotationInstance annos[] = getAnnotations(array, 
				result.getType());			
			
			assert annos.length > 0: "cannot find just-added child";
			result = annos[annos.length-1];
		}
		else {
			try {
				result = (JavaAnnotationInstance) addChild(parent, result);
			} catch (Exception e) {
				e.printStackTrace();
				assert false: "cannot add element: " + e;
				return null;
			}
		}
		return result;
	}
	
	/**
	 * Returns the first array member child, or null if there is none.
	 */
	private static JavaAnnotationArrayMember getArray(JavaElement element) {
			List l = element.getChildrenByClass(JavaAnnotationArrayMember.class);		
			if (l.size() > 0) {
				return (JavaAnnotationArrayMember) l.get(0);
			}
			return null;
	}
	
	/**
	 * Defaults to "String" when the tag or the attribute is unknown; only a known attribute whose
	 * type name lacks "String" yields "EXPRESSION".
	 */
	private static String getExpressionType(String anno, String name) {
		String ret = "String";
		EJBGenTag tm = tagFromClass(anno);
		if (tm != null) {
			EJBGenAttribute att = tm.getAttributeByAnnotation(name);
			if (att != null && att.getTypeInfo().getTypeName().indexOf("String") == -1) 
				ret = "EXPRESSION";
		}
		return ret;
	}
	
	private static JavaExpression createJavaExpression(String annoType, String name, String value) {
		JavaExpression prop = new JavaExpression(null);
		prop.setName(name);
		prop.setValue(deQuote(value));
		prop.setExpressionType(getExpressionType(annoType, name));
		prop.setIsArgument(true);
		return prop;
	}
	
	/**
	 * The value is dequoted. At status 2 the result is the element returned by requestAddChild,
	 * otherwise the new expression itself.
	 */
	public static JavaExpression addJavaExpression(JavaAnnotationInstance annotation, String name,
			String value) throws InvalidElementException {
		JavaExpression result = null;
		JavaExpression prop = createJavaExpression(annotation.getType(),
				name, value);		
		if (annotation.getStatus() == 2) {
			result = (JavaExpression) annotation.requestAddChild(prop);
		} else {
			result = prop;
			annotation.addChild(prop);
		}
		return result;
	}
	
	public static void setAnnotationAttributeValue(
			JavaAnnotationInstance annotation, String name, String value)
			throws InvalidElementException {
		// An existing expression has its value property set to the value as given, without
		// deQuote; a missing one is added through addJavaExpression, which does dequote.
		JavaExpression prop = getJavaExpression(annotation, name);
		if (prop != null) {
			if (prop.getStatus() == 2) 
				prop.requestSetProperty("value", value);
			else 
				prop.setProperty("value", value);
        } else {
			addJavaExpression(annotation, name, value);
		}
	}
	
	public static JavaExpression getJavaExpression(
			JavaAnnotationInstance annotation, String name) {
		// The loop does not stop at a match, so when names repeat the last match wins. A null
		// annotation gives null.
		JavaExpression result = null;
		if (annotation == null) 
			return result;
		Collection children = annotation.getChildrenByClass(JavaExpression.class);
		Iterator i = children.iterator();
		while (i.hasNext()) {
			JavaExpression prop = (JavaExpression) i.next();
			String pname = prop.getName();
			if (pname != null && pname.equals(name)) {
				result = prop;
			}
		}
		return result;
	}
	
	/** returns the instance of tag which has
	 * 		attribute attName set to value 
	 */
	public static JavaAnnotationInstance getAnnotationWithAttributeValue(
			JavaElement parent, EJBGenTag tag, String attName, String value) {
	    JavaAnnotationInstance result = null;
        JavaAnnotationInstance [] instances = getAnnotations(parent, tag);

		for (int i = 0; i < instances.length; i++) {          
            JavaExpression expr = getJavaExpression(instances[i], attName);
            // Compares the raw stored value, so a quoted literal matches only a value passed with
            // its quotes.
            if (expr != null && expr.getValue().equals(value))  {
                result = instances[i];
                break;
            }
        }

        return result;
	}
	
	/** follow the parent chain back until the parent is an instance of
	 * parentType or null is found.
	 */
	public static ISourceElement getParentElementOfType(Class parentType,
			ISourceElement child) {
		// The child itself is never tested, only its ancestors. A null child, or reaching the top
		// of the chain without a match, gives null.
		ISourceElement result = null;
		if (child != null) {
			ISourceElement parent = (ISourceElement) child.getParent();
			if (parent != null && parentType.isAssignableFrom(parent.getClass())) 
				result = parent;
			else
				result = getParentElementOfType(parentType, parent);
		}
		return result;
	}
	
	
	public static JavaAnnotationInstance getAnnotation(JavaElement parent, EJBGenTag ejbgenTag) {
		JavaAnnotationInstance result[] = getAnnotations(parent, ejbgenTag);
		if (result.length > 0) return result[0];
		return null;
	}
	
	
	
	/**
	 * With create set, a missing annotation is built with no attributes and added through
	 * addAnnotation, which can still return null.
	 */
	public static JavaAnnotationInstance getAnnotation(JavaElement parent, EJBGenTag ejbgenTag, boolean create) {
		JavaAnnotationInstance result = getAnnotation(parent, ejbgenTag);
		if (result == null && create)
			result = addAnnotation(parent, createAnnotation(ejbgenTag, null));
		return result;
	}
	
	public static JavaAnnotationInstance[] getAnnotations(JavaElement parent, EJBGenTag tag) {
		String anno = tag.getAnnotationClass(true); 
		JavaAnnotationInstance result[] = null;
		
		// A multi-value tag is searched only inside the holder's array. A missing holder or array
		// gives an empty array, never null.
		if (!tag.isMultiValue())
			result = getAnnotations(parent, anno);
		else {
			result = new JavaAnnotationInstance[0];
			JavaAnnotationInstance holder = getAnnotation(parent, pluralize(anno));
			
			if (holder != null) {
				JavaAnnotationArrayMember array = getArray(holder);
				if (array != null)
					result = getAnnotations(array, anno);
			}
		}
		return result;
	}
	
	public static JavaAnnotationInstance getAnnotation(JavaElement parent, String type) {
		JavaAnnotationInstance result = null;
		JavaAnnotationInstance temp[] = getAnnotations(parent, type);
		if (temp.length > 0 ) result = temp[0];
		return result;
	}
	
	static void p(String s) {
		System.err.println("[EJBGenElementUtil]: " + s);
	}
	
	/**
	 * A type matches when either name ends with the other, so short and prefixed names find each
	 * other: typeName weblogic.ejbgen.Query matches an annotation typed Query. Any other type that
	 * shares the suffix also matches.
	 */
	public static JavaAnnotationInstance[] getAnnotations(JavaElement parent, String typeName) {
		Collection anns = parent.getChildrenByClass(JavaAnnotationInstance.class);
		Collection result = new ArrayList();
		Iterator i = anns.iterator();		
		
		while (i.hasNext()) {
			JavaAnnotationInstance ann = (JavaAnnotationInstance) i.next();
			if (ann.getType().equals(typeName) ||
					ann.getType().endsWith(typeName) ||
					typeName.endsWith(ann.getType()))
						result.add(ann);
		}
		return (JavaAnnotationInstance []) 
			result.toArray(new JavaAnnotationInstance[result.size()]); 
	}

	/**
	 * Only the request path cleans up. If it leaves an array member with no children, the holder
	 * annotation above that array is also removed from its own parent. Direct removal does no such
	 * cleanup.
	 */
	public static void removeAnnotation(JavaAnnotationInstance anno) {
		JavaElement parent = (JavaElement) anno.getParent();
		if (parent == null) return;
		
		if (parent.getStatus() != 2)
			parent.removeChild(anno);
		else {
			try {				
				parent.requestRemoveChild(anno);
			} catch (InvalidElementException iee) {
				iee.printStackTrace();
				assert false: "cannot remove element: " + iee;
				return;
			}
			
			if (!(parent instanceof JavaAnnotationArrayMember)) return;
			if (parent.getChildCount() > 0) return;
			
			JavaElement up1 = (JavaElement) parent.getParent();
			if (up1 != null && up1 instanceof JavaAnnotationInstance) {
				JavaElement up2 = (JavaElement) up1.getParent();
				if (up2 != null)
					try {
						up2.requestRemoveChild(up1);
					} catch (InvalidElementException iee) {
						iee.printStackTrace();
						assert false: "cannot remove element: " + iee;
					}
			}			
		}
	}
	
	/**
	 * At status 2 the result is what requestAddChild returns; otherwise the child is added as is
	 * and returned.
	 */
	private static JavaElement addChild(JavaElement parent, JavaElement child)
		throws InvalidElementException {
		JavaElement result = null;
		
		if (parent.getStatus() == 2)
			result = (JavaElement) parent.requestAddChild(child);
		else {
			result = child;
			parent.addChild(child);
		}
		return result;
	}
	
	
	/**
	 * Visits each direct child, passing root as the second argument, and keeps those for which the
	 * visitor returns true. The visitor must return a Boolean for every child or the cast fails.
	 */
	public static List visitChildren(JavaElement root, JavaVisitor visitor) {
		List vResult = new ArrayList();

	 	int n = root.getChildCount();

		for (int i = 0; i < n; ++i) {
			JavaElement child = (JavaElement) root.getChild(i);
		 	Object result =  child.visit(visitor, root);
			if (((Boolean) result).booleanValue()) vResult.add(child);
		}
		return vResult;
	}		
		
	
	/* tag / anno mapping */
	
	private static HashMap byAnno = new HashMap();
	/**
	 * byAnno keys each tag by its short and its prefixed annotation name; byTag keys it by its
	 * full tag name and by the part after the last colon. Both maps are filled only in the static
	 * block below.
	 */
	private static HashMap byTag = new HashMap();

	static {
		EJBGenTag tags [] = Tags.getTags();
		for (int i = 0; i < tags.length; i++) {
			processTag(tags[i]);
		}
	}

	public static EJBGenTag getTag(String tagName) { 
		return (EJBGenTag) byTag.get(tagName);
	}
	
	public static EJBGenTag tagFromClass(String annoType) { 
		return (EJBGenTag) byAnno.get(annoType);
	}
	
	/**
	 * Appends "s", except that a trailing y becomes "ies": Query gives Queries, Field gives
	 * Fields.
	 */
	public static String pluralize(String s) {
		if (!s.endsWith("y")) return s + "s";
		return s.substring(0, s.length() - 1)  + "ies";
	}
	
	/**
	 * For a tag named a:b the short key is b. On a key clash, a later tag replaces an earlier one,
	 * since HashMap.put overwrites.
	 */
	private static void processTag(EJBGenTag tag) { 
		String shortAnno = tag.getAnnotationClass(false);
		String anno = ANNO_PKG + shortAnno;		
		String tname = tag.getName();
		String shortTName = tname;
		int ind = tname.lastIndexOf(':');
		if (ind != -1 ) shortTName = tname.substring(ind + 1);
		byAnno.put(anno, tag);
		byAnno.put(shortAnno, tag);
		byTag.put(tname, tag);
		byTag.put(shortTName, tag);
	} 

	/** additional support for cmp field */
	
    public static String getAnnotationAttributeValue(
            JavaAnnotationInstance instance, String attName) {
        // String-typed values are dequoted and other values are returned as stored. A missing
        // attribute or a null instance gives null.
        String ret = null;
		JavaExpression expr = getJavaExpression(instance, attName);
		
		if (expr != null) {
			ret = expr.getValue();
			if (expr.getExpressionType().indexOf("String") != -1) 
				ret = deQuote(ret);
		}
        return ret;
    }
	
	/**
	 * Strips one pair of quotes only when the value has at least two characters and begins and
	 * ends with a double quote. A quoted x gives x, and a lone quote character is left unchanged.
	 */
	public static String deQuote(String val) {
		if (val != null && val.length() > 1 && val.indexOf('"') == 0 && 
			val.lastIndexOf('"') == val.length() - 1) val = val.substring(1, val.length() - 1);
		return val;
	}

	public static void removeJavaExpression(
			JavaAnnotationInstance annotation, JavaExpression expression) throws InvalidElementException {
		// Uses the same status rule as the add path: the request call at status 2, direct removal
		// otherwise.
		if (annotation.getStatus() == 2) 
			annotation.requestRemoveChild(expression);
		else 
			annotation.removeChild(expression);	
	}
}

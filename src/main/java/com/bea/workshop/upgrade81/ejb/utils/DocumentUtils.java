/*
 * Static helpers that search and build elements in the workshop9 Java source tree: classes in a
 * unit, methods in a class, class and method comments, Javadoc tags and their attributes,
 * annotations and the package. Many searches pass one of the shared visitor constants, or a new
 * name or prefix visitor, to EJBGenElementUtil.visitChildren and turn the returned list into a
 * typed array. The rest loop over getChild and stop at the first match. The locate-or-create
 * methods can build a missing class comment or tag, and createJavaDocTag builds a tag from an
 * EJBGen tag definition. Only getMethods(JavaClass) and getEJBMethods sort their result.
 */
package com.bea.workshop.upgrade81.ejb.utils;

import com.bea.wls.ejbgen.EJBGenTag;
import com.bea.wls.ejbgen.Tags;
import com.bea.workshop.upgrade81.ejb.element.EJBGenElementUtil;
import com.bea.workshop.upgrade81.ejb.element.EJBGenMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import workshop9.element.ITreeElement;
import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaClass;
import workshop9.lang.java.element.JavaComment;
import workshop9.lang.java.element.JavaDocAttribute;
import workshop9.lang.java.element.JavaDocTag;
import workshop9.lang.java.element.JavaElement;
import workshop9.lang.java.element.JavaExpression;
import workshop9.lang.java.element.JavaMethod;
import workshop9.lang.java.element.JavaPackage;
import workshop9.lang.java.element.JavaUnit;
import workshop9.lang.java.element.JavaVisitor;
import workshop9.sourceeditor.element.InvalidElementException;
import workshop9.upgrade.transitional.MessageSvc;
import workshop9.util.Range;

/**
 * Utils class for JavaMethods, JavaClasses, JavaUnits, etc
 *
 */
public class DocumentUtils
{
    /**
     * Returns an array of all the JavaMethods found in the
     * specified JavaClass.
     */
    public static JavaMethod[] getMethods( JavaClass root )
    {
        // JAVA_METHOD_VISITOR answers TRUE only for JavaMethod elements, so the list returned here
        // holds the class's methods.
        List results = EJBGenElementUtil.visitChildren( root,
                                                        JAVA_METHOD_VISITOR );
        JavaMethod[] result = (JavaMethod[])
        results.toArray( new JavaMethod[ 0 ] );
        // Sorting with Utils.METHOD_COMPARATOR means the order comes from the comparator, not from
        // the order of the visit.
        Arrays.sort( result, Utils.METHOD_COMPARATOR );
        return result;
    }

    /**
     * Collects the ejbCreate-prefixed methods first and the ejbPostCreate-prefixed ones after
     * them, without sorting. A method such as ejbCreateFoo matches only the first prefix, and
     * since ejbPostCreate does not start with ejbCreate, no method is caught by both passes.
     */
    public static JavaMethod[] getCreateMethods( JavaClass root ) {
        JavaVisitor visitor =
                new JavaMethodPrefixVisitor( "ejbCreate" );
        Collection matches = EJBGenElementUtil.visitChildren( root,
                                                              visitor );

        visitor =
                new JavaMethodPrefixVisitor( "ejbPostCreate" );
        // The second pass is appended to the list returned by the first, so that returned list
        // must accept additions.
        matches.addAll(
                EJBGenElementUtil.visitChildren( root,
                                                 visitor ) );

        JavaMethod[] result = (JavaMethod[])
        matches
        .toArray( new JavaMethod[ matches.size() ] );
        return result;
    }

    /**
     * Returns an array of all the Javadoc finder tags in the class
     */
    public static JavaDocTag[] getFinders( JavaClass root )
    {
        // Finder tags are gathered in two steps: the JavaComments under the class are found first,
        // then each comment is searched for tags named after Tags.FINDER.
        Collection result = new ArrayList();
        Collection comments = EJBGenElementUtil.visitChildren( root,
                                                               new JavaCommentVisitor() );
        Iterator i = comments.iterator();

        while ( i.hasNext() )
        {
            JavaVisitor visitor =
                    new JavaDocTagVisitor( Tags.FINDER.getName() );
            Collection matches =
                    EJBGenElementUtil.visitChildren( (JavaComment) i.next(),
                                                     visitor );
            result.addAll(matches);
        }

        return (JavaDocTag[]) result.toArray( new JavaDocTag[ result.size() ] );

    }

    /**
     * Returns an array of methods that have the specified tag
     */
    public static JavaMethod[] getMethods( JavaClass root, String tagName )
    {
        // If root is null this stays empty, so the caller gets a zero-length array rather than
        // null.
        Collection matches = new ArrayList();

        if (root != null) {
            List methods = root.getChildrenByClass( JavaMethod.class );
            Iterator i = methods.iterator();

            while ( i.hasNext() )
            {
                // Each JavaMethod child is cast to EJBGenMethod, so the tree must hold
                // EJBGenMethod instances; a plain JavaMethod here throws ClassCastException.
                EJBGenMethod method = (EJBGenMethod) i.next();
                // A method matches when any of its comments holds at least one tag with this name;
                // the tag's attributes are not checked.
                JavaDocTag[] tags = getEJBGenTag( tagName, method );

                if ( tags.length > 0 )
                {
                    matches.add( method );
                }
            }
        }

        EJBGenMethod[] result = (EJBGenMethod[])
        matches.toArray( new EJBGenMethod[ matches.size() ] );
        return result;
    }

    /**
     * Looks only at the direct tag children of the class comment, and creates that comment first
     * when create is true. If no tag matches and create is true, a new tag with this name is
     * returned without being added to any comment. If create is false, the result is null.
     */
    public static JavaDocTag locateOrCreateJavaDocTag( JavaClass javaClass, String tagName, boolean create )
    {
        JavaDocTag result = null;
        JavaComment jc =
            locateOrCreateClassComment( javaClass, create );
        if ( null != jc )
        {
            int tagCount = jc.getChildCount();
            for ( int iTag = 0; iTag < tagCount; iTag++ )
            {
                ITreeElement child = jc.getChild( iTag );
                if ( child instanceof JavaDocTag )
                {
                    JavaDocTag jdt = (JavaDocTag) child;
                    if ( jdt.getName().equals( tagName ) )
                        return jdt;
                }
            }
        }
        if ( create )
        {
            result = new JavaDocTag();
            result.setName( tagName );
        }
        return result;
    }

    /**
     * Returns the first JavaClass among the unit's direct children, or null when there is none.
     */
    public static JavaClass locateJavaClass( JavaUnit javaUnit )
    {
        int javaUnitChildrenCount = javaUnit.getChildCount();
        for ( int i = 0; i < javaUnitChildrenCount; i++ )
        {
            ITreeElement child = javaUnit.getChild( i );
            if ( child instanceof JavaClass )
                return (JavaClass) child;
        }
        return null;
    }

    /**
     * Find the JavaComment for the JavaClass. If one cannot be found and
     * <code>create</code> is set, one will be created. This method also should
     * be used to put class-level tags into the default class-level comment.
     */
    public static JavaComment locateOrCreateClassComment( JavaClass javaClass, boolean create )
    {
        // Only the first JavaComment child of the class counts; later comments are ignored.
        JavaComment result = null;
        if ( null != javaClass )
        {
            int childCount = javaClass.getChildCount();
            for ( int j = 0; j < childCount; j++ )
            {
                ITreeElement child = javaClass.getChild( j );
                if ( child instanceof JavaComment )
                {
                    result = (JavaComment) child;
                    break;
                }
            }
            if ( result == null && create )
            {
                // A class with no parent gets the comment through addChild. A class that has a
                // parent goes through requestAddChild, whose return value is used as the comment.
                if ( javaClass.getParent() == null )
                {
                    // The class has no parent yet, so the comment is added directly.
                    result = new JavaComment();
                    javaClass.addChild( result );
                }
                else
                {
                    try
                    {
                        result = (JavaComment) javaClass.requestAddChild( new JavaComment() );
                    }
                    catch ( InvalidElementException e )
                    {
                        // On InvalidElementException the stack trace is printed and result stays
                        // null, so callers can get null even with create set.
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Search for a specific tag by name.
     */
    public static JavaDocTag findJavaDocTagByName( JavaComment jc,
                                                   String name )
    {
        // Only direct tag children are checked. Because name.equals is used, a tag with a null
        // name simply fails to match, but a null name argument throws.
        int n = jc.getChildCount();
        for ( int i = 0; i < n; i++ )
        {
            ITreeElement child = jc.getChild( i );
            if ( child instanceof JavaDocTag )
            {
                JavaDocTag jdt = (JavaDocTag) child;
                if ( name.equals( jdt.getName() ) )
                    return jdt;
            }
        }
        return null;
    }

    /**
     * Returns an array of all the JavaClass elements found in the
     * specified JavaUnit.
     */
    public static JavaClass[] getClasses( JavaUnit root )
    {
        // JAVA_CLASS_VISITOR answers TRUE only for JavaClass elements; the array is not sorted.
        List results = EJBGenElementUtil.visitChildren( root,
                                                        JAVA_CLASS_VISITOR );
        JavaClass[] result = (JavaClass[])
        results.toArray( new JavaClass[ 0 ] );

        return result;
    }

    /**
     * Returns an array of the legitimate EJB business methods found in
     * the specified JavaClass.
     */
    public static JavaMethod[] getEJBMethods( JavaClass root )
    {
        // JAVA_EJB_METHOD_VISITOR answers FALSE for names in its excluded list, such as ejbLoad or
        // setEntityContext, and TRUE for any other method.
        List results = EJBGenElementUtil.visitChildren( root,
                                                        JAVA_EJB_METHOD_VISITOR );
        JavaMethod[] result = (JavaMethod[])
        results.toArray( new JavaMethod[ 0 ] );

        Arrays.sort( result, Utils.METHOD_COMPARATOR );
        return result;
    }

    /**
     * Returns an array of the Javadoc tags found in the supplied
     * JavaMethod that have the specified name.
     *
     * This function may be used to get the tags found at the method level
     * trying to find the EJBGen tag specified by tagName.
     *
     * This function currently does not look for attributes of the tag itself.
     */
    public static JavaDocTag[] getEJBGenTag( String tagName,
                                             JavaMethod method )
    {
        // Method-level version of the class-level getEJBGenTag below: every JavaComment child of
        // the method is searched with one name visitor, and all matches are joined in comment
        // order.
        Collection tags = new ArrayList();
        JavaVisitor visitor = new JavaDocTagVisitor( tagName );

        List comments = method.getChildrenByClass( JavaComment.class );
        Iterator j = comments.iterator();

        while ( j.hasNext() )
        {
            JavaComment comment = (JavaComment) j.next();

            List matchingTags = EJBGenElementUtil.visitChildren( comment,
                                                                 visitor );
            if ( matchingTags.size() > 0 )
            {
                tags.addAll( matchingTags );
            }
        }

        JavaDocTag[] result = (JavaDocTag[])
        tags.toArray( new JavaDocTag[ tags.size() ] );
        return result;
    }

    /**
     * Returns the first attribute the name visitor selects under the tag, or null when none is
     * selected.
     */
    public static JavaDocAttribute getTagAttribute( String att,
                                                    JavaDocTag tag )
    {
        JavaDocAttribute result = null;
        JavaVisitor visitor = new JavaDocTagAttributeVisitor( att );
        List matchingAtts = EJBGenElementUtil.visitChildren( tag,
                                                             visitor );
        if ( matchingAtts.size() > 0 )
        {
            result = (JavaDocAttribute)
                     matchingAtts.get( 0 );
        }
        return result;
    }

    /**
     * Returns an array of all the Javadoc elements found in the
     * specified JavaClass that have the specified name.
     *
     * This function may be used to get the tags found at the class level
     * trying to find the EJBGen tag specified by tagName.
     *
     * This function currently does not look for attributes of the tag itself.
     */
    public static JavaDocTag[] getEJBGenTag( String tagName,
                                             JavaClass clazz )
    {
        Collection tags = new ArrayList();
        JavaVisitor visitor = new JavaDocTagVisitor( tagName );

        List comments = clazz.getChildrenByClass( JavaComment.class );
        Iterator j = comments.iterator();

        while ( j.hasNext() )
        {
            JavaComment comment = (JavaComment) j.next();

            List matchingTags = EJBGenElementUtil.visitChildren( comment,
                                                                 visitor );
            if ( matchingTags.size() > 0 )
            {
                tags.addAll( matchingTags );
            }
        }

        JavaDocTag[] result = (JavaDocTag[])
        tags.toArray( new JavaDocTag[ tags.size() ] );
        return result;
    }

    /**
     * Debug output goes through MessageSvc with a fixed prefix; for example, ppp("x") logs
     * "[DocumentUtils] x".
     */
    static void ppp( String s )
    {
        MessageSvc.get().debugLog( "[DocumentUtils] " + s );
    }

    /**
     * Logs the subtree one element per line, with each level indented two more spaces than its
     * parent, and prints a name when the element has a getName method.
     */
    private static void dumpTreeElement( ITreeElement root, String indent )
    {
        ppp( indent + invokeMethod( root, "getName" ) + " " + root.getClass() );
        for ( int i = 0; i < root.getChildCount(); i++ )
        {
            dumpTreeElement( root.getChild( i ), indent + "  " );
        }
    }

    /**
     * Calls a public no-argument method by reflection and returns its String result. When the
     * method is absent, inaccessible or throws, the default "<no name>" is kept.
     */
    private static String invokeMethod( Object o, String methodName )
    {
        String result = "<no name>";
        Class[] parameterTypes = new Class[ 0 ];
        try
        {
            Method m = o.getClass().getMethod( methodName, parameterTypes );
            result = (String) m.invoke( o );
        }
        catch ( NoSuchMethodException e )
        {
        }
        catch ( IllegalAccessException e )
        {
        }
        catch ( InvocationTargetException e )
        {
        }

        return result;
    }

    /**
     * Builds a tag that is not attached to any tree, named after the EJBGen tag, with one
     * JavaDocAttribute child per property.
     */
    public static JavaDocTag createJavaDocTag( XEJBGenTag xtag, Properties properties )
    {
        EJBGenTag tag = xtag.getTag();
        // With no properties given, each value of the tag's mandatory-attribute map becomes an
        // attribute name with the value TBD; the map's keys are not used.
        if ( null == properties )
        {
            properties = new Properties();
            Map mandatoryAttributes = tag.getMandatoryAttributes();
            Iterator it = mandatoryAttributes.values().iterator();
            while ( it.hasNext() )
            {
                String attribute = (String)it.next();
                properties.put( attribute, "TBD" );
            }
        }
        JavaDocTag result = new JavaDocTag();
        result.setName( tag.getName() );

        // Properties is a Hashtable, so attributes are added in its key enumeration order, which
        // need not match insertion order.
        Enumeration e = properties.keys();
        while ( e.hasMoreElements() )
        {
            String name = (String) e.nextElement();
            String value = (String) properties.get( name );
            JavaDocAttribute jda = new JavaDocAttribute();
            jda.setName( name );
            jda.setValue( value );
            result.addChild( jda );
        }
        return result;
    }

    /**
     * Linear search that returns the first tag whose name equals name, or null. The array entries
     * and name must be non-null.
     */
    public static JavaDocTag findTagInArray( JavaDocTag[] tags, String name )
    {
        for ( int i = 0; i < tags.length; i++ )
        {
            if ( name.equals( tags[ i ].getName() ) )
                return tags[ i ];
        }
        return null;
    }

    /**
     * Collects the direct JavaAnnotationInstance children in child order; a null class gives an
     * empty array.
     */
    public static JavaAnnotationInstance[] locateClassAnnotations(JavaClass javaClass)
    {
        List results = new ArrayList();
        if (null != javaClass)
        {
            int n = javaClass.getChildCount();
            for (int i = 0; i < n; i++)
            {
                Object o = javaClass.getChild(i);
                if (o instanceof JavaAnnotationInstance)
                {
                    results.add(o);
                }
            }
        }
        return (JavaAnnotationInstance[])
            results.toArray(new JavaAnnotationInstance[0]);
    }

    /**
     * Unlike getTagAttribute, this scans only direct children. An attribute with a null name
     * throws here, because its getName() result is the receiver of equals.
     */
    public static JavaDocAttribute locateJavaDocAttribute( JavaDocTag jdt,
                                                           String attribute )
    {
        int n = jdt.getChildCount();
        for ( int i = 0; i < n; i++ )
        {
            ITreeElement child = jdt.getChild( i );
            if ( child instanceof JavaDocAttribute )
            {
                JavaDocAttribute result = (JavaDocAttribute) child;
                if ( result.getName().equals( attribute ) )
                    return result;
            }
        }
        return null;
    }

    /**
     * Class comments are searched before any method's comments, so a class-level tag is returned
     * ahead of a method-level tag with the same name.
     */
    public static JavaDocTag locateJavaDocTag( JavaClass jcl, String tagName,
                                               Range range )
    {
        JavaDocTag result =
            locateJavaDocTagElement( jcl, tagName, range );
        if ( null == result )
            result = locateJavaDocTagMethod( jcl, tagName, range );
        return result;
    }

    private static JavaDocTag locateJavaDocTagMethod( JavaClass jcl, String
                                                      tagName,
                                                      Range range )
    {
        // Methods are tried in child order, and the first one with a matching tag is used.
        int n = jcl.getChildCount();
        for ( int iChild = 0; iChild < n; iChild++ )
        {
            ITreeElement child = jcl.getChild( iChild );

            if ( child instanceof JavaMethod )
            {
                JavaMethod jm = (JavaMethod) child;
                JavaDocTag result =
                    locateJavaDocTagElement( jm, tagName, range );
                if ( null != result )
                    return result;
            }
        }
        return null;
    }

    /**
     * Searches every direct JavaComment child of the element. With a range, a same-named tag
     * matches only if its start offset equals the range's start; for example, a range starting at
     * 120 skips a tag starting at 80 and the search goes on. With a null range, the first
     * same-named tag is returned.
     */
    private static JavaDocTag locateJavaDocTagElement( JavaElement jcl,
                                                       String tagName,
                                                       Range range )
    {
        int n = jcl.getChildCount();
        for ( int iChild = 0; iChild < n; iChild++ )
        {
            ITreeElement child = jcl.getChild( iChild );

            if ( child instanceof JavaComment )
            {
                JavaComment jc = (JavaComment) child;
                int commentCount = jc.getChildCount();
                for ( int iComment = 0; iComment < commentCount; iComment++ )
                {
                    ITreeElement child1 = jc.getChild( iComment );
                    if ( child1 instanceof JavaDocTag )
                    {
                        JavaDocTag result = (JavaDocTag) child1;
                        if ( result.getName().equals( tagName ) )
                        {
                            if ( null != range &&
                                 result.getRange().getStart() ==
                                 range.getStart() )
                                return result;
                            if ( null == range )
                                return result;
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Each direct JavaExpression child becomes one property that maps its name to its value. Other
     * children are skipped, and a later duplicate name overwrites the earlier value.
     */
    public static Properties tagToProperties( JavaAnnotationInstance jdt )
    {
        Properties result = new Properties();
        int n = jdt.getChildCount();
        for ( int i = 0; i < n; i++ )
        {
            ITreeElement child = jdt.getChild( i );

            if ( child instanceof JavaExpression )
            {
                JavaExpression jda = (JavaExpression) child;
                result.put( jda.getName(), jda.getValue() );
            }
        }
        return result;
    }

    public static JavaPackage getPackage( JavaClass cls )
    {
        // The class's parent must be a JavaUnit. Any other parent causes a ClassCastException, and
        // a null parent causes a NullPointerException.
        JavaUnit ju = (JavaUnit) cls.getParent();
        int n = ju.getChildCount();
        for ( int i = 0; i < n; i++ )
        {
            ITreeElement juChild = ju.getChild( i );
            if ( juChild instanceof JavaPackage )
                return (JavaPackage) juChild;
        }
        return null;
    }

    /**
     * Shared visitor instances. Their classes keep no mutable state, so one instance serves every
     * call.
     */
    public static final JavaVisitor JAVA_METHOD_VISITOR =
            new JavaMethodVisitor();

    public static final JavaVisitor JAVA_CLASS_VISITOR =
            new JavaClassVisitor();

    public static final JavaVisitor JAVA_EJB_METHOD_VISITOR =
            new JavaEJBMethodVisitor();
}

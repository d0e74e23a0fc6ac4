/*
 * Converts EJBGen javadoc tags into Java annotations, building on the generic
 * javadoc-to-annotation upgrader. The constructor turns each tag known to the EJBGen tag registry
 * into one string-array mapping (see makeStrings) and registers it.
 * getOverrideAnnotationMemberExpression computes replacement values for single attributes, or null
 * for none. For class members, getAnnotationsFromMap adds a compatibility annotation to entity
 * beans and derives the entity's databaseType from the key generation type. addAnnotation first
 * trims fully qualified class names in Entity and FileGeneration annotations, then delegates.
 */
package com.bea.workshop.upgrade81.ejb;

import com.bea.wls.ejbgen.EJBGenAttribute;
import com.bea.wls.ejbgen.EJBGenTag;
import com.bea.wls.ejbgen.EnumTypeInfo;
import com.bea.wls.ejbgen.Tags;
import com.bea.wls.ejbgen.TypeInfo;
import com.bea.workshop.upgrade81.IUpgrader;
import com.bea.workshop.upgrade81.ejb.element.EJBGenElementUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import workshop9.lang.java.JavaElementUtil;
import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaClass;
import workshop9.lang.java.element.JavaDocTag;
import workshop9.lang.java.element.JavaExpression;
import workshop9.lang.java.element.JavaMember;
import workshop9.upgrade.SimpleJavaUpgrader;

public class EJBUpgrader extends SimpleJavaUpgrader
{
    static private final String EJBGEN = "ejbgen";
    static private final String WEBLOGIC_EJBGEN = "weblogic.ejbgen.";

    static private final String ENTITY = "weblogic.ejbgen.Entity";
    static private final String ENTITY_DATABASE_TYPE = "databaseType";

    static private final String FILE_GENERATION = "weblogic.ejbgen.FileGeneration";
    static private final String AUTO_KEY_GENERATION = "weblogic.ejbgen.AutomaticKeyGeneration";
    /**
     * Compared verbatim against the text of the generated type member, so both key generation
     * constants must match that text exactly.
     */
    static private final String AUTO_KEY_GEN_SEQUENCE =
        "AutomaticKeyGeneration.AutomaticKeyGenerationType.SEQUENCE";
    static private final String AUTO_KEY_GEN_IDENTITY =
        "AutomaticKeyGeneration.AutomaticKeyGenerationType.IDENTITY";
    static private final String PRIMARY_KEY_CLASS = "primKeyClass";
    static private final String VALUE_CLASS_NAME = "valueClassName";
    static private final String REMOTE_CLASS_NAME = "remoteClassName";
    static private final String REMOTE_PACKAGE = "remotePackage";
    static private final String LOCAL_CLASS_NAME = "localClassName";
    static private final String LOCAL_PACKAGE = "localPackage";
    static private final String REMOTE_HOME_NAME = "remoteHomeName";
    static private final String REMOTE_HOME_PACKAGE = "remoteHomePackage";
    static private final String LOCAL_HOME_NAME = "localHomeName";
    static private final String LOCAL_HOME_PACKAGE = "localHomePackage";

    static private final String HYPHEN = "-";

    static private final String WEBLOGIC_COMPATIBILITY =
        "weblogic.ejbgen.WeblogicCompatibility";
    static private final String ENTITY_USE_TRANSACTION =
        "entityAlwaysUsesTransaction";
    static private final String CONSTANTS_TRUE =
        "weblogic.ejbgen.Constants.Bool.TRUE";

    static private final String TAG_AUTO_KEY_GEN = "ejbgen:automatic-key-generation";
    static private final String ATTR_CACHE_SIZE = "cache-size";
    static private final String ATTR_TYPE = "type";
    static private final String TAG_EJB_LOCAL_REF = "ejbgen:ejb-local-ref";
    static private final String ATTR_NAME = "name";
    static private final String EJB_LOCAL_REF_NAME_PREFIX = "ejb/";
    /**
     * Passed as the third argument when building the databaseType member, alongside the member
     * name and its value.
     */
    static private final String EXPRESSION = "EXPRESSION";
    static private final String ORACLE = "Entity.DatabaseType.ORACLE";
    static private final String SQL_SERVER = "Entity.DatabaseType.SQL_SERVER";

    // Registers a javadoc-to-annotation mapping for every known EJBGen tag
    public EJBUpgrader()
    {
        super("EJB");

        EJBGenTag[] tags = Tags.getTags();

        for (int i = 0; i < tags.length; i++)
        {
            // Each tag gives one mapping array, in the layout described at makeStrings.
            addToMap(makeStrings(tags[i]));
        }
    }

    @Override
    protected JavaAnnotationInstance[] getAnnotationsFromMap(IUpgrader.IUpgradeContext context, JavaMember member, Map annotationMap, JavaDocTag[] tags)
    {
      // The superclass builds the annotation list; the code below only adjusts it, and only for
      // classes.
      JavaAnnotationInstance[] annos = super.getAnnotationsFromMap(context, member, annotationMap, tags);
      if (member instanceof JavaClass)
      {
        // If the bean has an entity annotation, add a weblogic compatibility
        // annotation with entityAlwaysUsesTransaction set to true
        for (int i=0; i<annos.length; i++) {
          if (annos[i].getType().equals(ENTITY))
          {
            ArrayList<JavaAnnotationInstance> moreAnnos = new ArrayList<JavaAnnotationInstance>(annos.length + 1);
            moreAnnos.addAll(Arrays.asList(annos));
            moreAnnos.add(JavaElementUtil.createSimpleAnnotationInstance(
              WEBLOGIC_COMPATIBILITY,
              ENTITY_USE_TRANSACTION,
              CONSTANTS_TRUE));
            annos = moreAnnos.toArray(new JavaAnnotationInstance[moreAnnos.size()]);
            break;
          }
        }

        // Runs after the append; the compatibility annotation is neither Entity nor
        // AutomaticKeyGeneration, so it does not affect the lookup.
        upgradeAutoKeyGenTag(annos);
      }

      return annos;
    }

    /**
     * Returns the value to use in place of the attribute's own, or null for no override. The tag
     * is looked up under its given name, then under its dotted form, e.g. ejbgen:ejb-local-ref
     * becomes weblogic.ejbgen.EjbLocalRef. Enum-typed attributes become a fully qualified
     * constant: weblogic.ejbgen. + nesting type + type name + converted value. The special cases
     * below can then replace or clear that result.
     */
    protected String getOverrideAnnotationMemberExpression(
            String tagName, String attrName, String attrValue)
    {
        String ret = null;
        EJBGenTag tm = EJBGenElementUtil.getTag(tagName);
        if (tm == null)
        {
            tm = EJBGenElementUtil.getTag(get92TagNameFormat(tagName));
        }
        if (tm != null)
        {
            EJBGenAttribute att =
                    (EJBGenAttribute) tm.getAttributes().get(attrName);
            if (att != null)
            {
                TypeInfo ti = att.getTypeInfo();
                // Attributes whose type is not an enum leave ret null unless a rule below sets it.
                if (ti != null && ti instanceof EnumTypeInfo)
                {
                    EnumTypeInfo eti = (EnumTypeInfo) ti;
                    ret = WEBLOGIC_EJBGEN + eti.getNestingType() +
                          '.' + eti.getTypeName() +
                          '.' + eti.convertJavadocValue(attrValue);
                }
            }
        }

        // For @ejbgen:automatic-key-generation a cache-size of "0" becomes "1"
        if (tagName.equals(TAG_AUTO_KEY_GEN))
        {
            // Example: cache-size="0" returns "1"; cache-size="5" keeps whatever the enum step
            // produced.
            if (attrName.equals(ATTR_CACHE_SIZE) && attrValue.equals("0"))
            {
                ret = "1";
            }
            // The type attribute gets no override value
            else if (attrName.equals(ATTR_TYPE))
            {
                // Clears the enum result as well; upgradeAutoKeyGenTag reads this type member
                // later to choose the databaseType.
                ret = null;
            }
        }
        
        // Change the value of ejb-local-ref's name property so that the
        // prefix of "ejb/" is added
      	else if (tagName.equals(TAG_EJB_LOCAL_REF)
          && attrName.equals(ATTR_NAME)
          && ! attrValue.startsWith(EJB_LOCAL_REF_NAME_PREFIX)
        )
        {
          ret = EJB_LOCAL_REF_NAME_PREFIX + attrValue;
        }
        return ret;
    }

    /*
     * If the bean has both autokeygen and entity annotations, set the
     * databaseType attribute of the entity annotation based on the
     * value of the generation type
     */
    private void upgradeAutoKeyGenTag(JavaAnnotationInstance[] annos)
    {
      JavaAnnotationInstance entity = null;
      JavaAnnotationInstance autoKeyGen = null;

      // Annotations with a null type are skipped; if a type occurs twice, the later one wins.
      for (int i=0; i<annos.length; i++)
      {
        if (annos[i].getType() != null)
        {
          if (annos[i].getType().equals(ENTITY))
            entity = annos[i];
          else if (annos[i].getType().equals(AUTO_KEY_GENERATION))
            autoKeyGen = annos[i];
        }
      }

      if (autoKeyGen == null || entity == null)
        return;

      JavaExpression dbType = getAnnotationMember(entity, ENTITY_DATABASE_TYPE);
      // An explicit databaseType is left untouched; one is only derived when missing.
      if (dbType != null)
        return;

      JavaExpression autoKeyGenType = getAnnotationMember(autoKeyGen, ATTR_TYPE);
      if (autoKeyGenType == null)
        return;
      // SEQUENCE maps to the Oracle database type and IDENTITY to SQL Server; any other value
      // leaves the entity unchanged.
      String autoKeyGenTypeValue = autoKeyGenType.getValue();
      if (autoKeyGenTypeValue.equals(AUTO_KEY_GEN_SEQUENCE))
      {
        dbType = JavaElementUtil.createSimpleJavaExpression(
                   ENTITY_DATABASE_TYPE,
                   ORACLE, EXPRESSION);
        // Adds a new databaseType member directly to the entity annotation, which is already in
        // the returned array.
        entity.addChild(dbType);
      }
      else if (autoKeyGenTypeValue.equals(AUTO_KEY_GEN_IDENTITY))
      {
        dbType = JavaElementUtil.createSimpleJavaExpression(
                   ENTITY_DATABASE_TYPE,
                   SQL_SERVER, EXPRESSION);
        entity.addChild(dbType);
      }
    }

    /**
     * Returns the first child expression whose name matches, or null when the annotation has no
     * such member.
     */
    private JavaExpression getAnnotationMember(JavaAnnotationInstance anno, String memberName)
    {
      List<JavaExpression> members = anno.getChildrenByClass(JavaExpression.class);
      for (JavaExpression member : members)
      {
        if (member.getName().equals(memberName))
          return member;
      }
      return null;
    }

    /**
     * Builds the flat mapping array. Multi-value tags start with the requireParentArray marker and
     * the pluralized container annotation. Then come the tag name in hyphenated javadoc form and
     * the annotation type, weblogic.ejbgen. plus the class name. After that comes one pair per
     * attribute: the javadoc attribute name, then the annotation member name prefixed string: or
     * typename:. Pairs follow the iteration order of the attribute map.
     */
    private String[] makeStrings(EJBGenTag tm)
    {
        List<String> list = new ArrayList<String>();
        if (tm.isMultiValue())
        {
            String plural = EJBGenElementUtil.pluralize(tm.getClassName());
            list.add("JavadocAnnotationMapEntry.requireParentArray");
            list.add(WEBLOGIC_EJBGEN + plural);
        }

        String tagName = tm.getName();

        // Dotted tag names are rewritten to ejbgen:name form; any other name is registered as
        // given.
        if (tagName.startsWith(WEBLOGIC_EJBGEN))
        {
            tagName = get81TagNameFormat(tagName);
        }
        list.add(tagName);
        list.add(WEBLOGIC_EJBGEN + tm.getClassName());
        Iterator iterator = tm.getAttributes().values().iterator();
        while (iterator.hasNext())
        {
            EJBGenAttribute att = (EJBGenAttribute) iterator.next();
            list.add(att.getName());

            // Only an attribute whose type name is exactly String gets the string: prefix; every
            // other type, enums included, gets typename:.
            String type = att.getTypeInfo().getTypeName();
            if ("String".equals(type))
            {
                list.add("string:" + att.getAnnotationAttribute());
            }
            else
            {
                list.add("typename:" + att.getAnnotationAttribute());
            }
        }

        String[] ret = new String[list.size()];
        list.toArray(ret);
        return ret;
    }

    private String get81TagNameFormat(String tagName)
    {
        // Converts weblogic.ejbgen.SomeTag to ejbgen:some-tag; other names are left as they are
        if (tagName.startsWith(WEBLOGIC_EJBGEN))
        {
            // Keeps the segment after the last dot. Example:
            // weblogic.ejbgen.AutomaticKeyGeneration gives AutomaticKeyGeneration, then
            // ejbgen:automatic-key-generation. Any non-lowercase character after the first, digits
            // included, starts a new hyphenated part.
            tagName = tagName.substring(tagName.lastIndexOf(".") + 1);
            StringBuffer sb = new StringBuffer();
            sb.append(EJBGEN).append(":").append(
                    Character.toLowerCase(tagName.charAt(0)));
            for (int i = 1; i < tagName.length(); i++)
            {
                char c = tagName.charAt(i);
                if (Character.isLowerCase(c))
                {
                    sb.append(c);
                }
                else
                {
                    sb.append(HYPHEN).append(Character.toLowerCase(c));
                }
            }
            tagName = sb.toString();
        }
        return tagName;
    }

    private String get92TagNameFormat(String tagName)
    {
        // Converts ejbgen:some-tag to weblogic.ejbgen.SomeTag; other names are left as they are
        if (tagName.startsWith(EJBGEN + ":"))
        {
            // Example: ejbgen:automatic-key-generation yields tokens automatic, key, generation,
            // giving weblogic.ejbgen.AutomaticKeyGeneration. StringTokenizer drops empty tokens,
            // so doubled hyphens add nothing.
            tagName = tagName.substring(tagName.indexOf(":") + 1);
            StringBuffer sb = new StringBuffer();
            sb.append(WEBLOGIC_EJBGEN);
            StringTokenizer st = new StringTokenizer(tagName, HYPHEN);
            while (st.hasMoreTokens())
            {
                String token = st.nextToken();
                sb.append(Character.toUpperCase(token.charAt(0))).append(
                        token.substring(1));
            }
            tagName = sb.toString();
        }
        return tagName;
    }
    
    private void checkEntityAnnotation(JavaAnnotationInstance anno) {
      List<JavaExpression> exps = anno.getChildrenByClass(JavaExpression.class);

      for (JavaExpression exp : exps)
      {
        // Only primKeyClass is shortened to its simple name; the other members keep their values.
        if (exp.getName().equals(PRIMARY_KEY_CLASS))
          ensureSimpleClassNameInExpression(exp);
      }     
    }
    
    /**
     * Shortens valueClassName in place and splits the four interface and home name members into a
     * simple name plus a separate package member.
     */
    private void checkFileGenerationAnnotation(JavaAnnotationInstance anno) {
    
      List<JavaExpression> newExps = new ArrayList<JavaExpression>();
      List<JavaExpression> exps = anno.getChildrenByClass(JavaExpression.class);

      for (JavaExpression exp : exps)
      {
        if (exp.getName().equals(VALUE_CLASS_NAME))
          ensureSimpleClassNameInExpression(exp);
        else if (exp.getName().equals(REMOTE_CLASS_NAME))
          createSeparatePackageAttribute(exp, REMOTE_PACKAGE, newExps);
        else if (exp.getName().equals(LOCAL_CLASS_NAME))
          createSeparatePackageAttribute(exp, LOCAL_PACKAGE, newExps);
        else if (exp.getName().equals(REMOTE_HOME_NAME))
          createSeparatePackageAttribute(exp, REMOTE_HOME_PACKAGE, newExps);
        else if (exp.getName().equals(LOCAL_HOME_NAME))
          createSeparatePackageAttribute(exp, LOCAL_HOME_PACKAGE, newExps);
      }   
      
      // The new package members are collected first and added after the loop, so the annotation
      // gains no children while its members are being walked.
      for (JavaExpression exp : newExps)
      {
        anno.addChild(exp);
      }                      
    }
    
    /**
     * Example: remoteClassName="com.acme.AccountRemote" becomes "AccountRemote", and a new String
     * argument remotePackage="com.acme" is queued on expList. A value without a dot is left as is,
     * and no package member is created.
     */
    private void createSeparatePackageAttribute(JavaExpression exp, String attributeName, List<JavaExpression> expList)
    {
      String fullyQualifiedName = exp.getValue();
      if (fullyQualifiedName.indexOf(".") == -1)
        return;
        
      // Use the classname only.
      exp.setValue(fullyQualifiedName.substring(fullyQualifiedName.lastIndexOf(".")+1));
      
      // Add a second expression containing the package name.
      String packageComponent = fullyQualifiedName.substring(0, fullyQualifiedName.lastIndexOf("."));
      JavaExpression packageExp = new JavaExpression(null);
      packageExp.setExpressionType("String");
      packageExp.setIsArgument(true);
      packageExp.setName(attributeName);
      packageExp.setValue(packageComponent);
      expList.add(packageExp);
    }
    
    private void ensureSimpleClassNameInExpression(JavaExpression exp) 
    {
      String fullyQualifiedName = exp.getValue();
      if (fullyQualifiedName.indexOf(".") == -1)
        return;
      // Example: "com.acme.AccountPK" becomes "AccountPK"; with no dot the value stays as it is.
      exp.setValue(fullyQualifiedName.substring(fullyQualifiedName.lastIndexOf(".")+1));        
    }
    
    @Override
    protected void addAnnotation(IUpgrader.IUpgradeContext context, JavaMember member, JavaAnnotationInstance anno, ArrayList<JavaAnnotationInstance> annos)
    {
      String type = anno.getType();
      // The annotation is rewritten in place before the superclass adds it; other annotation types
      // pass through unchanged.
      if (type.equals(ENTITY))
        checkEntityAnnotation(anno);
      else if (type.equals(FILE_GENERATION))
        checkFileGenerationAnnotation(anno);
        
    	super.addAnnotation(context, member, anno, annos);
		}
          
}

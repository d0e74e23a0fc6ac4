/*
 * Wraps a Java class element that carries EJBGen annotations and answers questions about the bean
 * it describes: what kind of bean it is, attributes such as table, data source, schema and key
 * class, and which of its methods are CMP or CMR accessors, interface methods, finders, relations
 * or business methods. Most queries first find the bean-type annotation (entity, session or
 * message-driven) and read attributes from it through EJBGenElementUtil. Method queries all start
 * from one sorted list of child methods that a visitor collects, then narrow it by annotation,
 * name prefix, access or signature. No results are cached, so each call walks the element tree
 * again.
 */
package com.bea.workshop.upgrade81.ejb.element;

import com.bea.wls.ejbgen.EJBGenTag;
import com.bea.wls.ejbgen.Tags;
import com.bea.workshop.upgrade81.ejb.utils.DocumentUtils;
import com.bea.workshop.upgrade81.ejb.utils.Utils;
import com.sun.mirror.declaration.MethodDeclaration;
import com.sun.mirror.declaration.ParameterDeclaration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import workshop9.lang.java.element.JavaAnnotationArrayMember;
import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaArgument;
import workshop9.lang.java.element.JavaClass;
import workshop9.lang.java.element.JavaComment;
import workshop9.lang.java.element.JavaConstructor;
import workshop9.lang.java.element.JavaDocAttribute;
import workshop9.lang.java.element.JavaDocTag;
import workshop9.lang.java.element.JavaElement;
import workshop9.lang.java.element.JavaEnumMember;
import workshop9.lang.java.element.JavaExpression;
import workshop9.lang.java.element.JavaImport;
import workshop9.lang.java.element.JavaMethod;
import workshop9.lang.java.element.JavaPackage;
import workshop9.lang.java.element.JavaUnit;
import workshop9.lang.java.element.JavaVariable;
import workshop9.lang.java.element.JavaVisitor;
import workshop9.lang.javadoc.element.V9JavaDocElement;
import workshop9.sourceeditor.compiler.CompilerSvc;
import workshop9.sourceeditor.element.InvalidElementException;

public class EJBGenClass extends JavaClass {

	/**
	 * Accessors are recognised by name prefix; CMP getters, CMR lookups and field-name stripping
	 * all rely on this value.
	 */
	private static String GETTER_PREFIX = "get";
	/**
	 * Attribute names read from or written to EJBGen annotations; they must match the annotation
	 * member names exactly, or lookups return nothing.
	 */
	private static String PKCLASS = "primKeyClass";
	private static String TABLE = "tableName";
	private static String TYPE = "type";
	private static String DATASOURCE = "dataSourceName";
	private static String SCHEMA = "abstractSchemaName";
	private static String JOIN_TABLE = "jointTable";
	private static String EJBNAME = "ejbName";
	private static String LOCAL_CLASS = "localClassName";
	private static String CMR_FIELD = "cmrField";
	private static String NAME = "name";
	
	/**
	 * Instance visitor that skips the lifecycle callbacks; getEJBMethods does not read this field
	 * but uses the visitor held by DocumentUtils.
	 */
	public JavaVisitor JAVA_EJB_METHOD_VISITOR = new JavaEJBMethodVisitor();
	
	public EJBGenClass(Object cookie) {
		super(cookie);
	}
	public EJBGenClass() {
	}

	
	/**
	 * Adds an annotation of the tag's annotation class to this class, with no attribute values
	 * set.
	 */
	public JavaAnnotationInstance addTag(EJBGenTag tag) throws InvalidElementException {
		return EJBGenElementUtil.addAnnotation(this, tag.getAnnotationClass(false), null);
	}
	public boolean isEntity() {
		return EJBGenElementUtil.getAnnotation(this, Tags.ENTITY) != null;
	}
	public boolean isSession() {
		return EJBGenElementUtil.getAnnotation(this, Tags.SESSION) != null;
	}
	/**
	 * A session bean counts as stateful if its type attribute holds the full STATEFUL enum text.
	 * If there is no type attribute, it counts as stateful when there are two or more create
	 * methods. Non-session beans always return false.
	 */
	public boolean isStatefulSession() {
		boolean ret = false;
		if(isSession()) {
			String type = EJBGenElementUtil.getAnnotationAttributeValue(getBeanTypeTag(), TYPE);
			if(type == null) {
				//check if the home has create methods, if more than one assume stateful
				JavaMethod[] createMethods = DocumentUtils.getCreateMethods(this);
				if(createMethods != null && createMethods.length > 1)
					ret = true;
				else
					ret = false;
			}
			else if(type.equals("weblogic.ejbgen.Session.SessionType.STATEFUL"))
				ret = true;
			else
				ret = false;
		}
		return ret;
	}
	public boolean isMessageDriven() {
		return EJBGenElementUtil.getAnnotation(this, Tags.MESSAGE_DRIVEN) != null;
	}
	/**
	 * Passes true to getAnnotation, as setPrimKeyClass and setLocalInterface also do, so the table
	 * name is always written on the Entity annotation, whatever the bean type.
	 */
	public void setTableName(String value) throws InvalidElementException {
//		required annotation
		JavaAnnotationInstance entity = EJBGenElementUtil.getAnnotation(this, Tags.ENTITY, true);
		EJBGenElementUtil.setAnnotationAttributeValue(entity, TABLE, value);			
	}
	
	/**
	 * Checks the kinds in a fixed order (entity, then session, then message-driven) and returns
	 * the first annotation found, or null if the class has none of the three.
	 */
	private JavaAnnotationInstance getBeanTypeTag() {
		JavaAnnotationInstance result = null;
		if(isEntity()) {
			result = EJBGenElementUtil.getAnnotation(this, Tags.ENTITY);
		} else if(isSession()) {
			result = EJBGenElementUtil.getAnnotation(this, Tags.SESSION);
		} else if(isMessageDriven()) {
			result = EJBGenElementUtil.getAnnotation(this, Tags.MESSAGE_DRIVEN);
		}
		
		return result;
	}
	
	public String getTableName() {
		return EJBGenElementUtil.getAnnotationAttributeValue(getBeanTypeTag(), TABLE);
	}
	public String getJoinTable(String relationName) {
		JavaAnnotationInstance relation = getRelation(relationName);
		return EJBGenElementUtil.getAnnotationAttributeValue(relation, JOIN_TABLE);
	}
	/**
	 * Filters the CMP getters, so a key field shows up here only if it has an annotated getter
	 * whose name starts with "get".
	 */
	public EJBGenMethod[] getPrimKeyFields() {
		Collection keys = new ArrayList();
		EJBGenMethod[] cmp = this.getCMPFieldMethods();
		for(int i=0; i<cmp.length;i++) {
			if(cmp[i].isPrimaryKeyField())
				keys.add(cmp[i]);
		}

		return (EJBGenMethod[])keys.toArray(new EJBGenMethod[keys.size()]);
	}

	public String getAbstractSchema() {

		return EJBGenElementUtil.getAnnotationAttributeValue(getBeanTypeTag(), SCHEMA);
	}

	public String getDatasourceName() {

		return EJBGenElementUtil.getAnnotationAttributeValue(getBeanTypeTag(), DATASOURCE);
	}
	
	/**
	 * Unlike setTableName, this writes to whichever bean-type annotation exists and does not ask
	 * for one to be created.
	 */
	public void setDatasourceName(String value) throws InvalidElementException {
		JavaAnnotationInstance entity = getBeanTypeTag();
		EJBGenElementUtil.setAnnotationAttributeValue(entity, DATASOURCE, value);
	}
	
	public JavaAnnotationInstance getEJBGenTag(EJBGenTag ejbgenTag) {
		return EJBGenElementUtil.getAnnotation(this, ejbgenTag);
	}


	
	public String getEJBName() {
		return EJBGenElementUtil.getAnnotationAttributeValue(getBeanTypeTag(), EJBNAME);
	}
	 
	/**
	 * The local interface name lives on the file-generation annotation, not on the bean-type
	 * annotation.
	 */
	public void setLocalInterface(String value) throws InvalidElementException {
		JavaAnnotationInstance fileGen = EJBGenElementUtil.getAnnotation(this, Tags.FILE_GENERATION, true);
		EJBGenElementUtil.setAnnotationAttributeValue(fileGen, LOCAL_CLASS, value);
	}
	public String getLocalInterface() {
		JavaAnnotationInstance fileGen = EJBGenElementUtil.getAnnotation(this, Tags.FILE_GENERATION);
		return EJBGenElementUtil.getAnnotationAttributeValue(fileGen, LOCAL_CLASS);
	}
	 
	/**
	 * Every method list in this class is built from this result, so they all follow
	 * Utils.METHOD_COMPARATOR order. The cast assumes the visitor yields only EJBGenMethod
	 * objects; any other element would make toArray throw ArrayStoreException.
	 */
	private EJBGenMethod[] getEJBMethods() {
		List vResult = EJBGenElementUtil.visitChildren(this, DocumentUtils.JAVA_EJB_METHOD_VISITOR);
		EJBGenMethod[] result = (EJBGenMethod[]) vResult.toArray(new EJBGenMethod[0]);
		Arrays.sort(result, Utils.METHOD_COMPARATOR);
		return result;
	}
	/**
	 * Keeps the methods that carry the given annotation, in sorted order. If none do, the result
	 * is an empty array, never null.
	 */
	private EJBGenMethod[] getEJBMethods(EJBGenTag tag) {
		EJBGenMethod[] methods = getEJBMethods();
		Collection result = new ArrayList();
		for(int i=0; i<methods.length; i++) {
			JavaAnnotationInstance ann = EJBGenElementUtil.getAnnotation(methods[i], tag);
			if(ann != null)
				result.add(methods[i]);
		}

		return (EJBGenMethod[])result.toArray(new EJBGenMethod[result.size()]);
	}

	public EJBGenMethod[] getLocalMethods() {
		return getEJBMethods(Tags.LOCAL_METHOD);
	}
	public EJBGenMethod[] getRemoteMethods() {
		return getEJBMethods(Tags.REMOTE_METHOD);
	}
	public EJBGenMethod[] getLocalHomeMethods() {
		return getEJBMethods(Tags.LOCAL_HOME_METHOD);
	}
	public EJBGenMethod[] getRemoteHomeMethods() {
		return getEJBMethods(Tags.REMOTE_HOME_METHOD);
	}

	private static void logMessage(String s) {
		System.err.println("[" + EJBGenClass.class.getSimpleName() + "]: " + s);
	}
    /**
     * @return the first annotation array member of the given container annotation, or null
     */
    private JavaAnnotationArrayMember getArray(String holderType) {
    	
    	JavaAnnotationInstance holder = EJBGenElementUtil.getAnnotation(this, holderType);
    	if (holder != null) {

    		List members = holder.getChildrenByClass(JavaAnnotationArrayMember.class);

    		if (members.size()>0) {

    			return (JavaAnnotationArrayMember) members.get(0);
    		}
    	}
		return null;
    }
    /**
     * @return an array of JavaAnnotationInstance from the given container type
     */
    private JavaAnnotationInstance[] getArrayElements(String holderType, String subType) {

        JavaAnnotationArrayMember array = getArray(holderType);

        if (array != null) {

        	List children = array.getChildrenByClass(JavaAnnotationInstance.class);
        	JavaAnnotationInstance[] ret = new JavaAnnotationInstance[children.size()];
        	children.toArray(ret);

        	return ret;
        }
        else
        	return null;
    }
    
	/**
	 * Prefers the old-style Finders container and reads separate Finder annotations only when that
	 * container yields null.
	 */
	public JavaAnnotationInstance[] getFinders() 	{

		JavaAnnotationInstance[] ret = getArrayElements("Finders", "Finder");

		if(ret == null) {
//			new style 
			ret = EJBGenElementUtil.getAnnotations(this, Tags.FINDER);
		}
		return ret;
	}

	
	public String getPrimKeyClass() {
		return EJBGenElementUtil.getAnnotationAttributeValue(getBeanTypeTag(), PKCLASS);
	}
	public void setPrimKeyClass(String value) throws InvalidElementException {
		JavaAnnotationInstance entity = EJBGenElementUtil.getAnnotation(this, Tags.ENTITY, true);
		EJBGenElementUtil.setAnnotationAttributeValue(entity, PKCLASS, value);
	}
	public boolean isAutoKeyGen() {
		return EJBGenElementUtil.getAnnotation(this, Tags.AUTOMATIC_KEY_GENERATION) != null;
	}
	/**
	 * Finds the ejbPostCreate method whose parameter types match the given ejbCreate method one by
	 * one, in order. For example, ejbCreate(String, int) matches ejbPostCreate(String, int) but
	 * not ejbPostCreate(String) or ejbPostCreate(int, String). The first match in sorted order is
	 * returned; null if the argument is not an ejbCreate method or nothing matches.
	 */
	public EJBGenMethod getMatchingPostCreate(EJBGenMethod method) {
		EJBGenMethod result = null;
		boolean match = false;
		if(method != null && method.isEJBCreate()) {
			// Signatures come from the compiler service, because the element tree does not give
			// resolved parameter types to compare.
			MethodDeclaration createMethod = (MethodDeclaration) CompilerSvc.get().getTypeSignatures(method);
			Collection<ParameterDeclaration> createArgs = createMethod.getParameters();
			EJBGenMethod[] methods = getMethodsMatchingPrefix("ejbPostCreate");
			for(int i=0; i<methods.length; i++) {
				MethodDeclaration postCreate = (MethodDeclaration) CompilerSvc.get().getTypeSignatures(methods[i]);
				Collection<ParameterDeclaration> postCreateArgs = postCreate.getParameters();
//				compare the arguments lengths first
				if(createArgs.size() == postCreateArgs.size()) {
					match = true;
//					create iterators
					Iterator<ParameterDeclaration> createIter = createArgs.iterator();
					Iterator<ParameterDeclaration> postIter = postCreateArgs.iterator();
					while(createIter.hasNext() && postIter.hasNext()) {
						ParameterDeclaration createArg = createIter.next();
						ParameterDeclaration postArg = postIter.next();
						if(!createArg.getType().equals(postArg.getType())) {
							match = false;
							break;								
						} else 
							match = true;
					}
				}
				// match can only be true here when this candidate's sizes were equal, because an
				// earlier true match would already have ended the loop with break.
				if(match) {
					result = methods[i];
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Removes the CMP getter for the named field and, if found, the setter that getMatchingSetter
	 * pairs with it. If several getters share the field name, the last one in sorted order is
	 * removed. An unknown name does nothing.
	 */
	public void removeCMPField(String name) throws InvalidElementException {
		EJBGenMethod[] cmps = getCMPFieldMethods();
		EJBGenMethod cmpGetter = null;
		EJBGenMethod cmpSetter = null;
		for(int i=0; i<cmps.length; i++) {
			String field = cmps[i].getFieldName();
			if(field.equals(name))
				cmpGetter = cmps[i];
		}
		if(cmpGetter != null) {
			cmpSetter = getMatchingSetter(cmpGetter);
			requestRemoveChild(cmpGetter);
			if(cmpSetter != null)
				requestRemoveChild(cmpSetter);
		}
	}

	/**
	 * Only the getter side of a CMP field is returned; setters are found through
	 * getMatchingSetter.
	 */
	public EJBGenMethod[] getCMPFieldMethods() {
        Collection result = new ArrayList();
        EJBGenMethod[] cmpMethods = getEJBMethods(Tags.CMP_FIELD);
		for(int i=0; i<cmpMethods.length; i++) {
			if(cmpMethods[i].getName().startsWith(GETTER_PREFIX)) {
				result.add(cmpMethods[i]);
			}
		}

        return (EJBGenMethod[])result.toArray(new EJBGenMethod[result.size()]);		
	}
	
	/**
	 * A setter matches when it is abstract, starts with "set", has the same field name as the
	 * getter, takes exactly one parameter, and that parameter type equals the getter's return
	 * type. The loop does not break, so if several setters qualify, the last in sorted order is
	 * returned.
	 */
	public EJBGenMethod getMatchingSetter(EJBGenMethod cmpGetter) {
		EJBGenMethod result = null;
		EJBGenMethod[] setters = getAbstractSetters();
		String getFieldName = cmpGetter.getFieldName();
		for(int i=0; i<setters.length; i++) {
			String setFieldName = setters[i].getFieldName();
			if(setFieldName != null && setFieldName.equals(getFieldName)) {
//				get the arguments
				MethodDeclaration setterDecl = (MethodDeclaration) CompilerSvc.get().getTypeSignatures(setters[i]);
				Collection<ParameterDeclaration> args = setterDecl.getParameters();
				if(args.size() == 1) {
					ParameterDeclaration paramDecl = args.iterator().next();
					MethodDeclaration getterDecl = (MethodDeclaration) CompilerSvc.get().getTypeSignatures(cmpGetter);
					if(paramDecl.getType().equals(getterDecl.getReturnType())) {
						result = setters[i];
					}

				}

			}
		}
		return result;
	}
	
	/**
	 * Abstract "set" methods are candidate CMP/CMR setters; whether one belongs to a field is
	 * decided later in getMatchingSetter.
	 */
	private EJBGenMethod[] getAbstractSetters() {
        Collection allMethods = new ArrayList(Arrays.asList(getEJBMethods()));
        Collection cmpSetters = new ArrayList();
        for (Iterator i = allMethods.iterator(); i.hasNext();) {
            EJBGenMethod method = ((EJBGenMethod) i.next());
            if (method.getAbstract() && method.getName().startsWith("set")) {
                cmpSetters.add(method);
            }
        }

        EJBGenMethod[] result = (EJBGenMethod[]) cmpSetters.toArray(new EJBGenMethod[cmpSetters.size()]);
		return result;
	}

	public EJBGenMethod[] getCMRFieldMethods() {

		return getEJBMethods(Tags.CMR_FIELD);
		
	}

	/**
	 * Looks first for a top-level Relation annotation whose name attribute equals relationName.
	 * Only if that fails does it search the old-style Relations container. Note that getRelations
	 * checks the two places in the opposite order.
	 */
	public JavaAnnotationInstance getRelation(String relationName) {
		JavaAnnotationInstance ret = EJBGenElementUtil.getAnnotationWithAttributeValue(this, Tags.RELATION, NAME, relationName);
		//if not found right away need to check in old style array
		if(ret == null) {
			JavaElement array = getArray("Relations");
			if(array != null) {
				ret = EJBGenElementUtil.getAnnotationWithAttributeValue(array, Tags.RELATION, NAME, relationName);
			}
		}
		return ret;

	}
	/**
	 * Finds the CMR getter for the relation by stripping the "get" prefix with Utils.unprefixField
	 * and comparing the rest to the relation's cmrField attribute. The first match wins, or null
	 * if none matches.
	 */
	public EJBGenMethod getCMRMethodForRelation(JavaAnnotationInstance relation) {
		EJBGenMethod result = null;
		String cmrField = EJBGenElementUtil.getAnnotationAttributeValue(relation, CMR_FIELD);
		EJBGenMethod[] cmrFields = getCMRFieldMethods();
		for(int i=0; i<cmrFields.length; i++) {
			String tempField = Utils.unprefixField(GETTER_PREFIX, cmrFields[i].getName());
			if(tempField.equals(cmrField)) {
				result = cmrFields[i];
				break;
			}
		}
		return result;
	}
	
	public JavaAnnotationInstance[] getRelations()   {

		JavaAnnotationInstance[] ret = getArrayElements("Relations", "Relation");

		if(ret == null) {
			//			new style
			ret = EJBGenElementUtil.getAnnotations(this, Tags.RELATION);
		}
		return ret;
	}
	/**
	 * Works on the full visited method list, so the lifecycle callbacks that the visitor drops are
	 * never returned here, even if they match the prefix.
	 */
	public EJBGenMethod[] getMethodsMatchingPrefix(String prefix) {
        Collection result = new ArrayList();
        EJBGenMethod[] methods = getEJBMethods();
		for(int i=0; i<methods.length; i++) {
			if(methods[i].getName().startsWith(prefix)) {
				result.add(methods[i]);
			}
		}
        return (EJBGenMethod[])result.toArray(new EJBGenMethod[result.size()]);		
	}
	/**
	 * Getters without a matching setter are skipped, so the result can be shorter than the input.
	 */
	private Collection getMatchingSetters(EJBGenMethod[] getters) {
		Collection result = new ArrayList();
		for(int i=0; i<getters.length; i++) {
			EJBGenMethod setter = getMatchingSetter(getters[i]);
			if(setter != null) 
				result.add(setter);
		}
		return result;
	}
	/**
	 * Business methods are all visited methods minus CMP and CMR getters and their setters,
	 * non-public methods, and methods starting with "ejb" other than ejbSelect methods and home
	 * methods. The create methods from DocumentUtils are then appended after the sorted remainder.
	 */
	public EJBGenMethod[] getBusinessMethods() {
        Collection excludeMethods = new ArrayList();
		Collection allMethods = new ArrayList(Arrays.asList(getEJBMethods()));
//		exclude cmp and cmr field accessors
		EJBGenMethod[] cmpGetters = this.getCMPFieldMethods();
    	EJBGenMethod[] cmrGetters = this.getCMRFieldMethods();
        excludeMethods.addAll(getMatchingSetters(cmpGetters));
        excludeMethods.addAll(getMatchingSetters(cmrGetters));
        excludeMethods.addAll(Arrays.asList(cmpGetters));
        excludeMethods.addAll(Arrays.asList(cmrGetters));

//        exclude non-public methods
        Collection nonPublic = new ArrayList();
    	Collection ejbMethods = new ArrayList();
        for (Iterator i = allMethods.iterator(); i.hasNext();) {
            EJBGenMethod method = ((EJBGenMethod) i.next());
            if(!method.getAccess().equals("public")) {
            	nonPublic.add(method);
            }
//            exclude ejb methods, except ejbSelect and home methods
            if (method.getName().startsWith("ejb") && !method.getName().startsWith("ejbSelect") && !method.isHome()	) {
            	ejbMethods.add(method);
            }
        }
        
        excludeMethods.addAll(nonPublic);
        excludeMethods.addAll(ejbMethods);

        // removeAll relies on EJBGenMethod equality, so a method that is excluded for several
        // reasons is still removed once and cleanly.
        allMethods.removeAll(excludeMethods);

//        now add create methods
        allMethods.addAll(Arrays.asList(DocumentUtils.getCreateMethods(this)));
        
		EJBGenMethod[] result = (EJBGenMethod[])allMethods.toArray(new EJBGenMethod[allMethods.size()]);  
		return result;
	}

	
	/**
	 * Base visitor that answers Boolean.FALSE for every element kind, so subclasses only override
	 * the kinds they accept.
	 */
	class JavaVisitorAdapter implements JavaVisitor{
		public Object visit(JavaArgument obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaClass obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaComment obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaDocAttribute obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaDocTag obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaImport obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaMethod obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaConstructor obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaPackage obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaUnit obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaVariable obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(V9JavaDocElement obj, Object arg) {
			return Boolean.FALSE;
		}


		public Object visit(JavaAnnotationArrayMember obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaEnumMember obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaExpression obj, Object arg) {
			return Boolean.FALSE;
		}

		public Object visit(JavaAnnotationInstance obj, Object arg) {
			return Boolean.FALSE;
		}
		
	}
	/**
	 * Accepts EJBGenMethod elements unless their name is one of the entity lifecycle callbacks
	 * below. Its visit method takes EJBGenMethod, an overload next to the JavaMethod visit
	 * inherited from the adapter.
	 */
	class JavaEJBMethodVisitor extends JavaVisitorAdapter {

		private final String[] EXCLUDED_METHODS = {
			"setEntityContext",
			"unsetEntityContext",
			"ejbActivate",
			"ejbPassivate",
			"ejbLoad",
			"ejbStore",
			"ejbRemove",
			"ejbPassivate"
		};
		
		/**
		 * Compares names only, so an overloaded method that shares a callback's name is also
		 * dropped.
		 */
		public Object visit(EJBGenMethod obj, Object arg){
			for(int i=0;i<EXCLUDED_METHODS.length;i++) {
				if(EXCLUDED_METHODS[i].equals(obj.getName()))
					return Boolean.FALSE;
			}
			return Boolean.TRUE;
		}
	}	


}

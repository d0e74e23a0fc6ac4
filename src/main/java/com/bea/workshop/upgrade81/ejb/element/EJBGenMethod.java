/*
 * Wraps a bean method element with queries and edits of its EJBGen annotations, all routed through
 * EJBGenElementUtil. Home, interface, local and remote checks test for specific method tags, and
 * each setter adds or removes one tag. CMP field data, meaning the primary-key flag, ordering
 * number and column, is read from and written to attributes of the method's CMP field annotation.
 * Readers take that data only from getters whose name starts with get and that carry that
 * annotation.
 */
package com.bea.workshop.upgrade81.ejb.element;

import com.bea.wls.ejbgen.EJBGenTag;
import com.bea.wls.ejbgen.Tags;
import com.bea.workshop.upgrade81.ejb.utils.Utils;

import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaExpression;
import workshop9.lang.java.element.JavaMethod;
import workshop9.sourceeditor.element.DefaultSourceElement;
import workshop9.sourceeditor.element.InvalidElementException;

public class EJBGenMethod extends JavaMethod {

    /**
     * Name of the attribute on the CMP field annotation that holds the ordering number.
     */
    public static final String ORDER_NUMBER = "orderingNumber";
    public static final String PROP_firstRename = EJBGenMethod.class.getName() + "_firstRename.PROP";

    private DefaultSourceElement.CompilerPropertyDescriptor[] m_pd = null;

	public EJBGenMethod(Object compilerCookie) {
		super(compilerCookie);
	}
	public EJBGenMethod() {}

	/**
	 * Adds the tag with no attributes; returns null if its annotation name is not registered.
	 */
	public JavaAnnotationInstance addTag(EJBGenTag tag) throws InvalidElementException {
		return EJBGenElementUtil.addAnnotation(this, tag.getAnnotationClass(false),
			null);
	}
	
	public void removeTag(EJBGenTag tag) throws InvalidElementException {
		removeEJBGenMethodTag(tag);
	}

	//ops on tags
		
	public JavaAnnotationInstance getEJBSelectAnnotation() {
		return getEJBGenTag(Tags.SELECT);
	}	
	
	public JavaAnnotationInstance getRemoteMethodTag() {
		return getEJBGenTag(Tags.REMOTE_METHOD);
	}
	
	public JavaAnnotationInstance getRemoteHomeMethodTag() {
		return getEJBGenTag(Tags.REMOTE_HOME_METHOD);
	}
	
	public boolean isRemote() {
		return containsAtLeastOneTag(new EJBGenTag[]{Tags.REMOTE_METHOD,
				Tags.REMOTE_HOME_METHOD});				
	}
	
	/* sets/removes remote method tags */
	public void setRemoteInterface(boolean add) throws InvalidElementException {
		// The add is skipped only when the method already has a remote tag and also an interface
		// tag, local or remote. A method with only a local method tag still gets the remote method
		// tag.
		if (add) {
			if (!isRemote() || !isInterface())
				addTag(Tags.REMOTE_METHOD);
		}
		else
			removeEJBGenMethodTag(Tags.REMOTE_METHOD);
	}
	
	public void setRemoteHome(boolean add) throws InvalidElementException {
		if (add) {
			// Skipped only when a remote tag and a home tag, local or remote, are both present.
			if (!isRemote() || !isHome()) 
				addTag(Tags.REMOTE_HOME_METHOD);
		}
		else
			removeEJBGenMethodTag(Tags.REMOTE_HOME_METHOD);
	}
	
	public boolean isLocal() {
		return containsAtLeastOneTag(new EJBGenTag[]{Tags.LOCAL_HOME_METHOD,
				Tags.LOCAL_METHOD});	
	}
	
	public void setLocalHome(boolean add) throws InvalidElementException {
		if (add) {
			// Skipped only when a local tag and a home tag, local or remote, are both present.
			if (!isLocal() || !isHome()) 
				addTag(Tags.LOCAL_HOME_METHOD);
		}
		else 
			removeEJBGenMethodTag(Tags.LOCAL_HOME_METHOD);
	}
	
		
	public void setLocalInterface(boolean add) throws InvalidElementException {
		if (add) {
			if (!isLocal() || !isInterface()) 
				addTag(Tags.LOCAL_METHOD);
		}
		else
			removeEJBGenMethodTag(Tags.LOCAL_METHOD);
	}
	
	/**
	 * In practice only CMP getters are changed, since isCMRGetter always returns false; for any
	 * other method nothing happens. An existing attribute is overwritten, otherwise one is added.
	 */
	public void setOrderingNumber(int number) throws InvalidElementException {
    	JavaAnnotationInstance ann = null;			
    	if (isCMPGetter()) 
    		ann = getEJBGenTag(Tags.CMP_FIELD);
    	else if (isCMRGetter()) 
    		ann = getEJBGenTag(Tags.CMR_FIELD);   			
    				    		    
    		if (ann != null) {
    			JavaExpression target = EJBGenElementUtil.getJavaExpression(ann, ORDER_NUMBER);
				if (target == null) 
	            	EJBGenElementUtil.addJavaExpression(ann, ORDER_NUMBER, Integer.toString(number));
	            else 
					EJBGenElementUtil.setAnnotationAttributeValue(ann, ORDER_NUMBER, 
						Integer.toString(number));	
        	}	
	}

	
	public boolean isHome() {
		return containsAtLeastOneTag(new EJBGenTag[]{Tags.LOCAL_HOME_METHOD,
				Tags.REMOTE_HOME_METHOD});				
	}
	
	public boolean isInterface() {
		return containsAtLeastOneTag(new EJBGenTag[]{Tags.LOCAL_METHOD,
				Tags.REMOTE_METHOD});
	}
	
	public boolean hasTag(EJBGenTag tag) {
		assert tag != null;
		return containsAtLeastOneTag(new EJBGenTag[]{tag});			
	}
	
	public boolean isEJBSelect() {
		return containsAtLeastOneTag(new EJBGenTag[] {Tags.SELECT});
	}
			
	private boolean containsAtLeastOneTag(EJBGenTag[] tags) {
		for (int i = 0; i < tags.length; i++) {
			JavaAnnotationInstance tag = getEJBGenTag(tags[i]);

			if (tag != null) return true;
		}
		return false;
	}
	
	public JavaAnnotationInstance getEJBGenTag(EJBGenTag ejbgenTag) {
		return EJBGenElementUtil.getAnnotation(this, ejbgenTag);
	}
	
	public JavaAnnotationInstance getLocalHomeMethodTag() {
		return getEJBGenTag(Tags.LOCAL_HOME_METHOD);
	}
	
	public JavaAnnotationInstance getLocalMethodTag() {
		return getEJBGenTag(Tags.LOCAL_METHOD);
	}
	
	
	/**
	 * Always returns an empty array.
	 */
	public String[] getRoles() {
		String[] result = new String[0];		
		return result;
	}
	
	public boolean isEJBCreate() {
		String name = getName();
		return name != null && name.startsWith("ejbCreate");
	}
	
	public boolean isCMPGetter() {
		// Assumes a non-null name, unlike isEJBCreate.
		boolean result = getName().startsWith("get");
		if (result) result = containsAtLeastOneTag(new EJBGenTag[] { Tags.CMP_FIELD });
		return result;
	}
	
	public boolean isCMPSetter() {
		boolean result = getName().startsWith("set");
		// Any abstract method whose name starts with set counts; there is no check for a tag or a
		// matching getter.
		if (result) result = getAbstract();
		return result;
	}

	public JavaAnnotationInstance getCMPFieldTag() {
		return getEJBGenTag(Tags.CMP_FIELD);
	}
	
	/**
	 * True only for a CMP getter whose matching setter, found through the parent class, lacks the
	 * local or remote exposure the getter has. No setter means false. The parent must be an
	 * EJBGenClass.
	 */
	public boolean isReadOnlyCMPField() {
		boolean result = false;
		
		if (!isCMPGetter()) return result;

		EJBGenClass clazz = (EJBGenClass) getParent();
		EJBGenMethod setter = clazz.getMatchingSetter(this);
		
		if (setter != null) {
			if (isLocal() && !setter.isLocal() || isRemote() && !setter.isRemote()) 
				result = true;
		}
		return result;		
	}
	
	/**
	 * A primary-key tag makes this true. Otherwise the primkeyField attribute is read, any
	 * Constants.Bool. or Bool. prefix is dropped, and the rest is parsed: Constants.Bool.TRUE
	 * gives TRUE, hence true. A missing attribute or any other text gives false.
	 */
	public boolean isPrimaryKeyField() {
		boolean result = false;
		JavaAnnotationInstance tag = getEJBGenTag(Tags.PRIMKEY_FIELD);
		if (tag == null) {
			String value = EJBGenElementUtil.getAnnotationAttributeValue(getCMPFieldTag(), "primkeyField");
			if (value != null) {
                if (value.startsWith("Constants.Bool.") || value.startsWith("Bool."))
                    value = value.substring(value.lastIndexOf('.') + 1);
                result = Boolean.valueOf(value);
            }
		}
		else 
			result = true;
		return result;		
	}

	/**
	 * Removes any primary-key tag, then edits the CMP field annotation. It drops primkeyField when
	 * the value is false and the attribute exists; otherwise it writes Constants.Bool.TRUE or
	 * FALSE, so false with no attribute writes FALSE. Expects a CMP field annotation to exist.
	 */
	public void setPrimaryKeyField(boolean value) throws InvalidElementException {
		JavaAnnotationInstance tag = getEJBGenTag(Tags.PRIMKEY_FIELD);

		//remove @pk
		if (tag != null)
			requestRemoveChild(tag);
		
		//set/remove attribute from CMPField
		tag = getCMPFieldTag();
		JavaExpression att = EJBGenElementUtil.getJavaExpression(tag, "primkeyField");
		if (att != null && !value)
			tag.requestRemoveChild(att);
		else		
			EJBGenElementUtil.setAnnotationAttributeValue(tag, "primkeyField", 
                    "Constants.Bool." + Boolean.toString(value).toUpperCase());
	}
    
    /**
     * An empty string is treated like a missing attribute.
     */
    private String getAttributeValue(JavaAnnotationInstance tag, String attribute) {
        String result = null;
        String value = EJBGenElementUtil.getAnnotationAttributeValue(tag, attribute);        
		if (value != null && value.length() > 0) 
			result = value;
        return result;
    }
	
	/**
	 * Returns -1 for a method that is not a CMP getter, for a missing attribute (parseInt on null
	 * throws) and for non-numeric text.
	 */
	public int getOrderingNumber() {
		int result = -1;

		if (isCMPGetter()) {
            try {
                result = Integer.parseInt(getAttributeValue(getCMPFieldTag(), ORDER_NUMBER));
            } catch (Exception e) {
                result = -1;
            }            
        }
		return result;
	}

	public String getColumn() {
        String result = null;
        if (isCMPGetter()) 
            result = getAttributeValue(getCMPFieldTag(), "column");
		return result;
	}

	public String getFieldName()
	{
	   return Utils.getFieldName(this);
	}
    
    /**
     * Always false here, so CMR branches in this class are never taken.
     */
    public boolean isCMRSetter() {		
		return false;
	}
				
	public boolean isCMRGetter() {		
		return false;
	}

	/**
	 * Removes each instance of the tag found for this method by calling requestRemoveChild on the
	 * method itself.
	 */
	private void removeEJBGenMethodTag(EJBGenTag tag) throws InvalidElementException {    			
		JavaAnnotationInstance anns[] = EJBGenElementUtil.getAnnotations(this, tag);
		for (int i = 0; i < anns.length; i++) {
			requestRemoveChild(anns[i]);
		}
	}
}

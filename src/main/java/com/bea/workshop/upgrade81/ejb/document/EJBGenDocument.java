/*
 * A Java source document for EJBGen bean classes that swaps in a compiler driver whose builder is
 * EJBGenBuilder and otherwise delegates to JavaDocument. Its private checks classify the bean kind
 * by scanning the file's text with EJBGenDocumentFactory's case-insensitive, line-by-line regex
 * matching rather than by parsing. The main method exercises
 * EJBGenDocumentFactory.replaceVariables on input and expected-output pairs.
 */
package com.bea.workshop.upgrade81.ejb.document;

import com.bea.wls.ejbgen.Tags;
import com.bea.workshop.upgrade81.ejb.EJBGenBuilder;

import java.io.IOException;
import java.net.URI;
import java.util.Properties;

import workshop9.document.IDocument;
import workshop9.document.IDocumentElement;
import workshop9.document.IDocumentViewInfo;
import workshop9.element.IElementChangeListener;
import workshop9.lang.java.JavaDocument;
import workshop9.sourceeditor.ISourceDocument;
import workshop9.sourceeditor.compiler.ICompilerDriver;
import workshop9.sourceeditor.compiler.ILanguageBuilder;
import workshop9.sourceeditor.compiler.JavaCompilerDriver;
import workshop9.upgrade.transitional.MessageSvc;

public class EJBGenDocument extends JavaDocument implements IDocument {
		
	/**
	 * Keeps all JavaCompilerDriver behaviour except the builder, so compiling this document runs
	 * EJBGenBuilder.
	 */
	private class EJBGenCompilerDriver extends JavaCompilerDriver {
		
		public EJBGenCompilerDriver(ISourceDocument doc) {
			super(doc);
		}
		
		public ILanguageBuilder createBuilder() {
			return new EJBGenBuilder();
		}		
	}
	
	private IDocumentViewInfo[] m_viewInfos = new IDocumentViewInfo[0];

	/** Constructor
	 */
	public EJBGenDocument(Class docClass, URI uriFile) throws IOException {
		super(docClass, uriFile);
		init();		
	}
	
	/** Create the driver
	 */
	public void createDrivers() {
        super.createDrivers();
        // Added after the inherited drivers are created, keyed by ICompilerDriver.class.
        addDriver(ICompilerDriver.class, new EJBGenCompilerDriver(this));
    }
	
	/** Initialize the document
	 */
	private void init() {						
	}
	
	private boolean isMessageDrivenBean()
	{
		URI uri = getURI();
		// containsString wraps the text in ".*" on both sides and matches each line in lower case,
		// so the annotation may appear anywhere on any line.
		String annString = "@" + Tags.MESSAGE_DRIVEN.getAnnotationClass(false);
		return EJBGenDocumentFactory.containsString(uri, annString);
	}

	private boolean isCMPEntityBean()
	{
		URI uri = getURI();
		String annString = "@" + Tags.ENTITY.getAnnotationClass(false);
		if(EJBGenDocumentFactory.containsString(uri, annString)) {
			// An entity counts as CMP only when the BMP check fails, so the two results are never
			// both true.
			return !isBMPEntityBean();
		} else {
			return false;
		}
	}
	
	private boolean isSessionBean()
	{
		URI uri = getURI();
		String annString = "@" + Tags.SESSION.getAnnotationClass(false);
		return EJBGenDocumentFactory.containsString(uri, annString);
	}
	
	private boolean isBMPEntityBean()
	{
		URI uri = getURI();
		String annString = "@" + Tags.ENTITY.getAnnotationClass(false);
		if(EJBGenDocumentFactory.containsString(uri, annString)) {
			// Matched against one lowercased line at a time, so persistenceType, "=" and bmp must
			// appear in that order on the same line; "persistenceType =
			// Entity.PersistenceType.BMP" matches.
			String regexp = ".*persistenceType.*=.*bmp.*";
			return EJBGenDocumentFactory.containsRegexp(uri, regexp);
		} else {
			return false;
		}
	}

	
	/** Returns the (empty) view information
	 */	
	public IDocumentViewInfo[] getViewInfo() {
		// Always returns the same zero-length array instance.
		return m_viewInfos;
	}
	
	// Utility
	
	static void ppp(String message) {
		MessageSvc.get().debugLog("[EJBGenDocument] " + message);
	}
	
	public IDocumentElement getRootElement()
	{	
		return super.getRootElement();
	}

	public IDocumentElement getRootElement(IElementChangeListener ecl)
	{	
		return super.getRootElement(ecl);
	}

	/**
	 * @see workshop9.document.IDocument#waitForRootElement()
	 */
	public IDocumentElement waitForRootElement()
	{
		return super.waitForRootElement();
	}

	/**
	 * Main
	 */
	public static void main(String[] argv)
	{
		// Entries come in pairs: an input at even index i, then its expected output at i + 1.
		String tests[] =
		{
			"Bob and ${first} test",		"Bob and Carol test",

			"${first} and Bob",				"Carol and Bob",
			"Bob and ${first}",				"Bob and Carol",

			"${first} ${second}",			"Carol Dana",
		};

		final String D1 = "${";
		final String D2 = "}";

		Properties p = new Properties();
		p.put("first", "Carol");
		p.put("second", "Dana");

		for(int i = 0; i < tests.length; i += 2)
		{
			String s1 = tests[i];
			// For example, "${first} ${second}" with first=Carol and second=Dana gives "Carol
			// Dana".
			String s2 = EJBGenDocumentFactory.replaceVariables(s1, D1, D2, p);
			
			// Compares the expected value with the result; runs only when assertions are enabled (-ea).
			assert  tests[i + 1].equals(s2) : "Test fail, expecting '" + tests[i + 1] + "' got '" + s2 + "'";
			
			// i/2 is the pair index, so the four pairs log Test 0 to Test 3.
			MessageSvc.get().debugLog("Test " + i/2 + " passed");
		} // for
	}
}

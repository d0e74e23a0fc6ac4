package com.bea.workshop.upgrade81.ejb.document;

import com.bea.wls.ejbgen.Debug;
import com.bea.wlw.filesystem.IFile;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import workshop9.document.DefaultDocumentHandler;
import workshop9.document.IDocument;
import workshop9.document.IDocumentHandler;
import workshop9.filesystem.FileSvc;
import workshop9.sourceeditor.compiler.CompilerSvc;
import workshop9.upgrade.transitional.MessageSvc;

/**
 * Claims a file when it holds EJBGen tags and creates an EJBGenDocument for it. It also builds
 * default template properties for new beans.
 */
public class EJBGenDocumentFactory extends DefaultDocumentHandler implements IDocumentHandler {

	// Property names
	public static final String PROP_PACKAGE 		= "ejb:package"; //$NON-NLS-1$
	public static final String PROP_CLASS_NAME 		= "ejb:class-name"; //$NON-NLS-1$
	public static final String PROP_EJB_NAME 		= "ejb:ejb-name"; //$NON-NLS-1$
	public static final String PROP_LOCAL_JNDI_NAME = "ejb:local-jndi-name"; //$NON-NLS-1$
	public static final String PROP_REMOTE_JNDI_NAME= "ejb:remote-jndi-name"; //$NON-NLS-1$
	public static final String PROP_TABLE_NAME		= "entity:table-name"; //$NON-NLS-1$
	public static final String PROP_DATASOURCE_NAME = "entity:data-source-name"; //$NON-NLS-1$
	public static final String PROP_DESTINATION_JNDI_NAME= "mdb:destination-jndi-name";//$NON-NLS-1$
	public static final String PROP_DESTINATION_TYPE= "mdb:destination-type"; //$NON-NLS-1$
	
	public static final String FILEGEN_LOCAL 		= "ejb:file-local"; 			 //$NON-NLS-1$
	public static final String FILEGEN_LOCAL_HOME	= "ejb:file-local-home"; 		 //$NON-NLS-1$
	public static final String FILEGEN_REMOTE 		= "ejb:file-remote"; 			 //$NON-NLS-1$
	public static final String FILEGEN_REMOTE_HOME 	= "ejb:file-remote-home";		 //$NON-NLS-1$

	public static final String FILEGEN_VALUE_CLASS 	= "ejb:file-value-class"; 		 //$NON-NLS-1$

	// EJB Types
	public static final String ENTITY_ID = "entity"; //$NON-NLS-1$
	public static final String SESSION_ID = "session"; //$NON-NLS-1$
	public static final String MDB_ID = "mdb"; //$NON-NLS-1$
	public static final String DB2EJB_ID = "db2ejb"; //$NON-NLS-1$

	// Templates
	public static final String ENTITY_TEMPLATE = "defaults/com/bea/wls/entity.tmpl"; //$NON-NLS-1$
	public static final String SESSION_TEMPLATE = "defaults/com/bea/wls/session.tmpl"; //$NON-NLS-1$
	public static final String MDB_TEMPLATE = "defaults/com/bea/wls/message-driven.tmpl"; //$NON-NLS-1$

	// Template variable delimiters
	private static final String DELIM1 = "${"; //$NON-NLS-1$
	private static final String DELIM2 = "}"; //$NON-NLS-1$

	/** Constructor
	 */
	public EJBGenDocumentFactory() {
		// The default extension is "ejb". Every instance re-registers that extension with the
		// compiler service.
		super("ejb"); //$NON-NLS-1$
		init();
	}

	/** Constructor
	 */
	public EJBGenDocumentFactory(String defaultExtension) {
		super(defaultExtension);
		init();
	}
	
	/** Initialize this
	 */
	private void init() {
		CompilerSvc.get().registerExtension("ejb", "ejb"); //$NON-NLS-1$ //$NON-NLS-2$		
	}

	/** Get the document object for the given URI
	 */
	protected IDocument createDocumentObject(URI uriFile) throws IOException
	{
		return new EJBGenDocument(getClass(), uriFile);
	}
	
	
	
	/** Returns true if the given URI contains the given string
	 */
	public static boolean containsString(URI uriFile, String text)
	{
		// The text is used as a regular expression, so callers escape any metacharacters it holds.
		// The ".*" wrapping is needed because Pattern.matches must match a whole line.
		return containsRegexp(uriFile, ".*" + text + ".*");
	}

	/** Returns true if the given URI's file matches on the reg exp-string.
	 * @param uriFile the URI to test, can be null
	 * @param reg the regexp string
	 */
	public static boolean containsRegexp(URI uriFile, String reg)
	{
		boolean result = false;
		
		if(uriFile == null) {
			return result;
		}

		BufferedReader br = null;

		try
		{
			FileSvc.I fs = FileSvc.get();
			IFile iFile = fs.getIFile(uriFile);
			Reader fin = fs.getReader(iFile);
			
			if(fin == null)
				return result;

			// If we are already a buffered reader then cast our existing object to br, else wrap 
			// our input reader with a br of standard size
			if(fin instanceof BufferedReader)
				br = (BufferedReader)fin;
			else
				br = new BufferedReader(fin);
				
			// Loop reading lines from the input file
			String line = br.readLine();
			while(line != null)
			{
				// Both the pattern and the line are lower-cased, so letters match regardless of
				// case. A match can never span two lines.
				if(Pattern.matches(reg.toLowerCase(), line.toLowerCase()))
					return true;
					
				line = br.readLine();
			}
			return false;
		}
		catch(RuntimeException re)
		{
			// Runtime failures return false without being logged. I/O failures are logged and then
			// also yield false.
			return false;			
		}
		catch(FileNotFoundException e)
		{
			MessageSvc.get().logException(e);
		}
		catch(IOException e)
		{
			MessageSvc.get().logException(e);
		}
		finally
		{
			// Closes the wrapper, which closes fin too. When fin was null, br is still null and
			// nothing is closed.
			close(br);
		}
		return result;
	}	

	/**
	 * Checks to see if the file contains any EJBGen tags
	 */
	private boolean containsEJBGenTags(URI uriFile)
	{
		// Reads the file up to four times and stops at the first tag found.
		boolean ret = 
				containsString(uriFile, "\\@Session") || 		 //$NON-NLS-1$
				containsString(uriFile, "\\@Entity")||			 //$NON-NLS-1$
				containsString(uriFile, "\\@MessageDriven") ||	 //$NON-NLS-1$
				containsString(uriFile, "\\@ejbgen:"); //$NON-NLS-1$
		return ret; 
	}

	/** Returns true if we can handle the given URI
	 */
	public int canHandle(IDocumentHandler.IHandlerContext hc)
	{
		int result = IDocumentHandler.Priority.IGNORE;
		boolean canHandle = containsEJBGenTags(hc.getURI());
		if(canHandle) {
			// Any tag found gives top priority. Otherwise the handler ignores the file.
			result = IDocumentHandler.Priority.HIGHEST;
		}
		return result;
	}

	/**
	 * Close the reader
	 * @param r the Reader to safely close, can be null
	 */
	 static void close(Reader r)
	{
		if (r != null)
		{
			try
			{
				r.close();
			}
			catch (IOException ignore)
			{
			}
		}
	}
		
	/** Build the default property values for a new EJB of the given kind
	 * @param id the EJB type id
	 * @param pkg the package name
	 * @param className the name of the java type associated with the file
	 */
	public static Properties getDocumentDefaults(String id, String pkg, String className)
	{
		Properties props = new Properties();
		
		// The ejb-name is the class name
		String ejbName = className;

		// className must not be null. A null fails here, before any property is set.
		className.length();
		
		// Properties rejects null values, so pkg must also be non-null.
		props.put(PROP_PACKAGE, 		pkg);
		props.put(PROP_CLASS_NAME, 		className);
		props.put(PROP_EJB_NAME, 		ejbName);

		props.put(PROP_LOCAL_JNDI_NAME,		"ejb." + ejbName + "LocalHome"); //$NON-NLS-1$ //$NON-NLS-2$
		props.put(PROP_REMOTE_JNDI_NAME,	"ejb." + ejbName + "RemoteHome"); //$NON-NLS-1$ //$NON-NLS-2$

		String local = null;
		String localHome = null;
		String remote = null;
		String remoteHome = null;

		// Example with className "Order". An entity gets OrderLocal, OrderHome, OrderRemote,
		// OrderRemoteHome, a value class OrderValue, and the table "order". A session gets
		// OrderLocal, OrderLocalHome, OrderRemote and OrderHome.
		if(ENTITY_ID.equals(id)) {
			local = ejbName + "Local"; //$NON-NLS-1$
			localHome = ejbName + "Home"; //$NON-NLS-1$
			remote = ejbName + "Remote"; //$NON-NLS-1$
			remoteHome = ejbName + "RemoteHome"; //$NON-NLS-1$
			
			props.put(FILEGEN_VALUE_CLASS, ejbName + "Value"); //$NON-NLS-1$

		} else if(SESSION_ID.equals(id)) {
			remote = ejbName + "Remote"; //$NON-NLS-1$
			remoteHome = ejbName + "Home"; //$NON-NLS-1$
			local = ejbName + "Local"; //$NON-NLS-1$
			localHome = local + "Home"; //$NON-NLS-1$
		}

		// For MDB or an unknown id, no interface names are set. The guard keeps null values out of
		// the Properties.
		if(local != null) {
			props.put(FILEGEN_LOCAL, 		local);
			props.put(FILEGEN_LOCAL_HOME, 	localHome);
			props.put(FILEGEN_REMOTE, 		remote);
			props.put(FILEGEN_REMOTE_HOME, 	remoteHome);
		}

		if(ENTITY_ID.equals(id)) {
			String ejbTable = ejbName.toLowerCase();
			String dataSourceName = "MyDataSource"; //$NON-NLS-1$
			props.put(PROP_TABLE_NAME, 		ejbTable);
			props.put(PROP_DATASOURCE_NAME, dataSourceName);
		} else if(MDB_ID.equals(id)) {
			props.put(PROP_DESTINATION_JNDI_NAME, "destJNDIName"); //$NON-NLS-1$
			props.put(PROP_DESTINATION_TYPE, "javax.jms.Queue"); //$NON-NLS-1$
		}

		return props;
	}
     
     
	// Utility
	
	static void ppp(String message)
	{
		MessageSvc.get().debugLog("[EJBGenDocumentFactory] " + message); //$NON-NLS-1$
	}

    /**
     * Substitutes tokens/replacements in given template into given output {@link StringBuffer}.
     * @param template 		template reader
     * @param out			output {@link StringBuffer} to append to
     * @param properties	properties object to use
     */
	private static void performReplace(Reader template, 
									   StringBuffer out,
									   Properties properties)
	{
		// Loop reading lines from the input file
		BufferedReader br = null;
		// Every line is followed by "\n", so the output always ends with a newline whatever
		// terminators the template used. On an IOException, lines already appended stay in out.
		// The template is not closed here.
		if(template instanceof BufferedReader)
			br = (BufferedReader)template;
		else
			br = new BufferedReader(template);
				
		try {
			String line = br.readLine();
			while(line != null) {
				String subLine = replaceVariables(line, DELIM1, DELIM2, properties);
				out.append(subLine);
				out.append("\n"); //$NON-NLS-1$
				line = br.readLine();
			}
		} catch (IOException e) {
			MessageSvc.get().logException(e);
		}
	}
	
	// replaceVariables
	
	public static String replaceVariables(String inputLine, String delim1, String delim2, Properties properties)
	{
		// With no properties the line comes back unchanged, placeholders included. Otherwise
		// inputLine must be non-null.
		if (properties == null || properties.size() == 0) return inputLine;
		
		// First find all the occurrences of delim1 - D1 and delim2 D2 in the string
		int length = inputLine.length();
		List<Integer> indices = new ArrayList<Integer>();
		// Records start and end offsets as pairs. Example: "var ${a} = ${b} blah" gives 4,7,11,14.
		// Scanning resumes just past each end delimiter.
		for (int i=0; i<length; ) {
			int index1 = inputLine.indexOf(delim1, i);
			int index2 = inputLine.indexOf(delim2, index1 + delim1.length());
			if (index1 != -1 && index2 != -1){
				indices.add(index1);
				indices.add(index2);
				i = index2 + 1;
			} else {
				i = length;
			}
		}
		String result = inputLine;
		// Next, navigate in the list of indices,
		if (indices.size() > 0) {
			result = new String();
			
			int copyFrom = 0;
			
			for (Iterator it = indices.iterator(); it.hasNext(); ) {
				int start = ((Integer)it.next()).intValue();
				int end = ((Integer)it.next()).intValue();
				
				// The name lies between the delimiters. The start pair 4 and end 7 give "a".
				String variable = inputLine.substring(start+delim1.length(), end);
				String value = properties.getProperty(variable);
				assert value != null : "No template variable: '" + variable + "'";
				// When assertions are off, an unknown name is written back bare, without its
				// delimiters, and logged.
				if (value == null) {
					ppp("Warning:   Unknown variable:" + variable); //$NON-NLS-1$
					value = variable;
				}
		
				result += inputLine.substring(copyFrom, start);
				result += value;
				// Skips a single-character end delimiter.
				copyFrom = end + 1;
			}
			result += inputLine.substring(copyFrom);
		}
		return result; 
	}
	
	public int resolveUnknownPriority(IDocumentHandler.IHandlerContext hc) {
		// Unknown files get the same content-based priority as canHandle.
		return canHandle(hc);
	}		

	/**
	 * Main test cases.
	 */
	public static void main(String[] args) {
		final String[] line = {
			"var ${a} = ${b} blah", "var one = two blah",
			"var ${a}\n var2 ${b} blah", "var one\n var2 two blah"
		};
		Properties p = new Properties();
		p.setProperty("a", "one");
		p.setProperty("b", "two");
		for (int i=0; i<line.length; i+=2) {
			String result = replaceVariables(line[i], "${", "}", p);
			Debug.assertion( line[i+1].equals(result), "RESULT: " + result); //$NON-NLS-1$
		}
	}
}
// end EJBGenDocumentFactory

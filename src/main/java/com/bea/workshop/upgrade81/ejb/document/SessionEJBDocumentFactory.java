package com.bea.workshop.upgrade81.ejb.document;

/**
 * Session EJB Document factory for Session Beans.
 */
public class SessionEJBDocumentFactory extends EJBGenDocumentFactory
{
	/**
	 * Default no-arg constructor.
	 */
	public SessionEJBDocumentFactory()
	{
	}

	/**
	 * Convenience constructor.
	 */
	public SessionEJBDocumentFactory(String defaultExtension)
	{
		// Passes the extension on to EJBGenDocumentFactory. The no-arg form uses "ejb".
		super(defaultExtension);
	}
}

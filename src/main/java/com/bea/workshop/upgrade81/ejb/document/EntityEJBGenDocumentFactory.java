package com.bea.workshop.upgrade81.ejb.document;

/**
 * EJB Document factory for Entity Beans.
 */
public class EntityEJBGenDocumentFactory extends EJBGenDocumentFactory
{
	/**
	 * Default no-arg constructor.
	 */
	public EntityEJBGenDocumentFactory()
	{
	}

	/**
	 * Convenience constructor.
	 */
	public EntityEJBGenDocumentFactory(String defaultExtension)
	{
		// Passes the extension on to EJBGenDocumentFactory. The no-arg form uses "ejb".
		super(defaultExtension);
	}
}

/*
 * Stand-in for the IDE host's resource loader: messages from the bundle "strings" in the package
 * of the class it is made for.
 */
package com.bea.workshop.common.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceLoader {
	private final Class m_class;

	public ResourceLoader(Class c) {
		m_class = c;
	}

	/** The key's pattern formatted with args, or null when the bundle or the key is missing. */
	public String resource(String key, Object[] args) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(m_class.getPackageName() + ".strings",
				Locale.getDefault(), m_class.getClassLoader());
			return MessageFormat.format(bundle.getString(key), args);
		} catch (MissingResourceException e) {
			return null;
		}
	}
}

/*
 * Stand-in for the EJB tag library's tag catalogue, which can't be had: one constant per tag that
 * the upgrade knows, with its attributes.
 */
package com.bea.wls.ejbgen;

public class Tags {
	private static final TypeInfo STRING = TypeInfo.STRING;
	private static final boolean CLASS = true;
	private static final boolean METHOD = false;

	public static final EJBGenTag ENTITY = new EJBGenTag("ejbgen:entity", "Entity", CLASS, false,
		att("ejb-name", "ejbName", STRING, true),
		att("table-name", "tableName", STRING, true),
		att("data-source-name", "dataSourceName", STRING, false),
		att("abstract-schema-name", "abstractSchemaName", STRING, false),
		att("prim-key-class", "primKeyClass", STRING, false),
		att("database-type", "databaseType", new EnumTypeInfo("Entity", "DatabaseType"), false));

	public static final EJBGenTag SESSION = new EJBGenTag("ejbgen:session", "Session", CLASS, false,
		att("ejb-name", "ejbName", STRING, true),
		att("type", "type", new EnumTypeInfo("Session", "SessionType"), false));

	public static final EJBGenTag MESSAGE_DRIVEN = new EJBGenTag("ejbgen:message-driven", "MessageDriven",
		CLASS, false,
		att("ejb-name", "ejbName", STRING, true),
		att("destination-jndi-name", "destinationJndiName", STRING, true),
		att("destination-type", "destinationType", STRING, false));

	public static final EJBGenTag FILE_GENERATION = new EJBGenTag("ejbgen:file-generation", "FileGeneration",
		CLASS, false,
		att("local-class-name", "localClassName", STRING, false),
		att("remote-class-name", "remoteClassName", STRING, false),
		att("local-home-name", "localHomeName", STRING, false),
		att("remote-home-name", "remoteHomeName", STRING, false),
		att("value-class-name", "valueClassName", STRING, false));

	public static final EJBGenTag AUTOMATIC_KEY_GENERATION = new EJBGenTag("ejbgen:automatic-key-generation",
		"AutomaticKeyGeneration", CLASS, false,
		att("type", "type", new EnumTypeInfo("AutomaticKeyGeneration", "AutomaticKeyGenerationType"), false),
		att("name", "name", STRING, false),
		att("cache-size", "cacheSize", STRING, false));

	public static final EJBGenTag RELATION = new EJBGenTag("ejbgen:relation", "Relation", CLASS, false,
		att("name", "name", STRING, true),
		att("cmr-field", "cmrField", STRING, false),
		att("joint-table", "jointTable", STRING, false),
		att("target-ejb", "targetEjb", STRING, false),
		att("multiplicity", "multiplicity", new EnumTypeInfo("Relation", "Multiplicity"), false));

	public static final EJBGenTag FINDER = new EJBGenTag("ejbgen:finder", "Finder", CLASS, false,
		att("signature", "signature", STRING, true),
		att("ejb-ql", "ejbQl", STRING, false));

	public static final EJBGenTag EJB_LOCAL_REF = new EJBGenTag("ejbgen:ejb-local-ref", "EjbLocalRef",
		CLASS, true,
		att("name", "name", STRING, true),
		att("home", "home", STRING, false),
		att("local", "local", STRING, false),
		att("link", "link", STRING, false));

	public static final EJBGenTag CMP_FIELD = new EJBGenTag("ejbgen:cmp-field", "CmpField", METHOD, false,
		att("column", "column", STRING, true),
		att("ordering-number", "orderingNumber", STRING, false),
		att("primkey-field", "primkeyField", new EnumTypeInfo("Constants", "Bool"), false));

	public static final EJBGenTag CMR_FIELD = new EJBGenTag("ejbgen:cmr-field", "CmrField", METHOD, false,
		att("ordering-number", "orderingNumber", STRING, false));

	public static final EJBGenTag PRIMKEY_FIELD = new EJBGenTag("ejbgen:primkey-field", "PrimkeyField",
		METHOD, false);

	public static final EJBGenTag LOCAL_METHOD = new EJBGenTag("ejbgen:local-method", "LocalMethod",
		METHOD, false);

	public static final EJBGenTag REMOTE_METHOD = new EJBGenTag("ejbgen:remote-method", "RemoteMethod",
		METHOD, false);

	public static final EJBGenTag LOCAL_HOME_METHOD = new EJBGenTag("ejbgen:local-home-method",
		"LocalHomeMethod", METHOD, false);

	public static final EJBGenTag REMOTE_HOME_METHOD = new EJBGenTag("ejbgen:remote-home-method",
		"RemoteHomeMethod", METHOD, false);

	public static final EJBGenTag SELECT = new EJBGenTag("ejbgen:select", "Select", METHOD, false,
		att("ejb-ql", "ejbQl", STRING, true));

	private static final EJBGenTag[] ALL = {
		ENTITY, SESSION, MESSAGE_DRIVEN, FILE_GENERATION, AUTOMATIC_KEY_GENERATION, RELATION, FINDER,
		EJB_LOCAL_REF, CMP_FIELD, CMR_FIELD, PRIMKEY_FIELD, LOCAL_METHOD, REMOTE_METHOD,
		LOCAL_HOME_METHOD, REMOTE_HOME_METHOD, SELECT
	};

	private Tags() {}

	private static EJBGenAttribute att(String name, String member, TypeInfo type, boolean mandatory) {
		return new EJBGenAttribute(name, member, type, mandatory);
	}

	public static EJBGenTag[] getTags() {
		return ALL.clone();
	}
}

/*
 * Tests EJBGenDocumentFactory on four things: which files it claims, how it parses them into
 * EJBGen element nodes, the default property sets it builds for each bean kind, and its ${...}
 * template substitution. Source files are written into a JUnit temporary directory, so each test
 * starts from its own files.
 */
package com.bea.workshop.upgrade81.ejb.document;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.bea.workshop.upgrade81.ejb.element.EJBGenClass;
import com.bea.workshop.upgrade81.ejb.element.EJBGenMethod;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import workshop9.document.IDocument;
import workshop9.document.IDocumentHandler.Priority;
import workshop9.lang.java.element.JavaMethod;
import workshop9.lang.java.element.JavaUnit;

public class EJBGenDocumentFactoryTest
{
    /**
     * JUnit injects a new directory for each test and deletes it afterwards.
     */
    @TempDir
    Path m_dir;

    private URI write(String name, String text) throws Exception
    {
        // Files.writeString creates or truncates the file, which is why the tag loop can rewrite
        // T.ejb on each pass.
        return Files.writeString(m_dir.resolve(name), text).toUri();
    }

    @Test
    public void claimsFilesWithEJBTagsOnly() throws Exception
    {
        EJBGenDocumentFactory factory = new EJBGenDocumentFactory();
        // Each entry is either a bean-kind annotation or a javadoc tag, some with leading spaces,
        // and each alone must get the file claimed; the tag text doubles as the assertion message.
        String[] tagged = { "@Entity(ejbName = \"A\")", "@Session", "  @MessageDriven", " * @ejbgen:finder" };
        for (String tag : tagged)
        {
            URI uri = write("T.ejb", "package p;\n" + tag + "\nclass T {}\n");
            assertEquals(Priority.HIGHEST, factory.canHandle(() -> uri), tag);
            // resolveUnknownPriority must agree with canHandle for every tagged file.
            assertEquals(Priority.HIGHEST, factory.resolveUnknownPriority(() -> uri), tag);
        }
        // The word Entity inside a string literal, without an at sign, must not count as a tag.
        URI plain = write("Plain.java", "class Plain { String s = \"Entity\"; }\n");
        assertEquals(Priority.IGNORE, factory.canHandle(() -> plain));
        URI missing = m_dir.resolve("missing.ejb").toUri();
        // A file that does not exist is rated IGNORE and raises no exception.
        assertEquals(Priority.IGNORE, factory.canHandle(() -> missing));
    }

    @Test
    public void opensBeanWithEJBGenNodes() throws Exception
    {
        URI uri = write("Bean.ejb", "package p;\n@Entity\nclass Bean {\n Bean() {}\n"
            + " public abstract String getName();\n}\n");
        // The two subclasses must parse the same file exactly as the base factory does; the
        // session factory is built with a string argument.
        for (EJBGenDocumentFactory factory : new EJBGenDocumentFactory[] {
            new EJBGenDocumentFactory(), new EntityEJBGenDocumentFactory(), new SessionEJBDocumentFactory("ejb") })
        {
            IDocument doc = factory.openDocument(uri);
            assertEquals(uri, doc.getURI());
            JavaUnit unit = assertInstanceOf(JavaUnit.class, doc.getRootElement());
            // The class is expected at child index 1 of the unit.
            EJBGenClass bean = assertInstanceOf(EJBGenClass.class, unit.getChild(1));
            // Index 0 must be getName, so the constructor is not the first JavaMethod returned.
            JavaMethod method = bean.getChildrenByClass(JavaMethod.class).get(0);
            assertInstanceOf(EJBGenMethod.class, method);
            assertEquals("getName", method.getName());
        }
    }

    @Test
    public void defaultsForEachBeanKind()
    {
        // Entity defaults derive from the bean name. Order gives OrderLocal, OrderHome,
        // OrderRemote, OrderRemoteHome and OrderValue. The table name is the lower-cased name,
        // order, and the local JNDI name is ejb. followed by OrderLocalHome.
        Properties entity = EJBGenDocumentFactory.getDocumentDefaults("entity", "com.acme", "Order");
        assertEquals("OrderLocal", entity.get(EJBGenDocumentFactory.FILEGEN_LOCAL));
        assertEquals("OrderHome", entity.get(EJBGenDocumentFactory.FILEGEN_LOCAL_HOME));
        assertEquals("OrderRemote", entity.get(EJBGenDocumentFactory.FILEGEN_REMOTE));
        assertEquals("OrderRemoteHome", entity.get(EJBGenDocumentFactory.FILEGEN_REMOTE_HOME));
        assertEquals("OrderValue", entity.get(EJBGenDocumentFactory.FILEGEN_VALUE_CLASS));
        assertEquals("order", entity.get(EJBGenDocumentFactory.PROP_TABLE_NAME));
        assertEquals("MyDataSource", entity.get(EJBGenDocumentFactory.PROP_DATASOURCE_NAME));
        assertEquals("com.acme", entity.get(EJBGenDocumentFactory.PROP_PACKAGE));
        assertEquals("ejb.OrderLocalHome", entity.get(EJBGenDocumentFactory.PROP_LOCAL_JNDI_NAME));

        // For a session bean the home names shift: the local home takes the LocalHome suffix, the
        // remote home takes plain Home, and no table name is set.
        Properties session = EJBGenDocumentFactory.getDocumentDefaults("session", "com.acme", "Teller");
        assertEquals("TellerLocalHome", session.get(EJBGenDocumentFactory.FILEGEN_LOCAL_HOME));
        assertEquals("TellerHome", session.get(EJBGenDocumentFactory.FILEGEN_REMOTE_HOME));
        assertFalse(session.containsKey(EJBGenDocumentFactory.PROP_TABLE_NAME));

        // The mdb kind gets destination settings and neither local nor value class names.
        Properties mdb = EJBGenDocumentFactory.getDocumentDefaults("mdb", "com.acme", "Listener");
        assertEquals("destJNDIName", mdb.get(EJBGenDocumentFactory.PROP_DESTINATION_JNDI_NAME));
        assertEquals("javax.jms.Queue", mdb.get(EJBGenDocumentFactory.PROP_DESTINATION_TYPE));
        assertFalse(mdb.containsKey(EJBGenDocumentFactory.FILEGEN_LOCAL));
        assertFalse(mdb.containsKey(EJBGenDocumentFactory.FILEGEN_VALUE_CLASS));
    }

    @Test
    public void replacesTemplateVariables()
    {
        Properties p = new Properties();
        p.setProperty("a", "one");
        p.setProperty("b", "two");
        // Each ${name} is replaced by its property value; a closing brace with no opening ${
        // before it stays as text, as the next case shows.
        assertEquals("var one = two blah", EJBGenDocumentFactory.replaceVariables("var ${a} = ${b} blah", "${", "}", p));
        assertEquals("} // end of one", EJBGenDocumentFactory.replaceVariables("} // end of ${a}", "${", "}", p));
        assertEquals("no vars", EJBGenDocumentFactory.replaceVariables("no vars", "${", "}", p));
        // A variable with no matching property is kept as written and not replaced by an empty
        // string.
        assertEquals("var ${a}", EJBGenDocumentFactory.replaceVariables("var ${a}", "${", "}", new Properties()));
    }

    @Test
    public void selfCheckMainsPass()
    {
        // The test only requires that neither main throws when given an empty argument list.
        assertDoesNotThrow(() -> EJBGenDocument.main(new String[0]));
        assertDoesNotThrow(() -> EJBGenDocumentFactory.main(new String[0]));
    }
}

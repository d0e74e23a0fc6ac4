/*
 * Checks EJBUpgrader's output for the beans in OldStyle.ejb. Each annotation produced is compared,
 * in order, by its string form against the expected source text. Every upgrade call gets a fresh
 * upgrader and context, and each test reopens the file, so results do not depend on the order the
 * tests run in.
 */
package com.bea.workshop.upgrade81.ejb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bea.workshop.upgrade81.IUpgrader;
import com.bea.workshop.upgrade81.ejb.element.EJBGenClass;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaMember;

public class EJBUpgraderTest
{
    /**
     * The package prefix that the expected annotation names start with.
     */
    private static final String A = "weblogic.ejbgen.";

    private static String[] upgrade(JavaMember member)
    {
        JavaAnnotationInstance[] annos =
            new EJBUpgrader().upgrade(new IUpgrader.IUpgradeContext() {}, member);
        // Comparing the toString output checks the annotation name, the member order and the
        // quoting of values all at once; a member with nothing to upgrade gives an empty array.
        return Arrays.stream(annos).map(Object::toString).toArray(String[]::new);
    }

    @Test
    public void upgradesEntityClassTags() throws Exception
    {
        // The expected order is the bean kind annotation, key generation, file generation, the
        // grouped local references, one Finder per finder tag, and last the compatibility flag.
        String[] annos = upgrade(Beans.bean("OldStyle.ejb", "CustomerBean"));
        assertArrayEquals(new String[] {
            "@" + A + "Entity(ejbName = \"Customer\", tableName = \"customer\", primKeyClass = \"Integer\", "
                + "databaseType = " + A + "Entity.DatabaseType.ORACLE)",
            "@" + A + "AutomaticKeyGeneration(type = AutomaticKeyGeneration.AutomaticKeyGenerationType.IDENTITY)",
            "@" + A + "FileGeneration(remoteClassName = \"CustomerRemote\", valueClassName = \"CustomerValue\", "
                + "localClassName = \"CustomerLocal\", remotePackage = \"com.acme\")",
            "@" + A + "EjbLocalRefs({@" + A + "EjbLocalRef(name = \"ejb/Account\"), @" + A
                + "EjbLocalRef(name = \"ejb/Ledger\", link = \"Ledger\")})",
            "@" + A + "Finder(signature = \"findAll()\", ejbQl = \"SELECT OBJECT(c) FROM Customer AS c\")",
            "@" + A + "Finder(signature = \"findByName(String n)\")",
            "@" + A + "WeblogicCompatibility(entityAlwaysUsesTransaction = " + A + "Constants.Bool.TRUE)"
        }, annos);
    }

    @Test
    public void upgradesMethodTagsAndDropsUnknownAttributes() throws Exception
    {
        EJBGenClass bean = Beans.bean("OldStyle.ejb", "CustomerBean");
        assertArrayEquals(new String[] {
            "@" + A + "CmpField(column = \"id\", primkeyField = " + A + "Constants.Bool.TRUE)",
            "@" + A + "LocalMethod"
        }, upgrade(Beans.method(bean, "getId")));
        // ejbCreate is expected to upgrade to no annotations at all.
        assertArrayEquals(new String[0], upgrade(Beans.method(bean, "ejbCreate")));
    }

    @Test
    public void sessionTypeBecomesEnumWithoutCompatibility() throws Exception
    {
        // For a session bean, the type attribute becomes a SessionType constant, and unlike the
        // entity bean no compatibility annotation follows.
        assertArrayEquals(new String[] {
            "@" + A + "Session(ejbName = \"Teller\", type = " + A + "Session.SessionType.STATEFUL)"
        }, upgrade(Beans.bean("OldStyle.ejb", "TellerBean")));
    }

    @Test
    public void autoKeyGenerationSetsMissingDatabaseType() throws Exception
    {
        String[] account = upgrade(Beans.bean("OldStyle.ejb", "AccountBean"));
        // AccountBean has automatic key generation but no database type of its own, so the upgrade
        // fills one in on Entity; the filled-in constant is written without the package prefix.
        assertEquals("@" + A + "Entity(ejbName = \"Account\", tableName = \"account\", "
            + "databaseType = Entity.DatabaseType.ORACLE)", account[0]);
        // With the sequence key type, the cache size stays a quoted string value.
        assertEquals("@" + A + "AutomaticKeyGeneration(type = "
            + "AutomaticKeyGeneration.AutomaticKeyGenerationType.SEQUENCE, cacheSize = \"1\")", account[1]);

        String[] ledger = upgrade(Beans.bean("OldStyle.ejb", "LedgerBean"));
        // LedgerBean is expected to receive a different database type constant from AccountBean's.
        assertEquals("@" + A + "Entity(ejbName = \"Ledger\", tableName = \"ledger\", "
            + "databaseType = Entity.DatabaseType.SQL_SERVER)", ledger[0]);
        // A name without a package gets no package member.
        assertEquals("@" + A + "FileGeneration(localClassName = \"LedgerLocal\")", ledger[2]);
    }
}

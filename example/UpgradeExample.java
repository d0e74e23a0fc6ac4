/*
 * Runs the upgrade for each bean file named on the command line. The factory's canHandle rating
 * decides whether a file is opened at all. A claimed file is parsed into a JavaUnit, and each
 * class in it is taken as an EJBGenClass. EJBUpgrader turns the javadoc tags on that class, then
 * on each of its methods, into annotation instances to print. After that comes what the bean
 * already declares through annotations. One factory, one upgrader and one context serve the whole
 * run.
 */
import com.bea.workshop.upgrade81.IUpgrader;
import com.bea.workshop.upgrade81.ejb.EJBUpgrader;
import com.bea.workshop.upgrade81.ejb.document.EJBGenDocumentFactory;
import com.bea.workshop.upgrade81.ejb.element.EJBGenClass;
import com.bea.workshop.upgrade81.ejb.element.EJBGenMethod;
import com.bea.workshop.upgrade81.ejb.utils.DocumentUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import workshop9.document.IDocumentHandler;
import workshop9.lang.java.element.JavaAnnotationInstance;
import workshop9.lang.java.element.JavaClass;
import workshop9.lang.java.element.JavaMethod;
import workshop9.lang.java.element.JavaUnit;

/**
 * Does the host's part for each bean file named on the command line: asks the document factory
 * whether it handles the file, opens it, prints the annotations that EJBUpgrader makes from the
 * javadoc tags of the class and each method, then what EJBGenClass reads from the annotations
 * already in the source.
 */
public class UpgradeExample
{
    /**
     * A single context object serves every upgrade call; it holds no state, as it is an anonymous
     * implementation of an interface with no methods.
     */
    private static final IUpgrader.IUpgradeContext CONTEXT = new IUpgrader.IUpgradeContext() {};

    public static void main(String[] args) throws IOException
    {
        EJBGenDocumentFactory factory = new EJBGenDocumentFactory();
        EJBUpgrader upgrader = new EJBUpgrader();
        for (String arg : args)
        {
            URI uri = new File(arg).toURI();
            // canHandle takes a lambda that yields the URI; IGNORE means the factory did not claim
            // the file, which the factory tests show also covers a file that does not exist.
            if (factory.canHandle(() -> uri) == IDocumentHandler.Priority.IGNORE)
            {
                System.out.println(arg + ": no EJB tags");
                continue;
            }
            JavaUnit unit = (JavaUnit) factory.openDocument(uri).getRootElement();
            // A null root element is reported as not Java source, and the loop moves on to the
            // next file without upgrading anything.
            if (unit == null)
            {
                System.out.println(arg + ": not Java source");
                continue;
            }
            System.out.println("== " + arg);
            for (JavaClass javaClass : DocumentUtils.getClasses(unit))
            {
                // The cast relies on the factory having built EJBGenClass nodes for the classes it
                // parsed, which the factory tests assert; any other JavaClass here would raise
                // ClassCastException.
                EJBGenClass bean = (EJBGenClass) javaClass;
                printUpgrade("class " + bean.getName(), upgrader.upgrade(CONTEXT, bean));
                // Methods are upgraded after their class, so a bean's output shows the class
                // annotations first and then each method's.
                for (JavaMethod method : bean.getChildrenByClass(JavaMethod.class))
                    printUpgrade("method " + method.getName(), upgrader.upgrade(CONTEXT, method));
                printBean(bean);
            }
        }
    }

    private static void printUpgrade(String member, JavaAnnotationInstance[] annos)
    {
        // A member whose upgrade yields an empty array prints nothing, not even its header line,
        // so untagged methods leave no trace in the output.
        if (annos.length == 0)
            return;
        System.out.println("upgrade of " + member + ":");
        for (JavaAnnotationInstance anno : annos)
            System.out.println("  " + anno);
    }

    private static void printBean(EJBGenClass bean)
    {
        // The kind checks run entity, session, message-driven in that order and the first true one
        // wins; a class that is none of the three is labelled none.
        String kind = bean.isEntity() ? "entity" : bean.isSession() ? "session"
            : bean.isMessageDriven() ? "message-driven" : "none";
        System.out.println("annotated bean " + bean.getName() + ":");
        System.out.println("  kind: " + kind + ", stateful: " + bean.isStatefulSession());
        System.out.println("  EJB name: " + bean.getEJBName() + ", table: " + bean.getTableName()
            + ", data source: " + bean.getDatasourceName() + ", primary-key class: " + bean.getPrimKeyClass());
        // Only CMP field getters are listed here; an ordering number of -1 means none was set, as
        // the method tests expect for getId.
        for (EJBGenMethod cmp : bean.getCMPFieldMethods())
            System.out.println("  CMP field " + cmp.getFieldName() + ": column " + cmp.getColumn()
                + ", primary key " + cmp.isPrimaryKeyField() + ", ordering number " + cmp.getOrderingNumber());
        for (JavaAnnotationInstance relation : bean.getRelations())
            System.out.println("  relation: " + relation);
        for (JavaAnnotationInstance finder : bean.getFinders())
            System.out.println("  finder: " + finder);
        for (EJBGenMethod method : bean.getBusinessMethods())
            System.out.println("  business method: " + method.getName());
    }
}

/*
 * Stand-in for the IDE host's language builder: it creates the node for each parsed structure.
 */
package workshop9.sourceeditor.compiler;

import com.bea.wlw.lang.StructureCode;

import workshop9.sourceeditor.compiler.structure.IStructureNode;

public interface ILanguageBuilder {
	IStructureNode createNode(StructureCode typeCode, Object structureCookie);
}

/*
 * Stand-in for the IDE host's structure node: what a language builder creates for the parse.
 */
package workshop9.sourceeditor.compiler.structure;

public interface IStructureNode {
}

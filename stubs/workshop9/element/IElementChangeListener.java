/*
 * Stand-in for the IDE host's element change listener, which the host hands in; it has no members here.
 */
package workshop9.element;

public interface IElementChangeListener {
}

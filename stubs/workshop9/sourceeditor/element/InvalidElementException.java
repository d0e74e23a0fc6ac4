/*
 * Stand-in for the IDE host's exception for an edit of the source tree that cannot be made.
 */
package workshop9.sourceeditor.element;

public class InvalidElementException extends Exception {
}

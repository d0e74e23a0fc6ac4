/*
 * Stand-in for the IDE host's structure code: the kind of a parsed node, compared with ==.
 */
package com.bea.wlw.lang;

public final class StructureCode {
}

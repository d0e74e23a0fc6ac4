/*
 * Stand-in for the IDE host's file handle; FileSvc makes and reads it.
 */
package com.bea.wlw.filesystem;

public interface IFile {
}

/*
 * Abstract strategy turning a file name into a File location.
 */
package in.norterel.familytree.util;

import java.io.File;

public abstract class FileResolver {

    public abstract File resolveFile(String filename);
}

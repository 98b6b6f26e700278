/*
 * Static logging hook callable from anywhere without an instance.
 */
package in.norterel.familytree.util;

public class Logger {

    // Intentionally does nothing.
    public static void log(String tag, String message) {
    }

}

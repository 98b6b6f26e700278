/*
 * Declares an empty final class with no fields or methods, so it holds no state and no behaviour.
 */
package in.norterel.familytree;

public final class Constants {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package de.hdodenhof.circleimageview;

public final class a_2 {
}

/*
 * Holds one list of place categories in a static field, so every screen reads the same instance
 * for the app's lifetime.
 */
package in.norterel.familytree.util;

import java.util.ArrayList;

import in.norterel.familytree.b.Contact;

public class CategoryData {

    // The place categories from get_category_type, shared by the explore and place screens.
    public static ArrayList<Contact> categories = new ArrayList<Contact>();

}

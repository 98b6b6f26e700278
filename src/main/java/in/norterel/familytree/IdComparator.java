/*
 * Orders ContactDetails by id in ascending order. Ids compare as integers rather than text, so 9
 * sorts before 10.
 */
package in.norterel.familytree;

import in.norterel.familytree.b.ContactDetails;

import java.util.Comparator;

class IdComparator implements Comparator<ContactDetails> {
    final ActivityNotifications activity;

    IdComparator(ActivityNotifications activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ContactDetails lhs, ContactDetails rhs) {
        Integer id1 = 0, id2 = 0;

        return Integer.valueOf(lhs.getId()).compareTo(Integer.valueOf(rhs.getId()));

    }
}

/*
 * Wraps one reply in one of two forms. Since either names or person is filled, a reader should
 * test which one is non-null before using it.
 */
package in.norterel.familytree.b;

/**
 * Result of an add-member or sign-up reply: either the user-name suggestions (names) or the
 * person record (person) with its relation. type is always null.
 */
public class TreeResponse {

    /**
     * The array is stored and returned as is, without a copy, so changes to it are shared with the
     * caller.
     */
    private String[] names;
    private String type;
    private FamilyDetails person;
    private String relation;

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FamilyDetails getPerson() {
        return person;
    }

    public void setPerson(FamilyDetails person) {
        this.person = person;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}

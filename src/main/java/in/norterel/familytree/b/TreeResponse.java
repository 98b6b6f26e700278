package in.norterel.familytree.b;

/**
 * Result of an add-member or sign-up reply: either the user-name suggestions (names) or the
 * person record (tree) with the relation (name). type is always null.
 */
public class TreeResponse {

    private String[] names;
    private String type;
    private FamilyDetails tree;
    private String name;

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

    public FamilyDetails getTree() {
        return tree;
    }

    public void setTree(FamilyDetails tree) {
        this.tree = tree;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

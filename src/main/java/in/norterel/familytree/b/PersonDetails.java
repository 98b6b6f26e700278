/*
 * Carries one entry of a nearby list as plain text fields with getters and setters and no parsing.
 * distance is text, so ordering entries by real distance needs it parsed first. Like Member, and
 * unlike FamilyDetails, it is not Serializable.
 */
package in.norterel.familytree.b;

/**
 * One nearby place or person: type is "place" or "person", distance the distance text and
 * relation the relation to the user ("" when not related).
 */
public class PersonDetails {

    private String id;
    private String title;
    private String distance;
    private String address;
    /**
     * Callers can tell places from people only by this text, so a comparison must match its exact
     * value.
     */
    private String type;
    private String image;
    private String mobile;
    private String city;
    /**
     * Empty text, not null, marks an unrelated entry, so a check should use isEmpty and also allow
     * for null when the field was never set.
     */
    private String relation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}

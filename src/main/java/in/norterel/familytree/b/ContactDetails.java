package in.norterel.familytree.b;

/**
 * One relation request: name holds the notification id, state the relation, city the sender's
 * name, country the sender's image and address the sender's person id.
 */
public class ContactDetails {

    private String name;
    private String state;
    private String city;
    private String country;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

package in.norterel.familytree.b;

import java.io.Serializable;

/**
 * One feed post: taluka holds the view count, village the comment count, zip the post id, name the
 * title, state the posted time, email the description, country the post image URL, district the
 * poster's picture URL, city the poster's name and phone the poster's user id.
 */
public class ProfileDetails implements Serializable {

    private String taluka;
    private String village;
    private String zip;
    private String name;
    private String state;
    private String email;
    private String country;
    private String district;
    private String city;
    private String phone;

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

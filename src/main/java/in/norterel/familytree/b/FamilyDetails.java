/*
 * Holds one person's profile as plain string fields, plus links to related people as four lists of
 * the same type, so one record can carry relatives nested to any depth. It implements Serializable
 * so a whole record, nested lists included, can travel as an Intent extra; the fragment's click
 * listeners send it that way under the key "data". Every field is read and written only through
 * its getter and setter. None of them checks or converts a value, so dates and ids stay as the
 * text they were given.
 */
package in.norterel.familytree.b;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One person, as the server's person record has it. The lists hold the person's children,
 * siblings, parents and spouses.
 */
public class FamilyDetails implements Serializable {

    /**
     * HomeShowTreeClickListener compares this case-insensitively with the session's user id to
     * decide whether the record is the signed-in user's own.
     */
    private String id;
    private String userName;
    private String address;
    private String interest;
    private String gender;
    private String alive;
    /**
     * HomeShowCallClickListener passes this unchanged to AppUtils.makeCall, which builds a tel:
     * URI from it.
     */
    private String mobile;
    private String lastName;
    private String firstName;
    private String image;
    /**
     * Kept as the server's text; AppUtils.formatDate turns it into the display form.
     */
    private String dob;
    private String city;
    private String email;
    private String editProfile;
    private String nativePlace;
    private String education;
    private String occupation;
    private String middleName;
    /**
     * If this holds a key known to AppUtils.getRelationName, that method gives its label; any
     * other value passes through unchanged.
     */
    private String relation;
    /**
     * All four lists start empty, so the getters return a list rather than null unless a setter
     * has stored null.
     */
    private ArrayList<FamilyDetails> children = new ArrayList<FamilyDetails>();
    private ArrayList<FamilyDetails> siblings = new ArrayList<FamilyDetails>();
    /**
     * If a parent's record lists this person among its children, Java serialization writes each
     * shared object only once, so such a loop does not recurse forever.
     */
    private ArrayList<FamilyDetails> parents = new ArrayList<FamilyDetails>();
    private ArrayList<FamilyDetails> spouses = new ArrayList<FamilyDetails>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAlive() {
        return alive;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEditProfile() {
        return editProfile;
    }

    public void setEditProfile(String editProfile) {
        this.editProfile = editProfile;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this record
     * directly.
     */
    public ArrayList<FamilyDetails> getChildren() {
        return children;
    }

    /**
     * Keeps the caller's list without copying it, so later changes to that list show up here too.
     */
    public void setChildren(ArrayList<FamilyDetails> children) {
        this.children = children;
    }

    public ArrayList<FamilyDetails> getSiblings() {
        return siblings;
    }

    public void setSiblings(ArrayList<FamilyDetails> siblings) {
        this.siblings = siblings;
    }

    public ArrayList<FamilyDetails> getParents() {
        return parents;
    }

    public void setParents(ArrayList<FamilyDetails> parents) {
        this.parents = parents;
    }

    public ArrayList<FamilyDetails> getSpouses() {
        return spouses;
    }

    public void setSpouses(ArrayList<FamilyDetails> spouses) {
        this.spouses = spouses;
    }
}

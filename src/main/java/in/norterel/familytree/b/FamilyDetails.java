package in.norterel.familytree.b;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One person. The field names are reused for other values: name holds the id, email the user name,
 * fatherName the first name, marriageDate the middle name, address the last name, nativePlace the
 * postal address, caste the city, birthPlace the native place, education the dob, birthDate the
 * gender, religion the alive flag, village the mobile, gotra the e-mail, deathDate the interest,
 * occupation the image URL, mobile the education, alternateMobile the occupation, bloodGroup the
 * edit_profile flag and gender the relation label. The lists hold children (sons), siblings
 * (children), parents (siblings) and spouses.
 */
public class FamilyDetails implements Serializable {

    private String name;
    private String email;
    private String nativePlace;
    private String deathDate;
    private String birthDate;
    private String religion;
    private String village;
    private String address;
    private String fatherName;
    private String occupation;
    private String education;
    private String caste;
    private String gotra;
    private String bloodGroup;
    private String birthPlace;
    private String mobile;
    private String alternateMobile;
    private String marriageDate;
    private String gender;
    private ArrayList<FamilyDetails> sons = new ArrayList<FamilyDetails>();
    private ArrayList<FamilyDetails> children = new ArrayList<FamilyDetails>();
    private ArrayList<FamilyDetails> siblings = new ArrayList<FamilyDetails>();
    private ArrayList<FamilyDetails> spouses = new ArrayList<FamilyDetails>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public void setDeathDate(String deathDate) {
        this.deathDate = deathDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public String getGotra() {
        return gotra;
    }

    public void setGotra(String gotra) {
        this.gotra = gotra;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlternateMobile() {
        return alternateMobile;
    }

    public void setAlternateMobile(String alternateMobile) {
        this.alternateMobile = alternateMobile;
    }

    public String getMarriageDate() {
        return marriageDate;
    }

    public void setMarriageDate(String marriageDate) {
        this.marriageDate = marriageDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public ArrayList<FamilyDetails> getSons() {
        return sons;
    }

    public void setSons(ArrayList<FamilyDetails> sons) {
        this.sons = sons;
    }

    public ArrayList<FamilyDetails> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<FamilyDetails> children) {
        this.children = children;
    }

    public ArrayList<FamilyDetails> getSiblings() {
        return siblings;
    }

    public void setSiblings(ArrayList<FamilyDetails> siblings) {
        this.siblings = siblings;
    }

    public ArrayList<FamilyDetails> getSpouses() {
        return spouses;
    }

    public void setSpouses(ArrayList<FamilyDetails> spouses) {
        this.spouses = spouses;
    }
}

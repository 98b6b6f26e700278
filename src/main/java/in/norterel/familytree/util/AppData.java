package in.norterel.familytree.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.norterel.familytree.b.ContactDetails;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.b.PersonDetails;

/**
 * Parses the server's replies into the model classes. A reply without the expected "data"
 * throws JSONException.
 */
public class AppData {

    /**
     * get_relative: data.person_detail with its children, siblings, parents and spouses, kept in
     * getSons, getChildren, getSiblings and getSpouses.
     */
    public FamilyDetails parseMember(String json) throws JSONException {
        JSONObject data = new JSONObject(json).getJSONObject("data");
        FamilyDetails member = person(data.getJSONObject("person_detail"));
        member.setSons(persons(data.getJSONArray("children")));
        member.setChildren(persons(data.getJSONArray("siblings")));
        member.setSiblings(persons(data.getJSONArray("parents")));
        member.setSpouses(persons(data.getJSONArray("spouses")));
        return member;
    }

    /** get_recommended: the person records in data, each with its relation to the user. */
    public ArrayList<FamilyDetails> parseMembers(String json) throws JSONException {
        return persons(new JSONObject(json).getJSONArray("data"));
    }

    /** user_notification: the pending relation requests in data. */
    public ArrayList<ContactDetails> parseNotifications(String json) throws JSONException {
        JSONArray data = new JSONObject(json).getJSONArray("data");
        ArrayList<ContactDetails> list = new ArrayList<ContactDetails>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            ContactDetails item = new ContactDetails();
            item.setName(o.getString("id"));
            item.setState(o.optString("relation"));
            item.setCity(o.optString("name"));
            item.setCountry(o.optString("image"));
            item.setAddress(o.optString("person_a_id"));
            list.add(item);
        }
        return list;
    }

    /** search_place and search: the places (and persons) in data. */
    public ArrayList<PersonDetails> parsePlaces(String json) throws JSONException {
        JSONArray data = new JSONObject(json).getJSONArray("data");
        ArrayList<PersonDetails> list = new ArrayList<PersonDetails>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            PersonDetails item = new PersonDetails();
            item.setId(o.getString("id"));
            item.setTitle(o.optString("title"));
            item.setBirthPlace(o.optString("distance"));
            item.setDob(o.optString("address"));
            item.setVillage(o.optString("type"));
            item.setFirstName(o.optString("image"));
            item.setSpouseName(o.optString("mobile"));
            item.setLastName(o.optString("city"));
            item.setGotra(o.optString("relation"));
            list.add(item);
        }
        return list;
    }

    private static ArrayList<FamilyDetails> persons(JSONArray array) throws JSONException {
        ArrayList<FamilyDetails> list = new ArrayList<FamilyDetails>();
        for (int i = 0; i < array.length(); i++) {
            list.add(person(array.getJSONObject(i)));
        }
        return list;
    }

    // One person record (see FamilyDetails for which field holds which key).
    private static FamilyDetails person(JSONObject o) throws JSONException {
        FamilyDetails member = new FamilyDetails();
        member.setName(o.getString("id"));
        member.setFatherName(o.optString("first_name"));
        member.setMarriageDate(o.optString("middle_name"));
        member.setAddress(o.optString("last_name"));
        member.setEmail(o.optString("user_name"));
        member.setGotra(o.optString("email"));
        member.setVillage(o.optString("mobile"));
        member.setNativePlace(o.optString("address"));
        member.setCaste(o.optString("city"));
        member.setBirthPlace(o.optString("native_place"));
        member.setEducation(o.optString("dob"));
        member.setMobile(o.optString("education"));
        member.setAlternateMobile(o.optString("occupation"));
        member.setOccupation(o.optString("image"));
        member.setReligion(o.optString("alive"));
        member.setBirthDate(o.optString("gender"));
        member.setDeathDate(o.optString("interest"));
        member.setBloodGroup(o.optString("edit_profile"));
        member.setGender(o.optString("relation"));
        return member;
    }
}

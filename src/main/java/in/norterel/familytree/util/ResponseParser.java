/*
 * Turns the server's JSON reply strings into FamilyDetails, ContactDetails and PersonDetails
 * objects. Every public method first reads the top-level "data" entry, then copies fields record
 * by record into new model objects. Person records from both the relative lookup and the
 * recommendation list go through the shared persons and person helpers, so one field mapping
 * serves both. The parser keeps no fields, so one instance can serve any number of calls.
 */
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
public class ResponseParser {

    /**
     * get_relative: data.person_detail with its children, siblings, parents and spouses, kept in
     * getChildren, getSiblings, getParents and getSpouses.
     */
    public FamilyDetails parseMember(String json) throws JSONException {
        // The person record is built first and each relative group is attached as its own list; a
        // missing group key makes getJSONArray throw instead of leaving that list empty.
        JSONObject data = new JSONObject(json).getJSONObject("data");
        FamilyDetails member = person(data.getJSONObject("person_detail"));
        member.setChildren(persons(data.getJSONArray("children")));
        member.setSiblings(persons(data.getJSONArray("siblings")));
        member.setParents(persons(data.getJSONArray("parents")));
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
            // Only id uses getString, so a record without it aborts the whole parse with
            // JSONException; the other keys use optString, which gives an empty string when the
            // key is absent.
            item.setId(o.getString("id"));
            item.setRelation(o.optString("relation"));
            item.setSenderName(o.optString("name"));
            item.setSenderImage(o.optString("image"));
            item.setSenderId(o.optString("person_a_id"));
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
            // As in the other parsers, only id is required; one record lacking it discards the
            // whole list.
            item.setId(o.getString("id"));
            item.setTitle(o.optString("title"));
            item.setDistance(o.optString("distance"));
            item.setAddress(o.optString("address"));
            item.setType(o.optString("type"));
            item.setImage(o.optString("image"));
            item.setMobile(o.optString("mobile"));
            item.setCity(o.optString("city"));
            item.setRelation(o.optString("relation"));
            list.add(item);
        }
        return list;
    }

    /**
     * Builds the list in array order; an empty array gives an empty list, and any element that is
     * not an object, or lacks id, throws.
     */
    private static ArrayList<FamilyDetails> persons(JSONArray array) throws JSONException {
        ArrayList<FamilyDetails> list = new ArrayList<FamilyDetails>();
        for (int i = 0; i < array.length(); i++) {
            list.add(person(array.getJSONObject(i)));
        }
        return list;
    }

    // One person record.
    private static FamilyDetails person(JSONObject o) throws JSONException {
        FamilyDetails member = new FamilyDetails();
        // The id is kept as text; getString also returns a numeric JSON id in its string form.
        member.setId(o.getString("id"));
        member.setFirstName(o.optString("first_name"));
        member.setMiddleName(o.optString("middle_name"));
        member.setLastName(o.optString("last_name"));
        member.setUserName(o.optString("user_name"));
        member.setEmail(o.optString("email"));
        member.setMobile(o.optString("mobile"));
        member.setAddress(o.optString("address"));
        member.setCity(o.optString("city"));
        member.setNativePlace(o.optString("native_place"));
        member.setDob(o.optString("dob"));
        member.setEducation(o.optString("education"));
        member.setOccupation(o.optString("occupation"));
        member.setImage(o.optString("image"));
        // alive and edit_profile are stored as the raw strings from the reply, with no conversion
        // to booleans here.
        member.setAlive(o.optString("alive"));
        member.setGender(o.optString("gender"));
        member.setInterest(o.optString("interest"));
        member.setEditProfile(o.optString("edit_profile"));
        member.setRelation(o.optString("relation"));
        return member;
    }
}

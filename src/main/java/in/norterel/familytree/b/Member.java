/*
 * Holds one comment row as plain fields with getters and setters and no checks. Unlike
 * FamilyDetails and ProfileDetails it is not Serializable, so it cannot be put into an Intent
 * extra as it stands.
 */
package in.norterel.familytree.b;

/**
 * One post comment, with its commenter's user id, name and picture.
 */
public class Member {

    /**
     * A numeric id, unlike the text ids of the other records; it is 0 until set.
     */
    private int id;
    private String userId;
    private String userName;
    private String comment;
    /**
     * Kept as the text given; nothing here parses or formats it.
     */
    private String postedTime;
    private String userImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPostedTime() {
        return postedTime;
    }

    public void setPostedTime(String postedTime) {
        this.postedTime = postedTime;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}

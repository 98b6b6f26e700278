/*
 * Holds one post as plain text fields read and written through getters and setters. It implements
 * Serializable, and every field is a String, so a whole post can be passed in an Intent or Bundle
 * with no extra work.
 */
package in.norterel.familytree.b;

import java.io.Serializable;

/**
 * One feed post, with its poster's name, picture and user id.
 */
public class ProfileDetails implements Serializable {

    /**
     * Both counts are kept as server text; arithmetic on them needs parsing first, and parsing
     * non-numeric text throws.
     */
    private String views;
    private String commentCount;
    private String id;
    private String title;
    private String postedTime;
    private String description;
    /**
     * postImage is the post's picture and userImage the poster's; both are held exactly as given.
     */
    private String postImage;
    private String userImage;
    private String userName;
    private String userId;

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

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

    public String getPostedTime() {
        return postedTime;
    }

    public void setPostedTime(String postedTime) {
        this.postedTime = postedTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Room entity for one received push. It is filled through the setters, stored by
 * NotificationsDatabase and shown by NotificationAdapter through its title and timestamp.
 */
package com.peldatra.thetrendsvideos.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A received push. type is 1 for a post (postId), 2 for a web page (url), 3 for a message
 * (msgTitle, msgBody), and 0 when the push named none.
 */
@Entity
public class Notification {

    /**
     * Stays 0 until insert, when Room assigns the next id; rows are also deleted by this id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    /**
     * Takes the push's bicon value as it was sent.
     */
    public String img;
    /**
     * Kept as text, such as a three-letter weekday, day, month, year and time to the second.
     */
    public String timestamp;
    public int type;
    public int postId;
    public String url;
    public String msgTitle;
    public String msgBody;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }
}

/*
 * Plain holder for a home section's title, image, type, post count and category id, filled only
 * through its setters.
 */
package com.peldatra.thetrendsvideos.models.settings;

/**
 * One home screen section from the saved settings.
 */
public class SectionsItem {

    private String title;
    private String image;
    private int type;
    private int postCount;
    /**
     * Stays zero until setCategoryId is called, as type and postCount do until their setters are
     * called.
     */
    private int categoryId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}

/*
 * Room entity for an offline post, with the title and featured image flattened into its own
 * columns, rendered and postThumbnail.
 */
package com.peldatra.thetrendsvideos.models.post;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A site's post saved for offline reading. Room leaves betterFeaturedImage null when the post was
 * saved without a featured image.
 */
@Entity
public class Post {

    /**
     * Not generated, so the caller sets it; this id is what ARG_POSTID carries when the post is
     * opened.
     */
    @PrimaryKey
    public int id;
    public String date;
    @Embedded
    public Title title;
    @Embedded
    public BetterFeaturedImage betterFeaturedImage;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public Title getTitle() {
        return title;
    }

    public BetterFeaturedImage getBetterFeaturedImage() {
        return betterFeaturedImage;
    }
}

/*
 * Holds a post's thumbnail address, which Room stores in Post's postThumbnail column.
 */
package com.peldatra.thetrendsvideos.models.post;

/**
 * A post's featured image.
 */
public class BetterFeaturedImage {

    public String postThumbnail;

    public String getPostThumbnail() {
        return postThumbnail;
    }
}

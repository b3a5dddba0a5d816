/*
 * Wraps the rendered title text, which Room stores in Post's rendered column.
 */
package com.peldatra.thetrendsvideos.models.post;

/**
 * A post's title as the site renders it.
 */
public class Title {

    public String rendered;

    public String getRendered() {
        return rendered;
    }
}

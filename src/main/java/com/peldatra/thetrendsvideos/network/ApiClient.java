/*
 * BASE_URL is built from Config.SITE_URL once, when the class loads, so later changes to SITE_URL
 * don't reach it on their own.
 */
package com.peldatra.thetrendsvideos.network;

import com.peldatra.thetrendsvideos.Config;

import retrofit2.Retrofit;

/**
 * The site's REST API. Clearing retrofit makes the next client use BASE_URL again.
 */
public class ApiClient {

    public static String BASE_URL = Config.SITE_URL + "/wp-json/";
    public static Retrofit retrofit = null;
}

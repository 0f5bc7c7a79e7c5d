/*
 * Reads the backend base URL from resources and makes sure it ends with a slash.
 */
package common;

import android.content.Context;

import in.belrelor.wesis_protect.R;

/**
 * Where the app's backend is: the string resource base_url, which points at this machine. Every
 * caller appends "endpoint?..." to it, so it always ends in "/".
 */
public class BaseUrlProvider {

    public static String getBaseUrl(Context context) {
        String baseUrl = context.getString(R.string.base_url);
        // Example: "x" becomes "x/", while "x/" is returned as is.
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}

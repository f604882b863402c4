/*
 * Names the charset used to URL-encode values in logged events.
 */
package com.up.ads.core.config;

public class Constants {
    public static final String CHARSET = "UTF-8";
}

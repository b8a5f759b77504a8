/*
 * A name and code pair with public fields; only name has a getter.
 */
package com.net.httpworker.entity;

/** A language the app's screens can be shown in: its own name and its locale code. */
public class LanguageBean {
    public String name;
    public String code;

    public String getName() {
        return name;
    }
}

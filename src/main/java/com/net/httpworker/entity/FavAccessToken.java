/*
 * A wrapper whose only content is the favourite-language list, reached through getFavLanguage.
 */
package com.net.httpworker.entity;

/** The favourite-language answer sent after a login. */
public class FavAccessToken {
    private FavLanguage favLanguage;

    public FavLanguage getFavLanguage() {
        return favLanguage;
    }
}

/*
 * Holds a category's nid and title, set by the constructor and then only read.
 */
package com.gallatra.sdk.android.objects;

public class Category {
    private String nid;
    private String title;

    public Category(String nid, String title) {
        this.nid = nid;
        this.title = title;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }
}

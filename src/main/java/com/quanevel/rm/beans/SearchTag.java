/*
 * Holder for one search history entry: its info, title and url, all set by the constructor.
 */
package com.quanevel.rm.beans;

/**
 * An entry of the search history.
 */
public class SearchTag {
    public String info;
    public String title;
    public String url;

    public SearchTag(String info, String title, String url) {
        this.info = info;
        this.title = title;
        this.url = url;
    }
}

package com.quanevel.rm.beans;

/**
 * Upload token for one file; the file's URL is host + key.
 */
public class QiNiu {
    public String token;
    public String host;
}

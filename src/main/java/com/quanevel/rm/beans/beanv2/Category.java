/*
 * Category holder whose equality compares id, name and cover.
 */
package com.quanevel.rm.beans.beanv2;

import android.text.TextUtils;

/**
 * A goods category. Two categories are equal when id, name and cover match.
 */
public class Category {
    public int id;
    public String name;
    public String cover;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        Category c = (Category) o;
        // TextUtils.equals treats two null names or covers as equal.
        return id == c.id && TextUtils.equals(name, c.name) && TextUtils.equals(cover, c.cover);
    }

    @Override
    public int hashCode() {
        // Hashes by id alone, which stays consistent with equals because equal categories always
        // share an id.
        return id;
    }
}

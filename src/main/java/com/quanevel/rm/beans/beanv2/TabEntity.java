/*
 * Tab item for the tab layout library: the title is the label and priority is kept for the tab's
 * page.
 */
package com.quanevel.rm.beans.beanv2;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab with a title and no icons, carrying the gender priority its page shows.
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int priority;

    public TabEntity(String title, int priority) {
        this.title = title;
        this.priority = priority;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // 0 is returned for both icons, so the tab has no icon resource.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}

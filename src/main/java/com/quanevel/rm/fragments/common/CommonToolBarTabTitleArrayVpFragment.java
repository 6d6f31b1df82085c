/*
 * Builds tab titles for a toolbar tab pager from string resource ids or, failing that, from a
 * plain string array, then hands them to initViewPager.
 */
package com.quanevel.rm.fragments.common;

import java.util.ArrayList;
import java.util.List;

/**
 * ToolBar上面的TabLayout+ViewPager，Tab标题来自字符串资源或字符串数组
 */

public abstract class CommonToolBarTabTitleArrayVpFragment extends BaseToolBarTabFragment {
    /**
     * 获取TabLayout中的字符串资源Id
     */
    protected int[] getResStringArray() {
        return null;
    }

    /**
     * 获取Tablayout中的字符串
     */
    protected CharSequence[] getTitleStrArray() {
        return null;
    }

    /**
     * 优先使用字符串资源生成Tab标题，否则使用字符串数组，然后初始化ViewPager
     */
    @Override
    public void reflushData() {
        int[] strResArr = getResStringArray();
        List<CharSequence> list = new ArrayList<>();
        // Resource ids win only when the array is non-null and non-empty; otherwise
        // getTitleStrArray is read and must not return null, since its length is read directly.
        if (strResArr != null && strResArr.length > 0) {
            for (int i = 0; i < strResArr.length; i++) {
                list.add(getString(strResArr[i]));
            }
        } else {
            CharSequence[] strArr = getTitleStrArray();
            for (int i = 0; i < strArr.length; i++) {
                list.add(strArr[i]);
            }
        }
        initViewPager(list);
    }
}

package com.quanevel.rm.views.ruomei.category;

/**
 * GridView Type:
 * SINGLE_CATEGORY:单品分类
 * POPULAR_STYLE :服装热搜风格
 */
public enum GridLayoutType {
    /**
     * SingleCategoryDetailView lays this type out in four columns; POPULAR_STYLE uses three.
     */
    SINGLE_CATEGORY,
    POPULAR_STYLE
}

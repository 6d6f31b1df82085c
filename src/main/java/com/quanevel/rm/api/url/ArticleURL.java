/*
 * Holds the relative request paths of the article-related endpoints.
 */
package com.quanevel.rm.api.url;

public class ArticleURL
{
    public static final String ARTICLES = "dress-school";

    public static final String CATE_ARTICLES = "item-school";

    public static final String COMMENT = "article-comment";

    public static final String KINDS = "school-kinds";
}

/*
 * Read-only content item (news, advert or single page) with no setters and no constructor, so its
 * private fields can only be filled reflectively. It links to its column through the nested
 * Column's code.
 */
package com.prisavel.app.wanhua.entity;

/**
 * 内容（新闻、广告、单页）
 */
public class CmsContent {

    private Long id;

    private String code;

    private String title;

    private String richContent;

    private String url;

    private String picture;

    /**
     * Primitive int, so a missing value reads as 0 rather than null.
     */
    private int sortKey;

    private Column column;

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getRichContent() {
        return richContent;
    }

    public String getUrl() {
        return url;
    }

    public String getPicture() {
        return picture;
    }

    public int getSortKey() {
        return sortKey;
    }

    public Column getColumn() {
        return column;
    }

    /**
     * 内容所属栏目
     */
    public static class Column {

        private String code;

        public String getCode() {
            return code;
        }
    }

}

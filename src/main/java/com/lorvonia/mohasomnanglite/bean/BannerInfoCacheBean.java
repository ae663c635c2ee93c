/*
 * Holds two strings, an identifier and an image path. The no-argument constructor leaves both null
 * for filling through setters, and the two-argument constructor sets both at once.
 */
package com.lorvonia.mohasomnanglite.bean;

public class BannerInfoCacheBean {
    private String banner_id;
    private String img_path;

    public BannerInfoCacheBean() {
    }

    public BannerInfoCacheBean(String banner_id, String img_path) {
        this.banner_id = banner_id;
        this.img_path = img_path;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    @Override
    public String toString() {
        // Both values are printed inside quotes, so a null field shows as 'null' in quotes.
        return "BannerInfoCacheBean{" +
                "banner_id='" + banner_id + '\'' +
                ", img_path='" + img_path + '\'' +
                '}';
    }
}

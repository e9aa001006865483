/*
 * Read-only value for one more-apps row: a title, a description and a drawable id, all fixed at
 * construction.
 */
package com.bratedex.app.medical.humananatomy.model;

public class AdItem {
    private String title;
    private String description;
    /**
     * A drawable resource id, not an image; the launcher passes ic_app_logo for every row.
     */
    private int imageRes;

    public AdItem(String title, String description, int imageRes) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageRes() {
        return imageRes;
    }
}

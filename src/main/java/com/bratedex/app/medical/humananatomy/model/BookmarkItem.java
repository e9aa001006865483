/*
 * Mutable record of one listed part, holding its id, name and note, filled either by setters or by
 * the id-and-name constructor.
 */
package com.bratedex.app.medical.humananatomy.model;

public class BookmarkItem {
    private int id;
    private String name;
    private String note;

    public BookmarkItem() {
    }

    /**
     * Leaves the note null until setNote is called.
     */
    public BookmarkItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The word a list row shows: the item's name. */
    public String getWord() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}

package com.norsaren.apple.bloodline.utils.a_z;

/**
 * One row of an A-Z index list: id, display name and its index letter.
 */
public class ContactSortModel {

    private String id;
    private String name;
    private String sortLetters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}

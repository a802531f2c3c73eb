/*
 * One language from the home data; the field names match the JSON keys.
 */
package com.jaldeza.prestashopgenericapp.models.home;

public class Lang_list {
    private String id_lang, iso_code, name;

    public void setId_lang(String id_lang) {
        this.id_lang = id_lang;
    }

    public String getIso_code() {
        return iso_code;
    }

    public void setIso_code(String iso_code) {
        this.iso_code = iso_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * ArrayAdapter shows toString, so the spinner lists languages by name.
     */
    @Override
    public String toString() {
        return name;
    }
}

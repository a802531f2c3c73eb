/*
 * Gson model of the languages object, which holds the lang_list array.
 */
package com.jaldeza.prestashopgenericapp.models.home;

import java.util.ArrayList;

public class Languages {
    private ArrayList<Lang_list> lang_list;

    public ArrayList<Lang_list> getLang_list() {
        return lang_list;
    }
}

package com.jaldeza.prestashopgenericapp.classes;

import android.app.Application;

import java.util.ArrayList;

/**
 * Keeps the filters chosen on the filter screen, as "group:value"; null for none.
 */
public class GlobalClass extends Application {
    private ArrayList<String> selectedFilters;

    public ArrayList<String> getSelectedFilters() {
        return selectedFilters;
    }

    public void setSelectedFilters(ArrayList<String> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }
}

package com.jaldeza.prestashopgenericapp.customs;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import com.jaldeza.prestashopgenericapp.models.home.Lang_list;

import java.util.ArrayList;

/**
 * Shows each language's name (Lang_list.toString) in the row layout, a TextView.
 */
public class LanguageSpinnerAdapter extends ArrayAdapter<Lang_list> {
    public LanguageSpinnerAdapter(Context context, int rowLayout, ArrayList<Lang_list> languages, Resources res) {
        super(context, rowLayout, languages);
    }
}

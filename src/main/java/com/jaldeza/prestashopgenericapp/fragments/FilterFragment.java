/*
 * Builds the filter screen at run time: onCreateView returns an empty vertical layout at once and
 * posts a request for the shop's filters, and the response callback fills that layout with a
 * heading per group and a check box per value. Each box carries a "group:value" tag, which is
 * matched against the saved selection in GlobalClass and is also what Apply writes back. The
 * activity's progress view is shown before the request and hidden on either outcome.
 */
package com.jaldeza.prestashopgenericapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldeza.prestashopgenericapp.FilterActivity;
import com.jaldeza.prestashopgenericapp.classes.AppConstants;
import com.jaldeza.prestashopgenericapp.classes.GlobalClass;
import com.jaldeza.prestashopgenericapp.classes.UiHelper;
import com.jaldeza.prestashopgenericapp.models.NetworkModel;
import com.jaldeza.prestashopgenericapp.network.RequestManager;
import com.sonna.androidapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the shop's filter groups with a check box per value; Apply keeps the ticked ones in
 * GlobalClass as "group:value".
 */
public class FilterFragment extends Fragment {
    private FilterActivity activity;
    private LinearLayout filterLayout;
    /**
     * Every check box added by showFilters, in display order; Apply reads only this list.
     */
    private final ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        activity = (FilterActivity) getActivity();
        filterLayout = new LinearLayout(activity);
        filterLayout.setOrientation(LinearLayout.VERTICAL);
        // Paired with hideProgress in both callbacks, so the progress view also goes away on
        // error.
        activity.showProgress();
        // Empty params make the request a POST with no form fields.
        NetworkModel networkModel = new NetworkModel(activity.getApplicationContext())
                .setURL(AppConstants.FILTERS_URL)
                .setActivity(activity)
                .setParams(new HashMap<>()).setMessage("FilterFragment - onCreateView - Fetching Filters")
                .setVolleyCallback(new RequestManager.ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        activity.hideProgress();
                    }

                    @Override
                    public void onResponse(String response) {
                        activity.hideProgress();
                        showFilters(response);
                    }
                });
        RequestManager.getInstance(activity).addRequest(networkModel);
        // Returned empty; the check boxes are added later, when Volley delivers the response on
        // the main thread.
        return filterLayout;
    }

    private void showFilters(String response) {
        ArrayList<String> selected = ((GlobalClass) activity.getApplication()).getSelectedFilters();
        try {
            // Expects {"filters":[{"name":..., "values":[...]}]}; a missing key or wrong type
            // throws JSONException, which ends the loop and keeps the views added so far.
            JSONArray groups = new JSONObject(response).getJSONArray("filters");
            for (int i = 0; i < groups.length(); i++) {
                String group = groups.getJSONObject(i).getString("name");
                JSONArray values = groups.getJSONObject(i).getJSONArray("values");
                TextView groupName = new TextView(activity);
                groupName.setText(group);
                filterLayout.addView(groupName);
                for (int j = 0; j < values.length(); j++) {
                    CheckBox checkBox = new CheckBox(activity);
                    checkBox.setText(values.getString(j));
                    checkBox.setTag(group + ":" + values.getString(j));
                    // Example: with the selection ["Color:Blue"], group Color with values Red and
                    // Blue gives Red unticked and Blue ticked; a null selection leaves every box
                    // unticked.
                    checkBox.setChecked(selected != null && selected.contains(checkBox.getTag()));
                    filterLayout.addView(checkBox);
                    checkBoxes.add(checkBox);
                }
            }
        } catch (JSONException e) {
            UiHelper.handleException(activity, e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_filter_accept) {
            return false;
        }
        // A new list replaces the stored one, so unticking everything stores an empty list rather
        // than null.
        ArrayList<String> selected = new ArrayList<>();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                selected.add((String) checkBox.getTag());
            }
        }
        ((GlobalClass) activity.getApplication()).setSelectedFilters(selected);
        activity.finish();
        return true;
    }
}

/*
 * Shows the filter screen: on creation it applies the saved language, inflates the layout, styles
 * the action bar and background from session preferences, then places a FilterFragment into the
 * menu container. Callers can switch between that container and a progress panel through
 * showProgress and hideProgress. The action bar's Clear item wipes the filters kept in the shared
 * GlobalClass and relaunches the screen with its own intent, while Home just closes it.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sonna.androidapp.R;
import com.jaldeza.prestashopgenericapp.classes.GlobalClass;
import com.jaldeza.prestashopgenericapp.classes.SessionPrefs;
import com.jaldeza.prestashopgenericapp.classes.UiHelper;
import com.jaldeza.prestashopgenericapp.fragments.FilterFragment;

/*
 * Filter Activity
 * Hosts the filter fragment and handles the filter menu actions
 */
public class FilterActivity extends FragmentActivity {
    LinearLayout checkBoxLayout, menuLayout;
    View acceptButton, cancelButton;
    ProgressBar progressBar;
    LinearLayout progressLayout;
    GlobalClass globalClass;
    /**
     * Static handle to the most recently created instance, assigned in onCreate so code outside
     * the activity can reach it; nothing here clears it, so it keeps pointing at this instance
     * after it finishes until another onCreate replaces it.
     */
    public static Activity currentActivity;

    /**
     * Uses the id of menuLayout as the fragment container, so onCreate must have looked up
     * menuLayout before this runs.
     */
    private void addFilterFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FilterFragment filterFragment = new FilterFragment();
        fragmentTransaction.add(menuLayout.getId(), filterFragment);
        fragmentTransaction.commit();
    }

    /**
     * Hides the filter menu and shows the progress panel; the null check means that, if the layout
     * has no progress container, only the menu is hidden.
     */
    public void showProgress() {
        menuLayout.setVisibility(View.GONE);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        menuLayout.setVisibility(View.VISIBLE);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting locale language for the app
        UiHelper.setLocale(this, SessionPrefs.getLanguage(getApplicationContext()));

        setContentView(R.layout.activity_filter);

        currentActivity = this;

        // Only succeeds when the application object is a GlobalClass; otherwise this cast throws
        // ClassCastException.
        globalClass = (GlobalClass) getApplicationContext();

        ActionBar actionBar = getActionBar();
        UiHelper.setupActionBar(actionBar, this);
        UiHelper.tintActionBarIcons(getApplicationContext(), actionBar); // Change Icon color on Actionbar
        String title = UiHelper.getLocalizedString(FilterActivity.this, R.string.app_text_filter);
        UiHelper.setActionBarTitle(actionBar, this, title, ""); // Setting title for the ActionBar

        View view = findViewById(R.id.filter_activity_top_main_layout);
        // The stored theme color is expected without its leading hash, so one is prefixed: a
        // stored "3F51B5" is parsed as "#3F51B5", and a malformed value makes parseColor throw
        // IllegalArgumentException.
        view.setBackgroundColor(Color.parseColor("#" + SessionPrefs.getThemeColor(this)));

        progressBar = findViewById(R.id.progressBar);
        progressLayout = findViewById(R.id.linearLayoutProgressBar);
        menuLayout = findViewById(R.id.linearLayoutAddFragmentFilterMenu);
        checkBoxLayout = findViewById(R.id.linearLayoutAddFragmentFilterCheckBoxSelection);


        // Runs last, after menuLayout has been found, because the transaction needs that view's
        // id.
        addFilterFragment();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter_activity, menu);

        acceptButton = findViewById(R.id.action_filter_accept);
        cancelButton = findViewById(R.id.action_filter_cancel);

        // Menu titles are replaced at runtime with strings resolved through
        // UiHelper.getLocalizedString.
        menu.findItem(R.id.action_filter_accept).setTitle(UiHelper.getLocalizedString(getApplicationContext(), R.string.app_text_apply));
        menu.findItem(R.id.action_filter_cancel).setTitle(UiHelper.getLocalizedString(getApplicationContext(), R.string.app_text_clear));
        return true;
    }


    /**
     * Method  [onOptionsItemSelected]
     * Handles the Home (back) item and the Clear item, which resets the selected filters
     * and restarts the activity
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            // Clear drops the selected filters from GlobalClass and relaunches with the same
            // intent, so the screen and its fragment are rebuilt from the emptied state; finish
            // comes first so the old instance does not stay behind the new one.
            case R.id.action_filter_cancel:
                globalClass.setSelectedFilters(null);
                Intent intent = getIntent();
                finish();
                startActivity(intent);
                handled = true;
                break;
            default:
                // Items not matched above, including the accept item, fall through to the default
                // handling.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applying the app language
        UiHelper.setLocale(this, SessionPrefs.getLanguage(getApplicationContext()));

    }
}

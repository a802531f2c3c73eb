/*
 * Robolectric tests of the language/currency and filter screens against a local HTTP server from
 * stubs. The server is started once on port 8089 and reads a temp shop file, which each test
 * rewrites before it opens a screen. Volley answers on its own threads and delivers responses
 * through the main looper, so idleUntil polls a condition while running that looper. GlobalClass,
 * taken from the Robolectric application, carries the filter selection between a test and
 * FilterActivity.
 */
package com.jaldeza.prestashopgenericapp;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jaldeza.prestashopgenericapp.classes.GlobalClass;
import com.jaldeza.prestashopgenericapp.classes.SessionPrefs;
import com.sonna.androidapp.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.ShopServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    /**
     * Rewritten by each test that needs shop data; the server reads it anew for each request.
     */
    private static Path shop;
    private static HttpServer server;

    @BeforeClass
    public static void startShop() throws Exception {
        shop = Files.createTempFile("shop", ".txt");
        // 8089 must match the port in AppConstants.BASE_URL, or the app's requests find no server.
        server = ShopServer.start(8089, shop);
    }

    @AfterClass
    public static void stopShop() {
        server.stop(0);
    }

    private static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of about 10 ms, so a condition that never holds gives up after
        // roughly five seconds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so the caller gets the final state, true or false, rather than an
        // error on timeout.
        return condition.call();
    }

    private static Spinner languageSpinner(String... shopLines) throws Exception {
        Files.write(shop, Arrays.asList(shopLines));
        Spinner spinner = (Spinner) Robolectric.setupActivity(LanguageCurrencyActivity.class).findViewById(R.id.languageSpinner);
        // The spinner gets its adapter only after the home data arrives; a shop with a module line
        // leaves it null, and idleUntil simply waits out its limit.
        idleUntil(() -> spinner.getAdapter() != null);
        return spinner;
    }

    private static GlobalClass selectFilters(String... filters) {
        GlobalClass globalClass = (GlobalClass) RuntimeEnvironment.getApplication();
        // A mutable copy, like the list FilterFragment stores on Apply.
        globalClass.setSelectedFilters(new ArrayList<>(Arrays.asList(filters)));
        return globalClass;
    }

    @Test
    public void spinnersListTheShopAfterPlaceholdersAndBothChoicesSaveAndOpenMain() throws Exception {
        Spinner languages = languageSpinner("lang|1|en|English", "lang|2|fr|French", "currency|1|EUR|Euro", "currency|5|USD|Dollar");
        LanguageCurrencyActivity activity = (LanguageCurrencyActivity) languages.getContext();
        Spinner currencies = (Spinner) activity.findViewById(R.id.currencySpinner);
        // Three items each: a placeholder at position 0 and then the two shop entries, so position
        // 2 is the second language and the second currency.
        assertEquals("3 French 3 Select currency Dollar", languages.getCount() + " " + languages.getItemAtPosition(2) + " "
                + currencies.getCount() + " " + currencies.getItemAtPosition(0) + " " + currencies.getItemAtPosition(2));

        currencies.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing only a currency must not leave the screen; both choices are needed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        languages.setSelection(2);
        idleUntil(() -> activity.isFinishing());

        SharedPreferences prefs = activity.getSharedPreferences("session_prefs", 0);
        // Expected: language iso code fr, currency id 5 and code USD from the second currency
        // line, and auto login stored as false.
        assertEquals("fr 5 USD false", SessionPrefs.getLanguage(activity) + " " + prefs.getString("currency_id", null)
                + " " + prefs.getString("currency_code", null) + " " + prefs.getBoolean("auto_login", true));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopWithoutTheModuleLeavesOnlyPlaceholders() throws Exception {
        // With a module line in the home data, the spinner's adapter stays null.
        assertNull(languageSpinner("module|Install the app module", "lang|1|en|English", "currency|1|EUR|Euro").getAdapter());
    }

    @Test
    public void filterScreenHasTitleColourMenuAndHome() {
        FilterActivity activity = Robolectric.setupActivity(FilterActivity.class);
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Filter", activity.getActionBar().getTitle());
        // 0xFFE3F2FD is SessionPrefs' default theme colour E3F2FD with full alpha.
        assertEquals(0xFFE3F2FD, ((ColorDrawable) activity.findViewById(R.id.filter_activity_top_main_layout).getBackground()).getColor());
        assertEquals("Apply Clear", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filtersLoadWithSelectedOnesTickedAndApplyKeepsTheTicked() throws Exception {
        Files.write(shop, Arrays.asList("filter|Color|Red|Blue", "filter|Size|M"));
        GlobalClass globalClass = selectFilters("Color:Blue");
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).create().start().get();
        View progress = activity.findViewById(R.id.linearLayoutProgressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        LinearLayout list = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.linearLayoutAddFragmentFilterMenu)).getChildAt(0);
        // Five children: the Color heading, Red, Blue, the Size heading and M.
        assertTrue(idleUntil(() -> list.getChildCount() == 5));
        assertEquals(View.GONE, progress.getVisibility());
        CheckBox red = (CheckBox) list.getChildAt(1), blue = (CheckBox) list.getChildAt(2), m = (CheckBox) list.getChildAt(4);
        assertEquals("Red false Blue true", red.getText() + " " + red.isChecked() + " " + blue.getText() + " " + blue.isChecked());

        blue.setChecked(false);
        m.setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.action_filter_accept);
        // With Blue unticked and M ticked, only Size:M is stored.
        assertEquals(Arrays.asList("Size:M"), globalClass.getSelectedFilters());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearEmptiesTheSelectionAndRestartsWithTheSameIntent() {
        GlobalClass globalClass = selectFilters("Color:Red");
        FilterActivity activity = Robolectric.setupActivity(FilterActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_filter_cancel);
        assertNull(globalClass.getSelectedFilters());
        assertTrue(activity.isFinishing());
        // The restart must use an intent equal to the original under filterEquals, which compares
        // action, data, type, class and categories but not extras.
        assertTrue(activity.getIntent().filterEquals(shadowOf(activity).getNextStartedActivity()));
    }
}

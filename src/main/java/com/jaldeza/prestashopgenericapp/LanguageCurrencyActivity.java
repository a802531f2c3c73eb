/*
 * Lets the user pick a language and a currency before reaching the main screen. onCreate seeds
 * both name lists with a localized placeholder, wires both spinners to this listener and requests
 * the home data; the response passes through handleModuleResponse, which fills the spinners only
 * when install_module is blank. Each selection updates languageCode or currencyCode, and once both
 * are non-empty the choices are written to SessionPrefs, the locale is applied, the lists are
 * emptied and MainActivity is started. The activity finishes itself whenever it is paused.
 */
package com.jaldeza.prestashopgenericapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sonna.androidapp.R;
import com.jaldeza.prestashopgenericapp.network.RequestManager;
import com.jaldeza.prestashopgenericapp.classes.AppConstants;
import com.jaldeza.prestashopgenericapp.classes.GlobalClass;
import com.jaldeza.prestashopgenericapp.classes.SessionPrefs;
import com.jaldeza.prestashopgenericapp.classes.UiHelper;
import com.jaldeza.prestashopgenericapp.customs.LanguageSpinnerAdapter;
import com.jaldeza.prestashopgenericapp.models.NetworkModel;
import com.jaldeza.prestashopgenericapp.models.home.Currency;
import com.jaldeza.prestashopgenericapp.models.home.Home;
import com.jaldeza.prestashopgenericapp.models.home.Lang_list;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageCurrencyActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Context context;
    /**
     * currencyNames gets a placeholder at index 0 in onCreate, so each real currency sits one
     * position ahead of its entry in currencies.
     */
    private ArrayList<String> languageNames, currencyNames;
    /**
     * Backs the language adapter directly and carries its own placeholder at index 0, so language
     * spinner positions index this list with no offset.
     */
    private ArrayList<Lang_list> languages;
    private ArrayList<Currency> currencies;
    Spinner languageSpinner, currencySpinner;
    LanguageSpinnerAdapter languageAdapter;
    /**
     * Both stay empty until a real entry is chosen; the save-and-leave step in onItemSelected
     * waits until both are non-empty.
     */
    private String languageCode = "", currencyCode = "";
    private String currencyId = "";
    GlobalClass globalClass;

    /**
     * Populating the Spinner for Language and Currency selection
     */
    private void populateSpinners(String responseString) {

        try {
            // The outer try covers only turning the text into a JSONObject; the inner try catches
            // anything thrown while mapping it with Gson or walking the lists, for example a null
            // section.
            JSONObject jsonObjectHome = new JSONObject(responseString);
            try {

                Gson gson = new Gson();
                Home home = gson.fromJson(jsonObjectHome.toString(), Home.class);
                languages = new ArrayList<>();
                currencies = new ArrayList<>();

                // First adding the Select Language entry
                Lang_list lang = new Lang_list();
                // The placeholder has an empty ISO code, so choosing it can never make
                // languageCode non-empty.
                lang.setId_lang("");
                lang.setIso_code("");
                lang.setName(UiHelper.getLocalizedString(context, R.string.app_text_select_language));
                languages.add(lang);

                // Populating Languages
                for (Lang_list languageObject : home.getLanguages().getLang_list()) {
                    languages.add(languageObject);
                    // languageNames already holds its placeholder from onCreate; the language
                    // spinner itself reads from languages through LanguageSpinnerAdapter.
                    languageNames.add(languageObject.getName());
                }

                // Populating currencies
                for (Currency currency : home.getCurrencies().getCurrencies()) {
                    // No placeholder goes into currencies: for names [placeholder, Euro, Dollar]
                    // this list is [Euro, Dollar], which is why onItemSelected subtracts one.
                    currencies.add(currency);
                    currencyNames.add(currency.getName());
                }

                // Creating the Adapters
                Resources res = getResources();
                languageAdapter = new LanguageSpinnerAdapter(context, R.layout.spinner_row, languages, res);
                languageSpinner.setAdapter(languageAdapter);
                ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, currencyNames);
                currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                currencySpinner.setAdapter(currencyAdapter);

            } catch (Exception ex) {
                UiHelper.handleException(this, ex); // GSON - Handling Json parsing error
            }
        } catch (JSONException e) {
            UiHelper.handleException(this, e); // Handling json exception for normal json parsing exceptions
        }
    }

    /**
     * Finishes after starting MainActivity, so this screen is not kept behind it.
     */
    public void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void handleModuleResponse(String responseString) {
        JSONObject jsonModule;

        try {
            jsonModule = new JSONObject(responseString);
            // getString throws when the key is absent, which lands in the catch below; a non-blank
            // value leaves the spinners without adapters.
            String moduleInstalled = jsonModule.getString("install_module").trim();
            if (moduleInstalled.isEmpty()) {
                // The same JSON is passed on as text, and populateSpinners parses it again before
                // mapping it into Home.
                populateSpinners(jsonModule.toString());
            }
        } catch (Exception ex) {
            UiHelper.handleException(this, ex); // Handling json exceptions
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_currency);
        // The application context serves string lookups and preferences; it must also be a
        // GlobalClass or the next cast throws.
        context = getApplicationContext(); // Initialising global Context
        globalClass = (GlobalClass)context;

        languageNames = new ArrayList<String>();
        currencyNames = new ArrayList<String>();

        // Adding the select language and the select currency entries to the first position of the spinner
        languageNames.add(UiHelper.getLocalizedString(context, R.string.app_text_select_language));
        currencyNames.add(UiHelper.getLocalizedString(context, R.string.app_text_select_currency));

        // Populating the Spinners
        languageSpinner = (Spinner) findViewById(R.id.languageSpinner);
        currencySpinner = (Spinner) findViewById(R.id.currencySpinner);
        // Both spinners share this activity as listener, and onItemSelected tells them apart by
        // view id.
        languageSpinner.setOnItemSelectedListener(this);
        currencySpinner.setOnItemSelectedListener(this);

        // Fetching home screen data
        HashMap<String, String> mapParams = new HashMap<String, String>();
        // The request is queued through RequestManager, and the spinners get adapters only after
        // its response arrives and passes the install_module check.
        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setURL(AppConstants.HOME_DATA_URL)
                .setActivity(this)
                .setHeaderParams(null)
                .setParams(mapParams).setMessage("LanguageCurrencyActivity - OnCreate - Fetching Home Screen Data")
                .setVolleyCallback(new RequestManager.ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        handleModuleResponse(response);
                    }
                });

        RequestManager.getInstance(context).addRequest(networkModel);
    }

    /**
     * Language and Currency Spinner selection method
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Language Spinner selection
        if (parent.getId() == R.id.languageSpinner) {
            // The placeholder is screened by comparing against app_text_select_language_msg; since
            // its ISO code is empty, selecting it never yields a usable language code.
            if (!languages.get(position).getName().equalsIgnoreCase(UiHelper.getLocalizedString(context, R.string.app_text_select_language_msg))) {
                languageCode = languages.get(position).getIso_code();
            }
        }
        // Currency Spinner selection
        else if (parent.getId() == R.id.currencySpinner) {
            // Spinners report position 0 when first laid out, and this name check keeps the
            // placeholder from reaching currencies.get(-1). For names [placeholder, Euro, Dollar],
            // picking position 2 reads currencies.get(1), the Dollar entry.
            if (!currencyNames.get(position).equalsIgnoreCase(UiHelper.getLocalizedString(context, R.string.app_text_select_currency))) {
                currencyCode = currencies.get(position - 1).getCurrency_code();
                currencyId = currencies.get(position - 1).getId_currency();
            }
        }

        // Checked after either spinner changes, so the screen moves on as soon as the second
        // choice is made, in whichever order the two come.
        if (!currencyCode.isEmpty() && !languageCode.isEmpty()) {
            SessionPrefs.setLanguageCode(context, languageCode); // Save language code in session preferences
            UiHelper.setLocale(context, languageCode);
            // Every preference is written before goToMain, so the next screen starts with the new
            // language code, currency and auto login turned off.
            SessionPrefs.setCurrencyId(context, currencyId);
            SessionPrefs.setCurrencyCode(context, currencyCode);
            SessionPrefs.setAutoLogin(context, false);

            // The codes and id were already copied into fields, so the lists can be emptied before
            // leaving.
            languages.clear();
            languageNames.clear();
            currencies.clear();
            currencyNames.clear();
            // The spinners show these lists: telling them they are empty keeps their next layout in range.
            languageAdapter.notifyDataSetChanged();
            ((ArrayAdapter<?>) currencySpinner.getAdapter()).notifyDataSetChanged();
            goToMain();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause finishes the activity, so leaving it, whether for the main screen or
        // elsewhere, ends it rather than keeping it on the back stack.
        finish();
    }
}

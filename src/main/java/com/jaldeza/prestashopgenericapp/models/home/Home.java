package com.jaldeza.prestashopgenericapp.models.home;

/**
 * The shop's home data, read by Gson.
 */
public class Home {
    private Languages languages;
    private Currencies currencies;

    public Languages getLanguages() {
        return languages;
    }

    public Currencies getCurrencies() {
        return currencies;
    }
}

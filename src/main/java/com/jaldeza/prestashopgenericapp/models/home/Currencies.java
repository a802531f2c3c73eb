/*
 * Gson model of the currencies object, which wraps the currency list.
 */
package com.jaldeza.prestashopgenericapp.models.home;

import java.util.ArrayList;

public class Currencies {
    private ArrayList<Currency> currencies;

    public ArrayList<Currency> getCurrencies() {
        return currencies;
    }
}

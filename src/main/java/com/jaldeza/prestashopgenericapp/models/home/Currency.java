/*
 * One currency as Gson reads it; the field names match the JSON keys id_currency, currency_code
 * and name.
 */
package com.jaldeza.prestashopgenericapp.models.home;

public class Currency {
    private String id_currency, currency_code, name;

    public String getId_currency() {
        return id_currency;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getName() {
        return name;
    }
}

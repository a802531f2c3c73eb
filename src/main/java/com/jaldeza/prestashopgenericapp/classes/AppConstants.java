package com.jaldeza.prestashopgenericapp.classes;

public class AppConstants {
    /** The shop's web service: here the stand-in in stubs/, on this machine. */
    public static final String BASE_URL = "http://localhost:8089/";
    public static final String HOME_DATA_URL = BASE_URL + "home";
    public static final String FILTERS_URL = BASE_URL + "filters";
}

/*
 * An activity with no behaviour beyond what AppCompatActivity gives.
 */
package com.jaldeza.prestashopgenericapp;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}

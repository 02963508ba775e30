package com.dratevex.newyear;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the editor screen.
 */
public class BaseActivity extends AppCompatActivity {
}

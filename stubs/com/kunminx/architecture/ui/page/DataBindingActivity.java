/*
 * Stand-in for KunMinX's DataBindingActivity (com.kunminx.architecture, not served): the AppCompat activity that
 * basemusic's BaseActivity builds on; the app calls nothing of its own on it.
 */
package com.kunminx.architecture.ui.page;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unlike KunMinX's DataBindingActivity, which builds the page's data binding in onCreate, this
 * stub adds nothing to AppCompatActivity.
 */
public abstract class DataBindingActivity extends AppCompatActivity {
}

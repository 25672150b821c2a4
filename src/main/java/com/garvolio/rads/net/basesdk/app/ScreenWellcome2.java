/*
 * Welcome screen that wires two text links and a start button: each link hands an asset page path
 * to openWebPage, and the button calls openMainScreen, both left to a subclass.
 */
package com.garvolio.rads.net.basesdk.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;

/**
 * Welcome screen: the privacy policy and terms links, and the start control.
 */
public abstract class ScreenWellcome2 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptcrexx_activity_welcome);
        // Both links pass the same name and differ only in the asset page. The base openWebPage
        // does nothing, so without an override the links have no effect.
        findViewById(R.id.ptcrexx_tv_privacy_policy).setOnClickListener(v ->
                openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/pol.html"));
        findViewById(R.id.ptcrexx_tv_terms).setOnClickListener(v ->
                openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/tos.html"));
        findViewById(R.id.ptcrexx_btn_start).setOnClickListener(v -> openMainScreen());
    }

    /**
     * Subclasses show the page.
     */
    public void openWebPage(String name, String link) {
    }

    public abstract void openMainScreen();
}

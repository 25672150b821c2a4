package com.garvolio.rads.net.basesdk.app;

import android.app.Application;

/**
 * Application base of the app; the start-up work is done by its subclass.
 */
public class MainApp extends Application {
}

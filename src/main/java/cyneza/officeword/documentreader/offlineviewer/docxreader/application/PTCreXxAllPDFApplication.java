/*
 * Application class that adds multidex support and startup initialization on top of MainApp. The
 * nested Collapse_PDFReaderApplication subclass adds no behavior of its own.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.application;

import android.content.Context;

import com.garvolio.rads.net.basesdk.app.MainApp;

import androidx.multidex.MultiDex;

import lib.base.core.app.startup.AppInitializer;

public class PTCreXxAllPDFApplication extends MainApp {
    public static class Collapse_PDFReaderApplication extends PTCreXxAllPDFApplication {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so a base context exists when MultiDex loads the
        // secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }
}

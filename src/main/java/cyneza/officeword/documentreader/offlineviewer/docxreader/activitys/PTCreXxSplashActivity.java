/*
 * Splash screen that fills in two navigation hooks from ScreenWellcome2: one opens a web page in
 * PTCreXxWebViewActivity, the other opens the main document screen.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.activitys;

import android.content.Intent;

import com.garvolio.rads.net.basesdk.app.ScreenWellcome2;

import lib.base.core.app.navigation.ActivityLauncher;

public class PTCreXxSplashActivity extends ScreenWellcome2 {
    @Override
    public void openWebPage(String name, String link) {
        super.openWebPage(name, link);
        Intent intent = new Intent(this, PTCreXxWebViewActivity.class);
        // The link is stored under the key passed as name, and PTCreXxWebViewActivity reads only
        // the key LOAD_WEB_SERVICE.
        intent.putExtra(name, link);
        ActivityLauncher.launch(this, intent, 5);
    }

    @Override
    public void openMainScreen() {
        Intent intent = new Intent(this, PTCreXxMainActivity.class);
        startActivity(intent);
        // finish takes the splash off the back stack, so Back from the main screen does not return
        // here.
        finish();
    }
}

/*
 * Robolectric tests for the settings tab, the language dialog, the startup initializer, the splash
 * page links, the push receiver, the ad slots and the document model's parcel round trip. Each
 * test checks intents, preferences, the default locale, notifications or view state. settingsTab
 * builds the main activity, moves the pager to the Settings page and drains the main looper, and
 * only then do tests look up fragments with TestDocs.fragment. Some tests change the JVM-wide
 * default locale, so the locale field keeps the starting value and tearDown puts it back for the
 * tests that run later.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader;

import static cyneza.officeword.documentreader.offlineviewer.docxreader.TestDocs.fragment;
import static cyneza.officeword.documentreader.offlineviewer.docxreader.TestDocs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.rads.net.ads.FlexibleBanner;
import com.garvolio.rads.net.ads.MaterialAdView2;

import cyneza.officeword.documentreader.offlineviewer.docxreader.activitys.PTCreXxMainActivity;
import cyneza.officeword.documentreader.offlineviewer.docxreader.activitys.PTCreXxSplashActivity;
import cyneza.officeword.documentreader.offlineviewer.docxreader.activitys.PTCreXxWebViewActivity;
import cyneza.officeword.documentreader.offlineviewer.docxreader.dialog.PTCreXxDialogLanguage;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxSettingFragment;
import cyneza.officeword.documentreader.offlineviewer.docxreader.model.PTCreXxDocDataType;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import lib.base.core.app.startup.AppInitializer;
import lib.onboarding.language.view.LanguageDialogView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndServicesTest {
    /**
     * JUnit makes a new instance for each test, so this reads the default locale before that
     * test's body can change it.
     */
    public final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /**
     * Page 3 is the fourth tab, which StartTest shows to be Settings. The idle call runs the work
     * posted to the main looper so that it has happened before callers look up the settings
     * fragment.
     */
    public static PTCreXxMainActivity settingsTab() {
        PTCreXxMainActivity main = Robolectric.buildActivity(PTCreXxMainActivity.class).setup().get();
        main.viewPager.setCurrentItem(3);
        idle();
        return main;
    }

    @Test
    public void settingsRowsShareOpenPolicyAndWriteFeedback() {
        PTCreXxMainActivity main = settingsTab();
        PTCreXxSettingFragment settings = fragment(main, PTCreXxSettingFragment.class);
        assertEquals("Version 5", ((TextView) settings.requireView().findViewById(R.id.ptcrexx_tv_version_name)).getText().toString());
        // Setup may already have started activities. Clearing them means each
        // getNextStartedActivity below returns the intent from the click just before it.
        shadowOf(main).clearNextStartedActivities();

        settings.shareText.performClick();
        // The share row starts a chooser, so the send intent is found wrapped inside the chooser's
        // EXTRA_INTENT and is unwrapped here.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        settings.policyText.performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(PTCreXxWebViewActivity.class.getName(), policy.getComponent().getClassName());
        // The asset URL reaches the web view activity under the extra key LOAD_WEB_SERVICE.
        assertEquals("file:///android_asset/pol.html", policy.getStringExtra("LOAD_WEB_SERVICE"));

        settings.feedbackText.performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        // The feedback row sends a mailto URI as the intent data, with the app name as subject.
        assertEquals(Uri.parse("mailto:feedback@example.com"), mail.getData());
        assertEquals("Docx Reader", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void pickedLanguageIsSavedAppliedAndLeadsToSplash() {
        PTCreXxMainActivity main = settingsTab();
        fragment(main, PTCreXxSettingFragment.class).languageText.performClick();
        idle();
        PTCreXxDialogLanguage dialog = fragment(main, PTCreXxDialogLanguage.class);
        // A lambda may only capture effectively final locals, so a one-element array lets the
        // callback record that it ran.
        boolean[] called = {false};
        dialog.setCallback(() -> called[0] = true);
        LanguageDialogView list = (LanguageDialogView) dialog.requireView();
        // The dialog lists 13 languages, and position 5 (the sixth row) is French.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("français", list.getAdapter().getItem(5));

        // The click passes a null view, position 5 and id 5, which is the same as tapping the
        // French row.
        list.performItemClick(null, 5, 5);
        // Runs the work posted by the pick: the callback, starting the splash, dismissing the
        // dialog and applying the locale.
        idle();
        assertTrue(called[0]);
        assertEquals(PTCreXxSplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PTCreXxDialogLanguage));
        // The choice is stored as a bare language code under the key language in the
        // hdphoto_editor_prf preference file.
        assertEquals("fr", main.getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE).getString("language", null));
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void startAppliesSavedLanguageOnlyWhenSupported() {
        Application app = RuntimeEnvironment.getApplication();
        // The default is set to English first, so a saved code that gets ignored leaves en in
        // place and the check can see it.
        Locale.setDefault(Locale.ENGLISH);
        // commit writes at once, so AppInitializer.init reads the new value. zh-CN is expected to
        // be rejected, so the locale stays en.
        app.getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE).edit().putString("language", "zh-CN").commit();
        AppInitializer.init(app);
        assertEquals("en", Locale.getDefault().getLanguage());

        app.getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE).edit().putString("language", "de").commit();
        // de is accepted and appears in two places: the JVM default locale and the first locale of
        // the app's resources configuration.
        AppInitializer.init(app);
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void splashLinksShowTheBundledPagesWithTitleAndBack() {
        PTCreXxSplashActivity splash = Robolectric.buildActivity(PTCreXxSplashActivity.class).setup().get();
        int[] links = {R.id.ptcrexx_tv_privacy_policy, R.id.ptcrexx_tv_terms};
        // Row i pairs with links[i]: the asset URL first, then the title the web activity shows.
        String[][] pages = {{"file:///android_asset/pol.html", "Privacy Policy"}, {"file:///android_asset/tos.html", "Terms of Service"}};
        for (int i = 0; i < 2; i++) {
            splash.findViewById(links[i]).performClick();
            // The web activity is built from the intent the splash started, so it receives the
            // extras the link click put in.
            PTCreXxWebViewActivity web = Robolectric.buildActivity(PTCreXxWebViewActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            assertEquals(pages[i][1], web.titleView.getText().toString());
            assertEquals(pages[i][0], shadowOf(web.webView).getLastLoadedUrl());
            web.backButton.performClick();
            // The back button finishes the web activity and does not navigate inside the page.
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void pushBroadcastPostsNotificationThatOpensSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast names the receiver class explicitly. idle delivers it on the main looper
        // before the notification manager is read.
        app.sendBroadcast(new Intent(app, PTCreXxPushReceiver.class));
        idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Docx Reader", notification.extras.getString(Notification.EXTRA_TITLE));
        // The receiver picks one of four message strings, so any of them passes.
        assertTrue(Arrays.asList(app.getString(R.string.chipo_message_1), app.getString(R.string.chipo_message_2),
                app.getString(R.string.chipo_message_3), app.getString(R.string.chipo_message_4))
                .contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // The notification has to use a channel with id "id", and the receiver must have created
        // that channel with the manager.
        assertEquals("id", notification.getChannelId());
        assertEquals("id", manager.getNotificationChannel("id").getId());
        // The notification's content intent has to open the splash activity.
        assertEquals(PTCreXxSplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void adSlotsInflateAndShimmerWhileLoadingThenHide() {
        PTCreXxSplashActivity activity = Robolectric.buildActivity(PTCreXxSplashActivity.class).setup().get();
        // Both layouts are inflated into one container that becomes the splash's content. This
        // attaches the ad slots to a window, so the delayed hide they post runs on the main
        // looper.
        LinearLayout screen = new LinearLayout(activity);
        screen.addView(LayoutInflater.from(activity).inflate(R.layout.ptcrexx_activity_main, screen, false));
        screen.addView(LayoutInflater.from(activity).inflate(R.layout.ptcrexx_fragment_setting, screen, false));
        activity.setContentView(screen);
        FlexibleBanner banner = screen.findViewById(R.id.ptcrexx_ad_main);
        MaterialAdView2 nativeAd = screen.findViewById(R.id.ptcrexx_ad_setting);
        assertTrue(banner.shimmerLayout.isShimmerVisible());
        assertTrue(nativeAd.shimmerLayout.isShimmerVisible());

        // Moves the paused main looper forward 2 seconds, past the slots' loading delay. The hide
        // then runs, turning the shimmer off and setting both slots to GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(banner.shimmerLayout.isShimmerVisible());
        assertFalse(nativeAd.shimmerLayout.isShimmerVisible());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, nativeAd.getVisibility());
    }

    @Test
    public void documentModelSurvivesParcelWithNullSizeAndDate() {
        PTCreXxDocDataType doc = new PTCreXxDocDataType();
        doc.setPath("/docs/a.docx");
        doc.setName("a.docx");
        doc.setLastModified(5L);
        doc.setUri(Uri.parse("content://media/external/file/7"));
        Parcel parcel = Parcel.obtain();
        doc.writeToParcel(parcel, 0);
        // Rewinds the parcel to the start. Without this, createFromParcel would read from after
        // the written data.
        parcel.setDataPosition(0);
        PTCreXxDocDataType copy = PTCreXxDocDataType.CREATOR.createFromParcel(parcel);
        assertEquals(doc.toString(), copy.toString());
        assertEquals(doc.getUri(), copy.getUri());
        // Length was never set, so the round trip has to keep it null and not turn it into 0.
        assertNull(copy.getLength());
        assertEquals(Long.valueOf(5), copy.getLastModified());

        // The second round trip swaps which field is null, so the null path is checked for both
        // length and date.
        doc.setLastModified(null);
        doc.setLength(2048L);
        parcel = Parcel.obtain();
        doc.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        copy = PTCreXxDocDataType.CREATOR.createFromParcel(parcel);
        assertNull(copy.getLastModified());
        assertEquals(Long.valueOf(2048), copy.getLength());
    }
}

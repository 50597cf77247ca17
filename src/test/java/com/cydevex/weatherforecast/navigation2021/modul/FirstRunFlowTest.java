/*
 * Drives the first-run path one screen at a time under Robolectric. Each test builds an activity
 * with start(), acts on its views or dialog, and reads the intent it started through nextStarted()
 * without following it. splashUpToSwitch() handles the location dialog by checking the switch and
 * answering the permission request by hand. State is also checked in the SharedPreferences file
 * LabanConstant.DATA_LABAN, which holds flags such as the chosen language, the rating state and
 * the count of home visits.
 */
package com.cydevex.weatherforecast.navigation2021.modul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.dialog.DialogWarning;
import com.cydevex.weatherforecast.navigation2021.modul.chiduong.ChiDuongActivity;
import com.cydevex.weatherforecast.navigation2021.modul.guideapp.GuideAppActivity;
import com.cydevex.weatherforecast.navigation2021.modul.laban.LaBanActivity;
import com.cydevex.weatherforecast.navigation2021.modul.language.ChoseLanguageActivity;
import com.cydevex.weatherforecast.navigation2021.modul.vitri.ViTriHienTaiActivity;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.ui.WeatherForcrashAllday;
import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstRunFlowTest {
    /**
     * Both location names in the order passed to onRequestPermissionsResult; splashUpToSwitch
     * builds one result code for each.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = app.getSharedPreferences(LabanConstant.DATA_LABAN, Context.MODE_PRIVATE);
        // A static flag keeps its value between tests in the same run, so every test sets it back
        // to true before starting.
        LabanConstant.IS_SHOW_IN_DAY = true;
    }

    /**
     * Runs the tasks already due on the paused main looper, such as posted clicks and dialog work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() runs the lifecycle through resume, so dialogs and startActivity calls made on
        // start-up have happened when this returns.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    private static Class<?> nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, Intent.class as a marker for an intent with no
        // component, and otherwise the class named by the component.
        return next == null ? null : next.getComponent() == null ? Intent.class : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of surfacing as a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Leaves the splash with its dialog still showing after the permission answer; grant picks
     * whether both result codes are granted or denied.
     */
    private LoadDataConfigActivity splashUpToSwitch(boolean grant) {
        LoadDataConfigActivity splash = start(LoadDataConfigActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The done button starts hidden, before the switch is touched.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_permission_done).getVisibility());
        ((CompoundButton) dialog.findViewById(R.id.sw_location_permission)).setChecked(true);
        // Checking the switch must issue a request with the splash's own request code, or the
        // callback below would not match it.
        assertEquals(LoadDataConfigActivity.MY_PERMISSIONS_REQUEST_LOCATION, shadowOf(splash).getLastRequestedPermission().requestCode);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (grant) {
            // Granting on the application makes any later permission check by the app agree with
            // the result passed in.
            shadowOf((android.app.Application) app).grantPermissions(LOCATION);
        }
        splash.onRequestPermissionsResult(LoadDataConfigActivity.MY_PERMISSIONS_REQUEST_LOCATION, LOCATION, new int[]{result, result});
        return splash;
    }

    @Test
    public void firstRunGoesFromSplashThroughLanguageAndGuideToEveryHomeTile() {
        LoadDataConfigActivity splash = splashUpToSwitch(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After a grant, tapping done starts the language screen and stores
        // IS_SHOW_CHOSE_LANGUAGHE as true.
        dialog.findViewById(R.id.btn_permission_done).performClick();
        assertEquals(ChoseLanguageActivity.class, nextStarted(splash));
        assertTrue(prefs.getBoolean(LabanConstant.IS_SHOW_CHOSE_LANGUAGHE, false));

        // The language screen is built fresh rather than from the recorded intent, which
        // nextStarted() only names.
        ChoseLanguageActivity language = start(ChoseLanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.list_country);
        assertEquals(12, list.getAdapter().getItemCount());
        // With no saved language code, the save button stays hidden until a row is picked.
        assertEquals(View.GONE, language.findViewById(R.id.iv_save_language).getVisibility());
        // Row 1 is the one that saves "fr", as the check two lines below shows.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        language.findViewById(R.id.iv_save_language).performClick();
        assertEquals("fr", prefs.getString(LabanConstant.LANGUAGE_CODE, null));
        assertEquals(GuideAppActivity.class, nextStarted(language));

        GuideAppActivity guide = start(GuideAppActivity.class);
        TextView title = guide.findViewById(R.id.tv_introduce_title);
        assertEquals(app.getString(R.string.guide_title), title.getText().toString());
        assertTrue(guide.findViewById(R.id.iv_introduce).isShown());
        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(HomeRouteActivity.class, nextStarted(guide));

        HomeRouteActivity home = start(HomeRouteActivity.class);
        // tiles and screens are parallel arrays: the tile at index i must open screens[i], for
        // example the weather tile opens WeatherForcrashAllday.
        int[] tiles = {R.id.home_label_compass, R.id.home_label_location, R.id.home_label_weather, R.id.home_label_navigation};
        Class<?>[] screens = {LaBanActivity.class, ViTriHienTaiActivity.class, WeatherForcrashAllday.class, ChiDuongActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // The looper is idled after each click so a start posted by the tile runs;
            // nextStarted() then removes that intent, so the next tile is checked against its own.
            idle();
            assertEquals(screens[i], nextStarted(home));
        }
    }

    @Test
    public void laterRunGoesFromSplashToGuide() {
        // With the language already chosen and both permissions granted, the splash shows no
        // dialog, goes straight to the guide and finishes itself.
        prefs.edit().putBoolean(LabanConstant.IS_SHOW_CHOSE_LANGUAGHE, true).apply();
        shadowOf((android.app.Application) app).grantPermissions(LOCATION);
        LoadDataConfigActivity splash = start(LoadDataConfigActivity.class);
        assertEquals(GuideAppActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedRequestTurnsTheSwitchOffAndHidesTheButton() {
        // On denial the switch is turned back off, the done button stays hidden and the splash
        // does not finish.
        LoadDataConfigActivity splash = splashUpToSwitch(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(((CompoundButton) dialog.findViewById(R.id.sw_location_permission)).isChecked());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_permission_done).getVisibility());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void savedGermanSelectsTheFirstOfItsTwoRows() {
        // "de" appears on two rows, 2 and 6; only the first of them is checked, and a saved code
        // shows the save button at once.
        prefs.edit().putString(LabanConstant.LANGUAGE_CODE, "de").apply();
        ChoseLanguageActivity language = start(ChoseLanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.list_country);
        assertEquals(View.VISIBLE, language.findViewById(R.id.iv_save_language).getVisibility());
        assertTrue(((CompoundButton) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.radio_btn_chose_country)).isChecked());
        assertFalse(((CompoundButton) list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.radio_btn_chose_country)).isChecked());
    }

    @Test
    public void ratingBelowFiveLeavesTheAppAndFiveOpensTheStore() {
        HomeRouteActivity home = start(HomeRouteActivity.class);
        // Back on the home screen opens the rating dialog; three stars finish the app.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_start_3).performClick();
        assertTrue(home.isFinishing());

        prefs.edit().putBoolean(LabanConstant.RATED_IN_STORE, false).apply();
        home = start(HomeRouteActivity.class);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_start_5).performClick();
        assertFalse(home.isFinishing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
    }

    @Test
    public void ratingPromptAppearsFromTheThirdHomeVisitUntilRated() {
        start(HomeRouteActivity.class);
        start(HomeRouteActivity.class);
        // Two home starts leave the visit count at 2.
        assertEquals(2, prefs.getInt(LabanConstant.TIME_INTO_MAIN, 0));
        // After the reset, the latest dialog can only come from the third start, so the check
        // below sees its prompt alone.
        ShadowDialog.reset();
        start(HomeRouteActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_start_5) != null);
        // The rated flag is already true once the prompt has been shown, before any star is
        // tapped.
        assertTrue(prefs.getBoolean(LabanConstant.RATED_IN_STORE, false));
    }

    @Test
    public void networkWarningOkCancelsIt() {
        Activity home = start(HomeRouteActivity.class);
        // A one-element array lets the lambda record the call, since a captured local must be
        // effectively final.
        boolean[] cancelled = {false};
        DialogWarning warning = new DialogWarning(home);
        warning.setOnCancelListener(d -> cancelled[0] = true);
        warning.show();
        warning.findViewById(R.id.txt_dialog_ok).performClick();
        // Dialog cancel listeners run from a posted message, so the looper must be idled before
        // the flag is read.
        idle();
        assertTrue(cancelled[0]);
        assertFalse(warning.isShowing());
    }
}

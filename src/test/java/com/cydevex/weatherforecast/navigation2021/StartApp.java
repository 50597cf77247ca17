/*
 * Walks the launcher path as one Robolectric test that makes no assertions. start() builds each
 * screen from the intent the previous screen started, prints its view tree through print() and
 * collect(), and hands any showing dialog to answerLocationDialog(). The walk ends when a screen
 * starts nothing or starts an intent that names no component. Dialogs are reset each round so a
 * dialog from an earlier screen is never answered twice.
 */
package com.cydevex.weatherforecast.navigation2021;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app under Robolectric as the launcher would (README: mvn -q test -Dtest=StartApp), then
 * follows the screens that the app opens by itself and prints each one's name and texts. At the
 * location dialog it turns the switch on, grants location as the device would when asked, and
 * taps the button. It stops at the first screen that waits for a choice.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage can return null, and then the loop never runs and nothing is
        // printed.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An intent without a component names no class to build, so it ends the walk.
        while (intent != null && intent.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // The started intent is passed on so the screen sees the same extras it would get on a
            // device; setup() runs the lifecycle through resume.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs the main-looper tasks that are already due, so dialogs and texts set in posted
            // work are visible before printing.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            // The latest dialog can belong to any screen built so far, which is why it is reset at
            // the end of each round.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog");
                print(dialog.getWindow().getDecorView(), "  ");
                answerLocationDialog(app, activity, dialog);
            }
            ShadowDialog.reset();
            // Only the first intent this screen started is followed; the remaining ones are
            // cleared so a later round cannot pick them up.
            intent = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).clearNextStartedActivities();
        }
    }

    private static void answerLocationDialog(Application app, Activity activity, Dialog dialog) {
        // A dialog without this switch is not the location dialog, so it is left alone.
        CompoundButton location = dialog.findViewById(R.id.sw_location_permission);
        if (location == null) {
            return;
        }
        System.out.println("tap: " + location.getText());
        // Checking the switch is what makes the screen request permissions; the next line reads
        // that request.
        location.setChecked(true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("device grants: " + Arrays.toString(request.requestedPermissions));
        // Granting on the application shadow makes later permission checks by the app agree with
        // the result delivered below.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Builds one PERMISSION_GRANTED entry per requested name, for example two entries for two
        // location permissions.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered by hand, in the form the system would use, so the screen reacts
        // as if the user had allowed the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        TextView next = dialog.findViewById(R.id.btn_permission_done);
        System.out.println("tap: " + next.getText());
        next.performClick();
    }

    /** Prints the shown texts below view; a list prints every item of its adapter, one line each. */
    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // RecyclerView is tested before the ViewGroup branch because it is itself a ViewGroup; its
        // adapter is read instead of its attached children.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each position is bound into a fresh holder, so rows that are off screen print
                // too; a 12-item list prints the lines "1." to "12.".
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                List<String> texts = new ArrayList<>();
                collect(holder.itemView, texts);
                System.out.println(indent + (i + 1) + ". " + String.join(" | ", texts));
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text prints no line.
            if (text.length() > 0) {
                System.out.println(indent + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        // Unlike print(), this ignores visibility, so hidden texts inside a row are joined in as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

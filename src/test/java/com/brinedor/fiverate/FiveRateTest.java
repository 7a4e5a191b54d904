/*
 * Robolectric tests of the rating dialog that starting MainActivity may show, seeded through the
 * OPEN_APP_NUM launch count in default preferences. A stored count of 5 with the
 * com.android.vending package installed makes the next start show a FiveRateDialog. Its rate and
 * close buttons are checked for the intent they start and the FlurryAgent log line they leave.
 * Without that package no dialog appears, and the count still rises.
 */
package com.brinedor.fiverate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.pelmelix.fileexplorer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The rating dialog as MainActivity's start offers it.
 */
@RunWith(RobolectricTestRunner.class)
public class FiveRateTest {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Registers the com.android.vending package with the shadow package manager so the code finds
     * a store to open.
     */
    private void installPlayStore() {
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vending);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Looks for an exact message among the entries logged under the FlurryAgent tag.
     */
    private boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sixthStartWithPlayStoreShowsDialogOnceAndRateOpensPlayStore() {
        installPlayStore();
        // commit() writes synchronously, so the activity reads 5 when it starts.
        prefs().edit().putInt("OPEN_APP_NUM", 5).commit();

        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FiveRateDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_rate).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market URI must name this app's package id.
        assertEquals("market://details?id=com.pelmelix.fileexplorer", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(logged("logEvent FiveRate {onClick=Yes}"));

        // The next start offers it no more.
        start();
        // The latest dialog is still the old one, so the second start created none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void closeButtonLogsCancelAndOpensNothing() {
        installPlayStore();
        prefs().edit().putInt("OPEN_APP_NUM", 5).commit();

        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logged("logEvent FiveRate {onClick=Cancel}"));
    }

    @Test
    public void withoutPlayStoreNoDialogAndCountGoesUp() {
        prefs().edit().putInt("OPEN_APP_NUM", 5).commit();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        // The start still counts, going from 5 to 6.
        assertEquals(6, prefs().getInt("OPEN_APP_NUM", 0));
    }
}

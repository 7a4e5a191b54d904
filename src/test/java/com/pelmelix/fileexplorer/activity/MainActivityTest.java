/*
 * Robolectric tests of MainActivity's shell: its three tabs and the BGService it starts, the
 * two-press exit, clearing a selection when the pager changes tab, and fragment lookup after the
 * activity is recreated. Each test builds a fresh activity and runs the main looper until idle, so
 * posted work has finished before the asserts.
 */
package com.pelmelix.fileexplorer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.fragment.ViewFragment;
import com.pelmelix.fileexplorer.push.BGService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * idle() runs work posted during setup, such as fragment transactions, before the caller looks
     * at views.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsThreeTabsAndStartsTheService() {
        MainActivity activity = start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_category), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tab_sd), tabs.getTabAt(1).getText());
        assertEquals(activity.getString(R.string.tab_remote), tabs.getTabAt(2).getText());
        // getNextStartedService returns the first service the application saw started, and it must
        // be BGService.
        assertEquals(BGService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void unhandledBackWarnsThenSecondPressWithinTwoSecondsFinishes() {
        MainActivity activity = start();
        // The first press, with nothing for a tab to handle, only shows the toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.tap_again_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Advances the clock past the two-second window so delayed work posted by the first press
        // runs before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void tabSwitchCancelsTheSelection() throws Exception {
        // A file in external storage gives the SD tab a row to long-press.
        new File(Environment.getExternalStorageDirectory(), "a.txt").createNewFile();
        MainActivity activity = start();
        activity.scrollTo(1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewFragment sdTab = (ViewFragment) activity.getFragment(1);
        RecyclerView list = (RecyclerView) sdTab.getView().findViewById(R.id.file_path_list);
        // Long-pressing a row starts a selection and shows the pick menu.
        list.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, activity.getPickMenu().getVisibility());
        activity.scrollTo(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.getPickMenu().getVisibility());
        assertTrue(sdTab.mFileViewInteractionHub.getSelectedFiles().isEmpty());
    }

    @Test
    public void afterRotationTheTabsAreTheShownFragments() {
        // recreate() destroys and rebuilds the activity as a rotation does; getFragment must then
        // return fragments attached to the new activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            assertTrue(activity.getFragment(i).isAdded());
        }
    }
}

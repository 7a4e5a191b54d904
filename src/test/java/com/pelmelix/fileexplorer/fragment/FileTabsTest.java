/*
 * Robolectric tests that drive MainActivity's category tab (0) and SD card tab (1) through
 * browsing, selection, delete, copy, move and send on a small tree in external storage. setUp
 * builds root with dir, b.mp3 and a.jpg, dir with sub and c.mp3, and sub with e.txt, then starts
 * the activity. Helpers switch the pager tab, force a layout so RecyclerView rows exist, and idle
 * the main looper after clicks so posted work lands before the asserts. Row positions rely on
 * folders listing first, then files by name.
 */
package com.pelmelix.fileexplorer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.activity.MainActivity;
import com.pelmelix.fileexplorer.adapter.CategoryFileListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FileTabsTest {
    private File root;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        new File(root, "dir/sub").mkdirs();
        new File(root, "b.mp3").createNewFile();
        new File(root, "a.jpg").createNewFile();
        new File(root, "dir/c.mp3").createNewFile();
        new File(root, "dir/sub/e.txt").createNewFile();
        // The files must exist before setup so the first scans see them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Switches the pager and idles so the tab's fragment has a view to search.
     */
    private RecyclerView list(int tab) {
        activity.scrollTo(tab);
        idle();
        return (RecyclerView) activity.getFragment(tab).getView().findViewById(R.id.file_path_list);
    }

    /**
     * Measuring and laying out at 1000 by 2000 makes the RecyclerView bind its rows; getChildAt
     * counts on-screen children, which match adapter positions only while the list is scrolled to
     * the top.
     */
    private static String name(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.file_name)).getText().toString();
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    @Test
    public void sdCardTabBrowsesFolders() {
        RecyclerView list = list(1);
        View tab = activity.getFragment(1).getView();
        // Root lists dir, a.jpg and b.mp3; the nested files stay out.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("dir", name(list, 0));
        assertEquals("a.jpg", name(list, 1));
        list.getChildAt(0).performClick();
        assertEquals(new File(root, "dir").getPath(), ((TextView) tab.findViewById(R.id.current_path_view)).getText().toString());
        assertEquals("sub", name(list, 0));
        click(tab, R.id.path_pane_up_level);
        assertEquals(root.getPath(), ((TextView) tab.findViewById(R.id.current_path_view)).getText().toString());
        list.getChildAt(0).performClick();
        // Back inside dir returns to root, as the count of 3 shows.
        activity.onBackPressed();
        assertEquals(3, list.getAdapter().getItemCount());
        click(tab, R.id.path_pane_up_level);
        assertEquals(root.getPath(), ((TextView) tab.findViewById(R.id.current_path_view)).getText().toString());
        // At root onBack returns false, leaving the press to the activity.
        assertFalse(((ViewFragment) activity.getFragment(1)).onBack());
    }

    @Test
    public void categoryTabCountsAndListsFiles() {
        View tab = activity.getFragment(0).getView();
        Button music = (Button) ((ViewGroup) tab.findViewById(R.id.buttons_view)).getChildAt(0);
        // Music counts b.mp3 and dir/c.mp3 across folders, and Picture counts a.jpg; Picture is
        // child 2, so the order of the category names matters.
        assertEquals("Music (2)", music.getText().toString());
        Button picture = (Button) ((ViewGroup) tab.findViewById(R.id.buttons_view)).getChildAt(2);
        assertEquals("Picture (1)", picture.getText().toString());
        picture.performClick();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.file_path_list);
        // Pictures show in a grid, music in a plain list.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("a.jpg", name(list, 0));
        assertEquals("Picture", ((TextView) tab.findViewById(R.id.current_path_view)).getText().toString());
        // Back from a category list returns to the buttons.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.buttons_view).getVisibility());
        music.performClick();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, list.getAdapter().getItemCount());
        click(tab, R.id.path_pane_up_level);
        // Up level from a category list hides the list, and onBack then has nothing to undo.
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(((CategoryFragment) activity.getFragment(0)).onBack());
    }

    @Test
    public void selectionShowsThePickMenuAndTheOperationBar() {
        RecyclerView list = list(1);
        View tab = activity.getFragment(1).getView();
        name(list, 0);
        // The checkbox area selects without opening the file.
        list.getChildAt(1).findViewById(R.id.category_file_checkbox_area).performClick();
        TextView title = (TextView) activity.getPickMenu().findViewById(R.id.menu_title);
        assertEquals("1 selected", title.getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tool_bar).getVisibility());
        // While a selection is active, a plain click toggles the row instead of opening it.
        list.getChildAt(2).performClick();
        assertEquals("2 selected", title.getText().toString());
        click(activity.getPickMenu(), R.id.menu_all);
        assertEquals("3 selected", title.getText().toString());
        click(activity.getPickMenu(), R.id.menu_cancel);
        assertEquals(View.INVISIBLE, activity.getPickMenu().getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tool_bar).getVisibility());
        // With the selection cancelled, a click opens the file with ACTION_VIEW.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(root, "a.jpg")), open.getData());
        // From here Robolectric checks started intents against installed activities, so opening
        // b.mp3 finds none and shows the no_app toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        list.getChildAt(2).performClick();
        assertEquals(activity.getString(R.string.no_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheSelectedFolderWithItsContents() {
        RecyclerView list = list(1);
        name(list, 0);
        // Long-pressing dir selects the folder.
        list.getChildAt(0).performLongClick();
        click(activity.getFragment(1).getView(), R.id.button_operation_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button confirms the delete; idle lets it finish and the list refresh.
        idle();
        // Removing dir takes sub and e.txt with it, leaving a.jpg and b.mp3.
        assertFalse(new File(root, "dir").exists());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * The first item of the action mode menu is taken as the paste action, so that menu order must
     * hold.
     */
    private void paste() {
        ActionMode mode = activity.getActionMode();
        mode.getMenu().performIdentifierAction(mode.getMenu().getItem(0).getItemId(), 0);
        idle();
    }

    @Test
    public void copyPastesIntoTheFolderOfTheSdCardTab() {
        RecyclerView list = list(1);
        name(list, 0);
        // Enters dir; the next layout makes row 0 sub.
        list.getChildAt(0).performClick();
        name(list, 0);
        list.getChildAt(0).performLongClick();
        click(activity.getFragment(1).getView(), R.id.button_operation_copy);
        // The copy stays pending while the tab goes back up to root.
        click(activity.getFragment(1).getView(), R.id.path_pane_up_level);
        paste();
        // The copy lands in root and the source stays; root then lists dir, sub, a.jpg and b.mp3,
        // and the action mode ends after the paste.
        assertTrue(new File(root, "sub/e.txt").exists());
        assertTrue(new File(root, "dir/sub/e.txt").exists());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(null, activity.getActionMode());
    }

    @Test
    public void moveFromTheCategoryTabPastesIntoTheSdCardTab() {
        View tab = activity.getFragment(0).getView();
        ((ViewGroup) tab.findViewById(R.id.buttons_view)).getChildAt(2).performClick();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.file_path_list);
        name(list, 0);
        list.getChildAt(0).performLongClick();
        // Starting a move switches the pager to the SD card tab so a destination can be picked.
        click(tab, R.id.button_operation_move);
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        RecyclerView sdList = list(1);
        name(sdList, 0);
        // Enters dir as the destination.
        sdList.getChildAt(0).performClick();
        paste();
        assertTrue(new File(root, "dir/a.jpg").exists());
        assertFalse(new File(root, "a.jpg").exists());
        // The category list updates in place to the moved path rather than dropping the entry.
        assertEquals(new File(root, "dir/a.jpg").getPath(), ((CategoryFileListAdapter) list.getAdapter()).getItem(0).filePath);
    }

    @Test
    public void sendSharesOneOrSeveralFiles() {
        RecyclerView list = list(1);
        name(list, 0);
        list.getChildAt(1).performLongClick();
        click(activity.getFragment(1).getView(), R.id.button_operation_send);
        // Send starts a chooser, and the intent inside its EXTRA_INTENT carries the file.
        Intent one = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals(Uri.fromFile(new File(root, "a.jpg")), one.getParcelableExtra(Intent.EXTRA_STREAM));
        click(activity.getPickMenu(), R.id.menu_all);
        click(activity.getFragment(1).getView(), R.id.button_operation_send);
        Intent several = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Several items switch the intent to ACTION_SEND_MULTIPLE with one URI per selected item,
        // the folder dir included.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
        ArrayList<Uri> uris = several.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
    }
}

/*
 * Turns one tab's user actions into file operations and keeps that tab's selection, bars and paste
 * step in step. The selection lives in each FileInfo.selected inside the adapter's data. Every
 * change goes through onSelectionChanged, which redraws the rows and shows or hides the activity's
 * pick menu and the operation bar. Copy and move keep the selected files, switch to the SD card
 * tab and start an ActionMode whose paste item writes into that tab's current folder. The Owner
 * callbacks let the hub open folders, go up and relist without knowing which tab owns it.
 */
package com.pelmelix.fileexplorer.other;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.activity.MainActivity;
import com.pelmelix.fileexplorer.adapter.CategoryFileListAdapter;
import com.pelmelix.fileexplorer.fragment.ViewFragment;
import com.pelmelix.fileexplorer.view.FileOperationBar;
import com.pelmelix.fileexplorer.view.FileOperationTittleBar;
import com.pelmelix.fileexplorer.view.IndicatorPathBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * One for each file tab: handles its rows, the pick menu, the file operation bar, the path bar and
 * the paste step of copy and move.
 */
public class FileViewInteractionHub implements FileOperationTittleBar.PickTitleMenuOnClickListener,
        FileOperationBar.FileOperationBarOnClickListener, IndicatorPathBar.Listener, ActionMode.Callback {
    private static final String TAG = "FileViewInteractionHub";

    /**
     * The tab that owns the hub: it lists the files and moves between folders.
     */
    public interface Owner {
        void openFolder(FileInfo folder);

        void upLevel();

        void refresh();
    }

    private MainActivity mActivity;
    private Owner mOwner;
    private CategoryFileListAdapter mAdapter;
    private FileOperationBar mOperationBar;
    /**
     * The files kept by copy or move until they are pasted or the paste step ends.
     */
    private ArrayList<FileInfo> mPasteFiles;
    /**
     * True for move, which renames, and false for copy. startPaste sets it together with
     * mPasteFiles.
     */
    private boolean mIsMove;

    public FileViewInteractionHub(MainActivity activity, Owner owner) {
        mActivity = activity;
        mOwner = owner;
    }

    /**
     * Called each time the tab creates its views.
     */
    public void setViews(CategoryFileListAdapter adapter, FileOperationBar operationBar, IndicatorPathBar pathBar) {
        // The views are replaced on every call, so the hub always works on the tab's current
        // views. It must run before any row click or selection change, because those use mAdapter
        // and mOperationBar.
        mAdapter = adapter;
        mOperationBar = operationBar;
        operationBar.setListener(this);
        pathBar.setListener(this);
    }

    public void setupOnClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by position at click time, so the row reports whatever the
                // adapter holds at that position now.
                FileInfo fileInfo = mAdapter.getItem(position);
                // With nothing selected, a tap opens the item; once anything is selected, taps add
                // to or remove from the selection. A long press always toggles.
                if (getSelectedFiles().isEmpty()) {
                    open(fileInfo);
                } else {
                    toggleSelection(fileInfo);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection(mAdapter.getItem(position));
                return true;
            }
        });
    }

    public void toggleSelection(FileInfo fileInfo) {
        fileInfo.selected = !fileInfo.selected;
        onSelectionChanged();
    }

    public ArrayList<FileInfo> getSelectedFiles() {
        ArrayList<FileInfo> selected = new ArrayList<>();
        // Only the rows in the adapter's current data count. Files that were selected before
        // changeData replaced the list are not included.
        for (FileInfo fileInfo : mAdapter.getData()) {
            if (fileInfo.selected) {
                selected.add(fileInfo);
            }
        }
        return selected;
    }

    /**
     * Clears the selection and returns whether there was one.
     */
    public boolean cancelSelection() {
        ArrayList<FileInfo> selected = getSelectedFiles();
        for (FileInfo fileInfo : selected) {
            fileInfo.selected = false;
        }
        // This runs even when nothing was selected, so the rows are redrawn and the bars hidden
        // either way.
        onSelectionChanged();
        return !selected.isEmpty();
    }

    private void onSelectionChanged() {
        mAdapter.notifyDataSetChanged();
        int count = getSelectedFiles().size();
        FileOperationTittleBar pickMenu = mActivity.getPickMenu();
        if (count > 0) {
            // The pick menu belongs to the activity and is shared by the tabs. Making this hub its
            // listener here sends its buttons to the tab whose selection just changed.
            pickMenu.setListener(this);
            pickMenu.setTitle(mActivity.getString(R.string.selected_count, count));
        }
        // INVISIBLE keeps the pick menu's space in the layout, while GONE removes the operation
        // bar from it.
        pickMenu.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        mOperationBar.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void open(FileInfo fileInfo) {
        if (fileInfo.isDir) {
            mOwner.openFolder(fileInfo);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An unknown extension gives a null type, and the intent then carries only the file URI.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileIconHelper.getExtension(fileInfo.fileName));
        intent.setDataAndType(Uri.fromFile(new File(fileInfo.filePath)), type);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the file, a short toast is shown instead of the exception
            // escaping.
            Toast.makeText(mActivity, R.string.no_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelBtnDidClicked(View view) {
        cancelSelection();
    }

    @Override
    public void onAllBtnDidClicked(View view) {
        for (FileInfo fileInfo : mAdapter.getData()) {
            fileInfo.selected = true;
        }
        onSelectionChanged();
    }

    @Override
    public void onDeleteDidClicked(View view) {
        // The list is taken before the dialog opens, so the files deleted are the ones selected
        // when delete was pressed.
        final ArrayList<FileInfo> files = getSelectedFiles();
        new AlertDialog.Builder(mActivity)
                .setMessage(mActivity.getString(R.string.delete_confirm, files.size()))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (FileInfo fileInfo : files) {
                            delete(new File(fileInfo.filePath));
                        }
                        // Clearing the selection hides the bars, and refresh then drops the
                        // deleted rows from the list.
                        cancelSelection();
                        mOwner.refresh();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    @Override
    public void onCopyDidClicked(View view) {
        startPaste(false);
    }

    @Override
    public void onMoveDidClicked(View view) {
        startPaste(true);
    }

    @Override
    public void onSendDidClicked(View view) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (FileInfo fileInfo : getSelectedFiles()) {
            uris.add(Uri.fromFile(new File(fileInfo.filePath)));
        }
        // One file is sent with ACTION_SEND and a single stream URI; two or more use
        // ACTION_SEND_MULTIPLE with a list of URIs.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.operation_send)));
        // The selection is cleared as soon as the chooser starts, whether or not anything is sent.
        cancelSelection();
    }

    @Override
    public void onUplevelDidClicked(ImageView icon) {
        mOwner.upLevel();
    }

    private void startPaste(boolean isMove) {
        // Ending an earlier paste step first, as its end clears what it kept.
        if (mActivity.getActionMode() != null) {
            mActivity.getActionMode().finish();
        }
        // This is a new list of the same FileInfo objects. cancelSelection only clears their
        // selected flags, so mPasteFiles keeps all of them.
        mPasteFiles = getSelectedFiles();
        mIsMove = isMove;
        cancelSelection();
        // The files are pasted into the folder that the SD card tab shows.
        if (!(mOwner instanceof ViewFragment)) {
            mActivity.scrollTo(1);
        }
        // The mode is stored on the activity so that a later copy or move can find it and finish
        // it.
        mActivity.setActionMode(mActivity.startActionMode(this));
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(R.string.operation_paste);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the single paste item never changes.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Tab 1 is cast to ViewFragment, and its mCurrentDir at paste time is the destination; for
        // example, /sdcard/Music/a.mp3 pasted while it shows /sdcard/Download becomes
        // /sdcard/Download/a.mp3.
        ViewFragment target = (ViewFragment) mActivity.getFragment(1);
        // An IOException ends the loop and is only logged. Files after the failing one stay where
        // they were, and the mode still finishes.
        try {
            for (FileInfo fileInfo : mPasteFiles) {
                File from = new File(fileInfo.filePath);
                File to = new File(target.mCurrentDir, from.getName());
                if (mIsMove) {
                    from.renameTo(to);
                } else {
                    copy(from, to);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        // Finishing the mode calls onDestroyActionMode, which clears mPasteFiles and the
        // activity's stored mode.
        mode.finish();
        // From the SD card tab the source is the target itself: it is listed once.
        if (mOwner != target) {
            mOwner.refresh();
        }
        target.refresh();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mPasteFiles = null;
        mActivity.setActionMode(null);
    }

    private static void delete(File file) {
        // Children are deleted first, depth first, because a folder can only be removed once it is
        // empty. A plain file gives null here and is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            // Folders are recreated and filled recursively. A file that already exists at the
            // destination is overwritten by FileOutputStream.
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            // Copies in 8 KB chunks. try-with-resources closes both streams even when a read or a
            // write throws.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}

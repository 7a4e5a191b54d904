/*
 * Browses the external storage folder one level at a time. mCurrentDir is the state: openFolder
 * sets it, upLevel moves it to the parent but never above mRootDir, and each change calls refresh,
 * which lists the folder into the adapter and shows its path. The hub turns taps on folder rows
 * into openFolder calls. It also reads mCurrentDir from outside as the paste target, so this field
 * must always name the folder on screen.
 */
package com.pelmelix.fileexplorer.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.activity.MainActivity;
import com.pelmelix.fileexplorer.adapter.CategoryFileListAdapter;
import com.pelmelix.fileexplorer.other.FileIconHelper;
import com.pelmelix.fileexplorer.other.FileInfo;
import com.pelmelix.fileexplorer.other.FileViewInteractionHub;
import com.pelmelix.fileexplorer.view.FileOperationBar;
import com.pelmelix.fileexplorer.view.IndicatorPathBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The SD card tab: browses the external storage folder and the folders under it.
 */
public class ViewFragment extends Fragment implements MainActivity.IBackPressedListener, FileViewInteractionHub.Owner {
    public FileViewInteractionHub mFileViewInteractionHub;
    /**
     * Read once when the fragment is constructed. upLevel and onBack compare against it with
     * File.equals, which compares path names.
     */
    private final File mRootDir = Environment.getExternalStorageDirectory();
    /**
     * The folder shown, where a paste step puts its files.
     */
    public File mCurrentDir = mRootDir;
    private CategoryFileListAdapter mAdapter;
    private IndicatorPathBar mPathBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFileViewInteractionHub = new FileViewInteractionHub((MainActivity) getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view, container, false);
        mPathBar = view.findViewById(R.id.navigation_bar);
        RecyclerView fileListView = view.findViewById(R.id.file_path_list);
        mAdapter = new CategoryFileListAdapter(new ArrayList<FileInfo>(), getActivity(), mFileViewInteractionHub, new FileIconHelper());
        // Always default rows in a linear list; this tab has no picture grid.
        mAdapter.setViewType(CategoryFileListAdapter.ViewType.ViewTypeDefault);
        fileListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fileListView.setAdapter(mAdapter);
        mFileViewInteractionHub.setViews(mAdapter, (FileOperationBar) view.findViewById(R.id.tool_bar), mPathBar);
        refresh();
        return view;
    }

    /**
     * Lists the current folder: its folders first, then its files, each by name.
     */
    @Override
    public void refresh() {
        ArrayList<FileInfo> files = new ArrayList<>();
        // If listFiles returns null, for example for an unreadable folder, the list comes out
        // empty instead of failing.
        File[] children = mCurrentDir.listFiles();
        if (children != null) {
            // Folders come before files, and within each group names are compared ignoring case;
            // for example, [b.txt, Music, a.jpg] becomes [Music, a.jpg, b.txt].
            Arrays.sort(children, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File child : children) {
                files.add(new FileInfo(child));
            }
        }
        mAdapter.changeData(files);
        mPathBar.setPath(mCurrentDir.getPath());
    }

    @Override
    public void openFolder(FileInfo folder) {
        // The path is taken from the FileInfo without a check. If the folder is gone by now,
        // listFiles gives null and the list is empty.
        mCurrentDir = new File(folder.filePath);
        refresh();
    }

    /**
     * Goes up one folder, but not above the external storage folder.
     */
    @Override
    public void upLevel() {
        if (!mCurrentDir.equals(mRootDir)) {
            mCurrentDir = mCurrentDir.getParentFile();
            refresh();
        }
    }

    @Override
    public boolean onBack() {
        if (mFileViewInteractionHub.cancelSelection()) {
            return true;
        }
        // Back first clears a selection, then climbs one folder. It returns false only at the root
        // with nothing selected.
        if (mCurrentDir.equals(mRootDir)) {
            return false;
        }
        upLevel();
        return true;
    }
}

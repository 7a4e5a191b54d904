/*
 * Shows category buttons above a storage summary, and when a category is tapped, switches to a
 * list of every file of that category found anywhere on external storage. refresh() walks the
 * whole storage tree and sorts files into one list per category with FileIconHelper.getCategory.
 * It then passes counts to the buttons and total sizes to the summary, and, if a category is open,
 * passes its list to the adapter. mCategory is the shared state: -1 means the buttons show,
 * otherwise it holds the index of the listed category. The hub handles row clicks and file
 * operations and calls back refresh and upLevel.
 */
package com.pelmelix.fileexplorer.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.activity.MainActivity;
import com.pelmelix.fileexplorer.adapter.CategoryFileListAdapter;
import com.pelmelix.fileexplorer.other.FileIconHelper;
import com.pelmelix.fileexplorer.other.FileInfo;
import com.pelmelix.fileexplorer.other.FileViewInteractionHub;
import com.pelmelix.fileexplorer.view.CategoryButtonsView;
import com.pelmelix.fileexplorer.view.CategoryStorageDetailView;
import com.pelmelix.fileexplorer.view.FileOperationBar;
import com.pelmelix.fileexplorer.view.IndicatorPathBar;

import java.io.File;
import java.util.ArrayList;

/**
 * The category tab: a button for each category over a storage summary; a tapped category lists
 * its files from all over the external storage.
 */
public class CategoryFragment extends Fragment implements MainActivity.IBackPressedListener,
        FileViewInteractionHub.Owner, CategoryButtonsView.Listener {
    private static final int GRID_COLUMNS = 3;
    /**
     * These views are assigned only by ButterKnife.bind in onCreateView; no other line sets them.
     */
    FileOperationBar toolBar;
    CategoryButtonsView mButtonsView;
    CategoryStorageDetailView mStorageDetailView;
    RecyclerView fileListView;
    IndicatorPathBar pathBar;
    public FileViewInteractionHub mFileViewInteractionHub;
    private CategoryFileListAdapter mAdapter;
    /**
     * One inner list per category, at the same index as in FileIconHelper.CATEGORY_EXTENSIONS. It
     * is rebuilt from scratch on every refresh.
     */
    private ArrayList<ArrayList<FileInfo>> mCategoryFiles = new ArrayList<>();
    /**
     * The category listed, or -1 while the buttons show.
     */
    private int mCategory = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hub is created once per fragment instance and outlives view recreation; setViews
        // points it at the new views each time.
        mFileViewInteractionHub = new FileViewInteractionHub((MainActivity) getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, view);
        mAdapter = new CategoryFileListAdapter(new ArrayList<FileInfo>(), getActivity(), mFileViewInteractionHub, new FileIconHelper());
        fileListView.setAdapter(mAdapter);
        mFileViewInteractionHub.setViews(mAdapter, toolBar, pathBar);
        mButtonsView.setListener(this);
        // This scans the whole external storage on the main thread, so showing the tab waits for
        // the walk to finish.
        refresh();
        // If the view is recreated while a category is still open, the list, the row type and the
        // layout manager are set up again for it.
        if (mCategory >= 0) {
            onCategoryClicked(mCategory);
        }
        return view;
    }

    /**
     * Walks the external storage again and updates the counts, the sizes and the list shown.
     */
    @Override
    public void refresh() {
        // Clearing and then adding one empty list per category makes every index that getCategory
        // can return exist before collect adds to it.
        mCategoryFiles.clear();
        for (int i = 0; i < FileIconHelper.CATEGORY_EXTENSIONS.length; i++) {
            mCategoryFiles.add(new ArrayList<FileInfo>());
        }
        collect(Environment.getExternalStorageDirectory());
        int[] counts = new int[mCategoryFiles.size()];
        long[] sizes = new long[mCategoryFiles.size()];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = mCategoryFiles.get(i).size();
            for (FileInfo fileInfo : mCategoryFiles.get(i)) {
                // Sizes add up as long values; for example, pictures of 3000000 and 2500000 bytes
                // give sizes[2] = 5500000.
                sizes[i] += fileInfo.fileSize;
            }
        }
        mButtonsView.setCounts(counts);
        mStorageDetailView.setCategorySizes(sizes);
        if (mCategory >= 0) {
            // Only the data is replaced here. The row type and layout manager chosen by
            // onCategoryClicked stay as they are.
            mAdapter.changeData(mCategoryFiles.get(mCategory));
        }
    }

    private void collect(File dir) {
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable folder or an I/O error, and that subtree is
        // skipped without notice.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
            } else {
                // A file with no extension or an unknown one gets -1 and is left out of every
                // category.
                int category = FileIconHelper.getCategory(child.getName());
                if (category >= 0) {
                    mCategoryFiles.get(category).add(new FileInfo(child));
                }
            }
        }
    }

    @Override
    public void onCategoryClicked(int category) {
        mCategory = category;
        boolean isPicture = category == FileIconHelper.CATEGORY_PICTURE;
        // Pictures (index 2) get the picture row type in a three-column grid; every other category
        // gets default rows in a vertical list.
        mAdapter.setViewType(isPicture ? CategoryFileListAdapter.ViewType.ViewTypePicture
                : CategoryFileListAdapter.ViewType.ViewTypeDefault);
        fileListView.setLayoutManager(isPicture ? new GridLayoutManager(getActivity(), GRID_COLUMNS)
                : new LinearLayoutManager(getActivity()));
        mAdapter.changeData(mCategoryFiles.get(category));
        // The path bar shows the category's title from category_names, which uses the same index
        // as CATEGORY_EXTENSIONS.
        pathBar.setPath(getResources().getStringArray(R.array.category_names)[category]);
        showList(true);
    }

    /**
     * Switches between the two screens: the list with the path bar, or the buttons with the
     * storage summary.
     */
    private void showList(boolean show) {
        fileListView.setVisibility(show ? View.VISIBLE : View.GONE);
        pathBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mButtonsView.setVisibility(show ? View.GONE : View.VISIBLE);
        mStorageDetailView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Categories hold files only.
     */
    @Override
    public void openFolder(FileInfo folder) {
    }

    @Override
    public void upLevel() {
        mCategory = -1;
        showList(false);
    }

    @Override
    public boolean onBack() {
        // Back first clears a selection, then closes an open category. Only on the button screen
        // does it return false and leave the key to MainActivity.
        if (mFileViewInteractionHub.cancelSelection()) {
            return true;
        }
        if (mCategory < 0) {
            return false;
        }
        upLevel();
        return true;
    }
}

/*
 * Shows a list of FileInfo entries in a RecyclerView, either as picture grid cells or as list
 * rows. One adapter-wide viewType field, set through setViewType, picks the layout for every
 * position, because getItemViewType returns it whatever the position. Binding hands the row's
 * content to FileListItem.setupFileListItemInfo and its clicks to FileViewInteractionHub, using
 * the context, icon helper and hub given at construction. changeData swaps the list and redraws
 * everything.
 */
package com.pelmelix.fileexplorer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.other.FileIconHelper;
import com.pelmelix.fileexplorer.other.FileInfo;
import com.pelmelix.fileexplorer.other.FileListItem;
import com.pelmelix.fileexplorer.other.FileViewInteractionHub;

import java.util.ArrayList;

public class CategoryFileListAdapter extends RecyclerView.Adapter {
    private ArrayList<FileInfo> mData = new ArrayList<>();
    private Context mContext;
    private FileViewInteractionHub mFileViewInteractionHub;
    private FileIconHelper mFileIcon;
    /**
     * Starts at 0, which matches neither ViewType constant, so rows use the list layout until
     * setViewType is called.
     */
    private int viewType;

    public CategoryFileListAdapter(ArrayList<FileInfo> data, Context context, FileViewInteractionHub mFileViewInteractionHub, FileIconHelper mFileIcon) {
        this.mData = data;
        this.mContext = context;
        this.mFileViewInteractionHub = mFileViewInteractionHub;
        this.mFileIcon = mFileIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        // viewType comes from getItemViewType. Only ViewTypePicture gets the grid picture layout;
        // any other value gets the list layout.
        switch (viewType) {
            case ViewType.ViewTypePicture:
                holder = new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid_pic, null));
                break;
            default:
                holder = new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_file_browser, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        FileInfo item = this.getItem(pos);
        if (item != null) {
            // Switches on the adapter-wide field, not the holder's type. Both branches bind the
            // same way, and only the inflated layout differs.
            switch (viewType) {
                case ViewType.ViewTypePicture:
                    FileListItem.setupFileListItemInfo(
                            mContext,
                            viewHolder.itemView,
                            item,
                            mFileIcon,
                            mFileViewInteractionHub);
                    viewHolder.itemView.findViewById(R.id.category_file_checkbox_area)
                            .setOnClickListener(new FileListItem.FileItemOnClickListener(mContext, mFileViewInteractionHub));
                    // The checkbox area gets its own listener first. The row's click handling is
                    // then left to the hub, which receives the bound position.
                    mFileViewInteractionHub.setupOnClickListener(viewHolder.itemView, pos);

                    break;
                default:
                    FileListItem.setupFileListItemInfo(
                            mContext,
                            viewHolder.itemView,
                            item,
                            mFileIcon,
                            mFileViewInteractionHub);
                    viewHolder.itemView.findViewById(R.id.category_file_checkbox_area)
                            .setOnClickListener(new FileListItem.FileItemOnClickListener(mContext, mFileViewInteractionHub));
                    mFileViewInteractionHub.setupOnClickListener(viewHolder.itemView, pos);

                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns null for a position at or past the end of the list, or when the list is null.
     * onBindViewHolder then leaves that row unbound.
     */
    public FileInfo getItem(int position) {
        FileInfo item = null;
        if (mData != null) {
            if (position < mData.size()) {
                item = mData.get(position);
            }
        }
        return item;
    }

    /**
     * Returns the adapter's own list reference. Changes made through it are not followed by any
     * notify call.
     */
    public ArrayList<FileInfo> getData() {
        return mData;
    }

    /**
     * Keeps the given list reference rather than a copy. notifyDataSetChanged then makes
     * RecyclerView rebind every visible row.
     */
    public void changeData(ArrayList<FileInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Does not notify RecyclerView, so the new layout only shows once rows are rebound, for
     * example after a following changeData call.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }

    }

    public interface ViewType{
        public static final int ViewTypeDefault=121;
        public static final int ViewTypePicture=122;
    }
}

/*
 * Binds one FileInfo to a list or grid row and supplies the click listener for the row's check
 * area. setupFileListItemInfo stores the FileInfo as the check area's tag, and
 * FileItemOnClickListener reads that tag back to toggle the selection through the hub, so a row
 * must be bound before its check area is clicked.
 */
package com.pelmelix.fileexplorer.other;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.fileexplorer.R;

import java.util.Date;

public class FileListItem {

    /**
     * Fills a row of item_category_file_browser or item_grid_pic; only the list row has file_info.
     */
    public static void setupFileListItemInfo(Context context, View view, FileInfo fileInfo,
                                             FileIconHelper fileIcon, FileViewInteractionHub fileViewInteractionHub) {
        CompoundButton checkbox = view.findViewById(R.id.category_file_checkbox_area);
        // The checked state comes from fileInfo.selected, so binding again after
        // notifyDataSetChanged shows the hub's current selection.
        checkbox.setChecked(fileInfo.selected);
        // FileItemOnClickListener reads the row's file from the tag.
        checkbox.setTag(fileInfo);
        ((TextView) view.findViewById(R.id.file_name)).setText(fileInfo.fileName);
        TextView info = view.findViewById(R.id.file_info);
        if (info != null) {
            // Folders show their item count through item_count and files show a formatted size;
            // the date follows after two spaces.
            String size = fileInfo.isDir ? context.getString(R.string.item_count, fileInfo.count)
                    : Formatter.formatFileSize(context, fileInfo.fileSize);
            info.setText(size + "  " + DateFormat.getDateFormat(context).format(new Date(fileInfo.modifiedDate)));
        }
        fileIcon.setIcon(fileInfo, (ImageView) view.findViewById(R.id.file_image));
    }

    /**
     * Set on a row's check area: toggles that row's selection.
     */
    public static class FileItemOnClickListener implements View.OnClickListener {
        private FileViewInteractionHub mFileViewInteractionHub;

        /**
         * The context argument is not stored.
         */
        public FileItemOnClickListener(Context context, FileViewInteractionHub fileViewInteractionHub) {
            mFileViewInteractionHub = fileViewInteractionHub;
        }

        @Override
        public void onClick(View view) {
            mFileViewInteractionHub.toggleSelection((FileInfo) view.getTag());
        }
    }
}

/*
 * Shows the used and total space of external storage as text and hands the category sizes,
 * together with the storage total, to the CategoryBar below it.
 */
package com.pelmelix.fileexplorer.view;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelmelix.fileexplorer.R;

/**
 * The external storage's used and total size over a bar of the categories' sizes.
 */
public class CategoryStorageDetailView extends LinearLayout {
    CategoryBar mCategoryBar;
    private TextView mStorageText;

    public CategoryStorageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_storage_detail, this);
        ButterKnife.bind(this);
        mStorageText = findViewById(R.id.storage_text);
    }

    public void setCategorySizes(long[] sizes) {
        // Queried anew on every call, so the text reflects current free space; used is total minus
        // available bytes.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = stat.getTotalBytes();
        long used = total - stat.getAvailableBytes();
        mStorageText.setText(getContext().getString(R.string.storage_used,
                Formatter.formatFileSize(getContext(), used), Formatter.formatFileSize(getContext(), total)));
        // Passing the storage total rather than the sum of the sizes leaves the bar's share of
        // uncategorized and free space blank.
        mCategoryBar.setSizes(sizes, total);
    }
}

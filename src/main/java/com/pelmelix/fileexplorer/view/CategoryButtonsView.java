/*
 * Builds a vertical column of buttons, one per category name. Each button is tagged with its
 * index, so a click reports that index to the listener; setCounts rewrites the labels.
 */
package com.pelmelix.fileexplorer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.other.FileIconHelper;

/**
 * One button for each category of R.array.category_names, with its count.
 */
public class CategoryButtonsView extends LinearLayout implements View.OnClickListener {
    private Listener listener;
    private String[] mNames;

    public interface Listener {
        void onCategoryClicked(int category);
    }

    public CategoryButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mNames = getResources().getStringArray(R.array.category_names);
        for (int i = 0; i < mNames.length; i++) {
            Button button = new Button(context);
            // The tag carries the category index back through onClick.
            button.setTag(i);
            // FileIconHelper.CATEGORY_ICONS needs an icon for every name index.
            button.setCompoundDrawablesWithIntrinsicBounds(FileIconHelper.CATEGORY_ICONS[i], 0, 0, 0);
            button.setOnClickListener(this);
            addView(button);
        }
        // Starts every label at a count of zero.
        setCounts(new int[mNames.length]);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * counts needs at least one value per name, and child i must be button i, so no other views
     * may be added to this layout; labels come out like "Music (2)", as FileTabsTest expects.
     */
    public void setCounts(int[] counts) {
        for (int i = 0; i < mNames.length; i++) {
            ((Button) getChildAt(i)).setText(getContext().getString(R.string.category_count, mNames[i], counts[i]));
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks before setListener are ignored.
        if (listener != null) {
            listener.onCategoryClicked((Integer) view.getTag());
        }
    }
}

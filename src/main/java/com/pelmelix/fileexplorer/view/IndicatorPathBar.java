/*
 * A navigation bar showing the current path text with an up-level arrow, inflated from
 * bar_indicator_path. A tap on the arrow goes through onClick to a single Listener as the clicked
 * ImageView.
 */
package com.pelmelix.fileexplorer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.fileexplorer.R;

public class IndicatorPathBar extends LinearLayout implements View.OnClickListener {

    private Listener listener;

    public interface Listener {
        void onUplevelDidClicked(ImageView icon);
    }

    public View currentPathPane;
    public ImageView upArrow;
    public TextView mNavigationBarText;

    public IndicatorPathBar(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and looks up upArrow, mNavigationBarText and
     * currentPathPane. The other two leave them null, so setPath and the click wiring rely on this
     * one being used.
     */
    public IndicatorPathBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bar_indicator_path, this);
        bindViews();
        bindClickListener();
    }

    public IndicatorPathBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void bindViews() {
        upArrow = findViewById(R.id.path_pane_up_level);
        mNavigationBarText = findViewById(R.id.current_path_view);
        currentPathPane = findViewById(R.id.current_path_pane);
    }

    /**
     * Must run after bindViews, since upArrow is null until then.
     */
    void bindClickListener() {
        upArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.path_pane_up_level:
                if (listener != null) {
                    // The cast holds because upArrow, an ImageView, is the only view given this
                    // listener.
                    listener.onUplevelDidClicked((ImageView) v);
                }
                break;
            default:
                break;
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A null path is ignored, so the previous text stays on screen.
     */
    public void setPath(String path) {
        if (path != null) {
            mNavigationBarText.setText(path);
        }
    }

}

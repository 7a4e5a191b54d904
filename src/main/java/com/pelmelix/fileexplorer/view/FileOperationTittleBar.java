/*
 * A title bar for picking mode, inflated from bar_pick_title, with cancel and select-all buttons
 * and a title text. Clicks on either button reach one PickTitleMenuOnClickListener through this
 * view's onClick. cancelAll lets code trigger the same cancel callback without a tap.
 */
package com.pelmelix.fileexplorer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.fileexplorer.R;

public class FileOperationTittleBar extends RelativeLayout implements View.OnClickListener {
    private PickTitleMenuOnClickListener listener;

    public interface PickTitleMenuOnClickListener {
        void onCancelBtnDidClicked(View view);

        void onAllBtnDidClicked(View view);
    }

    private RelativeLayout cancelBtn;
    private RelativeLayout allBtn;
    private TextView titleTxt;

    public FileOperationTittleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bar_pick_title, this);

        cancelBtn = findViewById(R.id.menu_cancel);
        allBtn = findViewById(R.id.menu_all);
        titleTxt = findViewById(R.id.menu_title);

        cancelBtn.setOnClickListener(this);
        allBtn.setOnClickListener(this);
    }

    public void setListener(PickTitleMenuOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Routes by view id, and a missing listener makes both taps no-ops.
        switch (view.getId()) {
            case R.id.menu_cancel:
                if (listener != null) {
                    listener.onCancelBtnDidClicked(view);
                }
                break;
            case R.id.menu_all:
                if (listener != null) {
                    listener.onAllBtnDidClicked(view);
                }
                break;
        }
    }

    /**
     * Hands cancelBtn to the listener as the source view, so the callback cannot tell this call
     * from a real tap.
     */
    public void cancelAll() {
        if (listener != null) {
            listener.onCancelBtnDidClicked(cancelBtn);
        }
    }

    public void setTitle(String title) {
        // A null title clears the text instead of passing null to setText.
        titleTxt.setText(title == null ? "" : title);
    }
}

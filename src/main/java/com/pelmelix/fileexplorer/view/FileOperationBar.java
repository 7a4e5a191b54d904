/*
 * A horizontal bar of delete, copy, move and send buttons, inflated from bar_file_operation. Every
 * button reports to this view's single onClick, which forwards the tap by view id to one
 * registered FileOperationBarOnClickListener. Until a listener is set, taps are dropped.
 */
package com.pelmelix.fileexplorer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmelix.fileexplorer.R;

public class FileOperationBar extends LinearLayout implements View.OnClickListener {
    private FileOperationBarOnClickListener listener;

    /**
     * Replaces any earlier listener; passing null silences the bar.
     */
    public void setListener(FileOperationBarOnClickListener listener) {
        this.listener = listener;
    }

    public interface FileOperationBarOnClickListener {
        void onDeleteDidClicked(View view);

        void onCopyDidClicked(View view);

        void onMoveDidClicked(View view);

        void onSendDidClicked(View view);
    }

    private RelativeLayout operateDelete;
    private RelativeLayout operateCopy;
    private RelativeLayout operateMove;
    private RelativeLayout operateSend;

    public FileOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below search this bar's own subtree.
        LayoutInflater.from(context).inflate(R.layout.bar_file_operation, this);

        operateDelete = findViewById(R.id.button_operation_delete);
        operateCopy = findViewById(R.id.button_operation_copy);
        operateMove = findViewById(R.id.button_operation_move);
        operateSend = findViewById(R.id.button_operation_send);

        // All four buttons share this one handler, and the switch in onClick tells them apart by
        // id.
        operateDelete.setOnClickListener(this);
        operateCopy.setOnClickListener(this);
        operateMove.setOnClickListener(this);
        operateSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case passes the clicked view on to the listener and does nothing when no listener
        // is set; ids outside the four buttons fall through silently.
        switch (view.getId()) {
            case R.id.button_operation_delete:
                if (listener != null) {
                    listener.onDeleteDidClicked(view);
                }
                break;
            case R.id.button_operation_copy:
                if (listener != null) {
                    listener.onCopyDidClicked(view);
                }
                break;
            case R.id.button_operation_move:
                if (listener != null) {
                    listener.onMoveDidClicked(view);
                }
                break;
            case R.id.button_operation_send:
                if (listener != null) {
                    listener.onSendDidClicked(view);
                }
                break;
        }
    }



}

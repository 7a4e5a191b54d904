/*
 * Fills the remote tab with a single centered text view built in code, with no layout file; onBack
 * never takes the back key.
 */
package com.pelmelix.fileexplorer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.activity.MainActivity;

/**
 * The remote tab: a plain view, and the back key is left to MainActivity's exit rule.
 */
public class ConnectFragment extends Fragment implements MainActivity.IBackPressedListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call to onCreateView builds a new TextView, and nothing is kept in fields.
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.tab_remote);
        return view;
    }

    @Override
    public boolean onBack() {
        return false;
    }
}

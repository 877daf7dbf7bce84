/*
 * Inflates the fragment_text_ishihara layout and returns it unattached, leaving the fragment
 * manager to place it in the container; all its content comes from that layout, with no state or
 * listeners.
 */
package com.gartefen.gartefen.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.gartefen.R;

/**
 * Input fragment shown at the start of each plate of the Ishihara test, before an option is picked.
 */
public class FragmentText extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate le layout pour ce fragment
        View view = inflater.inflate(R.layout.fragment_text_ishihara, container, false);

        return view;
    }
}

/*
 * Inflates the fragment_edit_text layout without attaching it (attachToRoot false), since the
 * fragment manager adds the returned view to the container; it keeps no state and sets no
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
 * Input fragment for the "number" option; the number typed is recorded as the answer.
 */
public class FragmentEditText extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate le layout pour ce fragment
        View view = inflater.inflate(R.layout.fragment_edit_text, container, false);

        return view;
    }
}

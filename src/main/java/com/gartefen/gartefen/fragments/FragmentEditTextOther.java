/*
 * Supplies a fragment whose view is the fragment_edit_text_other layout, inflated anew each time.
 */
package com.gartefen.gartefen.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.gartefen.R;

public class FragmentEditTextOther extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate le layout pour ce fragment
        View view = inflater.inflate(R.layout.fragment_edit_text_other, container, false);

        // The view is returned unattached, because the fragment manager adds it to container
        // itself.
        return view;
    }
}

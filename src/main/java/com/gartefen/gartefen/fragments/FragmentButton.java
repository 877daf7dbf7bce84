/*
 * Supplies a fragment whose view is the fragment_button_ishihara layout, newly inflated on each
 * onCreateView call.
 */
package com.gartefen.gartefen.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.gartefen.R;

public class FragmentButton extends Fragment {

    /**
     * Passing container gives the root its layout params, while false leaves attaching the view to
     * the fragment manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate le layout pour ce fragment
        View view = inflater.inflate(R.layout.fragment_button_ishihara, container, false);

        // Retourne le fragment
        return view;
    }
}

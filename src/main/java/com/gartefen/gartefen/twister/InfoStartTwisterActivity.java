/*
 * Shows a fixed Twister introduction: onCreate only sets the layout, so everything displayed comes
 * from activity_info_start_twister and nothing is read or stored.
 */
package com.gartefen.gartefen.twister;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartefen.gartefen.R;

/**
 * Activite d'information sur le test Twister
 */

public class InfoStartTwisterActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set le content view a la vue activity_info_start_twister
        setContentView(R.layout.activity_info_start_twister);
    }
}

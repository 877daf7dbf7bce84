package com.gartefen.gartefen.twister;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.gartefen.gartefen.R;
import com.gartefen.gartefen.autresActivites.SettingsActivity;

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate la barre a partir du menu general_menu
        getMenuInflater().inflate(R.menu.general_menu, menu);

        // Si la version d'android est superieure ou egale a 3.0 (Honeycomb) personnalise la barre
        if (Build.VERSION.SDK_INT >= 11 && getSupportActionBar() != null) {
            // Affiche le bouton "retour" sur l'action bar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.menu_information);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return(true);
            case R.id.buttonSettings:
                // On ouvre les preferences
                Intent intentSettings=new Intent(this,SettingsActivity.class);
                startActivity(intentSettings);
                return(true);
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the home screen for choosing between the Ishihara and Twister tests, and displays any
 * Ishihara result saved in the default shared preferences. On each resume it enters fullscreen
 * immersive mode, replays the slide-up transition when the "LastActivity" preference names
 * SettingsActivity, and then overwrites that preference with its own class name. SettingsActivity
 * writes the same key in its own onResume, so the key records which of these screens was resumed
 * last. Public methods taking a View start the test intro screens, and the action bar menu offers
 * Up navigation and settings.
 */
package com.gartefen.gartefen.autresActivites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartefen.gartefen.R;
import com.gartefen.gartefen.ishihara.InfoStartIshiharaActivity;
import com.gartefen.gartefen.ishihara.IshiharaResultsActivity;
import com.gartefen.gartefen.twister.InfoStartTwisterActivity;

public class HomeTestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transition for arriving here; onResume plays it again when returning from settings.
        this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

        setContentView(R.layout.activity_home_test);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fullscreen and sticky immersive flags are applied only from API 19 (KITKAT), where
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists; older devices keep the normal window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // Same preference store and RESULTS key that SettingsActivity and TraitementImageActivity
        // read the colour-blindness type from.
        SharedPreferences resultats = PreferenceManager.getDefaultSharedPreferences(this);

        if (resultats.getString(IshiharaResultsActivity.RESULTS, "") != "") {
            displayIshiharaResult(resultats.getString(IshiharaResultsActivity.RESULTS, ""));
        }

        // The default "HomeTestActivity" is a short name and can never equal a fully qualified
        // class name, so with nothing stored no extra animation plays.
        String lastActivity = resultats.getString("LastActivity", "HomeTestActivity");

        if (lastActivity.equals(SettingsActivity.class.getName())) {
            this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }

        // Recording this screen only after the check keeps the comparison about the previous
        // screen; commit writes synchronously before returning.
        SharedPreferences.Editor editeurPref = resultats.edit();
        editeurPref.putString("LastActivity", this.getClass().getName());

        editeurPref.commit();
    }
    public void onIshiharaTestSelected(View v) {
        Intent doIshiharaTest = new Intent(HomeTestActivity.this, InfoStartIshiharaActivity.class);
        startActivity(doIshiharaTest);
    }

    public void onTwisterTestSelected(View v) {
        Intent doTwisterTest = new Intent(HomeTestActivity.this, InfoStartTwisterActivity.class);
        startActivity(doTwisterTest);
    }

    private void displayIshiharaResult(String colorBlindType) {
        TextView ishiharaDone = (TextView) findViewById(R.id.home_test_ishihara_done);
        // Joins the test_done string, one space and the stored type, for example a stored
        // "protanope" appears after that label.
        CharSequence text = this.getResources().getString(R.string.test_done) + " " + colorBlindType;
        ishiharaDone.setText(text);
    }

    // Menu overflow en haut à droite
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.general_menu, menu);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { // Si l'API du mobile est au moins 11
            // Show the Up button in the action bar.
            if (getSupportActionBar() != null) { // Si la support action bar du mobile existe et n'est pas nulle
                getSupportActionBar().setDisplayHomeAsUpEnabled(true); // On affiche le bouton retour
            }

            // Titre de la page dans l'action bar
            getSupportActionBar().setTitle(R.string.menu_test);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreateOptionsMenu; it behaves exactly
        // like Back.
        switch (item.getItemId()) { // Selon l'item de menu selectionné
            // Respecting the Navigation Pattern - Following Navigation by Up
            case android.R.id.home:
                // Précédent, on appelle onBackPressed()
                onBackPressed();
                return true;
            // buttonSettings comes from general_menu; SettingsActivity later stores its name,
            // which triggers the slide-up on return here.
            case R.id.buttonSettings:
                // On se redirige vers la page de préférence
                Intent settings = new Intent(HomeTestActivity.this, SettingsActivity
                        .class);
                startActivity(settings);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    // Fin Menu overflow en haut à droite

}

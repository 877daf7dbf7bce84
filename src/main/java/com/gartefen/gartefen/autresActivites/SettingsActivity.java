package com.gartefen.gartefen.autresActivites;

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
import com.gartefen.gartefen.ishihara.IshiharaResultsActivity;

    public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag is set before super.onCreate() and setContentView(), so the window
        // starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // Slide-down animation on entry. HomeTestActivity plays the reverse slide-up when it sees
        // this class name as LastActivity.
        this.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

        setContentView(R.layout.activity_settings);

        TextView DaltoType = (TextView) findViewById(R.id.DaltoType);
        SharedPreferences resultats = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "Pas de daltonisme" when no Ishihara result has been saved yet.
        String Dalto = resultats.getString(IshiharaResultsActivity.RESULTS,"Pas de daltonisme");

        DaltoType.setText(Dalto);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the decor view flags are set again here. The window flag was already set in
        // onCreate().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        SharedPreferences resultats = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editeurPref = resultats.edit();
        // HomeTestActivity reads this name on its next resume to pick the return animation.
        editeurPref.putString("LastActivity", this.getClass().getName());

        editeurPref.commit();

    }

    // Menu overflow en haut à droite
    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        // No menu is inflated here, so the action bar shows only the Up button and title. There is
        // no settings entry on this screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { // Si l'API du mobile est au moins 11
            // Show the Up button in the action bar.
            if (getSupportActionBar() != null){ // Si la support action bar du mobile existe et n'est pas nulle
                getSupportActionBar().setDisplayHomeAsUpEnabled(true); // On affiche le bouton retour
            }

            // Titre de la page dans l'action bar
            getSupportActionBar().setTitle(R.string.menu_settings);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) // Selon l'item de menu selectionné
        {
            // Respecting the Navigation Pattern - Following Navigation by Up
            case android.R.id.home :
                // Précédent, on appelle onBackPressed()
                onBackPressed();
                return true;
            // Only the Up button is handled. Every other item goes to the default handling.
            default :
                return super.onOptionsItemSelected(item);
        }
    }
    // Fin Menu overflow en haut à droite


}

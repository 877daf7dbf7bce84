package com.gartefen.gartefen.ishihara;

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

import com.gartefen.gartefen.R;
import com.gartefen.gartefen.autresActivites.SettingsActivity;

/**
 * Activite d'information sur la planche de lishihara
 */

public class InfoIshiharaActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation; onResume replaces it with the upward slide when coming back from the
        // settings screen.
        overridePendingTransition(R.anim.slide_in_down,R.anim.slide_out_down);
        // Set le content view a la vue activity_info_ishihara
        setContentView(R.layout.activity_info_ishihara);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Vérifie si l'appareil tourne sous android 4.4 ou superieure pour cacher la barre de navigation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The immersive sticky flag needs API 19. It is reapplied on each resume because the
            // system bars can come back while the activity is away.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }



        // On recupere l'activite pprecedente
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The default is not a class name, so when nothing is stored no return animation runs.
        String lastActivity = settings.getString("LastActivity","HomeTestActivity");
        // Si l'activite precedente etait celle ds prefereces on fait l'animation  de retour
        if(lastActivity.equals(SettingsActivity.class.getName())){
            overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);

        }
        SharedPreferences.Editor editor = settings.edit();
        // Stores the full class name. Other screens compare it with getName(), so this format must
        // stay the same.
        editor.putString("LastActivity",this.getClass().getName());
        editor.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate la barre a partir du menu general_menu
        getMenuInflater().inflate(R.menu.general_menu, menu);

        // Si la version d'android est superieure ou egale a 3.0 (Honeycomb) personnalise la barre
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            if (getSupportActionBar() != null) {
                // Affiche le bouton "retour" sur l'action bar
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            }
            getSupportActionBar().setTitle(R.string.menu_information);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up arrow behaves exactly like the system back key.
            case android.R.id.home:
                onBackPressed();
                return(true);
            case R.id.buttonSettings:
                // Listener sur le button des preferences, on ouvre les preferences
                Intent intentSettings=new Intent(this, SettingsActivity.class);
                startActivity(intentSettings);
                return(true);
        }
        return super.onOptionsItemSelected(item);
    }
}

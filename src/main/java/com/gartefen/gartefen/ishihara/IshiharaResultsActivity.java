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
import android.widget.TextView;

import com.gartefen.gartefen.R;
import com.gartefen.gartefen.autresActivites.SettingsActivity;

import java.util.ArrayList;

/**
 * Activite gerant les resultats du test d'Ishihara
 */
public class IshiharaResultsActivity extends AppCompatActivity{

    /**
     * SharedPreferences key under which the last verdict text is stored. Changing it changes where
     * the saved result is read from.
     */
    public static String RESULTS = "Pas de daltonisme";
    ArrayList<String> userIshiharaResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_ishihara);

        Intent intent = getIntent();
        // Expects the list that IshiharaTestActivity puts under this same extra name. The analysis
        // reads indices 0 to 20, so the list must hold at least 21 entries.
        userIshiharaResults = intent.getStringArrayListExtra("ishiharaResults");

        String results = ishiharaResultsAnalysis(userIshiharaResults);

        // Lie l'affichage
        TextView textIshihara = (TextView) findViewById(R.id.ishihara_result);

        // Le set
        textIshihara .setText(results);
        userAnswersDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Vérifie si l'appareil tourne sous android 4.4 ou superieure pour cacher la barre de navigation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();

        // Si l'activite precedent etait celle des preferences,
        // on lance l'animation correspondante
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String lastActivite = settings.getString("LastActivity","HomeTestActivity");
        if (lastActivite.equals(SettingsActivity.class.getName())) {
            overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
        }
    }


    /**
     * Turns the 21 answers into one verdict string and also saves it under RESULTS. Index 0 is the
     * control plate, 1 to 8 count as red-green, 9 to 16 feed dicInd, and 17 to 20 separate
     * protanopia from deuteranopia.
     */
    private String ishiharaResultsAnalysis(ArrayList<String> userIshiharaResults){
        // Expected answer for each plate, in the same order as images_ishihara in the test.
        // Answers are compared by exact string equality.
        String[] realIshiharaResults = new String[]{"12","8","6","29","57","5","3","15","74","2","6","97","45","5","7","16","73","26","42","35","96"};
        Boolean ishiharaBooleanResults[] = new Boolean[realIshiharaResults.length];
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        // On verifie si l'utilisateur a le daltonisme
        for(int i=0;i<realIshiharaResults.length;i++){
            // On compare les reponses de l'utillisateurs aux resultats attendues
            if(userIshiharaResults.get(i).equals(realIshiharaResults[i])){
                ishiharaBooleanResults[i]=true;
            }
            else{
                ishiharaBooleanResults[i]=false;
            }
        }

        int redGreenInd = 0;
        int protDeutInd = 0;
        int dicInd = 0;

        // Tableaux qui contiennent les indices des planches de chaque categorie
        int[] redGreenTab = new int[]{1,2,3,4,5,6,7,8};
        int[] protDeutTab = new int[]{17,18,19,20};
        int[] dicTab = new int[]{9,10,11,12,13,14,15,16};

        //Label permentant de gerer le resultats
        Boolean dic = false;
        Boolean redGreenDef = false;
        Boolean protanopia = false;
        Boolean deuteranopia = false;
        Boolean inconclusive = false;


        // Si l'utilisateur a echoue a la premiere planche le test n'est pas valide
        if(!ishiharaBooleanResults[0])
            inconclusive = true;

        // On compte les mauvaises reponses dans chaque categorie
        for(int i=0;i<ishiharaBooleanResults.length;i++){
            if(!ishiharaBooleanResults[i]){
                // Example: wrong answers at indices 2, 5 and 7 give redGreenInd = 3, which sets
                // redGreenDef.
                if(contains(redGreenTab,i))
                    redGreenInd++;
                else if(contains(protDeutTab,i))
                    protDeutInd++;
                else if(contains(dicTab,i))
                    dicInd++;
            }
        }
        // Any three misses across the groups set dic, e.g. one at 1 to 8, one at 9 to 16 and one
        // at 17 to 20.
        if(dicInd+redGreenInd+protDeutInd>=3)
            dic=true;

        // Si l'utilisateur a eu 3 mauvaises reponses dans la categorie daltonisme vert-rouge
        // Le resultat est positif
        if(redGreenInd>=3)
            redGreenDef=true;

        // Si l'utilisateur a eu au moins une mauvaise reponse sur les dernieres planches,
        // on determine le type de daltonisme d'apres ses reponses
        if(protDeutInd!=0){
            // On plates 17 to 20, the listed alternative readings point to protanopia or to
            // deuteranopia. Both flags can end up set at once.
            if(userIshiharaResults.get(17).equals("6")
                    || userIshiharaResults.get(18).equals("2")
                    || userIshiharaResults.get(19).equals("5")
                    || userIshiharaResults.get(20).equals("6")){

                protanopia = true;
            }
            if(userIshiharaResults.get(17).equals("2")
                    || userIshiharaResults.get(18).equals("4")
                    || userIshiharaResults.get(19).equals("3")
                    || userIshiharaResults.get(20).equals("9")){

                deuteranopia = true;
            }
            // dic is also set when the misses on 17 to 20 match neither reading pattern.
            if(!protanopia && !deuteranopia)
                dic=true;
        }

        // On construit le resultat
        String results;
        SharedPreferences.Editor editor;
        // An inconclusive test takes priority over every other finding.
        if(inconclusive){
            editor = settings.edit();
            editor.putString(RESULTS, this.getResources().getString(R.string.inconclusive));
            editor.commit();
            results = this.getResources().getString(R.string.inconclusive);
        }
        else if(!redGreenDef && !protanopia && !deuteranopia && !dic){
            // With no red-green, protan or deutan finding and dic unset, the result is "no colour
            // blindness"; with dic set, the next branch gives "no type".
            editor = settings.edit();
            editor.putString(RESULTS,this.getResources().getString(R.string.noColorBlindness));
            editor.commit();
            results = this.getResources().getString(R.string.noColorBlindness);
        }
        else if(!redGreenDef && !protanopia && !deuteranopia){
            if(dic){
                editor = settings.edit();
                editor.putString(RESULTS,this.getResources().getString(R.string.noType));
                editor.commit();
                results = this.getResources().getString(R.string.noType);
            }
            else{
                editor = settings.edit();
                editor.putString(RESULTS,this.getResources().getString(R.string.inconclusive));
                editor.commit();
                results = this.getResources().getString(R.string.inconclusive);
            }
        }
        else{
            // Findings are joined with " / ". Red-green plus protanopia, for example, gives the
            // redGreenDef text, then " / ", then the protanopia text.
            results = "";
            if(redGreenDef)
                results+=this.getResources().getString(R.string.redGreenDef);
            if(protanopia){
                if(!results.equals(""))
                    results+=" / ";
                results+=this.getResources().getString(R.string.protanopia);
            }
            if(deuteranopia){
                if(!results.equals(""))
                    results+=" / ";
                results+=this.getResources().getString(R.string.deuteranopia);
            }
            editor = settings.edit();
            editor.putString(RESULTS,results);
            editor.commit();
        }
        return results;
    }

    /**
     * Linear search that returns false for an empty array.
     */
    private boolean contains(int[] tab, int nb){
        boolean ok = false;
        for(int i:tab){
            if(i==nb){
                ok = true;
                break;
            }
        }
        return ok;
    }


    /**
     * Lists every answer numbered from 0, e.g. "planche 0 : 12" for the first plate.
     */
    public void userAnswersDisplay(){
        String userAnswers = "";
        for(int i=0;i<userIshiharaResults.size();i++){
            userAnswers+="planche "+i+" : "+userIshiharaResults.get(i)+"\n";
        }

        TextView textIshihara = (TextView) findViewById(R.id.results_user_ishihara);

        textIshihara .setText(userAnswers);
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
            getSupportActionBar().setTitle(R.string.menu_ishihara);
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
                // Listener sur le button des preferences, on ouvre les preferences
                Intent intentSettings=new Intent(this,SettingsActivity.class);
                startActivity(intentSettings);
                return(true);
        }
        return super.onOptionsItemSelected(item);
    }
}

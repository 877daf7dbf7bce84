package com.gartefen.gartefen.ishihara;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.gartefen.gartefen.R;
import com.gartefen.gartefen.autresActivites.SettingsActivity;
import com.gartefen.gartefen.fragments.FragmentButton;
import com.gartefen.gartefen.fragments.FragmentEditText;
import com.gartefen.gartefen.fragments.FragmentEditTextOther;
import com.gartefen.gartefen.fragments.FragmentText;

import java.util.ArrayList;

/**
 * Cette Activite est l'activité principale lors du déroulement du test d'Ishihara
 */

public class IshiharaTestActivity extends AppCompatActivity {


    AlertDialog dialog; // Boite de dialogue
    PopupWindow popup; // Popup pour quitter le test

    ProgressBar progressBar; // Variable de progression du test

    // Affichage des différentes formes
    FragmentManager fragmentManager = getFragmentManager();
    /**
     * Created when the activity is constructed. A committed transaction cannot be reused, so each
     * later fragment swap begins a new one.
     */
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    /**
     * Plate number counted from 1. It runs 1 to 21 during the test, and 22 means all 21 answers
     * have been collected. images_ishihara holds 21 drawables, the same count as the expected
     * answers in IshiharaResultsActivity.
     */
    int numPlanche = 1;

    // Liste des reponses entrees par l'utilisateur
    ArrayList<String> ishiharaResults = new ArrayList<>();

    // Liste des images des planches d'Ishihara
    int[] images_ishihara = {
            R.drawable.ishihara1,
            R.drawable.ishihara2,
            R.drawable.ishihara3,
            R.drawable.ishihara4,
            R.drawable.ishihara5,
            R.drawable.ishihara6,
            R.drawable.ishihara7,
            R.drawable.ishihara8,
            R.drawable.ishihara9,
            R.drawable.ishihara10,
            R.drawable.ishihara11,
            R.drawable.ishihara12,
            R.drawable.ishihara13,
            R.drawable.ishihara14,
            R.drawable.ishihara15,
            R.drawable.ishihara16,
            R.drawable.ishihara17,
            R.drawable.ishihara22,
            R.drawable.ishihara23,
            R.drawable.ishihara24,
            R.drawable.ishihara25
    };



    /**
     * Charge la vue, affiche le premier fragment de saisie et initialise la barre d'avancement
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Charge la vue activity_test_ishihara
        setContentView(R.layout.activity_test_ishihara);

        //Creation du fragment de saisie initial
        FragmentText fragmentTextIshihara = new FragmentText();

        //Affichage du fragment de saisie
        fragmentTransaction.add(R.id.fragment_ishihara_entry, fragmentTextIshihara);
        // The first plate starts with the text fragment, and nextPlate resets to it for every
        // later plate.
        fragmentTransaction.commit();

        // Progress starts at 1 for plate 1 and gains 1 per plate, reaching 21 on the last one.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_ishihara);

        // On initialise la progression a la premiere planche
        progressBar.setProgress(1);


    }


    /**
     * Gestion pour Android 4.4 ou superieure pour cacher la barre de navigation
     */

    @Override
    public void onResume() {
        super.onResume();

        // Vérifie si l'appareil tourne sous android 4.4 ou superieure pour cacher la barre de navigation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The immersive sticky flag needs API 19, and it is reapplied on every resume.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // Si l'activite precedent etait celle des preferences ou de l'info,
        // on lance l'animation correspondante
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String lastActivite = settings.getString("LastActivity","HomeTestActivity");
        // Compares full class names, which is the form the screens write with getName().
        if (lastActivite.equals(SettingsActivity.class.getName())
                || lastActivite.equals(InfoIshiharaActivity.class.getName())) {
            overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);

        }

        SharedPreferences.Editor editor = settings.edit();
        // Recorded so that InfoIshiharaActivity can tell where it was opened from.
        editor.putString("LastActivity",this.getClass().getName());
        editor.commit();
    }

    /**
     * Comportement du bouton retour de l'interface Systeme
     */
    @Override
    public void onBackPressed() {
        // Cree le dialogue d'alerte
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Back never leaves directly: it asks first. Only "yes" finishes the activity, and the
        // answers given so far exist only in memory, so they are lost.
        alertDialogBuilder.setTitle(R.string.test_return_dialog_title);

        // Definit le message
        alertDialogBuilder.setMessage(R.string.test_return_dialog_text)
                .setPositiveButton(R.string.button_yes,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Qualified this, because a plain this here would refer to the listener.
                        IshiharaTestActivity.this.finish();
                    }
                })
                .setNegativeButton(R.string.button_no,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        // Affiche l'alerte
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Button de la popup window si l'utilisateur souhaite quitter le test
     */
    public void onPopupButtonYesPressed(View v) {
        finish();
    }

    /**
     * Button de la popup window si l'utilisateur ne souhaite pas quitter le test
     */
    public void onPopupButtonNoPressed(View v) {
        popup.dismiss();
    }

    /**
     * Passe a la planche suivante, ou aux resultats a la fin du test
     */
    public void nextPlate(){

        // on change de planche
        numPlanche += 1;

        // on verifie si le test n'est pas fini
        if(numPlanche==22){
            // Reached after the 21st answer. The list goes to the results screen, and this
            // activity finishes so that back cannot return into a finished test.
            Intent intent = new Intent(this, IshiharaResultsActivity.class);
            intent.putStringArrayListExtra("ishiharaResults", ishiharaResults);
            startActivity(intent);
            this.finish();
        } else {
            // Une jolie animation pour changer la planche
            ImageView img = (ImageView) findViewById(R.id.Container_ishihara_image);
            // Two 350 ms alpha animators, 1 to 0.5 and 0.5 to 1, are started in turn. The new
            // image is set between the two start calls.
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(img, "alpha", 1f,0.5f);
            animAlpha.setDuration(350);
            AnimatorSet animSetImg = new AnimatorSet();
            animSetImg.play(animAlpha);
            animSetImg.start();

            // numPlanche is 2 to 21 here, so the index stays within the 21 images.
            img.setImageResource(images_ishihara[numPlanche-1]);

            animAlpha = ObjectAnimator.ofFloat(img, "alpha", 0.5f,1f);
            animAlpha.setDuration(350);
            AnimatorSet animSetImg1 = new AnimatorSet();
            animSetImg1.play(animAlpha);
            animSetImg1.start();

            // On deselectionne la reponse precedente
            RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group_ishihara);
            // Clears the previous choice so the new plate starts with no option selected.
            radioGroup.clearCheck();

            //Creation du fragment de saisie initial
            fragmentTransaction = fragmentManager.beginTransaction();
            FragmentText fragmentTextIshihara = new FragmentText();

            //Affichage du fragment de saisie
            fragmentTransaction.replace(R.id.fragment_ishihara_entry, fragmentTextIshihara);
            fragmentTransaction.commit();



            // on modifie la progress bar
            progressBar.incrementProgressBy(1); // Increment Progress Bar
        }
    }


    /**
     * Lorsque l'utilisateur clique sur le bouton valider,
     * on recupere les informations entrees et on passe a la prochaine planche
     */
    public void onNumberAnswerSelected(View view){

        // Lie l'edit text
        EditText editTextNumber = (EditText) findViewById(R.id.edit_text_fragment);

        // verifie si la reponse entree n'est pas vide
        if(editTextNumber.getText().toString().length()>0)
        {
            // Rajoute la reponse
            ishiharaResults.add(editTextNumber.getText().toString());
            // Empty input is ignored and the plate stays. The text is stored exactly as typed, so
            // "08" or " 8" will not match "8" in the analysis.
            nextPlate();
        }
    }

    /**
     * Lorsque l'utilisateur clique sur le bouton valider,
     * on enregistre la reponse "autre" et on passe a la prochaine planche
     */
    public void onOtherAnswerSelected(View view){

        EditText editTextForm = (EditText) findViewById(R.id.edit_text_form_fragment);

        // verifie si la reponse entree n'est pas vide
        if(editTextForm.getText().toString().length()>0)
        {
            // Rajoute la reponse
            ishiharaResults.add("autre");
            nextPlate();
        }
    }

    /**
     * Lorsque l'utilisateur clique sur le bouton valider,
     * on enregistre la reponse "rien" et on passe a la prochaine planche
     */
    public void onNothingAnswerSelected(View view){
        // Rajoute la reponse
        ishiharaResults.add("rien");
        // "rien" matches no expected answer, so it counts as a miss.
        nextPlate();
    }


    /**
     * Si l'utilisateur a choisi de lire un nombre sur la planche
     * on affiche le champ de saisie correspondant
     */
    public void onRadioButtonNumberSelected(View view) {

        // FragmentEditText est charge
        fragmentTransaction = fragmentManager.beginTransaction();
        // Each radio choice replaces the entry fragment, so only one input field exists at a time
        // for the findViewById calls in the answer handlers.
        FragmentEditText fragmentEditTextNumber = new FragmentEditText();
        fragmentTransaction.replace(R.id.fragment_ishihara_entry, fragmentEditTextNumber);
        fragmentTransaction.commit();
    }

    /**
     * Si l'utilisateur a choisi de lire autre chose sur la planche
     * on affiche le champ de saisie correspondant
     */
    public void onRadioButtonOtherSelected(View view) {

        // FragmentEditTextOther est charge
        fragmentTransaction = fragmentManager.beginTransaction();
        FragmentEditTextOther fragmentEditTextOther = new FragmentEditTextOther();
        fragmentTransaction.replace(R.id.fragment_ishihara_entry, fragmentEditTextOther);
        fragmentTransaction.commit();
    }

    /**
     * Si l'utilisateur a choisi de ne voir aucune forme
     * on affiche le button correspondant
     */
    public void onRadioButtonNothingSelected(View view) {

        // FragmentButton est charge
        fragmentTransaction = fragmentManager.beginTransaction();
        FragmentButton fragmentButton = new FragmentButton();
        fragmentTransaction.replace(R.id.fragment_ishihara_entry, fragmentButton);
        fragmentTransaction.commit();
    }

    /**
     * Cree le menu de la barre d'action et affiche le bouton retour
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate la barre a partir du menu test_menu
        getMenuInflater().inflate(R.menu.test_menu, menu);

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

    /**
     * Si on appui sur l'un des buttons ajoutes sur la bar de navigation on se redirige vers les preferences ou l'info
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it also asks for confirmation.
                onBackPressed();
                return(true);
            case R.id.buttonSettings:
                Intent intentSettings=new Intent(this,SettingsActivity.class);
                startActivity(intentSettings);
                return(true);
            case R.id.buttonInfo:
                // Opening the info screen keeps this activity and its answers. On return, onResume
                // plays the upward slide.
                Intent intentInfo = new Intent(this,InfoIshiharaActivity.class);
                startActivity(intentInfo);
                return(true);
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.gartefen.gartefen.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.gartefen.gartefen.R;
import com.gartefen.gartefen.autresActivites.SettingsActivity;
import com.gartefen.gartefen.ishihara.IshiharaResultsActivity;

public class TraitementImageActivity extends AppCompatActivity {

    private ImageView targetImage;

    private String cheminFichier;
    private String nomFichier;
    private String typeDaltonisme;


    /**
     * Request code for permission request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Permissions necessary to write to external storage.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Check if necessary permissions are granted and if not,
     * ask the permissions.
     *
     * @param activity parent activity of the permission request
     */
    public static void verifyStoragePermissions(Activity activity) {

        // Only the write permission is checked. Both read and write are requested together when it
        // is missing.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // The request returns at once; the user's answer arrives later through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    // Corrige la couleur d'un pixel selon le type de daltonisme
    public int imageBinaire(String typeDaltonisme, int couleur){

        float[] matProt = new float[]{
                0, 2.02344f, -2.52581f,
                0, 1, 0,
                0, 0, 1};
        float[] matTrit = new float[]{1, 0, 0,
                0, 1, 0,
                -0.395913f, 0.801109f, 0};
        float[] matDeut = new float[]{1.0F, 0.0F, 0.0F,
                0.494207F, 0.0F, 1.24827F,
                0.0F, 0.0F, 1.0F};
        float[] matDalt;
        if("protanope".equals(typeDaltonisme)){
            matDalt = matProt;
        }else if("tritanope".equals(typeDaltonisme)){
            matDalt = matTrit;
        }else{
            // "deutranope"
            matDalt = matDeut;
        }
        float[] matRGBLMSHunt = new float[]{
                17.8824f,	43.5161f,	4.11935f,
                3.45565f,	27.1554f,	3.86714f,
                0.0299566f,	0.184309f,	1.46709f
        };
        float[] matLMSRGBHunt = new float[]{
                0.08094445f, -0.13050441f, 0.116721064f,
                -0.010248533f, 0.05401933f, -0.11361471f,
                -0.00036529693f, -0.0041216146f, 0.6935114f
        };
        // The first row is all zeros, so compensation[0] is always 0 and red keeps its input
        // value. Green and blue each receive 0.7 times the red loss plus their own loss.
        float[] matError = new float[] {
                0, 0 ,0,
                0.7f, 1, 0,
                0.7f, 0, 1
        };

        // Unpack the ARGB int. For example, 0xFF336699 gives alpha 255, red 51, green 102 and blue
        // 153.
        int alpha = couleur>>24 &0xFF;
        int rouge = couleur>>16 &0xFF;
        int vert = couleur>>8 &0xFF;
        int bleu = couleur &0xFF;

        // RGB vers LMS

        float tmpRouge = rouge * matRGBLMSHunt[0] + vert * matRGBLMSHunt[1] + bleu * matRGBLMSHunt[2];
        float tmpVert = rouge * matRGBLMSHunt[3] + vert * matRGBLMSHunt[4] + bleu * matRGBLMSHunt[5];
        float tmpBleu = rouge * matRGBLMSHunt[6] + vert * matRGBLMSHunt[7] + bleu * matRGBLMSHunt[8];

        // LMS vers LMS daltonisé
        float tmpRouge2 = tmpRouge * matDalt[0] + tmpVert * matDalt[1] + tmpBleu * matDalt[2];
        float tmpVert2 = tmpRouge * matDalt[3] + tmpVert * matDalt[4] + tmpBleu * matDalt[5];
        float tmpBleu2 = tmpRouge * matDalt[6] + tmpVert * matDalt[7] + tmpBleu * matDalt[8];

        // Retour en RGB de la couleur simulée
        float tmpRouge3 = tmpRouge2*matLMSRGBHunt[0] + tmpVert2*matLMSRGBHunt[1] + tmpBleu2*matLMSRGBHunt[2];
        float tmpVert3 = tmpRouge2*matLMSRGBHunt[3] + tmpVert2*matLMSRGBHunt[4] + tmpBleu2*matLMSRGBHunt[5];
        float tmpBleu3 = tmpRouge2*matLMSRGBHunt[6] + tmpVert2*matLMSRGBHunt[7] + tmpBleu2*matLMSRGBHunt[8];

        // Détermination des composantes perdues en RGB
        float[] rgbSimule = new float[] {
                tmpRouge3,
                tmpVert3,
                tmpBleu3
        };
        float[] perte = new float[]{
                rouge - rgbSimule[0],
                vert- rgbSimule[1],
                bleu- rgbSimule[2]
        };
        float[] compensation = new float[]{
                perte[0] * matError[0] + perte[1] * matError[1] + perte[2] * matError[2],
                perte[0] * matError[3] + perte[1] * matError[4] + perte[2] * matError[5],
                perte[0] * matError[6] + perte[1] * matError[7] + perte[2] * matError[8]
        };
        // The int cast truncates toward zero. The result can leave 0..255; for example, green 200
        // plus compensation 80.6 gives 280, which the clamp below turns into 255.
        rouge = (int)(compensation[0]+rouge);
        vert = (int)(compensation[1]+vert);
        bleu = (int)(compensation[2]+bleu);
        rouge = Math.max(0, rouge);
        rouge = Math.min(255, rouge);
        vert = Math.max(0, vert);
        vert = Math.min(255, vert);
        bleu = Math.max(0, bleu);
        bleu = Math.min(255, bleu);

        // After clamping, the masks change nothing, and the channels are repacked in the same ARGB
        // order.
        int maskRouge = (rouge & 0x000000FF);
        int maskVert = (vert & 0x000000FF);
        int maskBleu = (bleu & 0x000000FF);
        int maskAlpha = (alpha & 0x000000FF);
        return ((maskAlpha << 24)
                | (maskRouge << 16)
                | (maskVert << 8)
                | maskBleu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // On check les permissions
        verifyStoragePermissions(this);

        // The storage permission check above runs before super.onCreate(), so the permission
        // dialog can be requested as the activity starts.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_traitementimage);

        SharedPreferences resultats = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty result falls through to the deutan matrix in imageBinaire.
        typeDaltonisme = resultats.getString(IshiharaResultsActivity.RESULTS, "");
        System.out.print(typeDaltonisme);

        targetImage = (ImageView) findViewById(R.id.targetimage);

        //On récupère les noms du fichier dans CameraActivity;
        cheminFichier = CameraActivity.getCheminFichier();
        nomFichier = CameraActivity.getNomFichier();
        //On créé un string qui contient le chemin complet vers le fichier;
        String cheminComplet = cheminFichier + nomFichier;

        //On importe le fichier et on le passe dans un Bitamp éditable,
        // car On ne pouvait pas modifier les pixels dans l'image originale
        Bitmap imageOriginal = BitmapFactory.decodeFile(cheminComplet);
        // Pas d'image lisible (aucune photo, ou stockage pas encore autorisé) : rien à afficher.
        if(imageOriginal == null)
            return;
        // decodeFile returns an immutable bitmap, and setPixel needs a mutable copy. RGB_565
        // stores no alpha channel and keeps 5 or 6 bits per channel.
        Bitmap CopyOfOriginal = imageOriginal.copy(Bitmap.Config.RGB_565, true);

        //On parcours l'image et on modifie chacun des pixels.
        for(int x=0;x<CopyOfOriginal.getWidth();x++){
            for(int y=0;y<CopyOfOriginal.getHeight();y++){
                int couleurPixel = CopyOfOriginal.getPixel(x,y);
                // Color.rgb rebuilds the pixel with alpha forced to 255, so imageBinaire always
                // gets an opaque colour.
                int oldCouleur = Color.rgb(Color.red(couleurPixel),Color.green(couleurPixel),Color.blue(couleurPixel));
                int newCouleur = imageBinaire(typeDaltonisme, oldCouleur);
                CopyOfOriginal.setPixel(x,y,newCouleur);
            }
        }

        //On recréé l'image en orientation paysage.
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // The target size equals the source size, so this only makes a new bitmap without resizing
        // it.
        Bitmap scaleBitmapImage = Bitmap.createScaledBitmap(CopyOfOriginal,CopyOfOriginal.getWidth(), CopyOfOriginal.getHeight(), true);
        // The 90 degree rotation swaps the dimensions: a 640x480 image comes out as 480x640.
        Bitmap rotateBitMapImage = Bitmap.createBitmap(scaleBitmapImage,0,0,scaleBitmapImage.getWidth(),scaleBitmapImage.getHeight(),matrix,true);

        //On affiche l'image.
        targetImage.setImageBitmap(rotateBitMapImage);

    }

    // Menu overflow en haut à droite
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // On inclut le fichier du menu à la vue
        getMenuInflater().inflate(R.menu.general_menu, menu);

        // The Up button is enabled only on API 11 and later, and only when a support action bar
        // exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { // Si l'API du mobile est au moins 11
            // Show the Up button in the action bar.
            if (getSupportActionBar() != null){ // Si la support action bar du mobile existe et n'est pas nulle
                getSupportActionBar().setDisplayHomeAsUpEnabled(true); // On affiche le bouton retour
            }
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
            case R.id.buttonSettings :
                Intent settings = new Intent(TraitementImageActivity.this,
                        SettingsActivity.class);
                startActivity(settings);
                return true;
            default :
                return super.onOptionsItemSelected(item);
        }
    }

}

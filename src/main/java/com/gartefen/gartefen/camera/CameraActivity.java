/*
 * Fires the system image-capture intent once, pointing it at a fixed file in the public Pictures
 * folder, and on return hands over to the processing screen. The folder and file name are exposed
 * through static getters so the processing screen and tests can rebuild the same path; the intent
 * it starts carries no extras. The activity always finishes after the result, so it never stays on
 * the back stack.
 */
package com.gartefen.gartefen.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

/**
 * Demande une photo a l'application appareil photo, puis lance TraitementImageActivity qui la
 * corrige selon le type de daltonisme.
 */
public class CameraActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult so that only the capture's own result can start processing.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    private static final String NOM_FICHIER = "photo_gartefen.jpg";

    // Dossier de la photo, termine par un separateur
    public static String getCheminFichier() {
        // The trailing separator lets callers append getNomFichier() directly, as CameraTest does.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getPath() + File.separator;
    }

    public static String getNomFichier() {
        return NOM_FICHIER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recreated while the camera app is open: the picture is already asked for.
        if (savedInstanceState == null) {
            File dossier = new File(getCheminFichier());
            dossier.mkdirs();
            // L'application appareil photo ecrit la photo dans ce fichier
            Intent prendrePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            prendrePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dossier, NOM_FICHIER)));
            startActivityForResult(prendrePhoto, REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On ne traite la photo que si elle a ete prise
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            startActivity(new Intent(this, TraitementImageActivity.class));
        }
        finish();
    }
}

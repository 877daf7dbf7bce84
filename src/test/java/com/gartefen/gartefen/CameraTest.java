/*
 * Drives the photo path end to end under Robolectric. The test captures the intent CameraActivity
 * fires and writes a JPEG where it asked. It then returns the result, builds the processing screen
 * from the intent that followed and inspects the bitmap it shows. A fake MediaStore provider is
 * registered before each test, so lookups through that authority resolve locally. Other cases
 * check that a cancelled capture starts nothing, that a missing file leaves the view empty, and
 * that each colour-blindness type gets its own transform.
 */
package com.gartefen.gartefen;

import static com.gartefen.gartefen.ScreensTest.next;
import static com.gartefen.gartefen.ScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.gartefen.gartefen.autresActivites.SettingsActivity;
import com.gartefen.gartefen.camera.CameraActivity;
import com.gartefen.gartefen.camera.TraitementImageActivity;
import com.gartefen.gartefen.ishihara.IshiharaResultsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Stands in for the device's media scanner, which Android asks for the Uri of the camera's
     * output file: it hands back the file's own Uri.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Returns the file Uri of whatever path it is called with, under EXTRA_STREAM; the other
         * operations return null or 0, so queries and inserts through it find nothing.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Before
    public void mediaScanner() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    @Test
    public void pictureFromTheCameraAppIsRecolouredAndTurned() throws Exception {
        // The stored Ishihara verdict is set to protanope before the capture, so the run has a
        // known colour-blindness type.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(IshiharaResultsActivity.RESULTS, "protanope").commit();
        // setup() runs onCreate with a null bundle, so the capture intent is fired and recorded by
        // the shadow.
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();

        // The test plays the camera app: a 4x2 picture, red and green, into the file asked for.
        Intent asked = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        File picture = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(CameraActivity.getCheminFichier() + CameraActivity.getNomFichier(), picture.getPath());
        // A scan size of 2 fills a 2x2 block: red in columns 0-1 here, green in columns 2-3 below.
        BufferedImage taken = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
        taken.setRGB(0, 0, 2, 2, new int[] {0xFF0000, 0xFF0000, 0xFF0000, 0xFF0000}, 0, 2);
        taken.setRGB(2, 0, 2, 2, new int[] {0x00FF00, 0x00FF00, 0x00FF00, 0x00FF00}, 0, 2);
        // ImageIO.write returns false when no writer handles the format, so this proves the JPEG
        // was really written.
        assertTrue(ImageIO.write(taken, "jpg", picture));
        // Replays the same intent with RESULT_OK, so onActivityResult sees the matching request
        // code and starts processing.
        shadowOf(camera).receiveResult(asked, Activity.RESULT_OK, null);

        Activity traitement = start(next(camera, TraitementImageActivity.class));
        assertTrue(Arrays.asList(shadowOf(traitement).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        Bitmap shown = ((BitmapDrawable) ((ImageView) traitement.findViewById(R.id.targetimage))
                .getDrawable()).getBitmap();
        // The input is 4 wide by 2 high and the output is 2 wide by 4 high, so the shown bitmap is
        // a quarter turn of the picture; JPEG colours are lossy, so only the size is checked.
        assertEquals(2, shown.getWidth());
        assertEquals(4, shown.getHeight());

        shadowOf(traitement).clickMenuItem(R.id.buttonSettings);
        next(traitement, SettingsActivity.class);
    }

    @Test
    public void cancelledPictureStartsNothing() {
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Intent asked = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(asked, Activity.RESULT_CANCELED, null);
        // The capture intent was already taken off the queue above, so null here means
        // onActivityResult started nothing new.
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void noPictureShowsNothing() {
        // As on a device, a file that is missing or unreadable decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        new File(CameraActivity.getCheminFichier() + CameraActivity.getNomFichier()).delete();
        // The screen is built with no extras, so an empty image view follows from the file being
        // absent.
        Activity traitement = Robolectric.buildActivity(TraitementImageActivity.class).setup().get();
        assertNull(((ImageView) traitement.findViewById(R.id.targetimage)).getDrawable());
    }

    @Test
    public void imageBinaireRules() {
        // Calling get() without setup() runs no lifecycle, so imageBinaire is exercised as a plain
        // method on an uncreated activity.
        TraitementImageActivity traitement = Robolectric.buildActivity(TraitementImageActivity.class).get();
        // An opaque colour with distinct red, green and blue parts; the three results must differ
        // pairwise, so each type name, accent included, selects its own transform.
        int colour = 0xFF336699;
        int protan = traitement.imageBinaire("protanope", colour);
        int tritan = traitement.imageBinaire("tritanope", colour);
        int deutan = traitement.imageBinaire("deutéranope", colour);
        assertNotEquals(protan, tritan);
        assertNotEquals(protan, deutan);
        assertNotEquals(tritan, deutan);

        // Half-transparent red: alpha kept, green falls below 0 and blue beyond 255, both clamped.
        assertEquals(0x80FF00FF, traitement.imageBinaire("tritanope", 0x80FF0000));
    }
}

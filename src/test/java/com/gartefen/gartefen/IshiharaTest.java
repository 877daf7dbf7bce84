/*
 * Exercises the Ishihara flow under Robolectric. One test answers all 21 plates through the real
 * buttons and fragments, then follows the results screen, the stored preference and the home
 * screen that reads it back. analysisRules feeds answer lists straight to the results screen to
 * pin down each verdict. The last test checks empty input and the leave-confirmation dialog.
 */
package com.gartefen.gartefen;

import static com.gartefen.gartefen.ScreensTest.next;
import static com.gartefen.gartefen.ScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartefen.gartefen.autresActivites.HomeTestActivity;
import com.gartefen.gartefen.autresActivites.SettingsActivity;
import com.gartefen.gartefen.ishihara.IshiharaResultsActivity;
import com.gartefen.gartefen.ishihara.IshiharaTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IshiharaTest {

    /**
     * Expected answers in plate order; index n is plate n, as the "planche n" lines show.
     */
    static final String[] RIGHT = {"12", "8", "6", "29", "57", "5", "3", "15", "74", "2", "6",
            "97", "45", "5", "7", "16", "73", "26", "42", "35", "96"};

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work posted by the click, such as fragment swaps, before the next view
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Choosing the number option brings up the edit-text fragment; the text is typed only after
     * that, then validated.
     */
    private static void answerNumber(Activity test, String number) {
        click(test, R.id.radio_number_ishihara);
        ((EditText) test.findViewById(R.id.edit_text_fragment)).setText(number);
        click(test, R.id.edit_text_fragment_validate);
    }

    /**
     * Builds the results screen directly from an "ishiharaResults" list, skipping the test screen,
     * and returns the verdict text.
     */
    private static String shownVerdict(String... answers) {
        Intent intent = new Intent().putStringArrayListExtra("ishiharaResults",
                new ArrayList<>(Arrays.asList(answers)));
        Activity results = Robolectric.buildActivity(IshiharaResultsActivity.class, intent).setup().get();
        return ((TextView) results.findViewById(R.id.ishihara_result)).getText().toString();
    }

    @Test
    public void twentyOneAnswersGiveAStoredVerdictThatHomeShows() throws Exception {
        Activity test = Robolectric.buildActivity(IshiharaTestActivity.class).setup().get();
        // Answers for plates 17 to 20; with the right answers before them, the expected verdict is
        // protanope.
        String[] protan = {"6", "2", "5", "6"};
        for (int plate = 0; plate < 21; plate++) {
            if (plate == 9) {
                click(test, R.id.radio_other_ishihara);
                ((EditText) test.findViewById(R.id.edit_text_form_fragment)).setText("un cercle");
                click(test, R.id.edit_text_form_fragment_validate);
            } else if (plate == 10) {
                click(test, R.id.radio_nothing_ishihara);
                click(test, R.id.button_nothing_validate);
            } else {
                // Plates 0-16 get RIGHT and later plates get protan: plate 18 gives protan[1],
                // which is 2.
                answerNumber(test, plate < 17 ? RIGHT[plate] : protan[plate - 17]);
            }
            if (plate == 19) {
                // Progress is answers given plus one: after plate 19 that is 20 + 1 = 21, and the
                // last plate's image, ishihara25, is showing.
                assertEquals(21, ((ProgressBar) test.findViewById(R.id.progress_bar_ishihara)).getProgress());
                ImageView plateImage = test.findViewById(R.id.Container_ishihara_image);
                assertEquals(R.drawable.ishihara25, shadowOf(plateImage.getDrawable()).getCreatedFromResId());
            }
        }
        // The 21st answer closes the test screen.
        assertTrue(test.isFinishing());

        // Built from the intent the test screen started, so it carries the answers just given.
        ActivityController<IshiharaResultsActivity> controller = Robolectric.buildActivity(
                IshiharaResultsActivity.class, next(test, IshiharaResultsActivity.class)).setup();
        Activity results = controller.get();
        assertEquals("protanope", ((TextView) results.findViewById(R.id.ishihara_result)).getText().toString());
        String answers = ((TextView) results.findViewById(R.id.results_user_ishihara)).getText().toString();
        assertTrue(answers.startsWith("planche 0 : 12\n"));
        // Plates 9 and 10 are listed as "autre" and "rien", not as the text that was typed.
        assertTrue(answers.contains("planche 9 : autre\nplanche 10 : rien\n"));
        assertEquals("protanope", PreferenceManager.getDefaultSharedPreferences(results)
                .getString(IshiharaResultsActivity.RESULTS, null));

        // Back from Settings, the results screen plays the return animation.
        shadowOf(results).clickMenuItem(R.id.buttonSettings);
        start(next(results, SettingsActivity.class));
        // Stopping and restarting is what a return from Settings looks like to the results screen.
        controller.pause().stop().restart();
        assertEquals(R.anim.slide_in_up, shadowOf(results).getPendingTransitionEnterAnimationResourceId());

        // A fresh home screen with no intent can learn the verdict only from the stored
        // preference.
        Activity home = Robolectric.buildActivity(HomeTestActivity.class).setup().get();
        assertEquals("Test d'Ishihara effectué : protanope",
                ((TextView) home.findViewById(R.id.home_test_ishihara_done)).getText().toString());
    }

    @Test
    public void analysisRules() {
        // Each case clones RIGHT, so only the named plates differ and RIGHT stays intact.
        String[] wrongFirst = RIGHT.clone();
        wrongFirst[0] = "13";
        assertEquals("Test non concluant", shownVerdict(wrongFirst));

        assertEquals("Pas de daltonisme", shownVerdict(RIGHT));

        String[] redGreen = RIGHT.clone();
        // The chained assignment puts "rien" on plates 2, 5 and 7.
        redGreen[2] = redGreen[5] = redGreen[7] = "rien";
        assertEquals("Daltonisme rouge-vert", shownVerdict(redGreen));

        String[] deutan = RIGHT.clone();
        deutan[17] = "2";
        deutan[20] = "9";
        assertEquals("deutéranope", shownVerdict(deutan));

        String[] undetermined = RIGHT.clone();
        undetermined[9] = undetermined[12] = undetermined[15] = "rien";
        assertEquals("Daltonisme de type indéterminé", shownVerdict(undetermined));
    }

    @Test
    public void emptyAnswerIsIgnoredAndLeavingAsksFirst() {
        Activity test = Robolectric.buildActivity(IshiharaTestActivity.class).setup().get();
        // An empty answer is ignored: progress stays at its starting value of 1.
        answerNumber(test, "");
        assertEquals(1, ((ProgressBar) test.findViewById(R.id.progress_bar_ishihara)).getProgress());
        answerNumber(test, "12");
        assertEquals(2, ((ProgressBar) test.findViewById(R.id.progress_bar_ishihara)).getProgress());

        // Back asks for confirmation first; the negative button keeps the test open.
        test.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(test.isFinishing());

        // The up button raises the same dialog, and the positive button closes the test.
        shadowOf(test).clickMenuItem(android.R.id.home);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(test.isFinishing());
    }
}

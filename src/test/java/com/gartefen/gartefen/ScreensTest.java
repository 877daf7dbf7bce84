/*
 * Holds the navigation helpers the other test classes import, plus one walk through the home
 * screen. start and next together follow a launch: next takes the next intent an activity started
 * and checks its target, and start builds that target from the same intent. The walk opens both
 * introductions, the info screen from inside the Ishihara test, and Settings.
 */
package com.gartefen.gartefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.gartefen.autresActivites.HomeTestActivity;
import com.gartefen.gartefen.autresActivites.SettingsActivity;
import com.gartefen.gartefen.ishihara.InfoIshiharaActivity;
import com.gartefen.gartefen.ishihara.InfoStartIshiharaActivity;
import com.gartefen.gartefen.ishihara.IshiharaTestActivity;
import com.gartefen.gartefen.twister.InfoStartTwisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Starts the activity that the intent names, as the system would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work: a missing component fails here, and asSubclass rejects a
        // class that is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity, Class<? extends Activity> expected) {
        // Each call takes one intent off the shadow's queue, so successive calls see successive
        // launches; if none was started this is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The text of a screen whose layout is a single TextView. */
    static String shown(Activity activity) {
        // android.R.id.content holds the layout root set by setContentView as its first child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void homeOpensBothIntrosAndSettings() throws Exception {
        Activity home = Robolectric.buildActivity(HomeTestActivity.class).setup().get();

        home.findViewById(R.id.home_test_ishihara).performClick();
        Activity intro = start(next(home, InfoStartIshiharaActivity.class));
        intro.findViewById(R.id.button_start_ishihara).performClick();
        Activity test = start(next(intro, IshiharaTestActivity.class));
        shadowOf(test).clickMenuItem(R.id.buttonInfo);
        Activity info = start(next(test, InfoIshiharaActivity.class));
        assertEquals(info.getString(R.string.info_ishihara), shown(info));

        home.findViewById(R.id.home_test_twister).performClick();
        Activity twister = start(next(home, InfoStartTwisterActivity.class));
        assertEquals(twister.getString(R.string.info_start_twister), shown(twister));

        shadowOf(home).clickMenuItem(R.id.buttonSettings);
        Activity settings = start(next(home, SettingsActivity.class));
        // No verdict is stored in this test, so Settings shows the no-colour-blindness text.
        assertEquals("Pas de daltonisme",
                ((TextView) settings.findViewById(R.id.DaltoType)).getText().toString());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}

/*
 * Checks, under Robolectric, which screen each screen starts. The helper started returns the class
 * named by the next intent the activity's shadow recorded, so each assertion uses up one started
 * intent, in order. The first test covers the start screen's two buttons and shows that back does
 * nothing there. The second checks that both the back view and the back key lead one screen up
 * from a level, the difficulty list and the options screen.
 */
package com.zenranix.vincent.offlinegames2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private static String started(Activity activity) {
        // getNextStartedActivity removes the oldest recorded intent, so starts must be read in the
        // order they happened; if none is left it returns null and getComponent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startScreenOpensDifficultiesAndOptionsAndIgnoresBack() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.button_difficulties).performClick();
        assertEquals(DifficultyActivity.class.getName(), started(start));
        // Besides starting the difficulty list, the button must request the right-slide-in enter
        // animation.
        assertEquals(R.anim.right_slide_in, shadowOf(start).getPendingTransitionEnterAnimationResourceId());
        start.findViewById(R.id.button_options).performClick();
        assertEquals(OptionsActivity.class.getName(), started(start));

        start.onBackPressed();
        // Null here means back started nothing, and isFinishing being false means it did not close
        // the start screen either.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void backButtonAndKeyLeadOneScreenUp() {
        // screens and up are parallel: the back of screens[i] must lead to up[i], so a level goes
        // to the difficulty list and the other two go to the start screen.
        Activity[] screens = {
                PuzzleTest.open("beginner", 0),
                Robolectric.buildActivity(DifficultyActivity.class).setup().get(),
                Robolectric.buildActivity(OptionsActivity.class).setup().get()};
        Class<?>[] up = {DifficultyActivity.class, StartActivity.class, StartActivity.class};

        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(R.id.back).performClick();
            assertEquals(up[i].getName(), started(screens[i]));
            // The back view's intent was already taken by started, so this reads only what the key
            // started.
            screens[i].onBackPressed();
            assertEquals(up[i].getName(), started(screens[i]));
        }
    }
}

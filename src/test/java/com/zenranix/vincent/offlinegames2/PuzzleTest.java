/*
 * Exercises the lamps-and-switches puzzle: the difficulty list, the level screen, Lamp and
 * PressButton on their own, and the solved counts that MyApplication keeps in data.txt. solution
 * brute-forces a level's wiring; press clicks switch views chosen by a bitmask, then advances the
 * main looper; solve joins them for a screen already open. Views are found by their position in
 * the level layout, so the tests depend on its child order. Screen numbers are zero-based, while
 * loadLevel takes one-based numbers.
 */
package com.zenranix.vincent.offlinegames2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
    /**
     * The cast holds only if the manifest names MyApplication as the application class; tests call
     * its level and progress methods directly.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** The switches (a bit each) that light every lamp exactly once, or -1. */
    private static int solution(Level level) {
        // Tries every subset of the n switches as a bitmask, lowest first, so the smallest one is
        // returned. For example, with n = 2 and wiring {{1,1},{0,1}}, set 1 gives each lamp a
        // count of 1 and is returned; the work is 2^n times n² steps.
        int n = level.getLamps();
        for (int set = 0; set < 1 << n; set++) {
            boolean lit = true;
            for (int lamp = 0; lamp < n; lamp++) {
                int count = 0;
                for (int sw = 0; sw < n; sw++)
                    count += (set >> sw & 1) * level.getSwitches()[sw][lamp];
                lit &= count == 1;
            }
            if (lit)
                return set;
        }
        return -1;
    }

    /**
     * number is zero-based: open(..., 2) shows PUZZLE 3. NavigationTest also uses it to get a
     * level screen.
     */
    static LevelActivity open(String difficulty, int number) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class)
                .putExtra("difficulty", difficulty).putExtra("number", number);
        return Robolectric.buildActivity(LevelActivity.class, i).setup().get();
    }

    /** The level layout holds reset, then lamp i and switch i in turn. */
    private static ImageView lamp(LevelActivity a, int i) {
        // Child 0 is reset, so lamp 2 is child 5 and switch 2 is child 6.
        return (ImageView) ((ViewGroup) a.findViewById(R.id.level)).getChildAt(1 + 2 * i);
    }

    private static ImageView switchView(LevelActivity a, int i) {
        return (ImageView) ((ViewGroup) a.findViewById(R.id.level)).getChildAt(2 + 2 * i);
    }

    private static int image(ImageView v) {
        // The resource id the drawable was built from, which is compared with R.mipmap ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Each click toggles a switch, which lets a second call with the same mask undo the first.
     */
    private static void press(LevelActivity a, int set, int n) {
        for (int i = 0; i < n; i++)
            if ((set >> i & 1) == 1)
                switchView(a, i).performClick();
        // Running the main looper 500 ms ahead lets any work the screen posts with a delay after a
        // click finish before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void solve(LevelActivity a, String difficulty, int number) throws Exception {
        // The +1 turns the zero-based screen number into loadLevel's one-based number.
        Level level = app.loadLevel(difficulty, number + 1);
        press(a, solution(level), level.getLamps());
    }

    @Test
    public void difficultyListShowsProgressAndOpensFirstUnsolvedPuzzle() throws Exception {
        // Beginner 3, intermediate 0, advanced 7, expert 1 solved. With 7 advanced puzzles solved,
        // the first unsolved one has zero-based number 7.
        DataFile.write("3\n0\n7\n1\n");
        DifficultyActivity list = Robolectric.buildActivity(DifficultyActivity.class).setup().get();
        ViewGroup rows = list.findViewById(R.id.difficulties);
        String[] titles = {"Beginner", "Intermediate", "Advanced", "Expert"};
        String[] counts = {"3 / 10", "0 / 10", "7 / 10", "1 / 10"};

        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.row_title)).getText());
            assertEquals(counts[i], ((TextView) rows.getChildAt(i).findViewById(R.id.row_solved)).getText());
        }

        rows.getChildAt(2).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(LevelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("advanced", started.getStringExtra("difficulty"));
        assertEquals(7, started.getIntExtra("number", -1));
    }

    @Test
    public void solvingShowsNextAndABrokenLampHidesIt() throws Exception {
        LevelActivity a = open("intermediate", 2);
        View next = a.findViewById(R.id.next);
        assertEquals("PUZZLE 3", ((TextView) a.findViewById(R.id.level_name)).getText());
        assertEquals("INTERMEDIATE", ((TextView) a.findViewById(R.id.difficulty_level)).getText());

        // extra is the lowest switch the solution leaves off; for example, set 0b0101 gives extra
        // 0b0010. Turning it on too lights some lamp twice, and the lamp test shows that as
        // broken.
        int set = solution(app.loadLevel("intermediate", 3));
        int extra = Integer.lowestOneBit(~set);
        press(a, set | extra, 4);
        assertEquals(View.GONE, next.getVisibility());

        // Clicking extra again turns it off, leaving exactly the solution on.
        press(a, extra, 4);
        assertEquals(View.VISIBLE, next.getVisibility());
        for (int i = 0; i < 4; i++)
            assertEquals(R.mipmap.lamp_on, image(lamp(a, i)));
    }

    @Test
    public void resetTurnsEverySwitchAndLampOff() {
        LevelActivity a = open("expert", 0);
        // All six expert switches are on before reset.
        press(a, 0b111111, 6);

        a.findViewById(R.id.reset).performClick();
        for (int i = 0; i < 6; i++) {
            assertEquals(R.mipmap.switch_off, image(switchView(a, i)));
            assertEquals(R.mipmap.lamp_off, image(lamp(a, i)));
        }
    }

    @Test
    public void nextCountsThePuzzleAndTheLastIsCountedOnceWithoutNext() throws Exception {
        // Beginner 9, intermediate 4. Intermediate index 4 is puzzle 5, and clicking next after
        // solving it must raise the count to 5.
        DataFile.write("9\n4\n0\n0\n");
        LevelActivity a = open("intermediate", 4);
        solve(a, "intermediate", 4);

        a.findViewById(R.id.next).performClick();
        assertEquals("9\n5\n0\n0\n", DataFile.read());
        assertEquals("PUZZLE 6", ((TextView) a.findViewById(R.id.level_name)).getText());
        assertEquals(View.GONE, a.findViewById(R.id.next).getVisibility());
        solve(a, "intermediate", 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.next).getVisibility());

        // Puzzle 6 was solved, but next was never clicked, so intermediate stays at 5. The last
        // beginner puzzle has no next button, yet solving it must raise beginner from 9 to 10.
        LevelActivity last = open("beginner", MyApplication.max_level - 1);
        solve(last, "beginner", MyApplication.max_level - 1);
        assertEquals(View.GONE, last.findViewById(R.id.next).getVisibility());
        assertEquals("10\n5\n0\n0\n", DataFile.read());
        // Switch 0 clicked twice ends as it started; the beginner count must still be 10
        // afterwards.
        press(last, 1, 1);
        press(last, 1, 1);
        assertEquals("10\n5\n0\n0\n", DataFile.read());

        // With every beginner puzzle counted, the list must open the last one, max_level - 1, and
        // not one past it.
        DifficultyActivity list = Robolectric.buildActivity(DifficultyActivity.class).setup().get();
        ((ViewGroup) list.findViewById(R.id.difficulties)).getChildAt(0).performClick();
        assertEquals(MyApplication.max_level - 1, shadowOf(list).getNextStartedActivity().getIntExtra("number", -1));
    }

    @Test
    public void lampCountsTheSwitchesThatAreOn() {
        // One lamp and two switches, each wired to it by its one-entry array. a on gives 1 (on), b
        // on gives 2 (broken), b off gives 1 (on), a off gives 0 (off). on() is true only for the
        // lamp_on image.
        Lamp[] lamps = {new Lamp(0, 0, 10, 10, app)};
        PressButton a = new PressButton(0, 0, 10, 10, app, new int[]{1}, 0);
        PressButton b = new PressButton(0, 0, 10, 10, app, new int[]{1}, 0);
        int[] images = {R.mipmap.lamp_on, R.mipmap.broken_lamp, R.mipmap.lamp_on, R.mipmap.lamp_off};
        PressButton[] presses = {a, b, b, a};

        for (int i = 0; i < 4; i++) {
            presses[i].pressed(lamps);
            assertEquals(images[i], image(lamps[0].getLayout()));
            assertEquals(images[i] == R.mipmap.lamp_on, lamps[0].on());
        }
        assertFalse(a.isOn());
    }

    @Test
    public void progressIsSavedLoadedAndCountedPerDifficulty() {
        // No file is written earlier in this test, so load must give four zeros.
        app.load();
        assertArrayEquals(new int[4], app.solved);

        app.solved("advanced");
        app.solved("expert");
        app.solved("expert");
        // solved(name) adds one to the slot of that difficulty, in the order beginner to expert.
        assertArrayEquals(new int[]{0, 0, 1, 2}, app.solved);
        app.save();
        // Clearing the array in memory before load proves that the counts come back from the saved
        // file.
        app.solved = new int[4];
        app.load();
        assertArrayEquals(new int[]{0, 0, 1, 2}, app.solved);
    }

    @Test
    public void everyShippedPuzzleCanBeSolved() throws Exception {
        // Each shipped level of each difficulty must have at least one switch set that lights
        // every lamp exactly once.
        for (String difficulty : MyApplication.difficulties)
            for (int n = 1; n <= MyApplication.max_level; n++)
                assertTrue(difficulty + " " + n, solution(app.loadLevel(difficulty, n)) >= 0);
    }
}

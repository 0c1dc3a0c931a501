/*
 * Clicks the options screen's controls and checks what each one shows, writes or starts. The
 * dimmer view lies behind both the reset confirmation panel and the about panel, so assertShown
 * expects the dimmer and the panel to share one visibility. The reset test reads and writes
 * data.txt through DataFile, while the share and more tests inspect the intents recorded by the
 * activity's shadow.
 */
package com.zenranix.vincent.offlinegames2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly built options
     * screen.
     */
    private final OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();

    private void click(int id) {
        options.findViewById(id).performClick();
    }

    private void assertShown(int visibility, int panel) {
        assertEquals(visibility, options.findViewById(R.id.dimmer).getVisibility());
        assertEquals(visibility, options.findViewById(panel).getVisibility());
    }

    @Test
    public void resetAllAsksAndWritesZerosOnlyOnYes() throws Exception {
        // Four newline-ended counts, one per difficulty; answering no must leave them byte for
        // byte.
        DataFile.write("3\n1\n2\n0\n");
        click(R.id.reset_all);
        assertShown(View.VISIBLE, R.id.control);
        click(R.id.no);
        assertShown(View.GONE, R.id.control);
        assertEquals("3\n1\n2\n0\n", DataFile.read());

        click(R.id.reset_all);
        click(R.id.yes);
        assertShown(View.GONE, R.id.control);
        // Yes must overwrite every count with zero and close the panel.
        assertEquals("0\n0\n0\n0\n", DataFile.read());
    }

    @Test
    public void aboutShowsOverTheDimmerAndATapOnItCloses() {
        click(R.id.about_button);
        assertShown(View.VISIBLE, R.id.about);
        // A tap on the dimmer itself, not a button on the panel, must close the about panel.
        click(R.id.dimmer);
        assertShown(View.GONE, R.id.about);
    }

    @Test
    public void shareSendsTheStoreLinkThroughTheChooser() {
        click(R.id.share_button);
        Intent chooser = shadowOf(options).getNextStartedActivity();
        // The chooser carries the real send intent in its EXTRA_INTENT extra, so type and text are
        // checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.offlinegames2",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensTheMarketOrElseTheWebPage() {
        // Robolectric does not check by default whether an intent can be handled, so this first
        // click starts the market link.
        click(R.id.more_button);
        assertEquals(Uri.parse("market://developer?id=Example+Studio"),
                shadowOf(options).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
        // Registers a handler for the web intent only, so once checkActivities is on, only that
        // intent resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, starting an intent that nothing handles throws
        // ActivityNotFoundException; the market link now has no handler, so the second click must
        // start the web page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        click(R.id.more_button);
        assertEquals(web.getData(), shadowOf(options).getNextStartedActivity().getData());
    }
}

/*
 * Robolectric tests of the start screen and page viewer, plus static helpers the other Android
 * tests import. The helpers write files under the storage root, start MainActivity, wait for a
 * page to load and read the HTML a WebView was last given. Pages live on
 * MainActivity.pageHandler.pages, a stack read from its top, which the tests watch to learn when a
 * load is done and what is shown.
 */
package talsatro.mdpocket.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Makes any missing parent folders, then writes each line followed by a line end.
     */
    static File write(String path, String... lines) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    // a page loads on a background thread, then on the main looper
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, and idles the main looper
        // each time so work posted back from the loading thread runs. The final assert fails the
        // test if done never becomes true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MainActivity open(File md) throws InterruptedException {
        MainActivity main = start(null);
        // push starts the load, and the wait ends when the stack holds exactly one page.
        main.push(md.getPath());
        await(() -> MainActivity.pageHandler.pages.size() == 1);
        return main;
    }

    static WebView top() {
        return MainActivity.pageHandler.pages.peek().webView;
    }

    static String html(WebView view) {
        // The data of the last loadDataWithBaseURL call, which is the HTML the view shows.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    static String recent(MainActivity main, int i) {
        ListView last = main.findViewById(R.id.main_list_last);
        TextView name = last.getAdapter().getView(i, null, last).findViewById(R.id.file_item_name);
        return name.getText().toString();
    }

    static int crumbs(MainActivity main) {
        // One child per page in the trail.
        return ((CrumbView) main.findViewById(R.id.crumb)).linear.getChildCount();
    }

    @Test
    public void startShowsTheStorageRootAsRecentFolder() {
        MainActivity main = start(null);
        // A fresh start lists only the storage root as a recent folder.
        assertEquals(1, ((ListView) main.findViewById(R.id.main_list_last)).getAdapter().getCount());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), recent(main, 0));
    }

    @Test
    public void opensAFileThatAnotherAppHandsOver() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(write("docs/a.md", "# Hello"))));
        await(() -> MainActivity.pageHandler.pages.size() == 1);
        assertTrue(html(top()).contains("<h1>Hello</h1>"));
        CrumbView crumb = main.findViewById(R.id.crumb);
        // The trail names the page without its .md.
        assertEquals("a", ((TextView) crumb.findViewById(R.id.crumb_item_name)).getText().toString());
        // Back from the only page finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void toldWhenAFileCannotBeOpened() throws Exception {
        File[] files = {write("notes.txt", "x"), new File(Environment.getExternalStorageDirectory(), "gone.md")};
        // A non-Markdown file and a missing one give different toasts, and neither pushes a page.
        int[] errors = {R.string.error_file, R.string.error_file_not_found};
        for (int i = 0; i < files.length; i++) {
            MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(files[i])));
            String error = main.getString(errors[i]);
            await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(main.isFinishing());
            assertTrue(MainActivity.pageHandler.pages.isEmpty());
        }
    }

    @Test
    public void followsLinksBetweenPages() throws Exception {
        File a = write("docs/a.md", "[n](next.md) ![p](pic.png)");
        write("docs/next.md", "# Next");
        write("docs/pic.png", "PNG");
        MainActivity main = open(a);
        WebView view = top();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The image is served from the page's own folder, docs.
        assertEquals("PNG\n", new String(client.shouldInterceptRequest(view, "file:///pic.png").getData().readAllBytes()));
        // A link to a .md page is handled in the app and pushes a second page with a second crumb.
        assertTrue(client.shouldOverrideUrlLoading(view, "file:///next.md"));
        await(() -> MainActivity.pageHandler.pages.size() == 2);
        assertTrue(html(top()).contains("<h1>Next</h1>"));
        assertEquals(2, crumbs(main));
        main.upfolder(null);
        assertEquals(1, crumbs(main));
        assertEquals(a.getPath(), MainActivity.pageHandler.pages.peek().path);
        main.onBackPressed();
        assertTrue(MainActivity.pageHandler.pages.isEmpty());
        // A web link is handed to another app through ACTION_VIEW.
        client.shouldOverrideUrlLoading(view, "http://example.org/");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.org/", web.getDataString());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = start(null);
        main.onBackPressed();
        // The first back only shows a toast; the second finishes.
        assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recentListSkipsARepeatAndKeepsTheNewest() {
        start(null);
        Config.addLast("/x");
        // Config.last already holds the storage root, so the first /x makes two entries and the
        // repeat adds none.
        Config.addLast("/x");
        assertEquals(2, Config.last.size());
        for (int i = 0; i < 30; i++) {
            Config.addLast("/p" + i);
        }
        // After thirty more adds the list is cut to LAST_SUM by dropping entries from the front,
        // so /p5 is the first one left.
        assertEquals(Config.LAST_SUM, Config.last.size());
        assertEquals("/p5", Config.last.getFirst());
    }
}

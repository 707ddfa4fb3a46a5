/*
 * Robolectric tests of the editor as reached from an open page. They check that saving writes the
 * file and refreshes the page below, that leaving with unsaved text asks first, and that preview
 * hands the editor's text to a viewer. Setup writes docs/a.md and a picture beside it, opens the
 * page with MainActivityTest's helpers, and builds EditActivity from the intent MainActivity
 * starts on edit.
 */
package talsatro.mdpocket.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talsatro.mdpocket.android.MainActivityTest.html;
import static talsatro.mdpocket.android.MainActivityTest.open;
import static talsatro.mdpocket.android.MainActivityTest.start;
import static talsatro.mdpocket.android.MainActivityTest.top;
import static talsatro.mdpocket.android.MainActivityTest.write;

import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Set anew by startEditor(), which asksBeforeLeavingUnsavedText calls again for a fresh editor
     * on the same file.
     */
    File md;
    MainActivity main;
    EditActivity edit;
    EditText text;

    // the editor as the user reaches it: Edit on an open page
    @Before
    public void startEditor() throws Exception {
        md = write("docs/a.md", "# Old");
        write("docs/pic.png", "PNG");
        main = open(md);
        main.edit(null);
        edit = Robolectric.buildActivity(EditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        text = edit.findViewById(R.id.edit_text);
    }

    @Test
    public void savesAndRefreshesThePage() throws Exception {
        // write() ends each line with a line end, so the loaded text is "# Old\n".
        assertEquals("# Old\n", text.getText().toString());
        // Save is off until the text changes, and off again after a save.
        assertFalse(edit.btnSave.isEnabled());
        text.setText("# New\n");
        assertTrue(edit.btnSave.isEnabled());
        edit.btnSave.performClick();
        assertEquals("# New\n", Files.readString(md.toPath()));
        assertFalse(edit.btnSave.isEnabled());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        // After leaving, the page on top of MainActivity's stack shows the saved heading.
        assertTrue(html(top()).contains("<h1>New</h1>"));
    }

    @Test
    public void asksBeforeLeavingUnsavedText() throws Exception {
        text.setText("# Draft\n");
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        // Positive saves and leaves; idling lets the main looper run what the click queued before
        // the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        assertEquals("# Draft\n", Files.readString(md.toPath()));
        assertTrue(html(top()).contains("<h1>Draft</h1>"));

        startEditor();
        text.setText("# Lost\n");
        edit.onBackPressed();
        // Negative leaves without saving, so the file keeps "# Old".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        assertEquals("# Old\n", Files.readString(md.toPath()));

        startEditor();
        text.setText("# Kept\n");
        // A folder in place of the file makes the save fail: a toast says so, the editor stays
        // open and the text is kept.
        md.delete();
        md.mkdir();
        edit.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.error_save_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("# Kept\n", text.getText().toString());
    }

    @Test
    public void editWithNoPageSaysSo() {
        MainActivity empty = start(null);
        // With no page open, edit only shows a toast.
        empty.edit(null);
        assertEquals(empty.getString(R.string.file_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewsTheEditorsText() throws Exception {
        text.setText("*draft* ![p](pic.png)");
        edit.btnView.performClick();
        ViewActivity view = Robolectric.buildActivity(ViewActivity.class, shadowOf(edit).getNextStartedActivity())
                .setup().get();
        WebView web = view.findViewById(R.id.view_md);
        assertTrue(html(web).contains("<em>draft</em>"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals("PNG\n", new String(client.shouldInterceptRequest(web, "file:///pic.png").getData().readAllBytes()));
        // True means the viewer handles the web link itself by starting an activity for the URL
        // instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/"));
        assertEquals("https://example.org/", shadowOf(view).getNextStartedActivity().getDataString());
    }
}

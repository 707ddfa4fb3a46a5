/*
 * Robolectric tests of the file browser as reached from MainActivity: listing and opening, new
 * files and folders, rename, delete, copy and move. Setup builds a small tree in the storage root
 * (a folder with a page, a page, a text file, a hidden file and an empty folder) and builds
 * FileActivity from the intent started by main.file. Rows are found by asking the list adapter for
 * each view, and dialogs are answered through the latest alert dialog. The main looper is idled
 * after each answer so queued work runs before the checks.
 */
package talsatro.mdpocket.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talsatro.mdpocket.android.MainActivityTest.await;
import static talsatro.mdpocket.android.MainActivityTest.recent;
import static talsatro.mdpocket.android.MainActivityTest.start;
import static talsatro.mdpocket.android.MainActivityTest.write;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileActivityTest {

    File root;
    MainActivity main;
    Intent browse;
    FileActivity files;

    // the browser as the user reaches it: Files in MainActivity
    @Before
    public void startBrowser() throws Exception {
        root = Environment.getExternalStorageDirectory();
        write("a/x.md", "# X");
        write("b.md", "# B");
        write("c.txt", "c");
        write(".hidden", "h");
        new File(root, "e").mkdir();
        main = start(null);
        main.file(null);
        browse = shadowOf(main).getNextStartedActivity();
        files = Robolectric.buildActivity(FileActivity.class, browse).setup().get();
    }

    /**
     * Builds each row view from the adapter and returns the first whose name matches; the test
     * fails if none does.
     */
    View row(String name) {
        ListView list = files.findViewById(R.id.file_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.file_item_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Each row as its icon then its name, in list order, so one list shows both the order and the
     * kind of each entry.
     */
    List<String> listed() {
        ListView list = files.findViewById(R.id.file_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.file_item_icon)).getText() + " "
                    + ((TextView) row.findViewById(R.id.file_item_name)).getText());
        }
        return names;
    }

    // the long press menu, then the option as the user taps it
    void option(String name, int item) {
        // item is the position in that menu; the tests use 1 to rename, 2 to copy, 3 to move and 4
        // to delete.
        row(name).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Types into whichever name field the dialog holds, the new-name one or the rename one; null
     * types nothing, as for a delete confirmation.
     */
    void answer(String text, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(R.id.edit_new_name);
        if (text != null) {
            (name != null ? name : (EditText) dialog.findViewById(R.id.edit_file_rename)).setText(text);
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsesAndChoosesAMarkdownFile() throws Exception {
        // In this tree folders come before files and the hidden file is left out.
        assertEquals(List.of("■ a", "■ e", "✎ b.md", "□ c.txt"), listed());
        row("a").performClick();
        assertEquals(List.of("✎ x.md"), listed());
        // Back leaves folder a; upfolder is then checked to do the same.
        files.onBackPressed();
        row("a").performClick();
        files.upfolder(null);
        assertEquals(4, listed().size());
        row("c.txt").performClick();
        // A file that is not Markdown gives a toast and the browser stays open.
        assertEquals(files.getString(R.string.error_file), ShadowToast.getTextOfLatestToast());
        assertFalse(files.isFinishing());
        row("b.md").performClick();
        // Choosing a page ends with result code 123, which is handed back to main so it opens the
        // page.
        assertEquals(123, shadowOf(files).getResultCode());
        shadowOf(main).receiveResult(browse, 123, shadowOf(files).getResultIntent());
        await(() -> MainActivity.pageHandler.pages.size() == 1);
        assertTrue(MainActivityTest.html(MainActivityTest.top()).contains("<h1>B</h1>"));
    }

    @Test
    public void remembersTheFolderOfEachChosenFile() {
        row("a").performClick();
        row("x.md").performClick();
        // onResume lets main refresh its recent list, which now starts with folder a.
        main.onResume();
        assertEquals(new File(root, "a").getPath(), recent(main, 0));
        MainActivity again = start(null);
        assertEquals(new File(root, "a").getPath(), recent(again, 0));
        // A new MainActivity lists folder a first and the root second.
        assertEquals(root.getPath(), recent(again, 1));
        ListView last = again.findViewById(R.id.main_list_last);
        // Tapping a recent folder starts the browser.
        last.getAdapter().getView(1, null, last).performClick();
        assertEquals(FileActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void makesNewFilesAndFolders() {
        files.newFile(null);
        // Positive makes a page with .md added to the name; negative makes a folder.
        answer("notes", DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(root, "notes.md").isFile());
        files.newFile(null);
        answer("f", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(root, "f").isDirectory());
        assertTrue(listed().containsAll(List.of("■ f", "✎ notes.md")));
        files.newFile(null);
        // An existing name gives a toast, for a page and for a folder alike.
        answer("notes.md", DialogInterface.BUTTON_POSITIVE);
        assertEquals(files.getString(R.string.error_new_fail), ShadowToast.getTextOfLatestToast());
        files.newFile(null);
        answer("f", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(files.getString(R.string.error_new_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamesAndRemoves() {
        option("b.md", 1);
        answer("d.md", DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(root, "d.md").isFile());
        assertFalse(new File(root, "b.md").exists());
        option("e", 1);
        answer("g", DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(root, "g").isDirectory());
        option("d.md", 4);
        // Negative cancels the delete, so the file stays.
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(root, "d.md").exists());
        option("d.md", 4);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(root, "d.md").exists());
        option("g", 4);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("■ a", "□ c.txt"), listed());
    }

    @Test
    public void copiesAndMovesIntoAnotherFolder() throws Exception {
        option("a", 2);
        // Once copy or move is chosen, the paste button shows until the paste is done.
        assertEquals(View.VISIBLE, files.findViewById(R.id.file_paste).getVisibility());
        row("e").performClick();
        // Pasting into e copies folder a whole, leaves the source, closes every handle it opened
        // and hides the paste button.
        files.paste(null);
        assertEquals("# X\n", Files.readString(new File(root, "e/a/x.md").toPath()));
        assertFalse(held(new File(root, "a/x.md")) || held(new File(root, "e/a/x.md")));
        assertTrue(new File(root, "a/x.md").exists());
        assertEquals(View.GONE, files.findViewById(R.id.file_paste).getVisibility());
        files.upfolder(null);
        option("b.md", 3);
        row("e").performClick();
        files.paste(null);
        assertTrue(new File(root, "e/b.md").exists());
        assertFalse(new File(root, "b.md").exists());
        files.upfolder(null);
        option("a", 2);
        row("e").performClick();
        files.paste(null);
        // A second copy into e meets the existing e/a/x.md, and the dialog names that path.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(new File(root, "a/x.md").getPath()));
        files.upfolder(null);
        option("a", 2);
        // Copying a folder into itself is refused with a message naming a/a, and nothing is made.
        row("a").performClick();
        files.paste(null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(new File(root, "a/a").getPath()));
        assertFalse(new File(root, "a/a").exists());
    }

    // a handle still open on the file, as the process lists them
    static boolean held(File file) throws IOException {
        // /proc/self/fd holds one link per open descriptor of this process, so this check needs a
        // system that provides that folder.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalPath().equals(file.getCanonicalPath())) {
                return true;
            }
        }
        return false;
    }
}

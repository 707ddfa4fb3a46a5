/*
 * Lets the user browse folders under the external storage root, pick a .md file to hand back to
 * the calling activity, and create, rename, remove, copy or move entries. goFolder is the single
 * place that sets the shown folder and rebuilds the ListAdp, and every change ends with
 * refreshFolder calling it again. Row taps and long-press option dialogs are routed through small
 * listener classes to result, fileRename, fileCopy, fileMove and fileRemove. Copy and move only
 * remember the source in filePaste and pasteIsMove and show the paste bar; the work happens later
 * in paste, which collects copy failures in pasteError.
 */
package talsatro.mdpocket.android;

import adrt.ADRTLogCatReader;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileActivity extends AppCompatActivity {
        
    /**
     * Accepts every name that does not begin with a dot, whatever its extension, so hidden entries
     * are the only ones dropped from the listing.
     */
    class MDFilter implements FilenameFilter {
        
        @Override
        public boolean accept(File dir, String name) {
            return !name.startsWith(".");
        }
    }

    /**
     * Dismiss-only handler for the neutral button of the create dialog.
     */
    class NewCancelClick implements DialogInterface.OnClickListener {
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Reads the name from the dialog's EditText only when the button is pressed, and creates one
     * folder directly inside the current folder.
     */
    class NewFolderClick implements DialogInterface.OnClickListener {
        
        private final EditText et;
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            File parent = folder;
            boolean success = true;
            String name = et.getText().toString();
            // Without a current directory there is nowhere to create the entry, so it counts as a
            // failure.
            if (parent == null || (!parent.isDirectory())) {
                success = false;
            } else {
                try {
                    // A folder that mkdir could not create is reported as a failure.
                    File f = new File(parent.getPath() + "/" + name);
                    // An existing entry with that name is never replaced; the attempt is reported
                    // as a failure.
                    if (!f.exists()) {
                        success = f.mkdir();
                    } else {
                        success = false;
                    }
                } catch (Exception e) {
                    success = false;
                }
            }
            if (!success) {
                Toast.makeText(FileActivity.this, getText(R.string.error_new_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(FileActivity.this, getText(R.string.success_new_file) + name, Toast.LENGTH_SHORT).show();
                // Rebuilds the list so the new folder appears in its sorted place.
                refreshFolder();
            }

        }

        NewFolderClick(EditText et) {
            this.et = et;
        }
        
    }

    /**
     * Creates an empty Markdown file in the current folder from the typed name.
     */
    class NewMdClick implements DialogInterface.OnClickListener {
        
        private final EditText et;
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            File parent = folder;
            boolean success = true;
            String name = et.getText().toString();
            if (parent == null || (!parent.isDirectory())) {
                success = false;
            } else {
                // Adds the extension only when it is missing: "notes" becomes "notes.md", while
                // "notes.md" stays as typed.
                if (!name.endsWith(".md")) {
                    name = name + ".md";
                }
                try {
                    File f = new File(parent.getPath() + "/" + name);
                    if (!f.exists()) {
                        f.createNewFile();
                    } else {
                        success = false;
                    }
                } catch (Exception e) {
                    success = false;
                }
            }
            if (!success) {
                Toast.makeText(FileActivity.this, getText(R.string.error_new_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(FileActivity.this, getText(R.string.success_new_file) + name, Toast.LENGTH_SHORT).show();
                refreshFolder();
            }

        }

        NewMdClick(EditText et) {
            this.et = et;
        }
        
    }

    /**
     * Dismiss-only handler for the button of the paste error dialog.
     */
    class KnownClick implements DialogInterface.OnClickListener {
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Runs the deletion once the user confirms; File.delete removes files and only empty folders,
     * so a folder with contents reports failure.
     */
    class RemoveConfirmClick implements DialogInterface.OnClickListener {
        
        private final File file;
        
        RemoveConfirmClick(File file) {
            this.file = file;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The conditional binds looser than +, so the failure text is the "can not" string
            // followed by the remove option label.
            String s = file.delete() ? 
                    getString(R.string.success_remove_file) : getString(R.string.error_can_not) 
                    + getString(R.string.array_file_opt_remove);
            Toast.makeText(FileActivity.this, s, Toast.LENGTH_SHORT).show();
            refreshFolder();
        }
    }

    class RemoveCancelClick implements DialogInterface.OnClickListener {
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
        
    }

    /**
     * Renames within the entry's parent folder: "/x/a.md" with "b.md" typed becomes "/x/b.md".
     */
    class RenameConfirmClick implements DialogInterface.OnClickListener {
    
        private final File file;
        
        private final EditText et;
        
        RenameConfirmClick(File file, EditText et) {
            this.file = file;
            this.et = et;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            File f2 = new File(file.getParent() + "/" + et.getText().toString());
            String s = file.renameTo(f2) ?
                    getString(R.string.success_rename_file) + f2.getName() : getString(R.string.error_can_not) 
                    + getString(R.string.array_file_opt_rename);
            Toast.makeText(FileActivity.this, s, Toast.LENGTH_SHORT).show();
            refreshFolder();
        }
    }

    class RenameCancelClick implements DialogInterface.OnClickListener {
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
        
    }
    
    /**
     * Holds a sorted snapshot of one folder's entries; goFolder builds a new adapter for each
     * visit.
     */
    class ListAdp extends BaseAdapter {
        
        ArrayList<File> files = new ArrayList<File>();
        
        LayoutInflater inf;
        
        /**
         * Not read or written anywhere.
         */
        int fileStart;
        
        /**
         * A tap on a folder row opens that folder.
         */
        class FolderClick implements View.OnClickListener {
            
            private final File file;
            
            FolderClick(File f) {
                file = f;
            }
            
            @Override
            public void onClick(View v) {
                goFolder(file.getPath());

            }
        }
        
        class FolderLongClick implements View.OnLongClickListener {
            
            private final File file;

            /**
             * Picks the action by comparing the chosen label with the option strings, not by
             * index, so a label matching none of them does nothing.
             */
            class FolderOptionClick implements DialogInterface.OnClickListener {
                
                private final String[] opts;
                
                private final File file;
                
                FolderOptionClick(String[] opts, File file) {
                    this.opts = opts;
                    this.file = file;
                }
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (opts[which].equals(getString(R.string.array_file_opt_open))) {
                        goFolder(file.getPath());
                    } else if (opts[which].equals(getString(R.string.array_file_opt_rename))) {
                        fileRename(file);
                    } else if (opts[which].equals(getString(R.string.array_file_opt_copy))) {
                        fileCopy(file);
                    } else if (opts[which].equals(getString(R.string.array_file_opt_move))) {
                        fileMove(file);
                    } else if (opts[which].equals(getString(R.string.array_file_opt_remove))) {
                        fileRemove(file);
                    } 
                }
            }

            FolderLongClick(File f) {
                file = f;
            }

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FileActivity.this);
                // The options come from the folder array resource, and the dialog is titled with
                // the entry name.
                String[] opts = getResources().getStringArray(R.array.text_folder_opt);
                builder.setTitle(file.getName());
                builder.setItems(opts, new FolderOptionClick(opts, file));
                builder.create().show();
                return true;
            }
        }
        
        /**
         * A tap on a file row tries to return it; result rejects anything that is not .md.
         */
        class FileClick implements View.OnClickListener {
            
            private final File file;
            
            FileClick(File f) {
                file = f;
            }
            
            @Override
            public void onClick(View v) {
                result(file);
            }

        }

        class FileLongClick implements View.OnLongClickListener {
            
            private final File file;

            /**
             * Same label matching as for folders, with select in place of open.
             */
            class FileOptionClick implements DialogInterface.OnClickListener {
                
                private final String[] opts;
                
                private final File file;
                
                FileOptionClick(String[] opts, File f) {
                    this.opts = opts;
                    this.file = f;
                }
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (opts[which].equals(getString(R.string.array_file_opt_select))) {
                        result(file);
                    } else if (opts[which].equals(getString(R.string.array_file_opt_rename))) {
                        fileRename(file);
                    } else if (opts[which].equals(getString(R.string.array_file_opt_copy))) {
                        fileCopy(file);
                    } else if (opts[which].equals(getString(R.string.array_file_opt_move))) {
                        fileMove(file);
                    } else if (opts[which].equals(getString(R.string.array_file_opt_remove))) {
                        fileRemove(file);
                    }
                }
            }

            FileLongClick(File f) {
                file = f;
            }

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FileActivity.this);
                String[] opts = getResources().getStringArray(R.array.text_file_opt);
                builder.setTitle(file.getName());
                builder.setItems(opts, new FileOptionClick(opts, file));
                builder.create().show();
                return true;
            }
        }

        /**
         * Builds the entry list right away, so getCount is valid as soon as the adapter is set.
         */
        public ListAdp(LayoutInflater inf, File folder) {
            this.inf = inf;
            update(folder);
        }

        // Insertion sort: folders first, then files, each group ordered by path
        void update(File folder) {
            // listFiles returns null when folder is not a readable directory, which lists as
            // empty; the MDFilter hides every name that starts with a dot.
            File[] org = folder.listFiles(new MDFilter());
            if (org == null) org = new File[0];
            files.clear();
            // Trace for b.md, docs/, a.md: b.md goes into the empty list, docs/ is put before the
            // first file, and a.md skips docs/ and lands before b.md, giving docs/, a.md, b.md.
            // File.compareTo compares path strings.
            for(int i = 0; i < org.length; i++) {
                File f = org[i];
                boolean isStart = false;
                int j= 0;
                while (!isStart) {
                    if (j < files.size()) {
                        File oldF = files.get(j);
                        if (f.isDirectory()) {
                            if (oldF.isDirectory()) {
                                if (f.compareTo(oldF) < 0) {
                                    isStart = true;
                                } else {
                                    j++;
                                }
                            }  else {
                                isStart = true;
                            } 
                        } else {
                            if (oldF.isDirectory()) {
                                j++;
                            }  else {
                                if (f.compareTo(oldF) < 0) {
                                    isStart = true;
                                } else {
                                    j++;
                                }
                            }      
                        } 
                    } else {
                        // Reached the end without finding a larger entry, so f is appended.
                        break;
                    }
                    
                }
                if (isStart) {
                    files.add(j, f);
                } else {
                    files.add(f);
                }
            }
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; they change whenever the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Every call inflates a new row and binds listeners that hold this position's File.
            File file = files.get(pos);
            View v = inf.inflate(R.layout.file_item, null);
            TextView icon = (TextView) v.findViewById(R.id.file_item_icon);
            icon.setTypeface(font);
            if (file.isDirectory()) {
                icon.setText(R.string.text_icon_folder);
                v.setOnClickListener(new FolderClick(file));
                v.setOnLongClickListener(new FolderLongClick(file));
            } else {
                // Files get one icon glyph when the name ends in .md and a generic one otherwise,
                // both drawn with the icon font.
                icon.setText(file.getName().endsWith(".md") ? R.string.text_icon_md : R.string.text_icon_file);
                v.setOnClickListener(new FileClick(file));
                v.setOnLongClickListener(new FileLongClick(file));
            }
            TextView name = (TextView) v.findViewById(R.id.file_item_name);
            name.setText(file.getName());
            return v;
        }
        
    }
    
    /**
     * Only .md files can be returned; the current folder is stored in Config before finishing so
     * the next visit can reopen it.
     */
    void result(File f) {
        if (f.getName().endsWith(".md")) {
            Intent i = new Intent();
            i.putExtra("file", f.getPath());
            Config.addLast(folder.getPath());
            Config.commitLast(this);
            // The caller reads the chosen path from the "file" extra.
            setResult(123, i);
            finish();
        } else {
            Toast.makeText(this, getText(R.string.error_file), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Folder currently listed; set only by goFolder and read by the create, paste and navigation
     * code.
     */
    File folder = null;
    
    /**
     * Source remembered by the last copy or move choice; hidePaste leaves it set, and the next
     * showPaste replaces it.
     */
    File filePaste = null;
    
    /**
     * Chooses rename (true) or recursive copy (false) when paste runs.
     */
    boolean pasteIsMove = true;

    /**
     * Storage root that back and up navigation may not leave; goFolder computes its own copy.
     */
    String sdcard = null;
    
    Button btnUpfolder;
    
    Typeface font;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file);
        init();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level while the parent still starts with the root path; with root
        // "/storage/emulated/0", the parent "/storage/emulated" fails the test, so the activity
        // closes instead.
        if (folder.getParent() != null && folder.getParent().startsWith(sdcard)) {
            goFolder(folder.getParent());
        } else {
            back(null);
        }
    }
        
    private void init() {
        font = AppUtil.getIconFont(this);
        Button btn_back = (Button) findViewById(R.id.file_back);
        btn_back.setTypeface(font);
        btnUpfolder = (Button) findViewById(R.id.file_upfolder);
        btnUpfolder.setTypeface(font);
        Button btn_new = (Button) findViewById(R.id.file_new);
        btn_new.setTypeface(font);
        LinearLayout pasteButtom = (LinearLayout) findViewById(R.id.file_paste);
        TextView paste_icon = (TextView) pasteButtom.getChildAt(0);
        paste_icon.setTypeface(font);
        sdcard = getSdcardPath();
        // Opens the path from Config.last; goFolder falls back to the parent or the storage root
        // when it is not a folder under the root.
        goFolder(Config.last.getLast());
    }
    
    private void setBtnVisible(boolean visible) {
        if (btnUpfolder != null) {
            if (visible) {
                btnUpfolder.setVisibility(View.VISIBLE);
            } else {
                btnUpfolder.setVisibility(View.GONE);
            }
        }
    }
        
    /**
     * Remembers the current folder before closing without returning a file.
     */
    public void back(View v) {
        Config.addLast(folder.getPath());
        Config.commitLast(this);
        finish();
    }
    
    /**
     * Same bound as back navigation, but does nothing at the root instead of closing.
     */
    public void upfolder(View v) {
        if (folder.getParent() != null && folder.getParent().startsWith(sdcard)) {
            goFolder(folder.getParent());
        }
    }
    
    /**
     * Both create listeners share one EditText; the positive button makes a .md file and the
     * negative button makes a folder.
     */
    public void newFile(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inf = getLayoutInflater();
        View content = inf.inflate(R.layout.file_new, null);
        builder.setView(content);
        builder.setTitle(R.string.text_new_title);
        final EditText edit = (EditText) content.findViewById(R.id.edit_new_name);
        builder.setPositiveButton(R.string.btn_new_md, new NewMdClick(edit));
        builder.setNegativeButton(R.string.btn_new_folder, new NewFolderClick(edit));
        builder.setNeutralButton(R.string.btn_cancel, new NewCancelClick());
        builder.create().show();
    }
    
    /**
     * Falls back to "/" if the storage directory cannot be read, and every absolute path starts
     * with "/".
     */
    public static String getSdcardPath() {
        String result = "/";
        try {
            result = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch(Exception e) {
            
        }
        return result;
    }
    
    /**
     * transferTo copies from offset 0 up to the source size in one call; IO errors are added to
     * pasteError.
     */
    void copyToSingle(File oldFile, File newFile) {
        // Try-with-resources closes both streams even on failure; opening the output stream
        // empties any existing content of newFile.
        try (FileInputStream oldFileInput = new FileInputStream(oldFile);
             FileOutputStream newFileOutput = new FileOutputStream(newFile)) {
            FileChannel oldFileChannel = oldFileInput.getChannel();
            FileChannel newFileChannel = newFileOutput.getChannel();
            oldFileChannel.transferTo(0, oldFileChannel.size(), newFileChannel);
        } catch (IOException e) {
            e.printStackTrace();
            pasteError.add(getString(R.string.error_file_paste) + newFile.getPath());
        }
    }
    
    /**
     * Messages for one copy run; copyAll clears it first and paste reads it afterwards.
     */
    ArrayList<String> pasteError = new ArrayList<String>();
    
    void copyInit() {
        pasteError.clear();
    }
    
    /**
     * Recursively copies the children of oldFolder into newFolder, creating each target before
     * filling it; a folder that cannot be listed is recorded by its path.
     */
    void copyTo(File oldFolder, File newFolder, boolean lastFile) {
        File[] files = oldFolder.listFiles();
        if (files == null) {
            pasteError.add(oldFolder.getPath());
            return;
        }
        for(int i = 0; i < files.length; i++) {
            boolean isLastFile = i == files.length - 1;
            File file = files[i];
            File newFile = new File(newFolder.getPath() + "/" + file.getName());
            boolean success = false;
            // Each child is copied only into a target it has just created.
            if (!newFile.exists()) {
                if (file.isDirectory()) {
                    success = newFile.mkdir();
                } else {
                    try {
                        success = newFile.createNewFile();
                    } catch(Exception e) {

                    }
                }
                if (!success) {
                    pasteError.add(getString(R.string.error_file_paste) + newFile.getPath());
                }
            } else {
                // An entry already present at the target leaves success false, so it is not copied
                // into.
                if (!newFile.isFile()) {
                    success = false;
                }
            }
            // Folders recurse, while files have their bytes copied into the empty file created
            // above.
            if (success) {
                if (file.isDirectory()) {
                    copyTo(file, newFile, isLastFile);
                } else {
                    copyToSingle(file, newFile);
                }
            } else if (newFile.exists()) {
                // an entry that could not be created was added above
                pasteError.add(file.getPath());
            }
        }
    }
    
    /**
     * Copies oldFolder, which may be a folder or a single file, into newFolder under the same
     * name; a folder is copied into even when one with that name already exists, and never
     * into itself or one of its subfolders.
     */
    void copyAll(File oldFolder, File newFolder) {
        // Runs copyInit first, so messages from an earlier paste are gone.
        copyInit();
        File newFile = new File(newFolder.getPath() + "/" + oldFolder.getName());
        boolean success = false;
        if (oldFolder.isDirectory()) {
            // The trailing slashes keep the check to real subfolders: "/s/a" into "/s/a/b" is
            // refused, while "/s/a" into "/s/ab" is allowed, because "/s/ab/" does not start with
            // "/s/a/".
            if (!(newFolder.getPath() + "/").startsWith(oldFolder.getPath() + "/")) {
                success = newFile.isDirectory() || newFile.mkdir();
            }
            if (success) copyTo(oldFolder, newFile, true);
        } else {
            // A single file is never copied over an existing entry of the same name.
            if (!newFile.exists()) {
                try {
                    success = newFile.createNewFile();
                    if (success) {
                        copyToSingle(oldFolder, newFile);
                    }
                } catch(IOException e) {

                }
            }
        }
        if (!success) {
            // Index 0 makes the top-level failure the first line of the error dialog.
            pasteError.add(0, getString(R.string.error_file_paste) + newFile.getPath());
        }
    }
    
    /**
     * The pasted entry keeps its name and goes into the folder shown now, which may differ from
     * where copy or move was chosen.
     */
    public void paste(View v) {
        String newPath = folder.getPath() + "/" + filePaste.getName();
        File newFile = new File(newPath);
        if (pasteIsMove) {
            boolean success = false;
            try {
                // A move is a single rename, so a folder moves with its contents at once.
                success = filePaste.renameTo(newFile);
            } catch (Exception e) {
            } finally {
                if (success) {
                    Toast.makeText(this, getString(R.string.success_move_file) + folder.getPath(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.error_can_not) + getString(R.string.array_file_opt_move), Toast.LENGTH_SHORT).show();
                }    
            }
        } else {
            // A copy reports one toast on success, or a dialog listing the count and every
            // recorded message.
            copyAll(filePaste, folder);
            if (! pasteError.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setPositiveButton(getString(R.string.btn_known), new KnownClick());
                String msg = getString(R.string.error_file_paste_l) + pasteError.size() + getString(R.string.error_file_paste_r) + "\n\n";
                for (String error : pasteError) {
                    msg += error + "\n";
                }
                builder.setTitle(R.string.title_error);
                builder.setMessage(msg);
                builder.create().show();
            } else {
                Toast.makeText(this, getString(R.string.success_copy_file) + newPath, Toast.LENGTH_SHORT).show();
            }

        }
        // Both branches refresh the list and hide the paste bar, while filePaste stays set.
        refreshFolder();
        hidePaste();
    }
    
    /**
     * Turns any path into a listed folder under the storage root, updates the up button and
     * installs a new adapter.
     */
    private void goFolder(String path) {
        File target = new File(path);
        // A file path or a path that is not a directory opens its parent, so
        // "/storage/emulated/0/notes/a.md" shows "notes".
        if (target != null && !target.isDirectory()) {
            target = target.getParentFile();
        }
        String sdcard = getSdcardPath();
        // Anything outside the root, for example "/data", is replaced by the root itself.
        if (!target.getPath().startsWith(sdcard)) {
            target = new File(sdcard);
        }
        // The up button is hidden only at the root, where upfolder would do nothing.
        setBtnVisible(!target.getPath().equals(sdcard));
        folder = target;
        ListView list = (ListView) findViewById(R.id.file_list);
        ListAdp adp = new ListAdp(LayoutInflater.from(this), target);
        list.setAdapter(adp);
    }
    
    /**
     * Re-lists the same folder so changes on disk appear.
     */
    private void refreshFolder() {
        goFolder(folder.getPath());
    }
    
    /**
     * Shows the paste bar; callers set pasteIsMove right after, and paste reads it only when the
     * bar is tapped.
     */
    void showPaste(File file) {
        filePaste = file;
        LinearLayout pasteButtom = (LinearLayout) findViewById(R.id.file_paste);
        pasteButtom.setVisibility(View.VISIBLE);
    }
    
    void hidePaste() {
        LinearLayout pasteButtom = (LinearLayout) findViewById(R.id.file_paste);
        pasteButtom.setVisibility(View.GONE);
    }
    
    /**
     * Asks for confirmation first; only the positive button deletes.
     */
    private void fileRemove(File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_remove_title);
        builder.setPositiveButton(R.string.array_file_opt_remove, new RemoveConfirmClick(file));
        builder.setNegativeButton(R.string.btn_cancel, new RemoveCancelClick());

        builder.create().show();
    }
    
    private void fileMove(File file) {
        showPaste(file);
        pasteIsMove = true;
    }
    
    private void fileCopy(File file) {
        showPaste(file);
        pasteIsMove = false;
    }
        
    /**
     * Shows the rename dialog; the typed text is read only when the rename button is pressed.
     */
    private void fileRename(File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_rename_title);
        LayoutInflater inf = getLayoutInflater();
        View renameLayout = inf.inflate(R.layout.file_rename, null);
        EditText et = (EditText) renameLayout.findViewById(R.id.edit_file_rename);
        builder.setView(renameLayout);
        builder.setPositiveButton(R.string.array_file_opt_rename, new RenameConfirmClick(file, et));
        builder.setNegativeButton(R.string.btn_cancel, new RenameCancelClick());
        builder.create().show();
    }
    
}

/*
 * Edits a text file whose path and display name arrive as a two-item "page" string list. The
 * file's lines are loaded into content and shown in the EditText, and a watcher then flags edits
 * to enable the save button. Saving writes the whole text back to the path. Leaving with unsaved
 * edits asks whether to save first. Leaving after a successful save asks MainActivity's page
 * handler to refresh. The view action copies the current text into content as lines and opens
 * ViewActivity with them.
 */
package talsatro.mdpocket.android;

import adrt.ADRTLogCatReader;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

//编辑器
public class EditActivity extends AppCompatActivity {
    //要用到layout : edit.xml
    EditText text = null;
    Button btnSave, btnView;
    /**
     * Set by the first edit after loading, cleared by a successful save; it drives the save button
     * and the exit prompt.
     */
    private boolean isChanged;

    String path = "";
    String name = "";
    /**
     * True once any save has succeeded in this session, so back() triggers the refresh in
     * MainActivity.
     */
    boolean isSaved = false;

    /**
     * Holds lines without their line breaks; view() replaces it with the editor's current lines.
     */
    ArrayList<String> content = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit);
        init();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    private void init() {
        //初始化控件
        text = (EditText) findViewById(R.id.edit_text);
        //加载文件
        Intent intent = getIntent();
        boolean isLoaded = false;
        // A missing extra, a list shorter than two items or a failed load leaves isLoaded false,
        // so the activity finishes; the button setup below still runs.
        try {
            ArrayList<String> nameList = intent.getStringArrayListExtra("page");
            path = nameList.get(0);
            name = nameList.get(1);
            ((TextView) findViewById(R.id.edit_name)).setText(name);
            if (loadFile(path)) {
                // The text is filled before the watcher is attached, so loading does not count as
                // an edit.
                updateText();
                setChangeListener();
                isLoaded = true;
            }
        } catch (Exception e) {
        }
        if (!isLoaded) {
            finish();
        }

        //初始化icon字体
        Typeface iconFont = AppUtil.getIconFont(this);
        btnSave = ((Button) findViewById(R.id.edit_save));
        btnSave.setTypeface(iconFont);
        ((Button) findViewById(R.id.edit_back)).setTypeface(iconFont);
        btnView = ((Button) findViewById(R.id.edit_view));
        btnView.setTypeface(iconFont);
        isSaved = false;
        // isChanged starts false, so the save button starts greyed and disabled.
        setBtnVisible();
    }

    private void setBtnVisible() {
        if (btnSave != null) {
            if (isChanged) {
                btnSave.setTextColor(getResources().getColor(R.color.accent_material_light));
            } else {
                btnSave.setTextColor(getResources().getColor(R.color.dim_foreground_disabled_material_light));
            }
            btnSave.setEnabled(isChanged);
        }
    }

    private void setChangeListener() {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the first edit after a clean state touches the button, not every keystroke.
                if (!isChanged) {
                    isChanged = true;
                    setBtnVisible();
                }
            }
        });
    }


    /**
     * Appends to content and returns true only when the whole file has been read. A missing file
     * and other read errors show different toasts.
     */
    private boolean loadFile(String path) {
        File file = new File(path);
        try (InputStream inputStream = new FileInputStream(file)) {
            // No charset is given, so the platform default is used, unlike AppUtil's explicit
            // utf-8.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = reader.readLine()) != null) {
                content.add(line);
            }
            return true;
        } catch (FileNotFoundException e) {
            //文件路径读取失败
            Toast.makeText(this, getString(R.string.error_file_not_found), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            //文件读取失败
            Toast.makeText(this, getString(R.string.error_file), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    private void updateText() {
        if (text != null) {
            StringBuffer buffer = new StringBuffer();
            for (String line : content) {
                // Every line gets a trailing "\n". For example, the lines "a" and "b" become
                // "a\nb\n".
                buffer.append(line).append("\n");
            }
            text.setText(buffer.toString());
        }
    }

    public void save(View view) {
        boolean isSuccess;
        //写文件
        try (OutputStream outputStream = new FileOutputStream(path)) {
            // FileOutputStream has already truncated the file, and getBytes uses the platform
            // default charset.
            byte[] bytes = text.getText().toString().getBytes();
            outputStream.write(bytes);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            Toast.makeText(this, getString(R.string.error_save_fail), Toast.LENGTH_LONG).show();
        }
        // State changes only on success, so after a failure the button stays enabled and the exit
        // prompt stays active.
        if (isSuccess) {
            Toast.makeText(this, getString(R.string.success_save), Toast.LENGTH_SHORT).show();
            isSaved = true;//在MainActivity中，该标记会是它刷新列表和预览
            isChanged = false;
            setBtnVisible();
        }
    }

    public void back(View view) {
        if (!isChanged) {
            if (isSaved) MainActivity.pageHandler.refreshFromPeek();//在MainActivity中，该标记会是它刷新列表和预览
            finish();
        } else {
            noSaveAlert();
        }
    }

    public void editLast(View view) {
        if (text != null) {
            text.setSelection(text.getText().length());
        }
    }

    private void noSaveAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.exit_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface anInterface, int i) {
                // A failed save keeps the editor open with its text, after the failure toast.
                save(null);
                // isChanged is still true only when save failed.
                if (isChanged) return;
                MainActivity.pageHandler.refreshFromPeek();
                finish();
            }
        });
        builder.setNegativeButton(R.string.exit_not_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface anInterface, int i) {
                // Closes without writing the editor's text.
                finish();

            }
        });
        builder.setTitle(R.string.exit_title);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void view(View view) {
        //进入预览
        Intent intent = new Intent(this, ViewActivity.class);
        String str = text.getText().toString();
        // split drops trailing empty strings, so "a\nb\n" gives ["a","b"] rather than adding an
        // empty last line.
        String[] lines = str.split("\n");
        content.clear();
        for(int i=0; i<lines.length; i++) {
            content.add(lines[i]);
        }
        // The lines and the file path are passed to ViewActivity.
        intent.putStringArrayListExtra("content", content);
        intent.putExtra("path", path);
        startActivity(intent);
    }
}

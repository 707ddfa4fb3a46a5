package talsatro.mdpocket.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheStorageRootAsRecentFolder() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView last = main.findViewById(R.id.main_list_last);
        assertEquals(1, last.getAdapter().getCount());
        TextView name = last.getAdapter().getView(0, null, last).findViewById(R.id.file_item_name);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), name.getText().toString());
    }
}

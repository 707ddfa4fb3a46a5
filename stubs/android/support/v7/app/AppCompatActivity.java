// Stand-in for the appcompat-v7 library's AppCompatActivity, which no registry here serves:
// it hands on to android.app.Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike appcompat, this adds no support action bar or theme delegate.
 */
public class AppCompatActivity extends Activity {
}

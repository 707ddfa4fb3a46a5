/*
 * Supplies shared resources for the app's screens: an icon typeface built from an asset font and
 * an HTML prefix read from a raw resource. The prefix is read at most once with success; until
 * then the fallback string is returned. A failed read shows a toast and leaves the flag unset, so
 * the next call tries again.
 */
package talsatro.mdpocket.android;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

//小工具类
class AppUtil {

    /**
     * Fallback returned when the raw resource has not yet been read successfully.
     */
    private static String htmlPre = "<p>Markdown File Without Css</p>";
    private static boolean htmlPreRead = false;

    static Typeface getIconFont(Context context) {
        // Creates a new Typeface on each call.
        return Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
    }

    static String getHtmlPre(Context context) {
        if (!htmlPreRead) {
            try (InputStream inputStream = getHtmlPreRaw(context)) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);

                StringBuilder text = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks, so the lines are joined with nothing between
                    // them.
                    text.append(line);
                }
                htmlPre = text.toString();
                htmlPreRead = true;
            } catch (Exception e) {
                Toast.makeText(context, R.string.error_app, Toast.LENGTH_SHORT).show();
            }
        }
        return htmlPre;
    }

    private static InputStream getHtmlPreRaw(Context context) {
        return context.getResources().openRawResource(R.raw.markdown_pocket);
    }

    public AppUtil() {}
}

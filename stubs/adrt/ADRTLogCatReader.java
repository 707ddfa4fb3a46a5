// Stand-in for the IDE's debugger log hook that every activity calls first. There is no IDE
// here to read the log, so it does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String ide) {
    }
}

/*
 * Counts a view in shared preferences and reports it to a statistics server as a form-encoded
 * POST, along with the app name, version, package and API level. The result is true only if the
 * request is sent and the response opens without error. It runs as a suspend block: invoke builds
 * a fresh instance through create and runs its invokeSuspend.
 */
package app.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixritro.photoeditor.bookphotoframes.R;

import kotlin.coroutines.Continuation;
import lambdas.SuspendBlock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ViewStatsTask extends SuspendBlock {

    public final Context context;

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        // obj1 is ignored. A new instance bound to the given continuation does the work.
        Continuation completion = (Continuation) obj2;
        return ((ViewStatsTask) create(completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String query;
        Context context = this.context;
        // Rethrows if the resumed value is a failure result.
        ResultKt.throwOnFailure(obj);
        boolean isSent;
        try {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
            // The preferences are also kept in the static BitmapUtils.preferences field.
            BitmapUtils.preferences = prefs;
            // Incremented and saved before sending, so a failed send still counts. Example: a
            // stored 4 becomes 5 and is sent as View=5.
            int vNum = BitmapUtils.preferences.getInt("view", 0) + 1;
            BitmapUtils.preferences.edit().putInt("view", vNum).apply();
            StringBuilder sb1 = new StringBuilder();
            String tmp = context.getResources().getString(R.string.app_name);
            sb1.append(tmp);
            sb1.append(" (");
            // An unknown package makes this throw, and the method returns false.
            tmp = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            sb1.append(tmp);
            sb1.append(")");
            // Each name and value is URL-encoded as UTF-8, giving
            // AppName=...&PackageName=...&View=...&APILevel=...
            tmp = URLEncoder.encode("AppName", "UTF-8") + "=" + URLEncoder.encode(sb1.toString(), "UTF-8");
            query = tmp + "&" + URLEncoder.encode("PackageName", "UTF-8") +
                    "=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
            query += "&" + URLEncoder.encode("View", "UTF-8") + "=" +
                    URLEncoder.encode(BitmapUtils.preferences.getInt("view", 0) + "", "UTF-8");
            query += "&" + URLEncoder.encode("APILevel", "UTF-8") + "=" +
                    URLEncoder.encode(Build.VERSION.SDK_INT + "", "UTF-8");
            String data = query;

            URL url = new URL("https://stats.example/view.php");
            URLConnection conn = url.openConnection();
            // setDoOutput(true) makes an HTTP connection send a POST.
            conn.setDoOutput(true);
            try (OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream())) {
                wr.write(data);
                wr.flush();
            }
            // Both streams are closed, even on an error.
            try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                // Reached only once getInputStream succeeds; an HTTP error status makes it throw,
                // giving false. The response body is never read.
                isSent = true;
            }
        } catch (Exception e2) {
            isSent = false;
        }
        // Returned autoboxed as a Boolean; any exception above yields false.
        return isSent;
    }

    public ViewStatsTask(Context context, Continuation completion) {
        super(completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new ViewStatsTask(context, completion);
    }
}

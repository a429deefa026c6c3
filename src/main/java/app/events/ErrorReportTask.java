/*
 * Coroutine body that sends an error report to a remote HTTP endpoint and yields whether the
 * report went through. invoke builds a fresh copy through create, bound to the given continuation,
 * and runs invokeSuspend on that copy. invokeSuspend encodes the app name with its version, the
 * class name and the error text as a form body, writes the body to the connection, then opens the
 * response.
 */
package app.events;

import android.content.Context;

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

public final class ErrorReportTask extends SuspendBlock {

    public final Context context;
    public final String className;
    public final String errorMessage;

    public ErrorReportTask(Context context, String className, String errorMessage, Continuation completion) {
        super(completion);
        this.context = context;
        this.className = className;
        this.errorMessage = errorMessage;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // Copying through create ties each run to its own continuation, and Unit is the starting
        // resume value that throwOnFailure then checks.
        return ((ErrorReportTask) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion) {
        return new ErrorReportTask(context, className, errorMessage, completion);
    }

    @Override
    public Object invokeSuspend(Object o) {
        // Rethrows if the coroutine was resumed with a failure, before any network work starts.
        ResultKt.throwOnFailure(o);
        boolean isSent = false;
        try {
            // Keys and values are URL-encoded as UTF-8 and joined as key=value pairs with '&'; an
            // app named "My App" at version 1.2 gives AppName=My+App+%281.2%29.
            String data1 = URLEncoder.encode("AppName", "UTF-8") + "=" + URLEncoder.encode(context.getResources().getString(R.string.app_name) + " (" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + ")", "UTF-8");
            String data2 = data1 + "&" + URLEncoder.encode("ClassName", "UTF-8") + "=" + URLEncoder.encode(className, "UTF-8");
            String data3 = data2 + "&" + URLEncoder.encode("Error", "UTF-8") + "=" + URLEncoder.encode(errorMessage, "UTF-8");
            // Send the POST data to the server
            URL url = new URL("https://studio.example/rkr/error.php");
            URLConnection conn = url.openConnection();
            // setDoOutput(true) makes the written body the request content, which for HTTP turns
            // the request into a POST.
            conn.setDoOutput(true);
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream())) {
                outputStreamWriter.write(data3);
                outputStreamWriter.flush();
            }
            // Open the response from the server; both streams are closed, even on an error.
            try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                // Success means only that the response stream could be opened, and none of its
                // content is read.
                isSent = true;
            }
        } catch (Exception e) {

        }
        // Any exception along the way, such as an unknown package or an I/O failure, leaves the
        // result false, and the boolean is returned boxed as the coroutine result.
        return isSent;
    }
}

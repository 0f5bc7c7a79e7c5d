/*
 * Defines the periodic job that the messaging service enqueues under the unique name "jobTag";
 * each run only writes a debug log line and reports success.
 */
package in.belrelor.wesis_protect.Notifications;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return new ListenableWorker.Result.Success();
    }
}

package in.belrelor.wesis_protect.Notifications;

import D0.x_2;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Target of the 20-hour periodic job. It only logs, then returns.
 */
public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final x_2 doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return new x_2();
    }
}

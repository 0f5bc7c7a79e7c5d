/*
 * Packs many unrelated jobs into one Runnable: kind picks a branch in run(), which casts target
 * and payload to the types that branch expects, so a mismatched pair fails with ClassCastException
 * at run time. The branches complete font and task callbacks, hand a source to a one-shot
 * provider, run work on a prepared thread, advance a serial executor, and parse alarm and metering
 * data for screens. Parsing happens on whatever thread calls run(). Results are posted back with
 * runOnUiThread, sometimes as new TaskRunnable instances of kinds 14 and 16.
 */
package app.dispatch;

import work.MeasureTarget;
import work.WorkController;

import component.ComponentHolder;

import provider.OptionalProvider;
import provider.LazySet;

import task.TaskCompleter;
import task.ThreadTask;

import handler.DeferredHandler;

import receiver.IntentReceiver;

import source.ValueSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.TaskCompletionSource;

import supplier.TaskSource;

import sorting.MonthlyRecordComparator;

import listener.Listener;

import state.WorkInfoSource;

import executor.SerialTaskExecutor;

import callable.CallableTask;

import app.alarm.report.AlarmDatabase;
import app.alarm.report.MainsAlarmInsertTask;
import app.alarm.report.AlarmItem;
import app.alarm.report.AlarmListUpdater;
import app.alarm.report.ErrorToastTask;
import app.alarm.report.SiteAlarmInsertTask;

import app.metering.AlarmLoadTask;
import app.metering.AlarmUiUpdate;
import app.metering.MeterReading;
import app.metering.MonthlyMeteringRecord;

import in.belrelor.wesis_protect.LiveReport.mainsActivity;
import in.belrelor.wesis_protect.LiveReport.theftAlarmActivity;
import in.belrelor.wesis_protect.Metering.AlarmActivity;
import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

import android.app.job.JobParameters;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.O1;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

/** Runs one of several small tasks, selected by its kind. */
public final class TaskRunnable implements Runnable {
  /**
   * Chooses the branch in run(); any value not matched by a case, including negatives and values
   * above 18, falls to the default branch.
   */
  public final int kind;
  public final Object target;
  /**
   * Second operand; for kind 11 and the default branch, target and payload swap roles between the
   * command and the executor.
   */
  public final Object payload;

  /**
   * Takes target first, then kind, then payload; nothing is checked until run() casts them.
   */
  public TaskRunnable(Object target, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      // The payload must be the loaded Typeface, which is passed to the callback unchanged.
      case 0:
        ((FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
        return;
      case 1:
        ((O1) ((ComponentHolder) this.target).client).j((MeasureTarget) this.payload, 3);
        return;
      case 2:
        {
          OptionalProvider holder = (OptionalProvider) this.target;
          ValueSource source = (ValueSource) this.payload;
          // This check runs outside the lock, so it only rejects calls made after a source is
          // already stored; EMPTY stands for a holder that has no source yet.
          if (holder.delegate != OptionalProvider.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
          }
          DeferredHandler pendingHandler;
          // The handler is read and cleared in the same locked step that stores the source, so it
          // is taken once and called only after the lock is released.
          synchronized (holder) {
            pendingHandler = holder.handler;
            holder.handler = null;
            holder.delegate = source;
          }
          // the pending handler must have been set before; it is handed the provided source
          pendingHandler.handle(source);
          return;
        }
      case 3:
        offerValue();
        return;
      case 4:
        {
          ThreadTask threadTask = (ThreadTask) this.target;
          // Priority and, when present, the StrictMode policy are applied to the current thread
          // before the payload runs, so the wrapped work runs under both.
          android.os.Process.setThreadPriority(threadTask.threadPriority);
          StrictMode.ThreadPolicy policy = threadTask.threadPolicy;
          if (policy != null) {
            StrictMode.setThreadPolicy(policy);
          }
          ((Runnable) this.payload).run();
          return;
        }
      case 5:
        {
          Callable callable = (Callable) this.target;
          CallableTask callableTask = (CallableTask) this.payload;
          // Exceptions from call() go to the completer instead of leaving run(); Errors are not
          // caught and still propagate.
          try {
            Object result = callable.call();
            ((TaskCompleter) callableTask.completer).setResult(result);
          } catch (Exception exception) {
            ((TaskCompleter) callableTask.completer).setException(exception);
          }
          return;
        }
      case 6:
        {
          // Every listener is given currentState, read from the payload again on each pass.
          for (Listener listener : (List<Listener>) this.target) {
            listener.onStateChanged(((WorkInfoSource) this.payload).currentState);
          }
          return;
        }
      case 7:
        {
          String id = ((UUID) this.payload).toString();
          android.support.v4.media.session.a_2.f((WorkController) this.target, id);
          return;
        }
      case 8:
        ((IntentReceiver) this.target).handleIntent((Intent) this.payload);
        return;
      case 9:
        {
          TaskCompletionSource completionSource = (TaskCompletionSource) this.payload;
          FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
          // Success goes through setResult on the source, while a thrown Exception is set on the
          // source's task; nothing escapes run().
          try {
            completionSource.setResult(firebaseMessaging.blockingGetToken());
            return;
          } catch (Exception exception) {
            completionSource.task.setException(exception);
            return;
          }
        }
      case 10:
        {
          TaskCompletionSource completionSource = (TaskCompletionSource) this.payload;
          TaskSource taskSource = (TaskSource) this.target;
          // Same routing as kind 9, with the value produced by the task source.
          try {
            completionSource.setResult(taskSource.produce());
            return;
          } catch (Exception exception) {
            completionSource.task.setException(exception);
            return;
          }
        }
      case 11:
        {
          Runnable command = (Runnable) this.payload;
          SerialTaskExecutor serialExecutor = (SerialTaskExecutor) this.target;
          // scheduleNext() sits in finally, so it is called whether the command returns or throws;
          // a throw still leaves run() afterwards.
          try {
            command.run();
            return;
          } finally {
            serialExecutor.scheduleNext();
          }
        }
      case 12:
        {
          mainsActivity activity = (mainsActivity) this.target;
          JSONArray dataArray = (JSONArray) this.payload;
          // All stored mains alarms are deleted before parsing, so afterwards the table holds only
          // this batch, whose rows are inserted one by one on the helper's executor.
          SQLiteDatabase db = activity.databaseHelper.getWritableDatabase();
          db.delete("mains_alarms", null, null);
          db.close();
          ArrayList items = new ArrayList();
          int position = 0;
          // count rises only for entries that parse, so numbering has no gaps: if entry 1 is not
          // an object, entries 0 and 2 become items 1 and 2.
          for (int count = 0; position < dataArray.length(); position++) {
            JSONObject jsonObject;
            String siteId;
            String siteName;
            String date;
            String l1Name;
            String l2Name;
            String l3Name;
            String l1Num;
            String l2Num;
            String l3Num;
            try {
              jsonObject = dataArray.getJSONObject(position);
              // optString with a fallback does not throw, so getJSONObject is the only call here
              // that can skip an entry.
              siteId = jsonObject.optString("siteId", "Unknown");
              siteName = jsonObject.optString("siteName", "Unknown");
              date = jsonObject.optString("dateGenerated", "0");
              l1Name = jsonObject.optString("l1Name", "N/A");
              l2Name = jsonObject.optString("l2Name", "N/A");
              l3Name = jsonObject.optString("l3Name", "N/A");
              l1Num = jsonObject.optString("l1Number", "0");
              l2Num = jsonObject.optString("l2Number", "0");
              l3Num = jsonObject.optString("l3Number", "0");
              count++;
              AlarmItem item = new AlarmItem(count, siteId, siteName, date, l1Name, l2Name, l3Name, l1Num, l2Num, l3Num);
              try {
                // dateGenerated is in seconds; an alarm raised 5400 s ago gives "1.50".
                // A non-numeric date falls to "N/A".
                double alarmDurationHours = ((System.currentTimeMillis() - (Long.parseLong(date) * 1000)) / 1000.0) / 60.0 / 60.0;
                item.duration = String.format("%.2f", alarmDurationHours);
              } catch (Exception durationError) {
                item.duration = "N/A";
              }
              items.add(item);
              AlarmDatabase database = activity.databaseHelper;
              // Each insert is queued separately and may finish after the list below has been
              // shown.
              database.executor.execute(new MainsAlarmInsertTask(database, siteId, siteName, date, l1Name, l2Name, l3Name, l1Num, l2Num, l3Num));
            } catch (JSONException error) {
              Log.e("ContentValues", "Skipping invalid JSON object: " + error.getMessage());
            }
          }
          // The list is posted once, after the whole array is read, even when it is empty.
          activity.runOnUiThread(new AlarmListUpdater(activity, items, 1));
          return;
        }
      case 13:
        {
          theftAlarmActivity activity = (theftAlarmActivity) this.target;
          JSONObject jsonResponse = (JSONObject) this.payload;
          try {
            // A missing response, data, siteId or siteName throws JSONException and drops the
            // whole response; only the error toast is shown.
            JSONArray dataArray = jsonResponse.getJSONObject("response").getJSONArray("data");
            List parsedItems = new ArrayList();
            int count = 0;
            for (int position = 0; position < dataArray.length(); position++) {
              JSONObject jsonObject = dataArray.getJSONObject(position);
              // timestamp stays 0 when dateGenerated is missing or not an int; it is used only as
              // the fallback for a missing serverTimestamp.
              int timestamp = 0;
              try {
                timestamp = jsonObject.getInt("dateGenerated");
              } catch (Exception ignored) {}

              jsonObject.optString("iProtectFlags", "00000000");
              String serverSiteId = jsonObject.getString("siteId");
              String serverSiteName = jsonObject.getString("siteName");
              String serverTimestamp = jsonObject.optString("serverTimestamp", String.valueOf(timestamp));
              String l1Name = jsonObject.optString("l1Name", "Unknown L1");
              String l2Name = jsonObject.optString("l2Name", "Unknown L2");
              String l3Name = jsonObject.optString("l3Name", "Unknown L3");
              String l1Number = jsonObject.optString("l1Number", "0000000000");
              String l2Number = jsonObject.optString("l2Number", "0000000000");
              String l3Number = jsonObject.optString("l3Number", "0000000000");

              count++;
              AlarmItem item = new AlarmItem(count, serverSiteId, serverSiteName, serverTimestamp, l1Name, l2Name, l3Name, l1Number, l2Number, l3Number);
              try {
                // Seconds become milliseconds; with serverTimestamp "1000" and a clock of 8200000
                // ms, (8200000 - 1000000) / 3600000 gives "2.00" hours.
                long alarmTime = Long.parseLong(serverTimestamp) * 1000;
                long duration = System.currentTimeMillis() - alarmTime;
                double hours = (duration / 1000.0) / 60.0 / 60.0;
                item.duration = String.format("%.2f", hours);
              } catch (Exception e) {
                item.duration = "N/A";
              }

              parsedItems.add(item);
            }
            // Parsed items reach the screen through kind 14 on the same activity, run on the UI
            // thread.
            activity.runOnUiThread(new TaskRunnable(activity, 14, parsedItems));
          } catch (JSONException error) {
            Log.e("ContentValues", "Error parsing JSON response: " + error.getMessage());
            activity.runOnUiThread(new ErrorToastTask(activity, 1));
          }
          return;
        }
      case 14:
        {
          theftAlarmActivity activity = (theftAlarmActivity) this.target;
          List newItems = (List) this.payload;
          // Contents are replaced in place and handed back to the adapter, which holds the
          // filtered list after a search.
          activity.alarmItems.clear();
          activity.alarmItems.addAll(newItems);
          activity.adapter.setItems(activity.alarmItems);
          // The refresh spinner is stopped only after the list has been updated.
          activity.refreshLayout.setRefreshing(false);
          return;
        }
      case 15:
        {
          AlarmActivity activity = (AlarmActivity) this.target;
          JSONObject jsonResponse = (JSONObject) this.payload;
          try {
            // Page 1 clears the stored rows before parsing, so it runs even when parsing fails;
            // later pages add to them.
            if (activity.pageNumber == 1) activity.runOnUiThread(new AlarmLoadTask(activity, 1));
            JSONArray dataArray = jsonResponse.getJSONObject("response").getJSONArray("data");
            ArrayList fetchedList = new ArrayList();
            for (int position = 0; position < dataArray.length(); position++) {
              JSONObject siteJson = dataArray.getJSONObject(position);
              // Each site gets a new reading, so entries in fetchedList never share state.
              MeterReading meterReading = new MeterReading();

              String siteId = siteJson.getString("siteId");
              String siteName = siteJson.getString("siteName");
              String doorCount = siteJson.getString("doorCount");
              // Values read and discarded here still throw JSONException when missing, failing the
              // whole response.
              siteJson.getString("smokeCount");
              String motionCount = siteJson.getString("motionCount");
              String btsCount = siteJson.getString("btsCount");
              siteJson.getString("siteRid");

              meterReading.siteId = siteId;
              meterReading.siteName = siteName;
              siteJson.getInt("alarmsCount");
              // Counts are read again as ints; a count held as non-numeric text throws here and
              // fails the whole response.
              meterReading.doorCount = siteJson.getInt("doorCount");
              siteJson.getInt("smokeCount");
              meterReading.motionCount = siteJson.getInt("motionCount");
              meterReading.btsCount = siteJson.getInt("btsCount");

              fetchedList.add(meterReading);
              // Each site's insert task is posted before the list task below, so on the UI thread
              // all inserts run ahead of the list update.
              activity.runOnUiThread(new SiteAlarmInsertTask(activity, siteId, siteName, btsCount, motionCount, doorCount, 2));
            }
            activity.runOnUiThread(new AlarmUiUpdate(activity, fetchedList, 0));
          } catch (JSONException error) {
            error.printStackTrace();
            // Parse errors go to kind 16, which runs on the UI thread and ends the loading and
            // refresh state.
            activity.runOnUiThread(new TaskRunnable(activity, 16, error));
          }
          return;
        }
      case 16:
        {
          AlarmActivity activity = (AlarmActivity) this.target;
          JSONException error = (JSONException) this.payload;
          activity.loading = false;
          activity.refreshLayout.setRefreshing(false);
          Log.e("JSON Error", error.getMessage());
          return;
        }
      case 17:
        {
          PowerSupplyMetering activity = (PowerSupplyMetering) this.target;
          ArrayList siteIds = (ArrayList) this.payload;
          // An empty list leaves the spinner, the records and the refresh and progress views as
          // they were.
          if (!siteIds.isEmpty()) {
            ArrayAdapter spinnerAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, siteIds);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.siteSpinner.setAdapter(spinnerAdapter);
            activity.siteSpinner.setSelection(0, true);
            // Only the first site's records are loaded, matching the selection set just above.
            String selectedSiteId = (String) siteIds.get(0);
            activity.meterList.clear();
            // The site id is passed as a bound argument rather than joined into the SQL text.
            Cursor cursor = activity.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM monthly_metering WHERE site_id = ?", new String[] {String.valueOf(selectedSiteId)});
            int startDateColumn = cursor.getColumnIndex("start_date");
            int endDateColumn = cursor.getColumnIndex("end_date");
            int mainsHoursColumn = cursor.getColumnIndex("mains_hour");
            int dgHoursColumn = cursor.getColumnIndex("dg_hour");
            int batteryHoursColumn = cursor.getColumnIndex("battery_hour");
            // The do-while reads the first row, then one row per moveToNext(), and skips
            // everything when the cursor is empty.
            if (cursor.moveToFirst()) {
              do {
                String startDate = cursor.getString(startDateColumn);
                String endDate = cursor.getString(endDateColumn);
                String mains = cursor.getString(mainsHoursColumn);
                String dg = cursor.getString(dgHoursColumn);
                String battery = cursor.getString(batteryHoursColumn);

                MonthlyMeteringRecord record = new MonthlyMeteringRecord(selectedSiteId, startDate, endDate, mains, dg, battery);
                activity.meterList.add(record);
              }
              while (cursor.moveToNext());
            }
            cursor.close();
            // Records are sorted before the adapter is notified, so the list appears in the
            // comparator's order.
            Collections.sort(activity.meterList, new MonthlyRecordComparator(4));
            activity.adapter.notifyDataSetChanged();
            activity.refreshLayout.setRefreshing(false);
            activity.progressBar.setVisibility(View.GONE);
          }
          return;
        }
      case 18:
        {
          JobInfoSchedulerService service = ((JobInfoSchedulerService) this.target);
          // false tells the job scheduler that this job does not need to be rescheduled.
          service.jobFinished((JobParameters) this.payload, false);
          return;
        }
      default:
        {
          // Same as kind 11, but here the command is the target and the executor is the payload.
          Runnable command = (Runnable) this.target;
          SerialTaskExecutor serialExecutor = (SerialTaskExecutor) this.payload;
          try {
            command.run();
            return;
          } finally {
            serialExecutor.scheduleNext();
          }
        }
    }
  }

  // Adds the source itself while values are unresolved, otherwise its resolved value.
  private final void offerValue() {
    LazySet holder = (LazySet) this.target;
    ValueSource source = (ValueSource) this.payload;
    Object value = source;
    // The set is chosen and written under one lock on holder, so a source is never added to
    // pendingSources once resolvedValues has been seen as non-null.
    synchronized (holder) {
      Set set;
      if (holder.resolvedValues == null) {
        set = holder.pendingSources;
      } else {
        set = holder.resolvedValues;
        // get() runs while the holder's lock is held, so other code that locks the holder waits
        // until get() returns.
        value = source.get();
      }
      set.add(value);
    }
  }
}

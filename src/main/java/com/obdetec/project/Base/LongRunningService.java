/*
 * Started service that counts seconds on a Timer and shows a login-check web dialog when the count
 * reaches a limit set by the incoming TimeBean. onStartCommand reads the TimeBean under "command",
 * and only a flag of 0 acts. Its time code then stops the timer (5), restarts it keeping the count
 * (6), or resets the count and sets a limit: 2 zero, 1 thirty minutes, 0 forty-five, 3 sixty, 4
 * ninety. The Timer thread increments the count and, on a match, posts to a main-thread handler
 * that decides whether to show the dialog.
 */
package com.obdetec.project.Base;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.obdetec.project.Activity.Login.DialogWebviewActivity;
import com.obdetec.project.Beans.TimeBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Tools.Tools;

import java.util.Timer;
import java.util.TimerTask;

public class LongRunningService extends Service {
    private TimerTask mTask;
    private Timer mTimer;
    /**
     * volatile because the Timer thread increments time while onStartCommand and the handler reset
     * it on the main thread.
     */
    private volatile int time = 0;
    private volatile int Alltime = 0;
    /**
     * Last command received; the handler checks its time code again when the limit is hit.
     */
    private TimeBean timeBean;

    @Override
    public void onCreate() {
        super.onCreate();
        LoginTimeAccount();
    }

    public void LoginTimeAccount() {
        // The one Timer is reused and any previous task is cancelled, so a restart leaves a single
        // counting task that fires at once and then every 1000 ms.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimer != null) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
        }
        mTask = new MyTimerTask();
        mTimer.schedule(mTask, 0, 1000);

    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            time++;
            // Example: code 1 sets the limit to 1800, so the 1800th tick, about 30 minutes after
            // StartTime, sends message 0; code 2 sets 0, which the count is already past after its
            // first tick.
            if (time == Alltime) {
                myhandler.sendEmptyMessage(0);
                Log.e("time", "" + time);
            } else {
                Log.e("time", "" + time);
            }

        }
    }

    public void cancelTimeAccount() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Built when the service is constructed, so handleMessage runs on the main thread rather than
     * the Timer thread.
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                time = 0;
                // When the code is 5 or Contants.ShowPop is 1, only the count is reset and the
                // timer keeps running, so the limit can be hit again after another full period.
                if (5 != timeBean.getTime() && Contants.ShowPop != 1) {
                    if (Tools.isAppIsInBackground(getApplicationContext())) {
                        StopTime();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), DialogWebviewActivity.class);
                        intent.putExtra("url", Contants.LoginCheck);
                        intent.putExtra("title", "");
                        intent.putExtra("phone", "");
                        // Starting an activity from a Service context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        StopTime();
                    }
                }
            }
            return false;
        }
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // The extras must hold a serializable TimeBean under "command".
            timeBean = (TimeBean) intent.getExtras().getSerializable("command");
            if (timeBean.getFlag() == 0) {
                // The checks are separate ifs, but each compares against a different value, so at
                // most one runs; code 6 restarts the task without touching time or Alltime.
                if (5 == timeBean.getTime()) {
                    StopTime();
                }
                if (6 == timeBean.getTime()) {
                    StartTime();
                }
                if (2 == timeBean.getTime()) {
                    time = 0;
                    Alltime = 0;
                    StartTime();
                }
                if (1 == timeBean.getTime()) {
                    time = 0;
                    Alltime = 30 * 60;
                    StartTime();
                }
                if (0 == timeBean.getTime()) {
                    time = 0;
                    Alltime = 45 * 60;
                    StartTime();
                }
                if (3 == timeBean.getTime()) {
                    time = 0;
                    Alltime = 60 * 60;
                    StartTime();
                }
                if (4 == timeBean.getTime()) {
                    time = 0;
                    Alltime = 90 * 60;
                    StartTime();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public void StopTime() {
        cancelTimeAccount();
    }

    public void StartTime() {
        LoginTimeAccount();
    }

    @Override
    public void onDestroy() {
        cancelTimeAccount();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

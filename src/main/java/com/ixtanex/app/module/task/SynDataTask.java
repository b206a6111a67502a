/*
 * Schedules this task on a cron4j scheduler that all instances share, and on each firing sends a
 * message to the set handler, which processes it on that handler's thread. The handler and cron
 * expression must be set before start is called.
 */
package com.ixtanex.app.module.task;

import android.os.Handler;
import android.os.Message;

import it.sauronsoftware.cron4j.Scheduler;

public class SynDataTask implements Runnable {
    /**
     * Because the scheduler is static, each start call adds one more schedule to the same
     * scheduler.
     */
    private static Scheduler scheduler = new Scheduler();
    private Handler handler;
    private String cornExpression;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getCornExpression() {
        return cornExpression;
    }

    public void setCornExpression(String cornExpression) {
        this.cornExpression = cornExpression;
    }

    public void start() {
        scheduler.schedule(cornExpression, this);
        // The scheduler is started only if it is not running yet, because cron4j refuses a second
        // start.
        if (!scheduler.isStarted()) {
            scheduler.start();
        }
    }
    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.obj = "处理当天数据";
        handler.sendMessage(msg);
    }
}

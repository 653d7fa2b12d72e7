/*
 * Runs a once-a-second loop in the background while the show-time screen is resumed. Each pass
 * splits the time between now and the countdown's target instant into days, hours, minutes and
 * seconds. It posts each part to the activity's updateHandler under the codes 10 to 13, which
 * ShowTimeHandler maps to digit views.
 */
package com.dorsafen.cd.activity;

import android.os.Message;

class CountdownTickThread extends Thread {
    Message message;
    final ShowTimeActivity activity;

    CountdownTickThread(ShowTimeActivity showTimeActivity) {
        this.activity = showTimeActivity;
    }

    public void run() {
        // The target is read once before the loop, as epoch milliseconds stored in a string. A
        // later change to the countdown is not seen by a running thread.
        long countdown = Long.parseLong(this.activity.countdown.getDate());
        // The loop ends only when the activity clears resumed, and that flag is checked just once
        // per pass.
        while (this.activity.resumed) {
            long interval = countdown - System.currentTimeMillis();
            // For an interval of 90,061,000 ms, day is 1. The 3,661,000 ms left gives hour 1, and
            // the 61,000 ms left gives minute 1 and second 1.
            long day = (((interval / 1000) / 60) / 60) / 24;
            // A fresh Message is obtained for every send, because a sent Message belongs to the
            // queue until it is handled.
            this.message = Message.obtain();
            // Once the target has passed the interval is negative, and division truncates toward
            // zero, so abs turns each part into elapsed time.
            this.message.obj = Math.abs((int) day);
            this.message.what = 10;
            this.activity.updateHandler.sendMessage(this.message);
            interval -= ((24 * day) * 60) * (1000 * 60);
            long hour = ((interval / 1000) / 60) / 60;
            this.message = Message.obtain();
            this.message.obj = Math.abs((int) hour);
            this.message.what = 11;
            this.activity.updateHandler.sendMessage(this.message);
            interval -= ((hour * 1000) * 60) * 60;
            long minute = (interval / 60) / 1000;
            this.message = Message.obtain();
            this.message.obj = Math.abs((int) minute);
            this.message.what = 12;
            this.activity.updateHandler.sendMessage(this.message);
            long second = ((interval - ((minute * 60) * 1000)) / 1000);
            this.message = Message.obtain();
            this.message.obj = Math.abs((int) second);
            this.message.what = 13;
            this.activity.updateHandler.sendMessage(this.message);
            try {
                // An interrupt only prints its trace. The loop then goes on while resumed stays
                // true.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

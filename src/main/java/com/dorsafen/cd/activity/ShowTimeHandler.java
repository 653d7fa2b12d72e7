/*
 * Applies the countdown parts posted by CountdownTickThread to the show-time activity's digit
 * views. The what code picks the field: 10 for days, 11 for hours, 12 for minutes, 13 for seconds.
 * obj carries the value, and each decimal digit is drawn through ImageStorage into its own view.
 */
package com.dorsafen.cd.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorsafen.cd.util.ImageStorage;

class ShowTimeHandler extends Handler {
    final ShowTimeActivity activity;

    ShowTimeHandler(ShowTimeActivity showTimeActivity) {
        this.activity = showTimeActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every sender must put an Integer in obj. Any other type would throw a ClassCastException
        // here.
        int time = (Integer) msg.obj;
        switch (msg.what) {
            case 10:
                // Days are split into up to five digits. For 12345, dayWanView gets 1, dayQianView
                // 2, dayBaiView 3, dayShiView 4 and dayGeView 5.
                if (time > 9999) {
                    this.activity.dayWanView.setVisibility(View.VISIBLE);
                    ImageStorage.setDigit(this.activity.dayWanView, (time / 10000) % 10);
                }
                // The two leading day views are made visible only once the value needs them.
                // Nothing here hides them again.
                if (time > 999) {
                    this.activity.dayQianView.setVisibility(View.VISIBLE);
                    ImageStorage.setDigit(this.activity.dayQianView, (time / 1000) % 10);
                }
                ImageStorage.setDigit(this.activity.dayBaiView, (time / 100) % 10);
                ImageStorage.setDigit(this.activity.dayBaiView, (time / 100) % 10);
                ImageStorage.setDigit(this.activity.dayShiView, (time / 10) % 10);
                ImageStorage.setDigit(this.activity.dayGeView, time % 10);
                return;
            case 11:
                // Hours, minutes and seconds always fill two digits with setTimeDigit, so 7 shows
                // as 0 and 7. Any value of 100 or more loses its hundreds digit.
                ImageStorage.setTimeDigit(this.activity.hourShiView, (time / 10) % 10);
                ImageStorage.setTimeDigit(this.activity.hourGeView, time % 10);
                return;
            case 12:
                ImageStorage.setTimeDigit(this.activity.minuteShiView, (time / 10) % 10);
                ImageStorage.setTimeDigit(this.activity.minuteGeView, time % 10);
                return;
            case 13:
                ImageStorage.setTimeDigit(this.activity.secondShiView, (time / 10) % 10);
                ImageStorage.setTimeDigit(this.activity.secondGeView, time % 10);
                return;
            default:
                return;
        }
    }
}

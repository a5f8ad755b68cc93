/*
 * Builds a vertical list of text rows in code from the MeetInfo passed as a Serializable extra;
 * with no extra, the page stays empty.
 */
package com.nordenex.quwensdk.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.quwensdk.model.meet.MeetInfo;

/**
 * A meet (extra_detail): its title, host, time, place and payment.
 */
public class MeetDetailActivityNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        MeetInfo meet = (MeetInfo) getIntent().getSerializableExtra("extra_detail");
        if (meet != null) {
            // Adds one 16sp TextView per field in this fixed order; a null field still gets a row,
            // shown empty.
            for (String line : new String[]{meet.getMeet_name(), meet.getUser_nickname(), meet.getMeet_start_time(),
                    meet.getMeet_address(), meet.getMeet_pay_name()}) {
                TextView text = new TextView(this);
                text.setText(line);
                text.setTextSize(16);
                root.addView(text);
            }
        }
        setContentView(root);
    }
}

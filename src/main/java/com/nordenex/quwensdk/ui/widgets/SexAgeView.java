/*
 * Shows a sex symbol followed by the age in one TextView. Each setter stores its value and redraws
 * from both fields, so the setters can be called in either order.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A person's sex (1 man, 2 woman) and age.
 */
public class SexAgeView extends TextView {

    private int sex;
    private String age = "";

    public SexAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSex(int sex) {
        this.sex = sex;
        show();
    }

    public void setAge(String age) {
        this.age = age == null ? "" : age;
        show();
    }

    private void show() {
        // Sex 2 with age "23" shows "♀23" in the second color. Sex 0, or any value other than 1 or
        // 2, shows only the age, in the same color as sex 1. A null age is stored as "", so the
        // text never reads "null".
        setText((sex == 1 ? "♂" : sex == 2 ? "♀" : "") + age);
        setTextColor(sex == 2 ? 0xFFFF6A9A : 0xFF3EA1F5);
    }
}

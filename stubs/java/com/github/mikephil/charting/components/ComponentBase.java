// Stand-in for MPAndroidChart 3.0.x's ComponentBase: enabled flag and text style shared by the axes,
// the legend and the description (text size in dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        // No clamp here, unlike MPAndroidChart, which keeps the size within 6 to 24.
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}

// Stand-in for MPAndroidChart 3.0.x's AxisBase: an axis's label formatter, label count and step
// (granularity), fixed minimum/maximum, grid lines and colours.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private boolean drawGridLines = true;
    private DashPathEffect gridDash;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private Float axisMinimum;
    private Float axisMaximum;
    private boolean limitLinesBehindData;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        // With no formatter set this stub always uses 0 decimals; MPAndroidChart picks the
        // decimals from the label step.
        return valueFormatter == null ? new DefaultAxisValueFormatter(0) : valueFormatter;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDash;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void resetAxisMaximum() {
        axisMaximum = null;
    }

    /** The fixed minimum, or null when the data decide. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** The fixed maximum, or null when the data decide. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    /** This stand-in keeps no limit lines (the screens add none), so there are none to remove. */
    public void removeAllLimitLines() {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        limitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return limitLinesBehindData;
    }
}

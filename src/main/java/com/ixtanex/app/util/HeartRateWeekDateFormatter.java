package com.ixtanex.app.util;

import java.util.List;

/**
 * x axis of the week's heart-rate line, whose points are at 0, 1, 2…: point i is labelled list[i].
 */
public class HeartRateWeekDateFormatter extends ListValueFormatter {

    /**
     * The list is held as given, as in ListValueFormatter.
     */
    public HeartRateWeekDateFormatter(List<String> mValues) {
        super(mValues);
    }
}

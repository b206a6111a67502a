// Stand-in for Android-PickerView 4.x's CustomListener: lets the caller wire the custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

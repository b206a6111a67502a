// Stand-in for MPAndroidChart 3.0.x's Easing: the easing names animateY accepts (no animation engine).
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * Only two of the library's easing options.
         */
        Linear, EaseInOutQuad
    }
}

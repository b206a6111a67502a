// Stand-in for the ECG patch SDK's acceleration program: counts steps in the patch's two-axis
// acceleration (mg). A step is one swing of the magnitude above and then below its running mean by
// STEP_LEVEL; a swing higher than RUN_LEVEL counts as a running step. Sleep is not detected.
package com.wellania.ecgpatch.acc;

public class AccDataAnalyze {
    private static final float STEP_LEVEL = 150f;
    private static final float RUN_LEVEL = 600f;
    /** Samples after the last step during which the status stays "walking or running". */
    private static final int ACTIVE_SAMPLES = 50;

    private boolean started;
    private float mean;
    private boolean above;
    private float peak;
    private int sinceStep = ACTIVE_SAMPLES;
    private final pedo_msg result = new pedo_msg();

    public void InitializeProgram() {
        started = false;
        above = false;
        sinceStep = ACTIVE_SAMPLES;
    }

    public void ResetPedoResults() {
        result.status = 0;
        result.nwalk = 0;
        result.nrun = 0;
    }

    public void ResetSleepResults() {
        result.s_slp = 0;
        result.d_slp = 0;
    }

    /** data holds count pairs x, y. */
    public void SendAccDataIntoProgram(float[] data, int count) {
        for (int i = 0; i < count; i++) {
            float m = (float) Math.hypot(data[2 * i], data[2 * i + 1]);
            if (!started) {
                mean = m;
                started = true;
            }
            mean += (m - mean) / 16;
            float d = m - mean;
            if (sinceStep < ACTIVE_SAMPLES) {
                sinceStep++;
            }
            if (!above && d > STEP_LEVEL) {
                above = true;
                peak = d;
            } else if (above) {
                peak = Math.max(peak, d);
                if (d < -STEP_LEVEL) {
                    above = false;
                    if (peak > RUN_LEVEL) {
                        result.nrun++;
                    } else {
                        result.nwalk++;
                    }
                    sinceStep = 0;
                }
            }
        }
        result.status = sinceStep < ACTIVE_SAMPLES ? 3 : 0;
    }

    public void GetResultFromProgram(pedo_msg msg) {
        msg.status = result.status;
        msg.nwalk = result.nwalk;
        msg.nrun = result.nrun;
        msg.s_slp = result.s_slp;
        msg.d_slp = result.d_slp;
    }
}

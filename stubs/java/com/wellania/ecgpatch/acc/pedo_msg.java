// Stand-in for the ECG patch SDK's pedometer result, filled by AccDataAnalyze.GetResultFromProgram.
package com.wellania.ecgpatch.acc;

public class pedo_msg {
    /** 3 while walking or running, 0 at rest (144 and 160, sleep, are not produced by the stand-in). */
    public int status;
    /** Walking and running steps since the last reset. */
    public int nwalk;
    public int nrun;
    public int s_slp;
    public int d_slp;
}

// Stand-in for the ECG patch SDK's Calculation: parses what the patch sent, then marks the results as
// updated (the stand-in runs no ECG algorithm; the step counting is acc.AccDataAnalyze's).
package com.wellania.ecgpatch;

public class Calculation {

    public int RunMRWearEcgPatchData() {
        return EcgPatchLib.parse();
    }

    public int RunMRWearEcgPatchAlg() {
        return EcgPatchLib.runAlgorithm();
    }
}

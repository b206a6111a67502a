/*
 * Orders hospital beans by name with a Collator for Locale.CHINA, so names follow that locale's
 * collation rules instead of raw char order.
 */
package com.ixtanex.app.util;

import com.ixtanex.app.module.user.model.RecoveryHospitalBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class PinyinComparator implements Comparator<RecoveryHospitalBean> {

    public int compare(RecoveryHospitalBean p1 , RecoveryHospitalBean p2) {
        String name1 = p1.getHospitalName();
        String name2 = p2.getHospitalName();

        // Clamps the collator result to -1, 0 or 1.
        int flag = 0;
        Collator ca = Collator.getInstance(Locale.CHINA);
        if (ca.compare(name1 , name2) < 0) {
            flag = -1;
        } else if (ca.compare(name1 , name2) > 0) {
            flag = 1;
        } else {
            flag = 0;
        }
        return flag;
    }
}

package com.ixtanex.app.common;

import java.util.List;

/**
 * The page of records of data/listData.do.
 */
public class ResultDatas {
    /**
     * One StepData per record of the page.
     */
    private List<StepData> datas;

    public List<StepData> getDatas() {
        return datas;
    }

    public void setDatas(List<StepData> datas) {
        this.datas = datas;
    }
}

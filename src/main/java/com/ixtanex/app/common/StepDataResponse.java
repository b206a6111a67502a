/*
 * Response body for step data, adding a factor type, a total value and a ResultDatas payload to
 * the inherited error field, which alone still decides isSuccess.
 */
package com.ixtanex.app.common;

public class StepDataResponse extends ResponseModel {

    private String factorType;
    private int totalValue;
    private ResultDatas datas;

    public String getFactorType() {
        return factorType;
    }

    public void setFactorType(String factorType) {
        this.factorType = factorType;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public ResultDatas getDatas() {
        return datas;
    }

    public void setDatas(ResultDatas datas) {
        this.datas = datas;
    }

}

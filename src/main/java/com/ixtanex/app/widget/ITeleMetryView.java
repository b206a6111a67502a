/*
 * Contract for a view that a data source feeds. It takes byte arrays for id, key and package time,
 * int and float readings through the setters, two shorts for setaccdisplay, and text through
 * setTimeString and displayData.
 */
package com.ixtanex.app.widget;

public interface ITeleMetryView {

	public void setID(byte[] bId, byte[] bKey);
	public void setInfo(byte[] bKey);
	public void setHRValue(int i);
	public void setArrRlt(int result);
	public void setAccStatus(int i);
	public void setLeadStatus(int i);
	public void setaccdisplay(short x, short y);
	public void setPackageTime(byte[] timedata);
	public void setTimeString(String time);
	public void setVoltVal(int i);
	public void setStepFreq(float i);
	public void setSSleep(int i);
	public void setDSleep(int i);
	public void setWalk(int i);
	public void setRun(int i);
	public void setArrRlt();
	public void addOrGet(int s, int s_size, boolean in);
	public void displayData(String info, int len);


}

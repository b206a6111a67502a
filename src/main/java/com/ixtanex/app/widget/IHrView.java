/*
 * Contract for a view that accepts one int through setHRValue.
 */
package com.ixtanex.app.widget;

public interface IHrView {

	public void setHRValue(int i);

}

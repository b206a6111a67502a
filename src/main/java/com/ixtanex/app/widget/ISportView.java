/*
 * Same single-method shape as IHrView, an int passed through setHRValue.
 */
package com.ixtanex.app.widget;

public interface ISportView {

	public void setHRValue(int i);

}

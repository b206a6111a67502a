/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.ixtanex.app.module.device.model;

public class ResponseBody
{

}

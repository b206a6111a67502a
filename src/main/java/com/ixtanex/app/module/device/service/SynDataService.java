/*
 * Creates a SynDataTask on a cron-style schedule for one minute past midnight each day, gives it a
 * new TaskHandler, and starts it.
 */
package com.ixtanex.app.module.device.service;

import com.ixtanex.app.module.task.SynDataTask;
import com.ixtanex.app.module.task.TaskHandler;

public class SynDataService {
	private SynDataTask synDataTask;

	private SynDataTask synSleepDataTask;

	//启动同步
	public void start() {
		synDataTask = new SynDataTask();
		// corn表达式 为每天0点1分
		synDataTask.setCornExpression("1 0 * * *");
		synDataTask.setHandler(new TaskHandler());
		synDataTask.start();
	}
}

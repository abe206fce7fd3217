package com.talvetor.palm.shchildren;

import java.util.TimerTask;

class ExitResetTimerTask extends TimerTask {

	final HomeActivity activity;

	ExitResetTimerTask(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the Timer's thread. It clears exitPressed and exitScheduled on the activity, so the
	 * next first press shows the hint and schedules a new task.
	 */
	@Override
	public void run() {
		activity.exitPressed = false;
		activity.exitScheduled = false;
	}

}

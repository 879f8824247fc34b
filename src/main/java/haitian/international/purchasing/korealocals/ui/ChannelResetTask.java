/*
 * Clears the channel activity's exitPending flag when run, ending whatever window that flag marks.
 */
package haitian.international.purchasing.korealocals.ui;

class ChannelResetTask implements Runnable {
	final ChannelActivity channelActivity;

	ChannelResetTask(ChannelActivity channelActivity) {
		this.channelActivity = channelActivity;
	}
	
	@Override
	public void run() {
		channelActivity.exitPending = false;
	}

}

/*
 * Updates MsgActivity after a conversation change and reloads the conversation list only when
 * pendingCount is zero.
 */
package haitian.international.purchasing.korealocals.ui;

class MsgRefreshTask implements Runnable {

	final MsgActivity owner;

	MsgRefreshTask(MsgActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.onConversationChanged();
		if (owner.pendingCount == 0) {
			owner.reloadConversations();
		}
	}
}

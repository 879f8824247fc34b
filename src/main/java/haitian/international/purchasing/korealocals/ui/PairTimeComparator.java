/*
 * Comparator over MsgActivity's pairs of timestamp and conversation that compares only the Long
 * timestamp.
 */
package haitian.international.purchasing.korealocals.ui;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class PairTimeComparator implements Comparator<Pair<Long, EMConversation>> {

	
	final MsgActivity owner;

	PairTimeComparator(MsgActivity owner) {
		this.owner = owner;
	}

	// newest first
	@Override
	public int compare(Pair<Long, EMConversation> left, Pair<Long, EMConversation> right) {
		// equals compares the boxed Long values rather than their identity; equal timestamps, or
		// two null ones, compare as 0.
		boolean same = left.first == null ? right.first == null : left.first.equals(right.first);
		// Example: left 100 and right 200 give 1, so the pair with 200 sorts ahead of the one with
		// 100.
		return (same ? 0 : (right.first > left.first ? 1 : -1));
	}
}

/*
 * Opens DetailsActivity for the friend whose row was tapped, passing the friend's id, avatar and
 * name.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;

import haitian.international.purchasing.korealocals.model.AccusationItem;
import haitian.international.purchasing.korealocals.ui.DetailsActivity;

class FriendItemClickListener implements View.OnClickListener {
	final FriendListAdapter owner;
    private final FollowHolder holder;
    private final AccusationItem item;

    FriendItemClickListener(FriendListAdapter owner, FollowHolder holder,
            AccusationItem item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, DetailsActivity.class);
        System.out.println("holder.fof_id:" + holder.friendId);
        // The id is read from the holder at click time. getView sets friendId and this listener
        // together on each bind, so both describe the same row.
        intent.putExtra("id", Integer.parseInt(holder.friendId));
        intent.putExtra("avatar", item.avatar);
        intent.putExtra("name", item.name);
        owner.context.startActivity(intent);
    }
}

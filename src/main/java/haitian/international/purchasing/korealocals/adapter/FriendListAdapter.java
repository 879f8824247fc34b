/*
 * Lists friends with an avatar, a name and a follow button, reusing rows through FollowHolder.
 * Each bind copies the friend's id into the holder, sets the button label from followState, and
 * attaches a fresh follow listener and row listener. The avatar loads through ImageLoader into the
 * holder's view.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.model.AccusationItem;
import haitian.international.purchasing.imageloader.ImageLoader;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {

	private ArrayList items;
	private int layoutResId;
	/**
	 * Shared by all rows; FollowUiRunnable dismisses it only when it is not null.
	 */
	ProgressDialog progressDialog;

	Context context;

	public FriendListAdapter(Context context, int resId, ArrayList items) {
		this.context = context;
		this.layoutResId = resId;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowHolder holder;
		if (convertView == null) {
			holder = new FollowHolder(this);
			convertView = View.inflate(context, layoutResId, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.fof_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.fof_name);
			holder.followButton = (Button) convertView.findViewById(R.id.focus_btn);
			convertView.setTag(holder);
		} else {
			holder = (FollowHolder) convertView.getTag();
		}

		AccusationItem faxian = (AccusationItem) items.get(position);

		holder.nameText.setText(faxian.name);
		// Set on every bind because a recycled holder still carries the id of the row it last
		// showed.
		holder.friendId = String.valueOf(faxian.getId());
		// No follow button for the current user
		if (faxian.getId()==UserSession.userId) {
			holder.followButton.setVisibility(View.GONE);
		}else{
			// Visibility is set back explicitly because a recycled row may have been hidden while
			// it showed the current user.
			holder.followButton.setVisibility(View.VISIBLE);
			// followState 0 shows the first label and any other value shows the second, matching
			// the two labels FollowUiRunnable toggles between.
			if (faxian.followState == 0) {
				holder.followButton.setText("关注");
			} else {
				holder.followButton.setText("取消关注");
			}
			holder.followButton.setOnClickListener(new FriendFollowClickListener(this, holder));
		}

		convertView.setOnClickListener(new FriendItemClickListener(this, holder, faxian));

		ImageLoader.getInstance().loadDrawable(faxian.avatar, holder.avatar,
				AppState.imageLoadOption, new FriendImageCallback(this));

		return convertView;
	}

}

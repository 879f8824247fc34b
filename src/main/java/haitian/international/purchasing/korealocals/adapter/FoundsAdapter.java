/*
 * Shows a list of FoundItem users, each with an avatar, VIP badge, name, signature and follow
 * button, and runs the follow requests for that button. A tap goes through FollowClickListener,
 * which fills progressDialog, gid and focusButton and starts followTask. FollowRunnable then calls
 * requestFollow on a worker thread and posts FollowUiUpdater to handler, which reads followResult.
 * These package-private fields form the state shared between the UI thread and the worker, and
 * they hold only the most recent tap.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.FoundItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class FoundsAdapter extends BaseAdapter {
    public FoundsAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        FoundsViewHolder viewHolder = null;
        if(view == null) {
            viewHolder = new FoundsViewHolder(this);
            view = View.inflate(context, R.layout.founds_list_item, null);
            viewHolder.avatar = (ImageView)view.findViewById(R.id.found);
            viewHolder.vip = (ImageView)view.findViewById(R.id.vip);
            viewHolder.name = (TextView)view.findViewById(R.id.found_name);
            viewHolder.sign = (TextView)view.findViewById(R.id.found_sign);
            view.setTag(viewHolder);
        } else {
        viewHolder = (FoundsViewHolder)view.getTag();
        }
        TextView focusButton = (TextView)view.findViewById(R.id.focus_btn);
        final FoundItem item = (FoundItem)items.get(position);
        // A vipLevel above zero shows the VIP badge; otherwise the badge is hidden with GONE, so
        // it takes no space.
        if(item.vipLevel > 0) {
            viewHolder.vip.setVisibility(View.VISIBLE);
        } else
        {
            viewHolder.vip.setVisibility(View.GONE);
        }
        // The logged-in user's own row hides the follow button.
        if(item.getId() == UserSession.userId) {
            focusButton.setVisibility(View.GONE);
        } else
        {
            focusButton.setVisibility(View.VISIBLE);
            // A followed value of zero or less picks the first label and anything above zero picks
            // the second; FollowUiUpdater later flips between these same two texts by comparing
            // against the second.
            if(item.followed <= 0) {
                focusButton.setText("\u5173\u6CE8");
            } else
            {
                focusButton.setText("\u53D6\u6D88\u5173\u6CE8");
            }
            focusButton.setOnClickListener(new FollowClickListener(this, item, focusButton));
        }
        imageLoader.load(item.avatar, viewHolder.avatar, AppState.imageCacheDir, new FoundsImageCallback(this));
        viewHolder.name.setText(item.name);
        viewHolder.sign.setText(item.sign);
        view.setOnClickListener(new FoundClickListener(this, item));
        return view;
    }

    final void requestFollow() {
        // This is reset to -1 first, so an exception from the request or the JSON parsing leaves
        // the failure value that FollowUiUpdater checks for.
        followResult = -1;
        String url = (new StringBuilder("http://service.example/Ajax/Handler.ashx?act=guanzhu&user_id=")).append(UserSession.userId).append("&gid=").append(gid).toString();
        try {
            int result = (new JSONObject(HttpUtil.get(url))).getInt("data");
            System.out.println(result);
            followResult = result;
        }
        catch(Exception exception) { }
    }

    Context context;
    ProgressDialog progressDialog;
    TextView focusButton;
    private ArrayList items;
    /**
     * Created during construction, so it posts to that thread's Looper; the adapter must be built
     * on the UI thread for FollowUiUpdater to touch views.
     */
    Handler handler = new Handler();
    Runnable followTask = new FollowRunnable(this);
    String gid;
    int followResult; // the server's answer to the last request, -1 when it failed
    private ImageLoader imageLoader = ImageLoader.getInstance();
}

/*
 * Caches the avatar, VIP badge, name and signature views of one FoundsAdapter row; the follow
 * button is not kept here.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FoundsViewHolder {
    FoundsViewHolder(FoundsAdapter foundsadapter) {
        super();
        adapter = foundsadapter;
    }
    final FoundsAdapter adapter;
    ImageView avatar;
    ImageView vip;
    TextView name;
    TextView sign;


    }

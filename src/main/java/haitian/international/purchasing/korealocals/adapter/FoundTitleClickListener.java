/*
 * Opens SearchFoundActivity with a category's keyword when its title is tapped, searching by type.
 * Three titles always open it, and every other title depends on UserSession.vipType.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.model.FoundCategory;
import haitian.international.purchasing.korealocals.ui.SearchFoundActivity;

class FoundTitleClickListener implements View.OnClickListener {
	final FoundAdapter owner;
    private final FoundCategory item;

    FoundTitleClickListener(FoundAdapter owner, FoundCategory item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Categories other than these three are only open to VIP users
        if (!"私人导游".equals(item.title)
                && !"带车导游".equals(item.title)
                && !"代购买手".equals(item.title)) {
        	// vipType below 1 blocks the search: with vipType 0 and any other title, only a toast
        	// is shown and nothing opens.
        	if(UserSession.vipType<1){
        		Toast.makeText(owner.context, "仅限VIP用户可查看", Toast.LENGTH_SHORT).show();
        	}else{
        		Intent intent = new Intent(owner.context, SearchFoundActivity.class);
                intent.putExtra("bytype", true);
                intent.putExtra("keyWord", item.keyWord);
                owner.context.startActivity(intent);
        	}
        } else {
            // The three listed titles take this path whatever vipType is, with the same extras as
            // the VIP path.
            Intent intent = new Intent(owner.context, SearchFoundActivity.class);
            intent.putExtra("bytype", true);
            intent.putExtra("keyWord", item.keyWord);
            owner.context.startActivity(intent);
        }
    }
}

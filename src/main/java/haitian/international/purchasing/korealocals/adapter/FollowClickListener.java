/*
 * Click handler for the follow button in a FoundsAdapter row. It shows a blocking progress dialog,
 * records the target's id and the tapped button in the adapter, and then runs followTask on a new
 * thread.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.model.FoundItem;

 class FollowClickListener
     implements android.view.View.OnClickListener {
     public void onClick(View view) {
         adapter.progressDialog = ProgressDialog.show(adapter.context, null, "\u670D\u52A1\u5668\u5904\u7406\u4E2D\uFF0C\u8BF7\u7A0D\u540E...");
         // gid and focusButton are read later by requestFollow and FollowUiUpdater, so both must
         // be set before the thread starts.
         adapter.gid = (new StringBuilder()).append("").append(item.getId()).toString();
         adapter.focusButton = button;
         (new Thread(adapter.followTask)).start();
     }

    final FoundsAdapter adapter;
    private final FoundItem  item;
    private final TextView  button;
    FollowClickListener(FoundsAdapter foundsadapter, FoundItem founditem, TextView button) {
        super();
        adapter = foundsadapter;
        item = founditem;
        this.button = button;
    }
}

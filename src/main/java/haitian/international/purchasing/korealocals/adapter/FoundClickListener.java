/*
 * Row click handler in FoundsAdapter that opens DetailsActivity for the tapped item, passing its
 * id, avatar and name as intent extras under the keys id, avatar and name.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;

import haitian.international.purchasing.korealocals.model.FoundItem;
import haitian.international.purchasing.korealocals.ui.DetailsActivity;

class FoundClickListener implements android.view.View.OnClickListener {
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DetailsActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("avatar", item.avatar);
        intent.putExtra("name", item.name);
        adapter.context.startActivity(intent);
    }

    private final FoundItem item;
    final FoundsAdapter adapter;
    /**
     * The item is captured on each bind, so a recycled row gets a fresh listener for its new item.
     */
    FoundClickListener(FoundsAdapter foundsadapter, FoundItem founditem) {
        super();
        adapter = foundsadapter;
        item = founditem;
    }
}

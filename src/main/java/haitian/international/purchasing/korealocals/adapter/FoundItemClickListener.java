/*
 * Handles a tap on a cell in a category's grid. Cells whose id is not positive are ignored.
 * Otherwise the cell's click overlay is shown, a thread schedules its hiding, and DetailsActivity
 * opens with the category title and the cell's image URL, name and id.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.FoundCategory;
import haitian.international.purchasing.korealocals.ui.DetailsActivity;

class FoundItemClickListener implements AdapterView.OnItemClickListener {
	final FoundAdapter owner;

    private final FoundCategory item;

    FoundItemClickListener(FoundAdapter owner,
            FoundCategory item) {
        this.owner = owner;

        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// position indexes the category's parallel arrays, so ids must be as long as imageUrls;
    	// with ids {5, 0}, tapping the second cell does nothing.
    	if(item.getIds()[position]>0){
	        View clickWall = view.findViewById(R.id.click_wall);
	        clickWall.setVisibility(View.VISIBLE);
	        new Thread(new ClickWallRunnable(this, clickWall)).start();
	        Intent intent = new Intent(owner.context, DetailsActivity.class);
	        intent.putExtra("detail_title", item.title);
	        intent.putExtra("avatar", item.imageUrls[position]);
	        intent.putExtra("name", item.names[position]);
	        intent.putExtra("id", item.getIds()[position]);
	        owner.context.startActivity(intent);
    	}
    }
}

/*
 * Opens ItemDetailActivty for a tapped release row. It reads the product id from the row's
 * product_id TextView and passes it as an int extra named product_id.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;

class MyReleaseItemClickListener implements AdapterView.OnItemClickListener {
    final MyReleaseActivity activity;

    MyReleaseItemClickListener(MyReleaseActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String productId = ((TextView)view.findViewById(R.id.product_id)).getText().toString();
        Intent intent = new Intent(this.activity, ItemDetailActivty.class);
        // The row text must be a decimal integer such as 42; any other text makes parseInt throw.
        intent.putExtra("product_id", Integer.parseInt(productId));
        this.activity.startActivity(intent);
    }
}

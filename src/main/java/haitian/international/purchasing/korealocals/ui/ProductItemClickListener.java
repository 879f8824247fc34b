package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final FoundActivity activity;

    ProductItemClickListener(FoundActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The id is read from the row's product_id TextView, not from position. Integer.parseInt
        // throws unless that text is a decimal integer.
        int productId = Integer.parseInt(((TextView)view.findViewById(R.id.product_id)).getText().toString());
        Intent intent = new Intent(activity, ItemDetailActivty.class);
        intent.putExtra("product_id", productId);
        activity.startActivity(intent);
    }
}

/*
 * Opens ItemDetailActivty for a tapped KoreaFCActivity row. The row's product_id TextView supplies
 * the id, which is passed as an int extra.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;

class KoreaItemClickListener implements AdapterView.OnItemClickListener {
    final KoreaFCActivity activity;

    KoreaItemClickListener(KoreaFCActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity, ItemDetailActivty.class);
        // The id is taken from the row's displayed text, not from position or the row id.
        // Integer.parseInt throws if that text is not a decimal integer.
        intent.putExtra("product_id", Integer.parseInt(((TextView)view.findViewById(R.id.product_id)).getText().toString()));
        activity.startActivity(intent);
    }
}

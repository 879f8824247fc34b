/*
 * Caches the picture, month header, month and day labels, amount, content and status views of one
 * RecordAdapter row.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecordViewHolder {
	ImageView picture;
	TextView monthText,amount,dateText,content,status;
	RelativeLayout dateTitle;

}

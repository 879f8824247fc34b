/*
 * Holds the views of one DateListAdapter row. They are found once when the row is inflated and
 * kept as the row's tag, so recycled rows skip findViewById.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.widget.SquareLayout;

public class DateViewHolder {
	RelativeLayout dateTitle;
	TextView monthText;
	TextView dayText;
	TextView contentText;
	TextView productIdText;
	ImageView picture;
	SquareLayout imageLayout;
	ImageView videoIcon;
	CheckBox deleteBox;

}

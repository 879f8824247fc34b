/*
 * Holds the views of one dated row: a date bar with month and day, text content, a picture with a
 * video icon, and a product id.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.widget.SquareLayout;

public class DateItemHolder {
    RelativeLayout dateBar;
    TextView monthText;
    TextView dayText;
    TextView contentText;
    ImageView picture;
    ImageView videoIcon;
    TextView productId;
    SquareLayout imageLayout;
}

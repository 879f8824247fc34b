/*
 * Toggles one picture's selection in PictureSelectAdapter's static selectedPaths. Each key is the
 * adapter's folderPath, a slash and the file name, the same form bindPicture checks. A selected
 * picture is removed, gets the unselected icon and loses its tint. An unselected one is added,
 * shown as selected and dimmed, unless nine are already chosen.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;

class PictureClickListener implements View.OnClickListener {

    final PictureSelectAdapter owner;
    private final String path;
    private final ImageView image;
    private final ImageView selectIcon;

    PictureClickListener(PictureSelectAdapter adapter, String path, ImageView selectIcon, ImageView image) {
        owner = adapter;
        this.path = path;
        this.image = image;
        this.selectIcon = selectIcon;
    }

    @Override
    public void onClick(View view) {
        // Removal is checked first, so deselecting still works when the list is at its limit.
        if (PictureSelectAdapter.selectedPaths.contains((new StringBuilder(String.valueOf(owner.folderPath))).append("/").append(path).toString())) {
            PictureSelectAdapter.selectedPaths.remove((new StringBuilder(String.valueOf(owner.folderPath))).append("/").append(path).toString());
            selectIcon.setImageResource(R.drawable.picture_unselected);
            image.setColorFilter(null);
        } else
        if (PictureSelectAdapter.selectedPaths != null && PictureSelectAdapter.selectedPaths.size() >= 9)
            Toast.makeText(owner.context, "\u56FE\u7247\u9009\u62e9\u5DF2\u8FBE\u4E0A\u96509\u5F20", Toast.LENGTH_SHORT).show();
        else {
            PictureSelectAdapter.selectedPaths.add((new StringBuilder(String.valueOf(owner.folderPath))).append("/").append(path).toString());
            selectIcon.setImageResource(R.drawable.pictures_selected);
            // "#77000000" is an ARGB colour: black at alpha 0x77, which dims the chosen picture.
            image.setColorFilter(Color.parseColor("#77000000"));
        }
    }
}

package haitian.international.purchasing.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ResultHandler extends Handler {

    final LocalImageLoader loader;

    ResultHandler(LocalImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadResult result = (LoadResult)msg.obj;
        ImageView imageView = result.imageView;
        Bitmap bitmap = result.bitmap;
        String url = result.url;
        // Sets the bitmap only if the view still wants this URL, so a recycled view is not
        // overwritten by an older load.
        if(imageView.getTag().toString().equals(url))
            imageView.setImageBitmap(bitmap);
    }
}

package haitian.international.purchasing.imageloader;

import android.os.Looper;

class LooperThread extends Thread {

    final LocalImageLoader imageLoader;

    LooperThread(LocalImageLoader loader) {
        imageLoader = loader;
    }

    @Override
    public void run() {
        // The handler needs this thread's Looper, and the release lets a waiting addTask go on
        // once loaderHandler is set.
        Looper.prepare();
        imageLoader.loaderHandler = new TaskDispatchHandler(this);
        imageLoader.initSemaphore.release();
        Looper.loop();
    }
}

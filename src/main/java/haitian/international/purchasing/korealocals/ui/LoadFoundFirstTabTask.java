package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadFoundFirstTabTask implements Runnable {
    final FoundActivity activity;

    LoadFoundFirstTabTask(FoundActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        // Always page 1 of the feed. LoadFoundKoreaTask reads feedPage instead.
        ArrayList arraylist = activity.loadFeedPage(1);
        FoundActivity.handler.post(new ApplyFoundFirstTabTask(this, arraylist));
    }
}

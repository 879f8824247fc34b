/*
 * Common base for the app's activities. It gives layouts a back handler and passes every resume on
 * to ChatCenter's resume listener. It also declares empty view and listener hooks for subclasses.
 */
package haitian.international.purchasing.korealocals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import haitian.international.purchasing.korealocals.chat.ChatCenter;

/**
 * Extends the support FragmentActivity, so subclasses can host support fragments.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Public with a single View parameter, so layouts can bind it as an onClick target.
     */
    public void back(View v) {
        // finish closes only this activity, and the one beneath it in the task is shown again.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every subclass passes the resume to the chat listener; both the center and its listener
        // may be null.
        if (ChatCenter.getInstance() != null) {

            // The instance is looked up again on each call, so a listener set or cleared later is
            // picked up on the next resume.
            if (ChatCenter.getInstance().getResumeListener() != null) {
                ChatCenter.getInstance().getResumeListener().onActivityResumed();
            }
        }
    }

    /** Hooks that subclasses fill in and call from their own onCreate. */
    protected void bindViews() {
    }

    protected void bindListeners() {
    }

    protected void setupListeners() {
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}

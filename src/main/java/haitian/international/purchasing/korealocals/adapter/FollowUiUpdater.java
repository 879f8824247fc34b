/*
 * Runs on the handler's thread after a follow request; it closes the progress dialog and flips the
 * tapped button between the two labels that FoundsAdapter.getView uses.
 */
package haitian.international.purchasing.korealocals.adapter;

 class FollowUiUpdater implements Runnable
{
     final FollowRunnable runner;
     FollowUiUpdater(FollowRunnable followrunnable)
     {
         super();
         runner = followrunnable;
     }

     public void run()
    {
        if(runner.adapter.progressDialog != null) {
            runner.adapter.progressDialog.dismiss();
        }
        // A failed request changed nothing on the server, so the button stays as it is.
        if(runner.adapter.followResult < 0) {
            return;
        }
        // The new label comes from the button's current text, not from the value of followResult,
        // so any non-negative result flips it.
        if(runner.adapter.focusButton.getText().toString().equals("\u53D6\u6D88\u5173\u6CE8"))
        {
            runner.adapter.focusButton.setText("\u5173\u6CE8");
        } else
        {
            runner.adapter.focusButton.setText("\u53D6\u6D88\u5173\u6CE8");
        }
    }
}

/*
 * Runs submitComment, then posts CommentResultTask to the activity's handler, which acts on
 * pingResult.
 */
package haitian.international.purchasing.korealocals.ui;

class SubmitCommentTask implements Runnable {
    final ItemDetailActivty activity;

    SubmitCommentTask(ItemDetailActivty owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        activity.submitComment();
        activity.handler.post(new CommentResultTask(this));
    }
}

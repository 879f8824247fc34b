package haitian.international.purchasing.korealocals.adapter;

class FollowRunnable2 implements Runnable {
	final FollowHolder owner;

    FollowRunnable2(FollowHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestFollow();
        owner.handler.post(new FollowUiRunnable(this));
    }
    
}

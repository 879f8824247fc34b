package haitian.international.purchasing.korealocals.adapter;

class FollowUiRunnable implements Runnable {
	final FollowRunnable2 owner;

    FollowUiRunnable(FollowRunnable2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.owner.progressDialog != null) {
            owner.owner.owner.progressDialog.dismiss();
        }
        if (owner.owner.followButton.getText().toString().equals("取消关注")) {
            owner.owner.followButton.setText("关注");
        } else {
            owner.owner.followButton.setText("取消关注");
        }

    }
}

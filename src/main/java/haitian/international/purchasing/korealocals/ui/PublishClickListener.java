/*
 * Handles the publish button on KoreaFCActivity. ReleaseActivity opens only when UserSession's
 * static locType or vlocType permits publishing.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.model2.UserSession;

class PublishClickListener implements View.OnClickListener {
    final KoreaFCActivity activity;

    PublishClickListener(KoreaFCActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Publishing needs locType or vlocType of at least 1. With both below 1, only a
        // toast is shown.
        if (UserSession.locType < 1 && UserSession.vlocType < 1)
        {
            // Example: locType 0 and vlocType 0 reach this toast, while locType 0 with vlocType 2
            // opens the release screen.
            Toast.makeText(activity, "\u666E\u901A\u4F1A\u5458\u3001VIP\u4F1A\u5458\u3001\u9AD8\u7EA7\u4F1A\u5458\u4E0D\u80FD\u53D1\u5E03\u4FE1\u606F", Toast.LENGTH_SHORT).show();
        } else
        {
            Intent intent = new Intent(activity, ReleaseActivity.class);
            activity.startActivity(intent);
        }
    }
}

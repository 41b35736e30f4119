// Stand-in for the Play in-app review library, a service of the Play Store that no registry here
// serves in the form the app imports: it lets the app's code run.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    /** The review flow is there only where the Play Store app is installed. */
    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return new Task<>(true, new ReviewInfo());
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(false, null);
        }
    }

    /** Like the real flow, it may show nothing, and it always completes. */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(true, null);
    }
}

// Stand-in for the Play in-app review library, a service of the Play Store that no registry here
// serves in the form the app imports: it lets the app's code run.
package com.google.android.play.core.review;

/** What a review flow is launched with; it carries nothing here. */
public class ReviewInfo {
    ReviewInfo() {
    }
}

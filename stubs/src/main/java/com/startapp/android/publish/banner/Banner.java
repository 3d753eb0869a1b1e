// Stand-in for the StartApp SDK, which is not served: the banner type, which the activity only
// declares.
package com.startapp.android.publish.banner;

public class Banner {
}

/*
 * Holds a static postOnAnimation(View, Runnable) method annotated for API level 16.
 */
package qlsl.androiddesign.view.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
    }
}

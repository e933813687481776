/*
 * Posts a runnable to a View after one frame's delay at sixty frames per second.
 */
package qlsl.androiddesign.view.photoview;

import android.view.View;

public class Compat {

    /**
     * Integer division makes this 16 ms rather than 16.67.
     */
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }
}

// Stand-in for the cocos2d-x engine's Cocos2dxActivity: a plain Activity with no GL view. There is
// no GL thread here, so runOnGLThread runs the task at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        // cocos2d-x instead queues the runnable for its GL thread and returns before it runs.
        runnable.run();
    }
}

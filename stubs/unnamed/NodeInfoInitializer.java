// Stand-in for AndroidX's accessibility delegate node-info hook.
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public interface NodeInfoInitializer {
    void onInitializeNodeInfo(AccessibilityNodeInfo info, NodeInfoCompat nodeInfo);
}

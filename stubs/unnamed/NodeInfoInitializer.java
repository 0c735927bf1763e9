// Stand-in for AndroidX's accessibility delegate node-info hook.
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public interface NodeInfoInitializer {
    void onInitializeNodeInfo(AccessibilityNodeInfo info, AccessibilityNodeInfoCompat nodeInfo);
}

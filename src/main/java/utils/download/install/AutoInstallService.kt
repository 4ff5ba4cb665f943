package utils.download.install

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Clicks through the system package installer (res/xml/accessibility_auto_install.xml names its
 * packages) once the user has switched this service on, so a downloaded APK installs by itself.
 */
class AutoInstallService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val root = rootInActiveWindow ?: return
        clickButton(root)
    }

    /** Clicks the first enabled installer button found, in the order of BUTTONS; true if one was. */
    internal fun clickButton(root: AccessibilityNodeInfo): Boolean {
        for (text in BUTTONS) {
            val node = find(root, text) ?: continue
            return node.performAction(AccessibilityNodeInfo.ACTION_CLICK)
        }
        return false
    }

    private fun find(node: AccessibilityNodeInfo, text: String): AccessibilityNodeInfo? {
        if (node.text?.toString() == text && node.isEnabled) return node
        for (i in 0 until node.childCount) {
            node.getChild(i)?.let { find(it, text) }?.let { return it }
        }
        return null
    }

    override fun onInterrupt() {
    }

    companion object {
        private val BUTTONS = listOf("继续安装", "安装", "下一步", "完成", "Install", "Next", "Done")
    }
}

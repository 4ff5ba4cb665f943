package com.ys.peaswalk

import dalvik.system.DexFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.util.Collections
import java.util.Enumeration

/**
 * The host's part of ARouter under Robolectric: there are no dex files, so ARouter.init's scan of the APK
 * (`DexFile(path).entries()`) is answered with the route classes found on the class path, which ARouter then
 * registers itself, as on a device.
 */
@Implements(DexFile::class)
class ShadowDexFileForARouter {
    @Implementation
    fun entries(): Enumeration<String> = Collections.enumeration(routeClasses)

    companion object {
        private const val PKG = "com/alibaba/android/arouter/routes"

        val routeClasses: List<String> by lazy {
            ShadowDexFileForARouter::class.java.classLoader!!.getResources(PKG).toList()
                .filter { it.protocol == "file" }
                .flatMap { File(it.toURI()).listFiles().orEmpty().toList() }
                .map { it.name }
                .filter { it.endsWith(".class") }
                .map { PKG.replace('/', '.') + "." + it.removeSuffix(".class") }
                .distinct()
                .sorted()
        }
    }
}

package com.zm.common

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Weakly held property read as non-null: the holder must have been set and still be alive.
 */
class Weak<T> : ReadWriteProperty<Any?, T> {

    private var ref: WeakReference<T>? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = ref?.get() as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        ref = WeakReference(value)
    }
}

/**
 * Weakly held property read as nullable: null once unset or collected.
 */
class WeakRef<T> : ReadWriteProperty<Any?, T?> {

    private var ref: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let { WeakReference(it) }
    }
}

/*
 * Checks that zzn, zzm, zzo, zzp, zzk and zzq deliver model objects to the listener each is given.
 * A dynamic proxy stands in for each raw argument. It answers "raw" for String methods, 3 for int
 * methods, false for boolean methods and null otherwise, so the id or defaultLevelIndex of the
 * delivered object shows which raw object it wraps.
 */
package com.google.android.gms.maps

import android.graphics.Bitmap
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.IndoorBuilding
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MapListenersTest {
    /** A raw map object whose every String answer is "raw" and every int answer 3. */
    private inline fun <reified T> raw(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            String::class.java -> "raw"
            // javaPrimitiveType matches methods returning int, not Integer.
            Int::class.javaPrimitiveType -> 3
            Boolean::class.javaPrimitiveType -> false
            else -> null
        }
    } as T

    @Test
    fun eachListenerGetsTheRawObjectWrapped() {
        val seen = mutableListOf<Any?>()
        // raw() takes its type from the parameter of zzb.
        zzn(null, { seen.add(it) }).zzb(raw())
        zzm(null, { seen.add(it) }).zzb(raw())
        zzo(null, { seen.add(it) }).zzb(raw())
        zzp(null, { seen.add(it) }).zzb(raw())
        // seen fills in call order, so indices 0 to 3 hold the circle, ground overlay, polygon and
        // polyline.
        assertEquals(listOf("raw", "raw", "raw", "raw"),
            listOf((seen[0] as Circle).id, (seen[1] as GroundOverlay).id, (seen[2] as Polygon).id, (seen[3] as Polyline).id))

        val indoor = zzk(null, object : GoogleMap.OnIndoorStateChangeListener {
            override fun onIndoorBuildingFocused() { seen.add("focused") }
            override fun onIndoorLevelActivated(building: IndoorBuilding) { seen.add(building) }
        })
        // zzb() with no argument reaches onIndoorBuildingFocused, and zzc reaches
        // onIndoorLevelActivated, as the checks below show.
        indoor.zzb()
        indoor.zzc(raw())
        assertEquals("focused", seen[4])
        // 3 is the proxy's int answer, read through the wrapped building.
        assertEquals(3, (seen[5] as IndoorBuilding).defaultLevelIndex)
    }

    @Test
    fun theSnapshotArrivesPlainOrWrapped() {
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val seen = mutableListOf<Bitmap?>()
        val callback = zzq(null) { seen.add(it) }
        // The bitmap is passed plain to zzb and wrapped in an ObjectWrapper to zzc.
        callback.zzb(bitmap)
        callback.zzc(ObjectWrapper.wrap(bitmap))
        assertSame(bitmap, seen[0])
        // assertSame shows that both paths deliver the very same instance.
        assertSame(bitmap, seen[1])
    }
}

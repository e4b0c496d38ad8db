/*
 * Adapts a GoogleMap.SnapshotReadyCallback to the zzbt callback type, so both overrides end in
 * onSnapshotReady with a Bitmap.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.zzbt;

final class zzq extends zzbt {
    final GoogleMap.SnapshotReadyCallback zza;

    zzq(GoogleMap googleMap, GoogleMap.SnapshotReadyCallback snapshotReadyCallback) {
        this.zza = snapshotReadyCallback;
    }

    /**
     * The bitmap arrives unwrapped, so the same reference goes straight to the callback.
     */
    @Override
    public final void zzb(Bitmap bitmap) {
        this.zza.onSnapshotReady(bitmap);
    }

    /**
     * If the unwrapped object is not a Bitmap, the cast throws ClassCastException and the callback
     * does not run.
     */
    @Override
    public final void zzc(IObjectWrapper wrappedBitmap) {
        // The snapshot arrives wrapped; unwrap it before handing it on.
        this.zza.onSnapshotReady((Bitmap) ObjectWrapper.unwrap(wrappedBitmap));
    }
}

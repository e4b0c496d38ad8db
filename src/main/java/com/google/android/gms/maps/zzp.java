/*
 * Adapts a GoogleMap.OnPolylineClickListener to the zzbg callback type, forwarding zzb to
 * onPolylineClick.
 */
package com.google.android.gms.maps;

import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.maps.internal.zzbg;
import com.google.android.gms.maps.model.Polyline;

final class zzp extends zzbg {
    final GoogleMap.OnPolylineClickListener zza;

    zzp(GoogleMap googleMap, GoogleMap.OnPolylineClickListener onPolylineClickListener) {
        this.zza = onPolylineClickListener;
    }

    @Override
    public final void zzb(zzad polyline) {
        this.zza.onPolylineClick(new Polyline(polyline));
    }
}

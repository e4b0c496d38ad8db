/*
 * Adapts a GoogleMap.OnPolygonClickListener to the zzbe callback type, forwarding zzb to
 * onPolygonClick.
 */
package com.google.android.gms.maps;

import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.maps.internal.zzbe;
import com.google.android.gms.maps.model.Polygon;

final class zzo extends zzbe {
    final GoogleMap.OnPolygonClickListener zza;

    zzo(GoogleMap googleMap, GoogleMap.OnPolygonClickListener onPolygonClickListener) {
        this.zza = onPolygonClickListener;
    }

    @Override
    public final void zzb(zzaa polygon) {
        this.zza.onPolygonClick(new Polygon(polygon));
    }
}

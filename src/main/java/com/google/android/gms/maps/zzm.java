/*
 * Adapts a GoogleMap.OnGroundOverlayClickListener to the zzy callback type, so each call to zzb
 * reaches onGroundOverlayClick.
 */
package com.google.android.gms.maps;

import com.google.android.gms.internal.maps.zzo;
import com.google.android.gms.maps.internal.zzy;
import com.google.android.gms.maps.model.GroundOverlay;

final class zzm extends zzy {
    final GoogleMap.OnGroundOverlayClickListener zza;

    zzm(GoogleMap googleMap, GoogleMap.OnGroundOverlayClickListener onGroundOverlayClickListener) {
        this.zza = onGroundOverlayClickListener;
    }

    @Override
    public final void zzb(zzo groundOverlay) {
        this.zza.onGroundOverlayClick(new GroundOverlay(groundOverlay));
    }
}

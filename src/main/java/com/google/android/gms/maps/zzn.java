/*
 * Adapts a GoogleMap.OnCircleClickListener to the zzw callback type, forwarding zzb to
 * onCircleClick.
 */
package com.google.android.gms.maps;

import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.maps.internal.zzw;
import com.google.android.gms.maps.model.Circle;

final class zzn extends zzw {
    final GoogleMap.OnCircleClickListener zza;

    zzn(GoogleMap map, GoogleMap.OnCircleClickListener onCircleClickListener) {
        this.zza = onCircleClickListener;
    }

    @Override
    public final void zzb(zzl circle) {
        this.zza.onCircleClick(new Circle(circle));
    }
}

/*
 * Adapts a GoogleMap.OnIndoorStateChangeListener to the zzaa callback type, so calls to zzb and
 * zzc reach the listener's indoor-state methods.
 */
package com.google.android.gms.maps;

import com.google.android.gms.internal.maps.zzr;
import com.google.android.gms.maps.internal.zzaa;
import com.google.android.gms.maps.model.IndoorBuilding;

final class zzk extends zzaa {
    final GoogleMap.OnIndoorStateChangeListener zza;

    zzk(GoogleMap googleMap, GoogleMap.OnIndoorStateChangeListener onIndoorStateChangeListener) {
        this.zza = onIndoorStateChangeListener;
    }

    @Override
    public final void zzb() {
        this.zza.onIndoorBuildingFocused();
    }

    @Override
    public final void zzc(zzr building) {
        this.zza.onIndoorLevelActivated(new IndoorBuilding(building));
    }
}

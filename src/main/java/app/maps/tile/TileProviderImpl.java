/*
 * Exposes the zzaf delegate held in a TileOverlayOptions through the TileProvider interface and
 * forwards each tile request to it.
 */
package app.maps.tile;

import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaf;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

public final class TileProviderImpl implements TileProvider {
    public final zzaf delegate;
    public final TileOverlayOptions options;

    public TileProviderImpl(TileOverlayOptions tileOverlayOptions) {
        this.options = tileOverlayOptions;
        // The delegate is read from the options' e field once, at construction.
        this.delegate = tileOverlayOptions.e;
    }

    @Override
    public final Tile getTile(int x, int y, int zoom) {
        // A RemoteException becomes a null tile because getTile cannot declare checked exceptions.
        try {
            return delegate.getTile(x, y, zoom);
        } catch (RemoteException e) {
            return null;
        }
    }
}

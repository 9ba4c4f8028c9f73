// Stand-in for a connectivity-watching library that no registry serves under this name: emits the device's
// current network type, then each change, read from Android's ConnectivityManager.
package net.watch.connectivity.library.reactive.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Observable;

public class ConnectivityObservable {

    @SuppressWarnings("deprecation")
    public static Observable<Connectivity> observeConnectivity(final Context context) {
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(Connectivity.of(context));
                }
            };
            emitter.onNext(Connectivity.of(context));
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        });
    }

    public static class Connectivity {
        private final String typeName;

        Connectivity(String typeName) {
            this.typeName = typeName;
        }

        @SuppressWarnings("deprecation")
        static Connectivity of(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return new Connectivity(info != null && info.isConnected() ? info.getTypeName() : "NONE");
        }

        /** "WIFI", "MOBILE" or "NONE". */
        public String getTypeName() {
            return typeName;
        }
    }
}

// Stand-in for the phone's location device: the fused location provider of Play services and its
// GPS can't run here. The host (Robolectric, through robolectric.properties) hands it to the app
// where Android would hand its own, in LocationServices.getFusedLocationProviderClient. It answers
// getCurrentLocation with the GPS location that the host's LocationManager holds (null when it
// holds none), and nothing else.
package stubs.location;

import android.content.Context;
import android.location.LocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getCurrentLocation")) {
                        // The priority and cancellation token passed to getCurrentLocation are
                        // ignored, and no new fix is ever requested, unlike Play services.
                        return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                    }
                    // This includes equals, hashCode and toString on the returned client.
                    throw new UnsupportedOperationException(method.getName());
                });
    }
}

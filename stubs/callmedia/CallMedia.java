// Stands in for the call media: the microphone, the camera and the service that carries a call
// between the two phones, which are not rebuilt here. A call is a channel named by its token;
// each side joins it and leaves it, and hears (on the main looper) when the other side is there
// or has gone. Channels live in this process only.
package callmedia;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CallMedia {

    public interface Listener {
        void onPeerJoined(String name);

        void onPeerLeft(String name);
    }

    private static final Map<String, Map<String, Listener>> channels = new HashMap<>();

    public static synchronized void join(String channel, String name, Listener listener) {
        Map<String, Listener> members = channels.computeIfAbsent(channel, c -> new LinkedHashMap<>());
        for (Map.Entry<String, Listener> peer : members.entrySet()) {
            post(() -> peer.getValue().onPeerJoined(name));
            post(() -> listener.onPeerJoined(peer.getKey()));
        }
        members.put(name, listener);
    }

    public static synchronized void leave(String channel, String name) {
        Map<String, Listener> members = channels.get(channel);
        if (members == null || members.remove(name) == null) return;
        for (Listener peer : members.values()) post(() -> peer.onPeerLeft(name));
        if (members.isEmpty()) channels.remove(channel);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

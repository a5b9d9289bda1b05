package api2;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.WaitHelper;
import com.garlelia.android.crew.network.AbstractEntityNetworkApi;
import com.garlelia.android.crew.objects.UserTip;

import java.util.Locale;

import com.google.gson.Gson;
import chat.typing.NetworkTracker;
import chat.typing.JsonSerializers;
import chat.typing.LocalStore;

/**
 * GIF endpoints built on the entity network API: acknowledging a chosen GIF and paging through
 * search results.
 */
public class GifsRequest extends AbstractEntityNetworkApi<UserTip> {

    /**
     * Wires the shared local store and JSON serializer, with a fresh UserTip as the default
     * object.
     */
    public GifsRequest() {
        this(
                new UserTip(),
                new WaitHelper(),
                NetworkTracker.getInstance().getLocalStore(),
                JsonSerializers.getGson()
        );
    }

    public void acknowledgeGif(String query, String id) {
        // The path always ends in "?", so the query is appended with no separator; for example, id
        // "42" and query "cat dog" give "/gifs/42/ack?q=cat%20dog".
        String url = String.format("/gifs/%s/ack?", id);
        if(!query.isEmpty()) {
            url += "q=" + Uri.encode(query);
        }
        requestGetSimple(url);
    }

    public void searchGifs(String query, String next, @Nullable LocalStore.RestResultCallback callback) {
        // The next cursor is inserted as given, while the optional query is URI-encoded and joined
        // with "&".
        String url = String.format(Locale.US, "/gifs?next=%s", next);
        if(!query.isEmpty()) {
            url += "&q=" + Uri.encode(query);
        }

        // The result goes only to the caller's callback, which may be null.
        requestGetUntracked(url, callback);
    }

    protected GifsRequest(@NonNull UserTip defaultObject, @NonNull WaitHelper waitHelper, @NonNull LocalStore localStore, @NonNull Gson gson) {
        super(defaultObject, waitHelper, localStore, gson);
    }
}

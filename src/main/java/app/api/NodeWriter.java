/*
 * Runs one of four callbacks, chosen by kind, against the object captured at construction. Kind 0
 * writes a MenuSection into an ObjectNode and kind 1 writes a MapPlace. Kind 2 pushes the shared
 * navbar bitmap into a MediatorLiveData, gated by a Boolean. Any other kind handles an IOException
 * by setting the captured DiskLruCache's journal-error flag through reflection.
 */
package app.api;

import android.graphics.Bitmap;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.activity.ModuleStateListener;
import app.utils.NavbarLiveDataHolder;
import app.json.JsonUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.cache.DiskLruCache;

public final class NodeWriter implements Function1 {
    public final int kind;
    /**
     * Its runtime type must match kind: MenuSection, MapPlace, MediatorLiveData, or DiskLruCache
     * for any other kind.
     */
    public final Object captured;

    public NodeWriter(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        // Stays null unless case 2 finds both a bitmap and a true flag.
        Bitmap shownBitmap = null;
        switch (this.kind) {
            case 0:
                MenuSection menuSection = (MenuSection) this.captured;
                ObjectNode createObjectNode = (ObjectNode) obj;
                Intrinsics.checkNotNullParameter(createObjectNode, "$this$createObjectNode");
                createObjectNode.put("id", menuSection.id);
                createObjectNode.put("type", menuSection.type);
                createObjectNode.put("heading", menuSection.heading);
                // Writes the same keys id, type, heading and links that
                // MenuSection.MenuSectionParser reads.
                ArrayNode putArray = createObjectNode.putArray("links");
                List<MenuLink> list = menuSection.links;
                // List is a Collection, so the capacity matches the link count.
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (MenuLink menuLink : list) {
                    arrayList.add(JsonUtils.createObjectNode(new ModuleStateListener(menuLink, 1)));
                }
                // Links are added in list order, one object per MenuLink.
                putArray.addAll(arrayList);
                return Unit.INSTANCE;
            case 1:
                MapPlace place = (MapPlace) this.captured;
                ObjectNode createObjectNode2 = (ObjectNode) obj;
                Intrinsics.checkNotNullParameter(createObjectNode2, "$this$createObjectNode");
                createObjectNode2.put("title", place.title);
                MapPlace.Coordinates location = place.location;
                // The "location" object is omitted, not written as null, when the place has no
                // coordinates.
                if (location != null) {
                    ObjectNode putObject = createObjectNode2.putObject("location");
                    putObject.put("lat", location.lat);
                    putObject.put("lon", location.lon);
                    putObject.put("altitude", location.altitude);
                }
                return Unit.INSTANCE;
            case 2:
                MutableLiveData liveData = (MediatorLiveData) this.captured;
                Boolean bool = (Boolean) obj;
                // The bitmap is read from the shared NavbarLiveDataHolder.mergedLiveData each time
                // the flag arrives, e.g. a flag of true with a bitmap present passes the bitmap, a
                // flag of false passes null, and a missing bitmap passes null whatever the flag.
                Bitmap bitmap = (Bitmap) NavbarLiveDataHolder.mergedLiveData.getValue();
                // The bitmap is only passed on while the flag is set
                if (bitmap != null) {
                    // A null flag throws only when a bitmap is present.
                    Intrinsics.checkNotNull(bool);
                    if (bool.booleanValue()) {
                        shownBitmap = bitmap;
                    }
                }
                // LiveData.setValue must be called on the main thread.
                liveData.setValue(shownBitmap);
                return Unit.INSTANCE;
            default:
                DiskLruCache cache = (DiskLruCache) this.captured;
                Intrinsics.checkNotNullParameter((IOException) obj, "it");
                // Sets the cache's private hasJournalErrors field to true; if reflection fails,
                // the error is ignored and the cache is left unchanged.
                try { java.lang.reflect.Field f = DiskLruCache.class.getDeclaredField("hasJournalErrors"); f.setAccessible(true); f.setBoolean(cache, true); } catch (ReflectiveOperationException ignored) { }
                return Unit.INSTANCE;
        }
    }
}

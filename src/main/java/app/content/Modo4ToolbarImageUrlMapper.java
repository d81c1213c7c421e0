/*
 * Builds the toolbar's list of image URLs from a tab configuration and a string. A Tabbed
 * configuration gives one entry per tab, taken from each tab's navBarImage in tab order. Any other
 * configuration gives a one-element list built from the string. Each entry is whatever
 * KgoUrlCreator.create returns, and the list is not filtered.
 */
package app.content;

import app.api.TabConfiguration;
import app.api.TabInfo;
import app.api.Tabbed;
import app.url.KgoUrlCreator;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImageUrls$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4ToolbarImageUrlMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public TabConfiguration result;
    public String input;

    @Override // Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        TabConfiguration tabConfiguration = (TabConfiguration) obj;
        String str = (String) obj2;
        Continuation continuation = (Continuation) obj3;
        Modo4ToolbarImageUrlMapper modo4ToolbarImageUrlMapper = new Modo4ToolbarImageUrlMapper(3, continuation);
        modo4ToolbarImageUrlMapper.result = tabConfiguration;
        modo4ToolbarImageUrlMapper.input = str;
        return modo4ToolbarImageUrlMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TabConfiguration tabConfiguration = this.result;
        String str = this.input;
        // The string is ignored for Tabbed. A Tabbed value with no tabs therefore gives an empty
        // list, not the fallback, and three tabs give three entries.
        if (tabConfiguration instanceof Tabbed) {
            Iterable<TabInfo> tabInfos = ((Tabbed) tabConfiguration).tabInfos;
            // Presized to the collection's size, or to 10 when tabInfos is not a Collection.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(tabInfos, 10));
            Iterator<TabInfo> it = tabInfos.iterator();
            while (it.hasNext()) {
                arrayList.add(KgoUrlCreator.create(it.next().navBarImage));
            }
            return arrayList;
        }
        // Any non-Tabbed configuration, null included, ends up here.
        return CollectionsKt.listOf(KgoUrlCreator.create(str));
    }

    public Modo4ToolbarImageUrlMapper(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

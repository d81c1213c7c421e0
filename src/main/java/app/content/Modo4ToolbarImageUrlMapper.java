package app.content;

import app.api.TabConfiguration;
import app.api.TabInfo;
import app.api.TabbedResult;
import app.url.KgoUrlParser;
import com.welbemex.beacon.http.Utils;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds the toolbar image URLs, one per tab for tabbed configurations, otherwise a single URL
 * from the input string.
 */
@p8.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImageUrls$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4ToolbarImageUrlMapper extends p8.h_2 implements u8.q_2 {
    public TabConfiguration result;
    public String input;

    @Override // u8.q_2
    public final Object g(Object obj, Object obj2, Object obj3) {
        TabConfiguration tabConfiguration = (TabConfiguration) obj;
        String str = (String) obj2;
        n8.e_2 continuation = (n8.e_2) obj3;
        Modo4ToolbarImageUrlMapper modo4ToolbarImageUrlMapper = new Modo4ToolbarImageUrlMapper(3, continuation);
        modo4ToolbarImageUrlMapper.result = tabConfiguration;
        modo4ToolbarImageUrlMapper.input = str;
        return modo4ToolbarImageUrlMapper.invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        TabConfiguration tabConfiguration = this.result;
        String str = this.input;
        // For a tabbed result the input string is ignored entirely.
        if (tabConfiguration instanceof TabbedResult) {
            Iterable<TabInfo> tabInfos = (Iterable) ((TabbedResult) tabConfiguration).tabInfos;
            ArrayList arrayList = new ArrayList(k8.j_2.f0(tabInfos));
            Iterator<TabInfo> it = tabInfos.iterator();
            while (it.hasNext()) {
                // Parse results are added even when null, so position i always matches tab i for
                // the index lookup done by the toolbar image mapper.
                arrayList.add(KgoUrlParser.parse(it.next().navBarImage));
            }
            return arrayList;
        }
        // Non-tabbed configurations always give exactly one entry, which may be a null parse.
        return Utils.singleItemList(KgoUrlParser.parse(str));
    }

    public Modo4ToolbarImageUrlMapper(int arity, n8.e_2 continuation) {
        super(arity, continuation);
    }
}

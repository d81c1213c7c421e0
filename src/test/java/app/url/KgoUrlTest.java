/*
 * Tests how KgoUrlCreator classifies URLs against a site base that has a path, and how KgoUrl
 * edits query parameters. initCreator reinitialises the creator before every test, so each test
 * starts from the same base. Only a URL under both the base host and its /kurogo path counts as
 * internal, and only such a URL has a module id, its first path segment after the base.
 */
package app.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KgoUrlTest {

    @Before
    public void initCreator() {
        KgoUrlCreator.init(RuntimeEnvironment.getApplication(), "https://site.example/kurogo");
    }

    @Test
    public void urlsUnderTheSiteAreInternalWithTheirModuleId() {
        // A relative path is resolved against the full base, path included.
        KgoUrl relative = KgoUrlCreator.create("news/index?id=3");
        assertEquals("https://site.example/kurogo/news/index?id=3", relative.getUrl());
        assertFalse(relative.isExternal());
        assertEquals("news", relative.moduleId());

        KgoUrl otherHost = KgoUrlCreator.create("https://other.example/kurogo/news");
        assertTrue(otherHost.isExternal());
        assertNull(otherHost.moduleId());
        // Same host, but outside the base path, so still external.
        assertTrue(KgoUrlCreator.create("https://site.example/elsewhere").isExternal());
    }

    @Test
    public void setParameterReplacesTheValueAndKeepsTheOthers() {
        // A root-relative path under the base path also counts as internal.
        KgoUrl url = KgoUrlCreator.create("/kurogo/news/index?a=1&_kgourl_navigationparent=current");
        url.setParameter("_kgourl_navigationparent", "internal");
        url.setParameter("_kgourl_type", "internal");
        assertEquals("1", url.getParameter("a"));
        assertEquals("internal", url.getParameter("_kgourl_navigationparent"));
        // Exactly one value remains, so setParameter replaces an existing value instead of adding
        // a second.
        assertEquals(1, url.parameters().get("_kgourl_navigationparent").size());
        assertTrue(url.isDeepLink());
        assertTrue(url.hasParam("_kgourl_type"));
    }
}

/*
 * Unit tests for ContentStack, a per-tab stack of content requests. push adds to it, goBack pops
 * it, and each change is published as a StackState in currentState. The shared stack runs on an
 * Unconfined scope with a chain of current-page, site, none and content-position rules, so tests
 * can read the state right after push returns. Each test traces how a ContentStackManipulation
 * (Push, Default, Reset, Replace, PopStackToEntry) changes the entries and what poppedOff reports.
 */
package app.content.stack

import app.content.ContentRequest
import app.content.ContentSettings
import app.content.ContentStackManipulation
import app.content.ContentStackManipulation.PopStackToEntry
import app.request.RequestOptions
import app.url.KgoUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import navigation.CompositeRule
import navigation.ContentPositionRule
import navigation.CurrentPageRule
import navigation.NoneRule
import navigation.SiteRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentStackTest {
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val stack = ContentStack(
        scope,
        CompositeRule(listOf(CurrentPageRule(true), SiteRule(), NoneRule(), ContentPositionRule())),
        "tab"
    )

    /**
     * Cancelling after each test stops any coroutine the stack left running.
     */
    @After
    fun cancelScope() = scope.cancel()

    /**
     * Every path sits under the same site base. ContentSettings gets the URL, request options for
     * that same URL, and the manipulation, which is Push unless given.
     */
    private fun req(path: String, m: ContentStackManipulation = ContentStackManipulation.Push) =
        "https://site.example/kurogo/$path".let { ContentSettings(KgoUrl(it), RequestOptions(it), m) }

    /**
     * runBlocking lets the suspend push be called from plain test methods, with requests pushed in
     * the order given.
     */
    private fun push(vararg requests: ContentRequest) = runBlocking { requests.forEach { stack.push(it) } }

    /**
     * Entries run from the root at index 0 up to the top.
     */
    private fun entries() = stack.currentState.value!!.stack

    @Test
    fun pushStacksNewPagesAndBackPopsTheTop() {
        val a = req("a/index"); val b = req("a/b"); val c = req("a/c")
        push(a, b, c, req("a/c"), req("z/ignored", ContentStackManipulation.Default))
        assertEquals(listOf(a, b, c), entries()) // same URL as the top: no new entry; Default: untouched

        // goBack returns true when it pops. Here it leaves [a, b], publishes a POP state with b as
        // the request to show, and puts c in poppedOff.
        assertTrue(stack.goBack())
        val popped = stack.currentState.value!!
        assertEquals(StackState.Kind.POP, popped.kind)
        assertEquals(b, popped.contentRequest)
        assertEquals(listOf(c), popped.poppedOff)
        assertTrue(stack.goBack())
        assertFalse(stack.goBack()) // nothing left to pop under the root
        assertEquals(listOf(a), entries())

        push(b, req("a/index")) // a page visited again: back pops only the top one
        // The stack was [a, b, a/index], whose top has the root's URL. One goBack gives [a, b], so
        // the pop stops at the top entry and does not go down to the earlier a.
        assertTrue(stack.goBack())
        assertEquals(listOf(a, b), entries())
    }

    @Test
    fun twoQuickBacksOnTwoEntriesLeaveTheRoot() = runBlocking {
        // This stack runs in the test's own runBlocking scope with only ContentPositionRule, so
        // its work queues on the single blocking thread and runs only when the test yields.
        val queued = ContentStack(this, CompositeRule(listOf(ContentPositionRule())), "tab")
        val a = req("a/index")
        // After the yield both pushes have run, giving [a, a/b].
        queued.push(a); queued.push(req("a/b")); yield()
        assertTrue(queued.goBack()) // both read the size before either pop ran
        assertTrue(queued.goBack())
        // Three yields let both queued pops run. The second finds only the root and leaves it, so
        // the result is [a] and not an empty stack.
        repeat(3) { yield() }
        assertEquals(listOf(a), queued.currentState.value!!.stack)
        // runBlocking waits for its children, so the stack's coroutines are cancelled to let the
        // test return.
        coroutineContext.cancelChildren()
    }

    @Test
    fun navigationParentSiteDropsAllButTheRoot() {
        // The _kgourl_navigationparent=site query marks the request. Pushed onto [a, a/b, a/c], it
        // keeps only the root below itself.
        val a = req("a/index"); val site = req("s/x?_kgourl_navigationparent=site")
        push(a, req("a/b"), req("a/c"), site)
        assertEquals(listOf(a, site), entries())
    }

    @Test
    fun replaceAndResetSwapEntries() {
        val a = req("a/index"); val b = req("a/b")
        // Reset on [a, b] keeps the root, moves b to poppedOff and puts the request above the
        // root.
        val reset = req("a/x", ContentStackManipulation.Reset)
        push(a, b, reset)
        assertEquals(listOf(a, reset), entries())
        assertEquals(listOf(b), stack.currentState.value!!.poppedOff)

        // Replace clears the whole stack, root included: [a, reset] becomes poppedOff and the
        // request is the only entry.
        val replace = req("e/y", ContentStackManipulation.Replace)
        push(replace)
        assertEquals(listOf(replace), entries())
        assertEquals(listOf(a, reset), stack.currentState.value!!.poppedOff)
    }

    @Test
    fun popToEntryPopsAboveTheMatchAndInclusiveAlsoBelow() {
        val a = req("a/index"); val b = req("a/b"); val c = req("a/c")
        // A matcher gets the incoming request first and a stack entry second; only the entry is
        // examined here.
        val matchB = { _: ContentRequest, e: ContentRequest -> e.url().url.endsWith("/a/b") }
        // Non-inclusive on [a, b, c]: b matches, c above it is popped, and d takes b's place. The
        // result is [a, d] with only c in poppedOff, so the matched entry is replaced rather than
        // reported.
        val d = req("d/x", PopStackToEntry(matchB, false))
        push(a, b, c, d)
        assertEquals(listOf(a, d), entries())
        assertEquals(listOf(c), stack.currentState.value!!.poppedOff)

        val matchD = { _: ContentRequest, e: ContentRequest -> e == d }
        // Inclusive on [a, d]: d matches and a below it is dropped as well, so f stands alone and
        // poppedOff holds a.
        val f = req("f/x", PopStackToEntry(matchD, true))
        push(f)
        assertEquals(listOf(f), entries())
        assertEquals(listOf(a), stack.currentState.value!!.poppedOff)

        val matchG = { _: ContentRequest, e: ContentRequest -> e.url().url.contains("/g/") }
        val g = req("g/index"); val h = req("h/x", PopStackToEntry(matchG, false))
        push(g, req("g/y"), h) // two entries match: the request takes the topmost's place, once
        // The stack was [f, g, g/y]. g/y, the topmost match, gives way to h while g stays below
        // it.
        assertEquals(listOf(f, g, h), entries())

        val none = req("g/x", PopStackToEntry({ _, _ -> false }, false))
        push(none) // no entry matches: pushed
        assertEquals(listOf(f, g, h, none), entries())
    }
}

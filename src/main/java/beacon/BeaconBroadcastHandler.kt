package beacon

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.r0_2
import f9.n1_2
import j8.f_2
import oc.m_2
import oc.n_2
import java.util.Collections

/**
 * Runs the handler for an element that was not delivered. If the handler succeeds, the incoming
 * exception is returned unchanged. If it throws, a new f_2 wraps the error when there was no
 * incoming exception or the error is its cause. Otherwise the error is added as suppressed to the
 * incoming exception.
 */
fun callUndeliveredElement(
    undeliveredElement: (Any?) -> Unit,
    element: Any?,
    exception: f_2?
): f_2? = try {
    undeliveredElement.invoke(element)
    exception
} catch (e: Throwable) {
    if (exception == null || exception.cause == e) f_2(
        "Exception in undelivered element handler for $element",
        e
    ) else {
        exception.addSuppressed(e)
        exception
    }
}

fun dispatchBeaconData(context: Context, data: Intent?) {

    // Perform the beacon lib stuff (these methods contain no suspend functions)
    var monitoringData: sc.f_2? = null
    var rangingData: p.l_2? = null
    val extras = data?.extras
    if (extras != null) {
        if (extras.getBundle("monitoringData") != null) {
            // The class loader is set before reading so the serialized region and beacons can be
            // unmarshalled.
            extras.getBundle("monitoringData")?.let { monitoringBundle ->
                monitoringBundle.setClassLoader(m_2::class.java.classLoader)
                val region =
                    if (monitoringBundle["region"] != null) monitoringBundle.getSerializable(
                        "region"
                    ) as m_2? else null
                // A missing "inside" key reads as false, which is treated as outside.
                val inside = monitoringBundle.getBoolean("inside")
                monitoringData =
                    sc.f_2(inside, region)
            }
        }
        if (extras.getBundle("rangingData") != null) {
            extras.getBundle("rangingData")?.let { rangingBundle ->
                rangingBundle.setClassLoader(m_2::class.java.classLoader)
                val beacons =
                    if (rangingBundle["beacons"] != null) rangingBundle.getSerializable(
                        "beacons"
                    ) as Collection<*>? else null
                val region =
                    if (rangingBundle["region"] != null) rangingBundle.getSerializable(
                        "region"
                    ) as m_2? else null
                rangingData =
                    p.l_2(beacons, region)
            }
        }
    }

    // When both are present, ranging data is dispatched before monitoring data.
    if (rangingData != null) {
        qc.b_2.a("k", "got ranging data")
        val beacons = rangingData?.b as Collection<*>?
        if (beacons == null) {
            qc.b_2.f(
                "k",
                "Ranging data has a null beacons collection"
            )
        }

        // Read-only view of the registered ranging notifiers
        val iterable = Collections.unmodifiableSet(oc.g_2.i(context).d)

        val region = rangingData?.c

        iterable?.let {

            for (notifier in iterable) {
                // Run the notifier ranging callbacks
                (notifier as oc.l_2).a(beacons, region as m_2?)
            }

        } ?: qc.b_2.a(
            "k",
            "but ranging notifier is null, so we're dropping it."
        )

        oc.g_2.i(context)
        val rangedRegion = region as m_2?
        // Only regions that already have a view model get their ranged beacons published
        val rs: n_2? = oc.g_2.i(context).y.get(rangedRegion)
        // Because the entry already exists, getOrPut only returns it here and never inserts a new
        // n_2.
        if (rs != null) {
            (oc.g_2.i(context).y.getOrPut(rangedRegion) { n_2() }.e.value as r0_2).i(beacons)
        }

    }

    if (monitoringData != null) {
        qc.b_2.a("k", "got monitoring data")

        // Read-only view of the registered monitoring notifiers
        val iterable = Collections.unmodifiableSet(oc.g_2.i(context).e)
        val insideState = if (monitoringData?.a!!) 1 else 0

        val r1 = monitoringData?.b

        iterable?.let {
            for (mn in iterable) {
                val notifier = mn as oc.k_2
                qc.b_2.a(
                    "k",
                    "Calling monitoring notifier: %s",
                    notifier
                )
                // Run the monitoring notifier callbacks
                notifier.d(insideState, r1)

                // Each notifier call also updates the stored state for the region, creating one
                // from sc.a_2() when none is recorded.
                val monitoringStatus = sc.g_2.b(context)
                val oldState =
                    monitoringStatus.c().get(r1) as sc.j_2? ?: monitoringStatus.a(r1, sc.a_2())

                // Outside clears d and zeroes e. Inside sets d and stamps e with elapsedRealtime,
                // a monotonic clock unaffected by wall-clock changes.
                if (insideState == 0) {
                    oldState.d = false
                    oldState.e = 0L
                }
                if (insideState == 1) {
                    oldState.e = SystemClock.elapsedRealtime()
                    if (!oldState.d) {
                        oldState.d = true
                    }
                }

                // Inside reports an entry, outside reports an exit
                if (insideState != 0) {
                    notifier.b(r1)
                } else {
                    notifier.c(r1)
                }
            }
        }

        // Only regions that already have a view model get their state published
        val rs: n_2? = oc.g_2.i(context).y.get(r1)
        if (rs != null) {
            (oc.g_2.i(context).y.getOrPut(r1) { n_2() }.d.value as r0_2).i(insideState)
        }
    }


}

// Waits for each job in turn
suspend fun joinAll(jobs: ArrayList<n1_2>) {
    for (job in jobs) {
        job.P()
    }
}

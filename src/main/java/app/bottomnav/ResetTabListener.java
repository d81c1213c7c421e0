package app.bottomnav;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.events.TabEvent;

/**
 * Function reference that posts a {@link ResetTab} for each tab event to the bound
 * {@link BottomNavStateViewModel}.
 */
public final class ResetTabListener extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // The bound receiver must be a BottomNavStateViewModel; each tab event posts a ResetTab
        // carrying that event's tab index.
        TabEvent tabEvent = (TabEvent) obj;
        BottomNavStateViewModel bottomNavStateViewModel = (BottomNavStateViewModel) this.receiver;
        bottomNavStateViewModel.resetTab.setValue(new ResetTab(tabEvent.tabIndex));
        return Unit.INSTANCE;
    }

    public ResetTabListener(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}

package toolbar;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

import theme.ToolbarTheme;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$5", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarConfigurationCombiner extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public NavigationAction action;
    public List items;
    public ToolbarTheme theme;
    public boolean showNavigationButton;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        NavigationAction action = this.action;
        List items = (List) this.items;
        ToolbarTheme theme = this.theme;
        boolean showNavigationButton = this.showNavigationButton;
        return new ToolbarViewModelBinder.ToolbarConfiguration(action, items, theme, showNavigationButton);
    }

    @Override
    public final Object invoke(Object action, Object items, Object theme, Object showNavigationButton, Object completion) {
        NavigationAction navigationAction = (NavigationAction) action;
        List list = (List) items;
        ToolbarTheme toolbarTheme = (ToolbarTheme) theme;
        // The hasNavigationAction flow must emit non-null Booleans, or unboxing fails.
        boolean booleanValue = (Boolean) showNavigationButton;
        Continuation continuation = (Continuation) completion;
        // A new instance per call keeps overlapping combinations from sharing fields.
        ToolbarConfigurationCombiner combiner = new ToolbarConfigurationCombiner(5, continuation);
        combiner.action = navigationAction;
        combiner.items = (List) list;
        combiner.theme = toolbarTheme;
        combiner.showNavigationButton = booleanValue;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    public ToolbarConfigurationCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

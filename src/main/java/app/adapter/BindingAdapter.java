/*
 * Shows a list of view models in a RecyclerView. submitItems replaces the list, and
 * getItemViewType turns each item's class into the index of its Entry. onCreateViewHolder inflates
 * that entry's binding, and onBindViewHolder fetches a ViewBinder for the item's class and binds
 * it in a fresh row scope. Each row job is a child of the adapter scope's Job, so cancelling the
 * adapter scope also stops every row binding.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui.ViewBinder;
import app.viewbinding.BinderFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.koin.core.context.GlobalContext;

/**
 * A RecyclerView adapter over view models. Each row's layout comes from the entry for the view
 * model's exact class; its binder from the Koin BinderFactory. A row is bound in a child scope of
 * the adapter's scope, cancelled when the row is rebound or recycled.
 */
public class BindingAdapter extends RecyclerView.Adapter<BindingAdapter.Holder> {
    /** A layout, the view model class drawn with it, and the inflate function of its binding. */
    public static final class Entry<B extends ViewBinding> {
        public final int layout;
        public final Class<? extends ViewModel> viewModelClass;
        /**
         * Invoked as (LayoutInflater, parent, false), the shape of a generated binding's inflate;
         * false leaves attaching the row to RecyclerView.
         */
        public final Function3 inflate;

        public Entry(int layout, Class<? extends ViewModel> viewModelClass, Function3 inflate) {
            this.layout = layout;
            this.viewModelClass = viewModelClass;
            this.inflate = inflate;
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;
        /**
         * The job of the holder's current binding; null before the first bind and after recycling.
         */
        public Job job;

        public Holder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final CoroutineScope scope;
    private final List<Entry<?>> entries;
    private List<ViewModel> items = new ArrayList<>();
    private BinderFactory binderFactory;

    public BindingAdapter(CoroutineScope scope, List<? extends Entry<?>> entries) {
        this.scope = scope;
        // Copied so the view type indices, which are positions in this list, cannot shift if the
        // caller later changes its list.
        this.entries = new ArrayList<>(entries);
    }

    /** Shows these view models, in order, in place of the current ones. */
    public final void submitItems(List<? extends ViewModel> newItems) {
        items = new ArrayList<>(newItems);
        // Every row is rebound because no diff is computed; each rebind cancels that row's
        // previous job.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Class<?> type = items.get(position).getClass();
        for (int index = 0; index < entries.size(); index++) {
            // Classes must match exactly, so a subclass of an entry's class finds no layout, and
            // with duplicate classes the first entry wins. For example, with entries [A, B], an
            // item of class B gives view type 1, and onCreateViewHolder then inflates
            // entries.get(1).
            if (entries.get(index).viewModelClass == type) {
                return index;
            }
        }
        throw new IllegalStateException("No layout for view model type " + type);
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Entry<?> entry = entries.get(viewType);
        ViewBinding binding = (ViewBinding) entry.inflate.invoke(LayoutInflater.from(parent.getContext()), parent, Boolean.FALSE);
        return new Holder(binding);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ViewModel viewModel = items.get(position);
        if (holder.job != null) {
            // A reused holder still runs the previous item's binding; cancelling it first stops
            // the old view model from writing into the view that is rebound here.
            holder.job.cancel(null);
        }
        // The new Job is a child of the adapter scope's Job, or has no parent when that scope has
        // none.
        Job job = JobKt.Job((Job) scope.getCoroutineContext().get(Job.Key));
        holder.job = job;
        // Adding the row job replaces the scope's Job in the context and keeps everything else,
        // such as the dispatcher.
        CoroutineScope rowScope = CoroutineScopeKt.CoroutineScope(scope.getCoroutineContext().plus(job));
        // Binders are also looked up by the exact runtime class, and each bind gets a new binder
        // from its factory.
        Function0<ViewBinder<?, ?>> factory = binders().getBinders().get(viewModel.getClass());
        if (factory == null) {
            throw new IllegalStateException("Unhandled ViewModel type: " + viewModel.getClass() + ", actual ViewModel: " + viewModel);
        }
        ViewBinder binder = factory.invoke();
        binder.bind(rowScope, holder.binding, viewModel);
    }

    @Override
    public final void onViewRecycled(Holder holder) {
        if (holder.job != null) {
            // The job is cleared as well as cancelled, so a later bind finds no stale job to
            // cancel.
            holder.job.cancel(null);
            holder.job = null;
        }
    }

    private BinderFactory binders() {
        if (binderFactory == null) {
            // The factory is taken from Koin's root scope on the first bind and reused after that,
            // so Koin must be started before any row is bound.
            binderFactory = (BinderFactory) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(BinderFactory.class), null, null);
        }
        return binderFactory;
    }
}

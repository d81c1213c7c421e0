package app.content.modal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.activity.ViewProvider
import app.binding.NavigationViewModel
import app.binding.NavigationViewModelBinder
import app.content.ContentRequest
import app.content.pipeline.ContentRequestPipeline
import app.content.stack.ContentStack
import app.databinding.ContentViewModelBinding
import app.api.SiteConfigApiResponse
import databinding.ToolbarBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import theme.SiteTheme
import theme.ToolbarTheme
import toolbar.CloseNavigation
import toolbar.ToolbarViewModel
import toolbar.ToolbarViewModelBinder
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * A dialog that shows content like a tab does: its own pipeline and back stack, each request loaded
 * through the content request runner into [ModalContentViewModel.content], under its own toolbar
 * (the site theme's bar, the page's title, a close button). Its dependencies come
 * from the app's [ModalDependenciesRegistry] by the id in its arguments.
 * A request that fails shows its error with "Retry"; if nothing is left on the dialog's stack
 * then, the dialog closes.
 */
class ContentDialogFragment : AppCompatDialogFragment() {

    lateinit var modalDependencies: ModalDependencies
        private set

    lateinit var viewModel: ModalContentViewModel
        private set

    /** The screen content that the dialog shows now, if any. */
    var screenContent: app.screen.ScreenContent? = null

    private var contentBinding: ContentViewModelBinding? = null
    private var toolbarBinding: ToolbarBinding? = null

    /** The dialog's toolbar (ViewProvider kind 2): the site theme's bar, the page's title, a close button. */
    private var toolbar: ToolbarViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = requireArguments().getString(ARG_REGISTRY_ID)
        val registry = GlobalContext.get().get<ModalDependenciesRegistry>()
        val dependencies = id?.let { registry.dependenciesById[it] }
        if (dependencies == null) {
            // The process was restarted; the dependencies are gone with it.
            dismissAllowingStateLoss()
            return
        }
        modalDependencies = dependencies
        viewModel = ModalContentViewModel(dependencies.pipeline)
        lifecycleScope.launch {
            dependencies.pipeline.holder.stateFlow.collectLatest { load(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val bar = ToolbarBinding.inflate(inflater, root, false)
        root.addView(bar.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val binding = ContentViewModelBinding.inflate(inflater, root, false)
        root.addView(binding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        toolbarBinding = bar
        contentBinding = binding
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = contentBinding ?: return
        if (this::viewModel.isInitialized) {
            NavigationViewModelBinder().bind(viewLifecycleOwner.lifecycleScope, binding, viewModel.content)
            val bar = toolbar ?: (ViewProvider(this, 2)() as ToolbarViewModel).also { toolbar = it }
            bar.navigationAction.value = CloseNavigation { dismissContent() }
            ToolbarViewModelBinder().bind(viewLifecycleOwner.lifecycleScope, checkNotNull(toolbarBinding), bar)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (this::modalDependencies.isInitialized) {
            modalDependencies.showCallback()
        }
    }

    override fun onDestroyView() {
        contentBinding = null
        toolbarBinding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (this::modalDependencies.isInitialized) {
            modalDependencies.onDismiss()
        }
    }

    /** Closes the dialog. */
    fun dismissContent() {
        dismissAllowingStateLoss()
    }

    private suspend fun load(request: ContentRequest) {
        val dependencies = modalDependencies
        val pipeline = dependencies.pipeline
        try {
            val result = dependencies.viewModelLookup.push(request)
            dependencies.requestRunner.runContentRequest(
                result,
                viewModel.content,
                pipeline,
                { true },
                { checkNotNull(contentBinding).root as ViewGroup },
                ModalTitle { title -> toolbar?.title?.value = title },
            )
        } catch (error: Throwable) {
            if (error is kotlinx.coroutines.CancellationException) throw error
            ErrorWithRequestCoroutine(this, error) { load(request) }.run()
        }
    }

    /**
     * The dialog toolbar's title callback: it takes a native content's title and, unlike a tab's,
     * a web page's own title as its web view reports it (WebContentViewModelFactory).
     */
    class ModalTitle(private val show: (String) -> Unit) : suspend (String) -> Unit {
        override suspend fun invoke(title: String) = show(title)
    }

    /** The dialog's content, its back stack and the handler of the requests it is sent. */
    class ModalContentViewModel(pipeline: ContentRequestPipeline) : ViewModel() {
        @JvmField
        val content = NavigationViewModel()

        @JvmField
        val contentStack: ContentStack = pipeline.stack

        @JvmField
        val requestHandler = RequestHandler(pipeline)
    }

    /** Shows a request in the dialog. */
    class RequestHandler(private val pipeline: ContentRequestPipeline) {
        fun handle(request: ContentRequest) {
            pipeline.navigator.navigate(request)
        }
    }

    /**
     * The modal toolbar's colours from the site theme: its background (white without one), with a
     * title and icons that read on it.
     */
    class TitleFlow(themes: Flow<SiteTheme?>) : Flow<ToolbarTheme> by themes.map(ToolbarTheme::fromSiteTheme)

    /** Whether the modal toolbar is enabled: once the site config is there. */
    class StyleFlow(siteConfig: StateFlow<SiteConfigApiResponse?>) : Flow<Boolean> by siteConfig.map({ it != null })

    /** Also the lock that finding and registering a dialog hold. */
    companion object {
        const val TAG = "ContentDialogFragment"
        const val ARG_REGISTRY_ID = "modalDependenciesRegistryId"

        /** The dialog that [activity] holds, or null. */
        @JvmStatic
        fun findFragment(activity: FragmentActivity): ContentDialogFragment? =
            activity.supportFragmentManager.findFragmentByTag(TAG) as? ContentDialogFragment
    }
}

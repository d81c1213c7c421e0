package app.di;

/**
 * The component that the default Koin module registers as a factory (ApiDispatcher kind 9). No
 * caller reads a member of it.
 */
public final class InjectedComponent {
}

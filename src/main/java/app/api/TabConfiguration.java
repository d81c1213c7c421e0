package app.api;

/**
 * The hello response's tab configuration: {@link Tabbed} with the tabs of "tabInfo.tabs", or
 * {@link EmptyTabConfiguration#EMPTY} when the response has no tab array.
 */
public abstract class TabConfiguration {
}

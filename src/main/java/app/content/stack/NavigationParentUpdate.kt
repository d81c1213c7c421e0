package app.content.stack

internal suspend fun ContentStack.updateNavigationParentOfCurrentContent(navigationParent: String?) {
	// Does nothing when there is no parent, no stack state or the state has no content request.
	if (navigationParent == null) return
	val request = stackState.value?.contentRequest ?: return
	applyManipulation(ContentStack.StackManipulation.UpdateNavigationParent(request, navigationParent))
}

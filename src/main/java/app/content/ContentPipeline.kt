package app.content

/** A part of the content that the back key goes through (CompositeContentPipeline). */
interface ContentPipeline {
    /** Handles the back key; true when it did something. */
    fun handleBack(): Boolean
}

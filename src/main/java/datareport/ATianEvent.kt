/*
 * Defines two string constants: an event name EN and a tag sub-event name.
 */
package datareport

object ATianEvent {
    const val EN="atfk"
    const val SUBEN_TAG="tag"
}

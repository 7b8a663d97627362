/*
 * Starts a text input session for an attached node, refusing when one is already marked as running
 * in the owner's local values.
 */
package unnamed

// Key of the value that marks an already running text input session.
val sessionKey = LocalKey(DefaultValueFactory(29.toByte()), 1.toByte())

suspend fun TextInputNode.requestTextInput(session: TextInputSessionBlock) {
    if (node.isAttached) {
        val textInputSessionScope = NodeLookup.requireSessionHost(this)
        val localValues = NodeLookup.requireOwner(this).localValues as LocalsMap
        // A null entry under sessionKey means no session is running yet.
        if (LocalValues.read(localValues, sessionKey) == null) {
            startTextInputSession(textInputSessionScope, session)
        } else {
            TextInputErrors.sessionAlreadyActive()
        }
    } else {
        Errors.fail(
            "establishTextInputSession called from an unattached node"
        )
    }
}

/**
 * Any TextInputHost other than TextInputHostImpl makes this cast throw ClassCastException.
 */
suspend fun startTextInputSession(
    textInputSessionScope: TextInputHost,
    session: TextInputSessionBlock
) {
    (textInputSessionScope as TextInputHostImpl).startSession(session)
}

/*
 * Opens the shared socket held by SocketManager, and does nothing if getSocket returns null.
 */
package com.talveren.app.domain.usecases

import app.data.repository.SocketManager
import javax.inject.Inject

class RhythmConnectSocket @Inject constructor(
) : UseCase<Unit, Unit>() {

    override fun execute(parameters: Unit) {
        SocketManager.getSocket()?.connect()
    }
}

/*
 * Holds one process-wide Socket.IO manager and socket for the customer namespace. The manager is
 * built on the first connect call from the URL and name; later calls only fetch the socket again.
 */
package app.data.repository

import com.github.nkzawa.socketio.client.Manager
import com.github.nkzawa.socketio.client.Socket

import java.net.URI

object SocketManager {

    private var manager: Manager? = null
    private var baseUrl: String = "/customer"
    private var name: String = "User"
    private var socket: Socket? = null
    private var nameSpace: String = "customer"

    public fun connect(name:String, socketUrl:String) {
        // baseUrl is reassigned on every call, but it is read only when the manager is first
        // created.
        baseUrl=socketUrl+baseUrl
        if (this.manager == null) {
            if (name.isNotEmpty()) {
                this.name = name
            }

            val opts = Manager.Options()
            opts.query = "name=" + this.name

            manager = Manager(URI(baseUrl), opts)
        }
        this.socket = manager!!.socket("/$nameSpace")

    }

    /**
     * Returns null until connect has run.
     */
    fun getSocket(): Socket? {
        return socket
    }
}

package app.data.repository

import d.j.b.g.a.b
import d.j.b.g.a.d_2

import java.net.URI

object SocketManager {

    private var manager: b? = null
    private var baseUrl: String = "/customer"
    private var name: String = "User"
    private var socket: d_2? = null
    private var nameSpace: String = "customer"

    public fun connect(name:String, socketUrl:String) {
        baseUrl=socketUrl+baseUrl
        // The manager is created only on the first call, so a later call's name and socketUrl
        // never reach it. socket is reassigned on every call.
        if (this.manager == null) {
            if (name.isNotEmpty()) {
                this.name = name
            }

            val opts = b.l_2()
            opts.p = "name=" + this.name

            manager = b(URI(baseUrl), opts)
        }
        this.socket = manager!!.d("/$nameSpace")

    }

    fun getSocket(): d_2? {
        return socket
    }
}

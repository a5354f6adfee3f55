package com.dortania.cmm.lib.common.logic.tools

import com.dortania.cmm.lib.frame.ext.e
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors

/**
 * 长连接：把定位等消息（一行一条 JSON）发给服务端。连接、发送、断开都在同一个后台线程里依次执行。
 */
object XSocket {

    private val executor = Executors.newSingleThreadExecutor()
    @Volatile
    private var socket: Socket? = null
    private var writer: PrintWriter? = null

    val isConnected: Boolean
        get() = socket.let { it != null && it.isConnected && !it.isClosed }

    fun startConnect(host: String, port: Int) {
        executor.execute {
            close()
            try {
                socket = Socket().apply { connect(InetSocketAddress(host, port), 10_000) }
                writer = PrintWriter(socket!!.getOutputStream().bufferedWriter(Charsets.UTF_8), true)
            } catch (e: Exception) {
                "XSocket 连接失败 $host:$port $e".e()
                close()
            }
        }
    }

    fun sendMsg(msg: String) {
        executor.execute {
            val out = writer
            if (out == null) {
                "XSocket 未连接，消息未发送".e()
            } else {
                out.println(msg)
                if (out.checkError()) close()
            }
        }
    }

    fun endConnect() {
        executor.execute { close() }
    }

    private fun close() {
        try {
            writer?.close()
            socket?.close()
        } catch (e: Exception) {
            // already closed
        }
        writer = null
        socket = null
    }
}

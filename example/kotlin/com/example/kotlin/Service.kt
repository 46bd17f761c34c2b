package com.example.kotlin

class Service {
    @JvmField var count: Int = 0
    val nickname: String? = null
    var onDone: ((Int) -> Unit)? = null
    val loader: suspend (Int) -> String = { "" }

    suspend fun load(id: Int): Person? = null

    internal fun reset() {}

    companion object {
        fun create(): Service = Service()
    }
}

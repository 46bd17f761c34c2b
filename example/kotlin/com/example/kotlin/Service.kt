/*
 * Implements Greeter and holds a mutable count, optional callbacks and function-typed members.
 * pricer multiplies its count argument by the person's age, or by 1 when the age is null; for
 * example, 3 and age 20 give 60.
 */
package com.example.kotlin

class Service : Greeter {
    @JvmField var count: Int = 0
    val nickname: String? = null
    var onDone: ((Int) -> Unit)? = null
    val loader: suspend (Int) -> String = { "" }
    val pricer: (Person, Int) -> Long = { person, count -> count.toLong() * (person.age ?: 1) }

    suspend fun load(id: Int): Person? = null

    internal fun reset() {}

    companion object {
        fun create(): Service = Service()
    }
}

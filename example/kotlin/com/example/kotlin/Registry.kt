/*
 * Declares a singleton object that offers a register operation for Person values.
 */
package com.example.kotlin

object Registry {
    fun register(person: Person) {}
}

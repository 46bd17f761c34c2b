/*
 * Declares a greeter whose default greet puts "Hello, " in front of the given name.
 */
package com.example.kotlin

interface Greeter {
    fun greet(name: String): String = "Hello, $name"
}

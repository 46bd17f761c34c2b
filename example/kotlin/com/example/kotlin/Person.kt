/*
 * Holds a person's name and an age that may be null.
 */
package com.example.kotlin

data class Person(val name: String, val age: Int?)

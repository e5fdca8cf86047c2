/*
 * Declares an empty Kotlin class with no properties, methods or body.
 */
package co.pridevia.com.data.model

class ComCatsMainModel

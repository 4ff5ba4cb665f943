/*
 * Holds a single read-only IP string that starts out empty.
 */
package data

class IPData {
    val IP: String = ""
}

// Stand-in for a library interface with a property lookup.
package l4

interface ObjectStringifier {
    fun getProperty(name: String, fallback: String): String?
}

// Stand-in for a DataStore serializer interface (no members needed).
package t2

interface PreferencesWriter

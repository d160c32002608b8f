// Stand-in for a library's clock interface (no members needed).
package o7

interface TimestampProvider

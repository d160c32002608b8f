// Stand-in for Firebase's encoder configurator interface (no members needed).
package n2

interface EncoderRegistry

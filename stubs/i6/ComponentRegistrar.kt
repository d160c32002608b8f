// Stand-in for Firebase's component factory interface.
package i6

import w4.ComponentContainer

interface ComponentRegistrar {
    fun create(container: ComponentContainer): Any?
}

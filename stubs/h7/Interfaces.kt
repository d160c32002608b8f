// Stand-ins for library interfaces that SessionHelper implements or CoroutineCallAdapter takes (no members needed).
package h7

interface DebugLogger
interface ErrorRethrower
interface ExceptionLogger
interface ServiceMethodFactory

// Stand-in for OkHttp's Dns interface (no members needed).
package q5

interface HostResolver

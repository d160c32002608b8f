// Stand-in for Firebase's out-of-band code response: email zzc, new email zzd, request type zze, MFA info zzb.
package com.google.android.gms.internal.firebase_auth_api

class zzxb(
    private val email: String?,
    private val newEmail: String?,
    private val requestType: String?,
    private val mfaInfo: Any?
) {
    fun zzb(): Any? = mfaInfo
    fun zzc(): String? = email
    fun zzd(): String? = newEmail
    fun zze(): String = requestType!!
    fun zzf(): Boolean = email != null
    fun zzg(): Boolean = mfaInfo != null
    fun zzh(): Boolean = newEmail != null
    fun zzi(): Boolean = requestType != null
}

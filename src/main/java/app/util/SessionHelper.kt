/*
 * Gathers helpers behind the interfaces the class implements: text-direction detection, log lines
 * under the FirebaseCrashlytics tag gated by level, log-request encoder registration, host lookup,
 * preferences stored as a protobuf message, app process descriptions, and checks on email action
 * responses. readFrom and writeTo are the two directions of one format, a map from names to typed
 * values with each value held in a ValueProto under its name. Process details come from the
 * ActivityManager list, with a built fallback when the current pid is not listed. The companion
 * holds shared instances and static helpers for SharedPreferences stores.
 */
package app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.google.android.gms.internal.firebase_auth_api.zzxb
import com.google.firebase.auth.FirebaseAuthRegistrar
import e4.Checks
import e5.EncoderConfig
import f5.EncoderBuilder
import g0.TextDirectionProvider
import h7.DebugLogger
import h7.ErrorRethrower
import h7.ExceptionLogger
import i6.ComponentRegistrar
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections
import l4.ObjectStringifier
import n2.EncoderRegistry
import o7.TimestampProvider
import p.EnumOrdinals
import p.EquationSystem
import q5.HostResolver
import r.LayoutWidget
import r4.AuthConversions
import s0.CorruptionHandler
import s0.DataUpdater
import s0.MigrationBlock
import s0.PreferenceException
import s0.PreferencesOutput
import s0.PreferencesReader
import t2.PreferencesWriter
import u0.PreferencesProto
import u0.StringSetProto
import u0.ValueProto
import u1.AndroidClientInfo
import u1.AndroidClientInfoEncoder
import u1.AndroidClientInfoImpl
import u1.BatchedLogRequest
import u1.BatchedLogRequestEncoder
import u1.BatchedLogRequestImpl
import u1.ClientInfo
import u1.ClientInfoEncoder
import u1.ClientInfoImpl
import u1.ComplianceData
import u1.ComplianceDataEncoder
import u1.ComplianceDataImpl
import u1.ExperimentIds
import u1.ExperimentIdsEncoder
import u1.ExperimentIdsImpl
import u1.ExternalPrivacyContext
import u1.ExternalPrivacyContextEncoder
import u1.ExternalPrivacyContextImpl
import u1.ExternalPrivacyRequestContext
import u1.ExternalPrivacyRequestContextEncoder
import u1.ExternalPrivacyRequestContextImpl
import u1.LogEvent
import u1.LogEventEncoder
import u1.LogEventImpl
import u1.LogRequest
import u1.LogRequestEncoder
import u1.LogRequestImpl
import u1.NetworkConnectionInfo
import u1.NetworkConnectionInfoEncoder
import u1.NetworkConnectionInfoImpl
import u4.ProcessInfo
import u4.ProcessInfoBuilder
import u4.ProcessInfoValue
import v0.Preferences
import v0.PreferencesKey
import v0.PreferencesPair
import v0.ValueCaseMapping
import w4.ComponentContainer

/**
 * One instance can be passed wherever any of these interfaces is expected, and most methods read
 * no instance state, so the shared companion instances are interchangeable for those calls.
 */
class SessionHelper : ValueConverter, TextDirectionProvider, DebugLogger, ErrorRethrower, ExceptionLogger,
    ComponentRegistrar, ObjectStringifier, EncoderRegistry, TimestampProvider, HostResolver, CorruptionHandler,
    PreferencesWriter, PreferencesReader {

    constructor()

    /**
     * Reads the response and checks that the fields its request type needs are non-empty or
     * present; nothing is stored on the instance.
     */
    constructor(response: zzxb) {
        if (response.zzh()) {
            response.zzd()
        } else {
            response.zzc()
        }
        response.zzc()
        if (response.zzi()) {
            val requestType: String = response.zze()
            // An unrecognized type gets -1, which the next mapping turns into operation 3; for
            // example "EMAIL_SIGNIN" becomes 2 here and then operation 4.
            val typeIndex = when (requestType) {
                "REVERT_SECOND_FACTOR_ADDITION" -> 5
                "PASSWORD_RESET" -> 0
                "VERIFY_EMAIL" -> 1
                "VERIFY_AND_CHANGE_EMAIL" -> 3
                "EMAIL_SIGNIN" -> 2
                "RECOVER_EMAIL" -> 4
                else -> -1
            }
            // Maps the request type to its operation code.
            val operation = when (typeIndex) {
                0 -> 0
                1 -> 1
                2 -> 4
                3 -> 5
                4 -> 2
                5 -> 6
                else -> 3
            }
            // Operations 4 (EMAIL_SIGNIN) and 3 (an unrecognized type) skip the field checks,
            // while for example PASSWORD_RESET maps 0 to 0 and is checked.
            if (operation != 4 && operation != 3) {
                // Only the first matching branch runs: a zzg response needs an email and
                // multi-factor info, otherwise a zzh response needs both emails, otherwise a zzf
                // response needs the email alone.
                if (response.zzg()) {
                    val email = response.zzc()
                    val multiFactorInfo = AuthConversions.toMultiFactorInfo(response.zzb())
                    Checks.checkNotEmpty(email)
                    Checks.checkPresent(multiFactorInfo)
                } else if (response.zzh()) {
                    val newEmail = response.zzd()
                    val email = response.zzc()
                    Checks.checkNotEmpty(newEmail)
                    Checks.checkNotEmpty(email)
                } else if (response.zzf()) {
                    Checks.checkNotEmpty(response.zzc())
                }
            }
        }
    }

    /**
     * Resolves the owner's anchors through EquationSystem in a fixed order: left, top, right,
     * bottom, then baseline.
     */
    constructor(owner: LayoutWidget, system: EquationSystem) {
        WeakReference(owner)
        val leftAnchor = owner.left
        EquationSystem.resolveAnchor(leftAnchor)
        EquationSystem.resolveAnchor(owner.top)
        EquationSystem.resolveAnchor(owner.right)
        EquationSystem.resolveAnchor(owner.bottom)
        EquationSystem.resolveAnchor(owner.baseline)
    }

    // Applies the migrations, then runs every collected clean-up step; failures are thrown together at the end.
    suspend fun runMigrations(migrations: List<Any?>, updater: DataUpdater) {
        // This list is handed to the MigrationBlock, and whatever clean-up steps are in it are run
        // only after updateData has returned.
        val cleanUps = ArrayList<suspend () -> Unit>()
        updater.updateData(MigrationBlock(migrations, cleanUps, null))
        var failure: Throwable? = null
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                // The first failure becomes the one thrown and later ones are attached as
                // suppressed, so one failing step never stops the remaining steps from running.
                if (failure == null) {
                    failure = e
                } else {
                    failure.addSuppressed(e)
                }
            }
        }
        if (failure != null) {
            throw failure
        }
    }

    /**
     * Each field set on the builder is followed by OR-ing a bit into setFlags (1 after pid, then 2
     * and 4 together after importance and defaultProcess), so the low three bits always end up
     * set. Called with only a name, it gives pid 0, importance 0 and defaultProcess false.
     */
    fun buildProcessDetails(processName: String, pid: Int = 0, importance: Int = 0): ProcessInfoValue {
        val builder = ProcessInfoBuilder()
        builder.processName = processName
        builder.pid = pid
        val flags = (builder.setFlags.toInt() or 1).toByte()
        builder.importance = importance
        builder.defaultProcess = false
        builder.setFlags = ((flags.toInt() or 2) or 4).toByte()
        return builder.build()
    }

    /**
     * Always returns null, whatever name and fallback are given.
     */
    override fun getProperty(name: String, fallback: String): String? {
        return null
    }

    /**
     * Supplies no replacement data, so the exception propagates to whoever is reading the store.
     */
    override fun handleCorruption(exception: PreferenceException): Any? {
        throw exception
    }

    // Returns 0 for the first strong left-to-right character, 1 for right-to-left, 2 if none is found.
    override fun checkDirection(text: CharSequence, length: Int): Int {
        var result = 2
        var i = 0
        while (i < length && result == 2) {
            val directionality = Character.getDirectionality(text[i]).toInt()
            // Uses Java Character directionality codes. Left-to-right (0) and the LRE and LRO
            // codes (14, 15) give 1. Right-to-left (1), Arabic (2) and the RLE and RLO codes (16,
            // 17) give 0. Any other code keeps the scan going. For example, "12 abc" passes over
            // the digits and the space and returns 1 at 'a'. A length of 0 returns 2.
            result = when (directionality) {
                0 -> 1
                1, 2 -> 0
                14, 15 -> 1
                16, 17 -> 0
                else -> 2
            }
            i++
        }
        return result
    }

    override fun convert(value: Any): Any {
        return value.toString()
    }

    /**
     * Component factory: builds the component from the container through FirebaseAuthRegistrar's
     * getComponents factory.
     */
    override fun create(container: ComponentContainer): Any? {
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Levels follow android.util.Log constants, from 2 (verbose) to 6 (error). Levels of 4 (info)
     * and above always pass, so warn and error always write. Debug (3) and verbose (2) write only
     * when the FirebaseCrashlytics tag is loggable at that level.
     */
    fun canLog(level: Int): Boolean {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    /**
     * config must be an EncoderBuilder, or the cast throws ClassCastException. Each of the ten
     * encoders is registered for both its type and its Impl class, so a lookup by either the
     * declared type or the runtime class finds it.
     */
    fun configure(config: EncoderConfig) {
        val batchedLogRequestEncoder = BatchedLogRequestEncoder.INSTANCE
        val builder = config as EncoderBuilder
        builder.registerEncoder(BatchedLogRequest::class.java, batchedLogRequestEncoder)
        builder.registerEncoder(BatchedLogRequestImpl::class.java, batchedLogRequestEncoder)
        val logRequestEncoder = LogRequestEncoder.INSTANCE
        builder.registerEncoder(LogRequest::class.java, logRequestEncoder)
        builder.registerEncoder(LogRequestImpl::class.java, logRequestEncoder)
        val clientInfoEncoder = ClientInfoEncoder.INSTANCE
        builder.registerEncoder(ClientInfo::class.java, clientInfoEncoder)
        builder.registerEncoder(ClientInfoImpl::class.java, clientInfoEncoder)
        val androidClientInfoEncoder = AndroidClientInfoEncoder.INSTANCE
        builder.registerEncoder(AndroidClientInfo::class.java, androidClientInfoEncoder)
        builder.registerEncoder(AndroidClientInfoImpl::class.java, androidClientInfoEncoder)
        val logEventEncoder = LogEventEncoder.INSTANCE
        builder.registerEncoder(LogEvent::class.java, logEventEncoder)
        builder.registerEncoder(LogEventImpl::class.java, logEventEncoder)
        val complianceDataEncoder = ComplianceDataEncoder.INSTANCE
        builder.registerEncoder(ComplianceData::class.java, complianceDataEncoder)
        builder.registerEncoder(ComplianceDataImpl::class.java, complianceDataEncoder)
        val externalPrivacyContextEncoder = ExternalPrivacyContextEncoder.INSTANCE
        builder.registerEncoder(ExternalPrivacyContext::class.java, externalPrivacyContextEncoder)
        builder.registerEncoder(ExternalPrivacyContextImpl::class.java, externalPrivacyContextEncoder)
        val externalPrivacyRequestContextEncoder = ExternalPrivacyRequestContextEncoder.INSTANCE
        builder.registerEncoder(ExternalPrivacyRequestContext::class.java, externalPrivacyRequestContextEncoder)
        builder.registerEncoder(ExternalPrivacyRequestContextImpl::class.java, externalPrivacyRequestContextEncoder)
        val networkConnectionInfoEncoder = NetworkConnectionInfoEncoder.INSTANCE
        builder.registerEncoder(NetworkConnectionInfo::class.java, networkConnectionInfoEncoder)
        builder.registerEncoder(NetworkConnectionInfoImpl::class.java, networkConnectionInfoEncoder)
        val experimentIdsEncoder = ExperimentIdsEncoder.INSTANCE
        builder.registerEncoder(ExperimentIds::class.java, experimentIdsEncoder)
        builder.registerEncoder(ExperimentIdsImpl::class.java, experimentIdsEncoder)
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    fun debug(message: String?) {
        if (canLog(3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun error(message: String?, exception: Exception?) {
        if (canLog(6)) {
            Log.e("FirebaseCrashlytics", message, exception)
        }
    }

    fun getCurrentProcessDetails(context: Context): ProcessInfo {
        val myPid = android.os.Process.myPid()
        // Prefers the ActivityManager entry whose pid matches this process; the cast assumes every
        // entry was built as a ProcessInfoValue.
        var current: ProcessInfo? = getAppProcessDetails(context).firstOrNull { (it as ProcessInfoValue).pid == myPid }
        if (current == null) {
            val sdkInt = Build.VERSION.SDK_INT
            // The process name comes from myProcessName on API 33 and above, from
            // Application.getProcessName on API 28 to 32 (null becomes empty), and is empty below
            // that.
            val processName: String = if (sdkInt >= 33) {
                android.os.Process.myProcessName()
            } else if (sdkInt >= 28) {
                Application.getProcessName() ?: ""
            } else {
                ""
            }
            current = buildProcessDetails(processName, myPid)
        }
        return current
    }

    fun lookup(hostname: String): List<InetAddress> {
        try {
            // An UnknownHostException from getAllByName passes through as it is.
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            // A NullPointerException thrown by the lookup is rethrown as UnknownHostException with
            // the NPE as its cause, so callers handle one exception type.
            val failure = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            failure.initCause(e)
            throw failure
        }
    }

    fun readFrom(stream: FileInputStream): Preferences {
        val preferencesProto = try {
            // A protobuf parse failure is rethrown as PreferenceException, which handleCorruption
            // in turn rethrows.
            PreferencesProto.parseFrom(stream)
        } catch (e: androidx.datastore.preferences.protobuf.i0_2) {
            throw PreferenceException(e)
        }
        val pairs = arrayOf<PreferencesPair>()
        // The working Preferences is created with false and must not be frozen before sets. The
        // result is a new Preferences built with true over a copy of its entries.
        val mutablePreferences = Preferences(false)
        mutablePreferences.checkNotFrozen()
        if (pairs.isNotEmpty()) {
            throw NullPointerException()
        }
        for ((name, value) in preferencesProto.preferencesMap) {
            val valueCase = value.valueCase
            val key: PreferencesKey
            val converted: Any
            // valueCase 0 becomes -1 and fails at once. Other cases go through
            // EnumOrdinals.ordinal into ValueCaseMapping.cases, where 1 to 7 select boolean,
            // float, double, int, long, string and string set, and 8 means no value was set.
            when (if (valueCase == 0) -1 else ValueCaseMapping.cases[EnumOrdinals.ordinal(valueCase)]) {
                -1 -> throw PreferenceException("Value case is null.")
                1 -> {
                    key = PreferencesKey(name)
                    converted = value.boolean
                }
                2 -> {
                    key = PreferencesKey(name)
                    converted = value.float
                }
                3 -> {
                    key = PreferencesKey(name)
                    converted = value.double
                }
                4 -> {
                    key = PreferencesKey(name)
                    converted = value.integer
                }
                5 -> {
                    key = PreferencesKey(name)
                    converted = value.long
                }
                6 -> {
                    key = PreferencesKey(name)
                    converted = value.string
                }
                7 -> {
                    key = PreferencesKey(name)
                    // The repeated strings become a Set, so duplicate strings collapse into one
                    // element.
                    converted = value.stringSet.stringsList.toSet()
                }
                8 -> throw PreferenceException("Value not set.")
                else -> throw NoWhenBranchMatchedException()
            }
            mutablePreferences.set(key, converted)
        }
        val preferencesMap = Collections.unmodifiableMap(mutablePreferences.preferencesMap)
        // The LinkedHashMap copy keeps the entries' iteration order and does not share its map
        // with the working instance.
        return Preferences(LinkedHashMap(preferencesMap), true)
    }

    fun verbose(message: String?) {
        if (canLog(2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun warn(message: String?, exception: Exception?) {
        if (canLog(5)) {
            Log.w("FirebaseCrashlytics", message, exception)
        }
    }

    @Throws(IOException::class)
    fun writeTo(data: Any, output: PreferencesOutput) {
        // data must be a Preferences, or the cast throws ClassCastException. Each entry is written
        // into the proto map under its key's name.
        val preferencesMap = Collections.unmodifiableMap((data as Preferences).preferencesMap)
        val protoBuilder = PreferencesProto.newBuilder()
        for ((entryKey, entryValue) in preferencesMap) {
            val key = entryKey as PreferencesKey
            val value = entryValue as Any
            val name = key.name
            // Only Boolean, Float, Double, Int, Long, String and Set values are accepted. Any
            // other value throws IllegalStateException naming its class. Set elements go through
            // addAllStrings, so a set is expected to hold strings.
            val valueBuilder = when (value) {
                is Boolean -> {
                    val builder = ValueProto.newBuilder()
                    builder.c()
                    ValueProto.setBoolean(builder.l as ValueProto, value)
                    builder
                }
                is Float -> {
                    val builder = ValueProto.newBuilder()
                    builder.c()
                    ValueProto.setFloat(builder.l as ValueProto, value)
                    builder
                }
                is Double -> {
                    val builder = ValueProto.newBuilder()
                    builder.c()
                    ValueProto.setDouble(builder.l as ValueProto, value)
                    builder
                }
                is Int -> {
                    val builder = ValueProto.newBuilder()
                    builder.c()
                    ValueProto.setInteger(builder.l as ValueProto, value)
                    builder
                }
                is Long -> {
                    val builder = ValueProto.newBuilder()
                    builder.c()
                    ValueProto.setLong(builder.l as ValueProto, value)
                    builder
                }
                is String -> {
                    val builder = ValueProto.newBuilder()
                    builder.c()
                    ValueProto.setString(builder.l as ValueProto, value)
                    builder
                }
                is Set<*> -> {
                    val builder = ValueProto.newBuilder()
                    val setBuilder = StringSetProto.newBuilder()
                    setBuilder.c()
                    StringSetProto.addAllStrings(setBuilder.l as StringSetProto, value)
                    builder.c()
                    ValueProto.setStringSet(builder.l as ValueProto, setBuilder)
                    builder
                }
                else -> throw IllegalStateException(
                    "PreferencesSerializer does not support type: " + value.javaClass.name
                )
            }
            val valueProto = valueBuilder.a() as ValueProto
            protoBuilder.c()
            PreferencesProto.mutablePreferencesMap(protoBuilder.l as PreferencesProto).put(name, valueProto)
        }
        val message = protoBuilder.a() as PreferencesProto
        val serializedSize = message.a()
        val logger = androidx.datastore.preferences.protobuf.q.d
        // The output buffer never exceeds 4096 bytes.
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        // With serializedSize 100 the buffer is 100 bytes; with 10000 it is capped at 4096.
        val encoder = androidx.datastore.preferences.protobuf.p_2(output, bufferSize)
        message.c(encoder)
        if (encoder.h > 0) {
            encoder.e0()
        }
    }

    /**
     * The instances below are all built with the no-argument constructor; instance starts as null
     * and can be reassigned.
     */
    companion object {
        @JvmField
        var instance: SessionHelper? = null

        @JvmField
        val onCreate = SessionHelper()

        @JvmField
        val context = SessionHelper()

        @JvmField
        val layout = SessionHelper()

        @JvmField
        val requestMessage = SessionHelper()

        @JvmField
        val layoutQuery = SessionHelper()

        @JvmField
        val serviceRepository = SessionHelper()

        @JvmField
        val serviceTransport = SessionHelper()

        @JvmField
        val managerCallback = SessionHelper()

        @JvmField
        val managerContent = SessionHelper()

        @JvmField
        val managerMessage = SessionHelper()

        @JvmField
        val statusValue = SessionHelper()

        @JvmField
        val tokenRepository = SessionHelper()

        @JvmField
        val managerPage = SessionHelper()

        @JvmField
        val componentRepository = SessionHelper()

        @JvmField
        val registerTransport = SessionHelper()

        @JvmField
        val handlerModel = SessionHelper()

        // Lists the running processes that share this app's uid.
        @JvmStatic
        fun getAppProcessDetails(context: Context): List<ProcessInfo> {
            val appUid = context.applicationInfo.uid
            val defaultProcessName = context.applicationInfo.processName
            // A missing ActivityManager or a null process list gives an empty result, not an
            // error; null entries in the list are dropped.
            val activityManager = context.getSystemService("activity") as? ActivityManager
            val runningAppProcesses = (activityManager?.runningAppProcesses ?: emptyList()).filterNotNull()
            return runningAppProcesses.filter { it.uid == appUid }.map { info ->
                val builder = ProcessInfoBuilder()
                // A matching process with a null name throws NullPointerException, which aborts
                // the whole list.
                val processName = info.processName ?: throw NullPointerException("Null processName")
                builder.processName = processName
                builder.pid = info.pid
                val flags = (builder.setFlags.toInt() or 1).toByte()
                builder.importance = info.importance
                builder.setFlags = (flags.toInt() or 2).toByte()
                // defaultProcess is true only when the name equals applicationInfo.processName;
                // with "app.x" as that name, a process named "app.x:sync" gets false.
                builder.defaultProcess = processName == defaultProcessName
                builder.setFlags = (builder.setFlags.toInt() or 4).toByte()
                builder.build()
            }
        }

        @JvmStatic
        fun clearPreferences(preferences: SharedPreferences) {
            val editor = preferences.edit()
            for (key in preferences.all.keys) {
                editor.remove(key)
            }
            editor.apply()
        }

        @JvmStatic
        fun getSessionStorePreferences(context: Context, name: String): SharedPreferences {
            return context.getSharedPreferences(
                String.format("com.google.firebase.auth.internal.browserSignInSessionStore.%s", name), 0
            )
        }
    }
}

// Stand-ins for the Firebase transport's log types and their encoders (types only; no encoding here).
package u1

/**
 * Each type here is empty: its Impl class holds no values and its encoder is a bare singleton with
 * no encode method, whereas the transport's encoders implement ObjectEncoder and write their
 * type's fields.
 */
interface BatchedLogRequest
class BatchedLogRequestImpl : BatchedLogRequest
class BatchedLogRequestEncoder private constructor() { companion object { @JvmField val INSTANCE = BatchedLogRequestEncoder() } }

interface LogRequest
class LogRequestImpl : LogRequest
class LogRequestEncoder private constructor() { companion object { @JvmField val INSTANCE = LogRequestEncoder() } }

interface ClientInfo
class ClientInfoImpl : ClientInfo
class ClientInfoEncoder private constructor() { companion object { @JvmField val INSTANCE = ClientInfoEncoder() } }

interface AndroidClientInfo
class AndroidClientInfoImpl : AndroidClientInfo
class AndroidClientInfoEncoder private constructor() { companion object { @JvmField val INSTANCE = AndroidClientInfoEncoder() } }

interface LogEvent
class LogEventImpl : LogEvent
class LogEventEncoder private constructor() { companion object { @JvmField val INSTANCE = LogEventEncoder() } }

interface ComplianceData
class ComplianceDataImpl : ComplianceData
class ComplianceDataEncoder private constructor() { companion object { @JvmField val INSTANCE = ComplianceDataEncoder() } }

interface ExternalPrivacyContext
class ExternalPrivacyContextImpl : ExternalPrivacyContext
class ExternalPrivacyContextEncoder private constructor() { companion object { @JvmField val INSTANCE = ExternalPrivacyContextEncoder() } }

interface ExternalPrivacyRequestContext
class ExternalPrivacyRequestContextImpl : ExternalPrivacyRequestContext
class ExternalPrivacyRequestContextEncoder private constructor() { companion object { @JvmField val INSTANCE = ExternalPrivacyRequestContextEncoder() } }

interface NetworkConnectionInfo
class NetworkConnectionInfoImpl : NetworkConnectionInfo
class NetworkConnectionInfoEncoder private constructor() { companion object { @JvmField val INSTANCE = NetworkConnectionInfoEncoder() } }

interface ExperimentIds
class ExperimentIdsImpl : ExperimentIds
class ExperimentIdsEncoder private constructor() { companion object { @JvmField val INSTANCE = ExperimentIdsEncoder() } }

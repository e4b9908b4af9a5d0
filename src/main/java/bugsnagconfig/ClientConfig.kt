/*
 * Holds one ErrorTypes value for a client configuration.
 */
package bugsnagconfig

import com.bugsnag.android.ErrorTypes

class ClientConfig(val errorTypes: ErrorTypes)

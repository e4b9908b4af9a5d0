package bugsnagconfig

import com.bugsnag.android.S_2

class ClientConfig(val errorTypes: S_2)

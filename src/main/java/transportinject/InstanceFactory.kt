/*
 * An InstanceProvider under another name, adding no methods.
 */
package transportinject

import inject.InstanceProvider

interface InstanceFactory<T> : InstanceProvider<T>

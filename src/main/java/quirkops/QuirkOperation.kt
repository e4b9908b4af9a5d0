/*
 * Holds camera characteristics, possibly null, for the image-to-JPEG step.
 */
package quirkops

import android.hardware.camera2.CameraCharacteristics

class QuirkOperation(val quirks: CameraCharacteristics?)

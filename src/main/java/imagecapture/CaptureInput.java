/*
 * Carries the settings a capture node starts from: input size, input format, output formats and
 * the bypass flag, plus slots through which requests and errors are handed on. The surfaces and
 * capture callbacks are public mutable fields, null until set after construction. CaptureNodeTest
 * expects secondarySurface to be set only when there is more than one output format.
 */
package imagecapture;

import android.util.Size;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.DeferrableSurface;
import java.util.List;
import surfaceprocessing.ConsumerSlot;

public class CaptureInput {
    public final Size size;
    public final int inputFormat;
    public final List<Integer> outputFormats;
    public final boolean bypass;
    public final ConsumerSlot requestSlot;
    public final ConsumerSlot errorSlot;
    public DeferrableSurface surface;
    public DeferrableSurface postviewSurface;
    public DeferrableSurface secondarySurface;
    public CameraCaptureCallback primaryCallback;
    public CameraCaptureCallback secondaryCallback;

    public CaptureInput(Size size, int inputFormat, List<Integer> outputFormats, boolean bypass, ConsumerSlot requestSlot, ConsumerSlot errorSlot) {
        this.size = size;
        this.inputFormat = inputFormat;
        // Stored as given, not copied, so later changes to the caller's list show through.
        this.outputFormats = outputFormats;
        this.bypass = bypass;
        this.requestSlot = requestSlot;
        this.errorSlot = errorSlot;
    }
}

package imagecapture;

import android.util.Size;
import androidx.camera.core.impl.a0_2;
import androidx.camera.core.impl.o_2;
import java.util.List;
import surfaceprocessing.ConsumerSlot;

public class CaptureInput {
    public final Size size;
    public final int inputFormat;
    public final List<Integer> outputFormats;
    public final boolean bypass;
    public final ConsumerSlot requestSlot;
    public final ConsumerSlot errorSlot;
    public a0_2 surface;
    public a0_2 postviewSurface;
    public a0_2 secondarySurface;
    public o_2 primaryCallback;
    public o_2 secondaryCallback;

    public CaptureInput(Size size, int inputFormat, List<Integer> outputFormats, boolean bypass, ConsumerSlot requestSlot, ConsumerSlot errorSlot) {
        this.size = size;
        this.inputFormat = inputFormat;
        this.outputFormats = outputFormats;
        this.bypass = bypass;
        this.requestSlot = requestSlot;
        this.errorSlot = errorSlot;
    }
}

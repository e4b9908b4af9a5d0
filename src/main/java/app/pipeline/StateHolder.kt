/*
 * A general holder with five untyped slots, first through fifth, whose meaning depends on which
 * constructor filled them; kind records that choice and only changes toString. Each method casts
 * the slots to the types its own use expects, so it only works on a holder built by the matching
 * constructor. The uses are: a persisted topic queue (kind 1), a camera capture pipeline that is
 * wired up in one constructor and later torn down by closeSurfaces (kind 2), dual-camera output
 * linking (kind 3), a camera repository guarded by a lock object, Bugsnag plugin loading (kind
 * 10), TTML subtitle cues (kind 11), font requests (kind 12) and audio focus (kind 16).
 * Builder-style methods check all five slots and turn them into audio spec, audio settings or
 * output config values.
 */
package app.pipeline

import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.media.AudioFocusRequest
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.util.Range
import android.util.Size

import androidx.camera.core.Logger
import androidx.camera.core.imagecapture.JpegBytes2Disk
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageInputConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.OutputConfigValue
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.utils.Threads

import audiocontext.AudioContextSettings
import audiosettings.AudioSettingsData
import audiospec.AudioSpecData
import bitmapops.BitmapOperation
import bugsnagconfig.ClientConfig
import callbacks.BooleanCallback
import camera2.CameraSource
import camera2.CaptureStage
import camera2.OptionUnpacker
import cameracore.CameraAccessFailure
import cameracore.DynamicRangeSpec
import cameracore.FixedSurface
import cameracore.ImageReaderHandle
import cameracore.InitFailure
import cameracore.NodeCaptureCallback
import cameracore.OutputSpec
import cameracore.SafeReader
import cameracore.StringHelpers
import camerautil.CameraCallbacks
import collectionutil.CollectionHelpers
import com.bugsnag.android.ErrorTypes
import com.bugsnag.android.Plugin
import com.google.firebase.auth.FirebaseAuthRegistrar
import com.google.protobuf.ByteString
import components.ComponentCreator
import components.Container
import components.QualifiedKey
import cropops.CropOperation
import cues.CueBuilder
import cues.TextCue
import dualoutput.OutputPair
import dualoutput.OutputProcessor
import eventstore.PersistedEvents
import executorutil.ExecutorHelpers
import futurecallbacks.LinkCallback
import futures.FutureUtil
import imagecapture.CaptureInput
import imagecapture.CaptureOutput
import imagecapture.NodeConsumer
import imagecapture.ProcessingStage
import imagecapture.ReaderCloser
import imagecapture.StageConsumer
import imageops.ImageOperation
import inject.InstanceProvider
import lazyinject.LazyProvider
import listeners.FocusGainListener
import localstore.StoreHandle
import mediautil.ArraySearch
import options.IoOptions
import options.TargetOptions
import player.WrappedPlayer
import preconditions.Checks
import quirkops.QuirkOperation
import readerfactory.ReaderFactory
import readerlisteners.ReaderAvailableListener
import readerproxies.WrappedReader
import resultops.ResultOperation
import scheduling.UploadScheduler
import snapshot.VersionStamp
import stepops.StepOperation
import subtitles.SubtitleTrack
import surfaceprocessing.ConsumerSlot
import surfaceprocessing.OutputFutureFunction
import surfaceprocessing.SurfaceLink
import synchronization.SyncGuard
import transportbackend.BackendLookup
import transportinject.InstanceFactory
import transportscheduler.EventScheduler
import ttml.DeletionSpan
import ttml.TtmlNodeTree
import ttml.TtmlRegionData
import watch.TargetState

import java.util.Collections
import java.util.Objects
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * The primary constructor only stores kind and leaves every slot null; each secondary constructor
 * delegates here first and then fills the slots its methods read.
 */
class StateHolder(@JvmField val kind: Int, flag: Boolean) : InstanceFactory<Any>, ComponentCreator<Any>, SubtitleTrack {
    companion object {
        var instanceCount = 0

        @JvmStatic
        fun restore(sharedPreferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?): StateHolder {
            val stateHolder = StateHolder(sharedPreferences, executor)
            val deque = stateHolder.fourth as java.util.ArrayDeque<String>
            // Clearing and refilling happen under the deque's own monitor, so other code that also
            // locks the deque sees either the old contents or the full reload, never a half-filled
            // queue.
            synchronized(deque) {
                deque.clear()
                val string = (stateHolder.first as SharedPreferences).getString(stateHolder.second as String, "")
                if (!TextUtils.isEmpty(string) && string!!.contains(stateHolder.third as String)) {
                    val split: Array<String?> = string.split(stateHolder.third as String).toTypedArray()
                    if (split.isEmpty()) {
                        Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided")
                    }
                    for (str in split) {
                        if (!TextUtils.isEmpty(str)) {
                            deque.add(str!!)
                        }
                    }
                }
            }
            return stateHolder
        }
    }

    /**
     * kind 1: SharedPreferences. kind 2: ImageCaptureConfig. kind 3: OutputProcessor. kind 7 and
     * other int kinds: the camera map. kind 10: ClientConfig. kind 11: node tree root. kind 12:
     * authority. kind 13: target. kind 16: player.
     */
    @JvmField
    var first: Any? = null
    /**
     * kind 1: preference key. kind 2: built CaptureConfig. kind 3: primary camera. kind 7 and
     * other int kinds: the lock object used by addCameras and copyValues. kind 10: logger read by
     * loadPlugin. kind 11: sorted timestamps. kind 12: package. kind 13: changes. kind 16:
     * focus-gain listener.
     */
    @JvmField
    var second: Any? = null
    /**
     * kind 1: separator. kind 2: CaptureStage. kind 3: secondary camera. kind 7: a HashSet. kind
     * 10: the final plugin set. kind 11: unmodifiable style map. kind 12: query. kind 13: version.
     * kind 16: focus-loss callback.
     */
    @JvmField
    var third: Any? = null
    /**
     * kind 1: the queue deque. kind 2: ProcessingStage. kind 10: NDK plugin or null. kind 11:
     * region map. kind 12: certificate lists. kind 13: token. kind 16: audio context settings.
     */
    @JvmField
    var fourth: Any? = null
    /**
     * kind 1: executor. kind 2: CaptureInput. kind 10: ANR plugin or null. kind 11: base64 image
     * map. kind 12: id string. kind 13: store. kind 16: focus request, or null when the focus type
     * is 0.
     */
    @JvmField
    var fifth: Any? = null

    /**
     * Fills the slots in the order given. The caller's order must match what the reading method
     * casts; for example, buildAudioSpec expects a Range bitrate in first and an Int channel count
     * in fifth.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) : this(kind, false) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    // kind=10: collects the given plugins plus the optional built-in Bugsnag plugins
    constructor(plugins: HashSet<*>, config: ClientConfig, logger: com.bugsnag.android.Logger?) : this(10, false) {
        this.first = config
        this.second = logger
        // second must already hold the logger at this point, because loadPlugin reads it to report
        // a missing or failing plugin class.
        val ndkPlugin = loadPlugin("com.bugsnag.android.NdkPlugin", config.errorTypes.ndkCrashes)
        this.fourth = ndkPlugin
        val errorTypes: ErrorTypes = config.errorTypes
        val anrPlugin = loadPlugin("com.bugsnag.android.AnrPlugin", errorTypes.anrs)
        this.fifth = anrPlugin
        val reactNativePlugin = loadPlugin("com.bugsnag.android.BugsnagReactNativePlugin", errorTypes.unhandledRejections)
        // The LinkedHashSet keeps the caller's plugins first, then NDK, ANR and React Native in
        // that order, and a plugin already present is not added twice. The React Native plugin
        // lives only in this set and has no slot of its own.
        val allPlugins: MutableSet<Any?> = LinkedHashSet()
        allPlugins.addAll(plugins)
        if (ndkPlugin != null) {
            allPlugins.add(ndkPlugin)
        }
        if (anrPlugin != null) {
            allPlugins.add(anrPlugin)
        }
        if (reactNativePlugin != null) {
            allPlugins.add(reactNativePlugin)
        }
        this.third = CollectionHelpers.toSet(allPlugins)
    }

    // kind=16
    constructor(player: WrappedPlayer, onFocusGained: FocusGainListener?, onFocusLost: BooleanCallback?) : this(16, false) {
        this.first = player
        this.second = onFocusGained
        this.third = onFocusLost
        this.fourth = player.audioContext
        // This runs after fourth is assigned, because resolveAudioFocus reads the audio context
        // from fourth to build the focus request it stores in fifth.
        resolveAudioFocus()
    }

    constructor(kind: Int) : this(kind, false) {
        when (kind) {
            // For kind 7, second is a plain Object used only as a monitor. For every other kind it
            // is an ArrayList, which addCameras and copyValues also just lock on.
            7 -> {
                this.second = Any()
                this.first = LinkedHashMap<Any?, Any?>()
                this.third = HashSet<Any?>()
            }
            else -> {
                this.first = LinkedHashMap<Any?, Any?>()
                this.second = ArrayList<Any?>()
            }
        }
    }

    // kind=13
    constructor(target: TargetState?, version: VersionStamp?, changes: ArrayList<*>?, token: ByteString?, store: StoreHandle?) : this(13, false) {
        this.first = target
        // The version goes to third and the changes to second, which is not the parameter order.
        this.third = version
        this.second = changes
        this.fourth = token
        this.fifth = store
    }

    // kind=11: keeps the sorted event timestamps of the node tree in [second]
    constructor(root: TtmlNodeTree, styles: HashMap<*, *>, regions: HashMap<*, *>?, images: HashMap<*, *>?) : this(11, false) {
        this.first = root
        this.fourth = regions
        this.fifth = images
        this.third = Collections.unmodifiableMap<Any?, Any?>(styles)
        // collectTimes fills a TreeSet, so the timestamps come out ascending with duplicates
        // removed. Example: times {2500, 0, 1000, 1000} become [0, 1000, 2500]. indexOfTimestamp,
        // getTimestampAt and size all read this array.
        val times = TreeSet<Long>()
        var index = 0
        root.collectTimes(times, false)
        val timestamps = LongArray(times.size)
        val iterator = times.iterator()
        while (iterator.hasNext()) {
            timestamps[index] = iterator.next()
            index++
        }
        this.second = timestamps
    }

    // kind=12
    constructor(authority: String, packageName: String, query: String?, certificates: List<*>?) : this(12, false) {
        // requireNonNull throws NullPointerException for a null authority, package or certificate
        // list, while query may be null.
        this.first = Objects.requireNonNull(authority)
        this.second = Objects.requireNonNull(packageName)
        this.third = query
        this.fourth = Objects.requireNonNull(certificates)
        // An id made by joining authority, package and query with dashes. Example: "a", "p" and a
        // null query give "a-p-null".
        this.fifth = String.format("%s-%s-%s", authority, packageName, query)
    }

    constructor(sharedPreferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?) : this(1, false) {
        this.fourth = java.util.ArrayDeque<String>()
        this.first = sharedPreferences
        // The key and separator set here are what restore reads when it reloads the persisted
        // queue.
        this.second = "topic_operation_queue"
        this.third = ","
        this.fifth = executor
    }

    constructor(primaryCamera: CameraInternal?, secondaryCamera: CameraInternal?, processor: OutputProcessor?) : this(3, false) {
        this.second = primaryCamera
        this.third = secondaryCamera
        // linkOutputs takes its cameras as arguments, so the cameras kept in second and third are
        // not read by it.
        this.first = processor
    }

    // kind=2: wires the capture stage, its image readers and the processing stage together
    constructor(config: ImageCaptureConfig, size: Size, characteristics: CameraCharacteristics?, bypass: Boolean) : this(2, false) {
        // Format selection: a nonzero secondary input format asks for two outputs, RAW_SENSOR then
        // JPEG. Otherwise one format is used: the buffer format if set, else the input format when it
        // is JPEG_R or RAW_SENSOR, else JPEG. More than one format turns on the secondary reader below.
        Threads.checkMainThread()
        this.first = config
        // Without an unpacker the config cannot be turned into a CaptureConfig, so the constructor
        // throws; the message names the target name option, or the config's toString when that
        // option is absent.
        val unpacker = config.retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, null) as OptionUnpacker?
        if (unpacker == null) {
            val fallbackName = config.toString()
            val message = "Implementation is missing option unpacker for " + (config.retrieveOption(TargetOptions.targetName, fallbackName) as String?)
            throw IllegalStateException(message)
        }
        val captureConfigBuilder = CaptureConfig.Builder()
        // The unpacker copies the config's capture settings into the builder, and the built
        // CaptureConfig is kept in second.
        unpacker.unpack(config, captureConfigBuilder)
        this.second = captureConfigBuilder.build()
        val captureStage = CaptureStage()
        captureStage.activeRequest = null
        captureStage.bypassReader = null
        this.third = captureStage
        val ioExecutor = ExecutorHelpers.ioExecutor()
        // The config's own io executor wins, and the shared io executor is the fallback;
        // ProcessingStage receives whichever results.
        val executor = config.retrieveOption(IoOptions.ioExecutor, ioExecutor) as Executor?
        Objects.requireNonNull(executor)
        val processingStage = ProcessingStage(executor, characteristics)
        this.fourth = processingStage
        val formats = ArrayList<Int>()
        if ((config.retrieveOption(ImageInputConfig.OPTION_SECONDARY_INPUT_FORMAT, 0) as Int) != 0) {
            formats.add(ImageFormat.RAW_SENSOR)
            formats.add(ImageFormat.JPEG)
        } else {
            val bufferFormat = config.retrieveOption(ImageCaptureConfig.OPTION_BUFFER_FORMAT, null) as Int?
            val format: Int
            if (bufferFormat != null) {
                format = bufferFormat
            } else {
                val requestedFormat = config.retrieveOption(ImageInputConfig.OPTION_INPUT_FORMAT, null) as Int?
                format = if (requestedFormat != null && requestedFormat == ImageFormat.JPEG_R) ImageFormat.JPEG_R
                else if (requestedFormat != null && requestedFormat == ImageFormat.RAW_SENSOR) ImageFormat.RAW_SENSOR else ImageFormat.JPEG
            }
            formats.add(format)
        }
        val inputFormat = config.inputFormat
        // When a reader-proxy provider option is set, construction stops with ClassCastException
        // before any reader is created.
        if (config.retrieveOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, null) != null) {
            throw ClassCastException()
        }
        val requestSlot = ConsumerSlot()
        val errorSlot = ConsumerSlot()
        // The request and error slots are empty here; they get their consumers at the end of
        // wiring, after the readers exist.
        val input = CaptureInput(size, inputFormat, formats, bypass, requestSlot, errorSlot)
        this.fifth = input
        // The stage must not yet have an input edge or a primary reader, so this wiring can run at
        // most once per stage.
        Checks.check(
            "CaptureNode does not support recreation yet.",
            (captureStage.inputEdge as CaptureInput?) == null && (captureStage.primaryReader as SafeReader?) == null
        )
        captureStage.inputEdge = input
        // The node's own capture callback is kept for every case and is combined below with each
        // reader's callback, so both the node and the reader hear every capture.
        var primaryCallback: CameraCaptureCallback = NodeCaptureCallback(captureStage, 1)
        val hasSecondary = formats.size > 1
        val reader: ImageReaderProxy
        val readerConsumer: NodeConsumer
        val secondaryReader: ImageReaderHandle?
        val secondaryCallback: CameraCaptureCallback?
        if (!bypass) {
            val primaryReader: ImageReaderHandle
            // With two formats there are two readers of 4 images each: a JPEG reader that becomes
            // the primary and a RAW_SENSOR reader that becomes the secondary, each paired with its
            // own combined callback.
            if (hasSecondary) {
                primaryReader = ImageReaderHandle(size.width, size.height, ImageFormat.JPEG, 4)
                reader = primaryReader
                val jpegCallback = CameraCallbacks.combine(primaryCallback, primaryReader.captureCallback)
                secondaryReader = ImageReaderHandle(size.width, size.height, ImageFormat.RAW_SENSOR, 4)
                secondaryCallback = CameraCallbacks.combine(primaryCallback, secondaryReader.captureCallback)
                primaryCallback = jpegCallback
            } else {
                // With one format the reader uses inputFormat from the config, not the value
                // chosen into formats above.
                primaryReader = ImageReaderHandle(size.width, size.height, inputFormat, 4)
                reader = primaryReader
                primaryCallback = CameraCallbacks.combine(primaryCallback, primaryReader.captureCallback)
                secondaryReader = null
                secondaryCallback = null
            }
            readerConsumer = NodeConsumer(captureStage, 0)
        } else {
            // In bypass mode a plain reader is wrapped and kept as the stage's bypass reader, and
            // requests go to consumer mode 1. No secondary reader or callback exists in this mode.
            reader = WrappedReader(ReaderFactory.newReader(size.width, size.height, inputFormat, 4), 17)
            captureStage.bypassReader = reader
            readerConsumer = NodeConsumer(captureStage, 1)
            secondaryCallback = null
            secondaryReader = null
        }
        input.primaryCallback = primaryCallback
        // The secondary callback is set only when a second format exists and the non-bypass branch
        // built its callback.
        if (hasSecondary && secondaryCallback != null) {
            input.secondaryCallback = secondaryCallback
        }
        val surface = reader.surface
        Objects.requireNonNull(surface)
        Checks.check("The surface is already set.", input.surface == null)
        // The input surface wraps the reader's surface with the capture size and inputFormat; the
        // check above keeps it from being set twice.
        input.surface = FixedSurface(surface, size, inputFormat)
        captureStage.primaryReader = SafeReader(reader)
        // Image-available events from the primary reader, and from the secondary reader below, are
        // delivered to the stage on the main executor.
        reader.setOnImageAvailableListener(ReaderAvailableListener(captureStage, 13), ExecutorHelpers.mainExecutor())
        if (hasSecondary && secondaryReader != null) {
            val secondarySurface = secondaryReader.surface
            Checks.check("The secondary surface is already set.", input.secondarySurface == null)
            input.secondarySurface = FixedSurface(secondarySurface, size, inputFormat)
            captureStage.secondaryReader = SafeReader(secondaryReader)
            secondaryReader.setOnImageAvailableListener(ReaderAvailableListener(captureStage, 13), ExecutorHelpers.mainExecutor())
        }
        // The slots are connected last: requests go to the reader-side consumer picked above, and
        // errors go to the stage's mode-2 consumer.
        requestSlot.consumer = readerConsumer
        errorSlot.consumer = NodeConsumer(captureStage, 2)
        val imageSlot = ConsumerSlot()
        val processingRequestSlot = ConsumerSlot()
        // One CaptureOutput is both the capture stage's output edge and the processing stage's
        // input edge, which is how captured images and processing requests reach ProcessingStage.
        val output = CaptureOutput(imageSlot, processingRequestSlot, inputFormat, formats)
        captureStage.outputEdge = output
        processingStage.inputEdge = output
        imageSlot.consumer = StageConsumer(processingStage, 0)
        processingRequestSlot.consumer = StageConsumer(processingStage, 1)
        // These fill the processing stage's conversion steps, from input packet through JPEG,
        // crop, disk, result and image.
        processingStage.inputToPacket = StepOperation(5)
        val quirks = processingStage.quirks
        processingStage.imageToJpeg = QuirkOperation(quirks)
        processingStage.jpegToCroppedBitmap = CropOperation(4)
        processingStage.bitmapToJpeg = StepOperation(4)
        processingStage.jpegToDisk = JpegBytes2Disk()
        processingStage.jpegToResult = ResultOperation(5)
        processingStage.jpegToImage = ImageOperation(4)
        // The image-to-bitmap step is assigned only for YUV_420_888 input or when the stage
        // reports its JPEG quirk; otherwise this constructor leaves it as it is.
        if (inputFormat == ImageFormat.YUV_420_888 || processingStage.hasJpegQuirk) {
            processingStage.imageToBitmap = BitmapOperation(0)
        }
    }

    override fun indexOfTimestamp(time: Long): Int {
        val timestamps = second as LongArray
        val index = ArraySearch.ceilIndex(timestamps, time, false)
        // An index from ceilIndex that falls at or past the end maps to -1. Example: with 3
        // timestamps, an index of 3 returns -1.
        return if (index >= timestamps.size) -1 else index
    }

    fun buildAudioSpec(): AudioSpecData {
        // Every missing property is collected before throwing, so one exception names all of them.
        // Example: a null bitrate and a null source format give "Missing required properties:
        // bitrate sourceFormat".
        var str = ""
        if ((first as Range<*>?) == null) {
            str = " bitrate"
        }
        if ((second as Int?) == null) {
            str = "$str sourceFormat"
        }
        if ((third as Int?) == null) {
            str = StringHelpers.append(str, " source")
        }
        if ((fourth as Range<*>?) == null) {
            str = StringHelpers.append(str, " sampleRate")
        }
        if ((fifth as Int?) == null) {
            str = StringHelpers.append(str, " channelCount")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return AudioSpecData(first as Range<Int>, second as Int, third as Int, fourth as Range<Int>, fifth as Int)
    }

    fun buildSurfaceConfig(): OutputConfigValue {
        // Same pattern as buildAudioSpec: the value is returned only when all five slots are set;
        // otherwise the collected names are thrown together.
        var str = ""
        if ((first as DeferrableSurface?) == null) {
            str = " surface"
        }
        if ((second as List<*>?) == null) {
            str = "$str sharedSurfaces"
        }
        if ((third as Int?) == null) {
            str = StringHelpers.append(str, " mirrorMode")
        }
        if ((fourth as Int?) == null) {
            str = StringHelpers.append(str, " surfaceGroupId")
        }
        if ((fifth as DynamicRangeSpec?) == null) {
            str = StringHelpers.append(str, " dynamicRange")
        }
        if (str.isEmpty()) {
            return OutputConfigValue(
                first as DeferrableSurface,
                second as List<DeferrableSurface>,
                third as Int,
                fourth as Int,
                fifth as DynamicRangeSpec
            )
        }
        throw IllegalStateException("Missing required properties:$str")
    }

    fun buildAudioSettings(): AudioSettingsData {
        // Validation runs in two passes. The first pass rejects null slots with
        // IllegalStateException; the second rejects bad values.
        var str = ""
        if ((first as Int?) == null) {
            str = " audioSource"
        }
        if ((second as Int?) == null) {
            str = "$str captureSampleRate"
        }
        if ((third as Int?) == null) {
            str = StringHelpers.append(str, " encodeSampleRate")
        }
        if ((fourth as Int?) == null) {
            str = StringHelpers.append(str, " channelCount")
        }
        if ((fifth as Int?) == null) {
            str = StringHelpers.append(str, " audioFormat")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        val audioSource = first as Int
        val captureSampleRate = second as Int
        val encodeSampleRate = third as Int
        val channelCount = fourth as Int
        val audioFormat = fifth as Int
        // The settings object is built before the value checks but is returned only if they all
        // pass.
        val settings = AudioSettingsData(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat)
        var str2 = ""
        // -1 marks an unset audio source or audio format, while the rates and the channel count
        // must be above 0. Example: a captureSampleRate of 0 throws IllegalArgumentException
        // naming captureSampleRate.
        if (audioSource == -1) {
            str2 = " audioSource"
        }
        if (captureSampleRate <= 0) {
            str2 = "$str2 captureSampleRate"
        }
        if (encodeSampleRate <= 0) {
            str2 = StringHelpers.append(str2, " encodeSampleRate")
        }
        if (channelCount <= 0) {
            str2 = StringHelpers.append(str2, " channelCount")
        }
        if (audioFormat == -1) {
            str2 = StringHelpers.append(str2, " audioFormat")
        }
        if (str2.isEmpty()) {
            return settings
        }
        throw IllegalArgumentException("Required settings missing or non-positive:$str2")
    }

    fun closeSurfaces() {
        Threads.checkMainThread()
        // Only valid on a kind-2 holder whose constructor wired the stage's input edge and primary
        // reader; requireNonNull fails otherwise.
        val captureStage = third as CaptureStage
        Threads.checkMainThread()
        val input = captureStage.inputEdge as CaptureInput?
        Objects.requireNonNull(input)
        val primaryReader = captureStage.primaryReader as SafeReader?
        Objects.requireNonNull(primaryReader)
        val secondaryReader = captureStage.secondaryReader as SafeReader?
        val surface = input!!.surface
        Objects.requireNonNull(surface)
        // The surface is closed first. Its primary reader is handed to a ReaderCloser only when
        // the surface's termination future completes, and that listener runs on the main executor.
        surface.close()
        val closingSurface = input.surface
        Objects.requireNonNull(closingSurface)
        FutureUtil.nonCancellable(closingSurface.terminationFuture).addListener(ReaderCloser(primaryReader, 0), ExecutorHelpers.mainExecutor())
        val postviewSurface = input.postviewSurface
        // A postview surface is optional; when present it is closed the same way, and its
        // ReaderCloser gets no reader.
        if (postviewSurface != null) {
            postviewSurface.close()
            FutureUtil.nonCancellable(input.postviewSurface.terminationFuture).addListener(ReaderCloser(null, 1), ExecutorHelpers.mainExecutor())
        }
        // The secondary surface exists only when the input has more than one output format, the
        // same condition the constructor used to create the RAW reader.
        if (input.outputFormats.size > 1) {
            val secondarySurface = input.secondarySurface
            if (secondarySurface != null) {
                secondarySurface.close()
                FutureUtil.nonCancellable(input.secondarySurface.terminationFuture).addListener(ReaderCloser(secondaryReader, 2), ExecutorHelpers.mainExecutor())
            }
        }
        Objects.requireNonNull(fourth as ProcessingStage?)
    }

    fun linkOutputs(
        primaryCamera: CameraInternal?,
        secondaryCamera: CameraInternal?,
        primaryEdge: SurfaceLink,
        secondaryEdge: SurfaceLink,
        entry: Map.Entry<*, *>
    ) {
        // The entry's key is an OutputPair describing both outputs, and its value is the
        // SurfaceLink to fill.
        val link = entry.value as SurfaceLink
        val primaryResolution = primaryEdge.streamSpec.resolution
        val primaryOutput = (entry.key as OutputPair).primary
        // A camera is passed to the spec only when that edge has a camera transform; otherwise the
        // spec gets null.
        val primaryTransformCamera = if (primaryEdge.hasCameraTransform) primaryCamera else null
        val primarySpec = OutputSpec(primaryResolution, primaryOutput.cropRect, primaryTransformCamera, primaryOutput.rotationDegrees, primaryOutput.mirroring)
        val secondaryResolution = secondaryEdge.streamSpec.resolution
        val secondaryOutput = (entry.key as OutputPair).secondary
        val secondaryTransformCamera = if (secondaryEdge.hasCameraTransform) secondaryCamera else null
        val secondarySpec = OutputSpec(secondaryResolution, secondaryOutput.cropRect, secondaryTransformCamera, secondaryOutput.rotationDegrees, secondaryOutput.mirroring)
        Threads.checkMainThread()
        link.checkNotClosed()
        // The link is marked linked before the async work starts, so a second call on the same
        // link fails this check right away.
        Checks.check("Consumer can only be linked once.", !link.linked)
        link.linked = true
        val settableSurface = link.settableSurface
        // When the settable surface's future completes, OutputFutureFunction builds the output
        // from both specs; the result, or the failure, is then passed to LinkCallback. Both steps
        // run on the main executor.
        FutureUtil.addCallback(
            FutureUtil.transformAsync(
                settableSurface.surface,
                OutputFutureFunction(link, settableSurface, primaryOutput.format, primarySpec, secondarySpec),
                ExecutorHelpers.mainExecutor()
            ),
            LinkCallback(3, this, link),
            ExecutorHelpers.mainExecutor()
        )
    }

    override fun getTimestampAt(i: Int): Long {
        // There is no bounds check, so an index outside 0 until size() throws
        // ArrayIndexOutOfBoundsException.
        return (second as LongArray)[i]
    }

    /**
     * Each call asks every provider again and returns a new EventScheduler. Providers are read in
     * slot order, and third is lazy, so its value is made only on the first get.
     */
    override fun get(): Any {
        val executor = (first as InstanceProvider<*>).get() as Executor
        val backends = (second as InstanceProvider<*>).get() as BackendLookup
        val uploadScheduler = (third as LazyProvider<*>).get() as UploadScheduler
        val events = (fourth as InstanceProvider<*>).get() as PersistedEvents
        val guard = (fifth as InstanceProvider<*>).get() as SyncGuard
        return EventScheduler(executor, backends, uploadScheduler, events, guard)
    }

    fun copyValues(): LinkedHashSet<Any?> {
        // The values are copied while the lock object in second is held, so the caller can iterate
        // the snapshot without the lock. The LinkedHashSet keeps map order and merges equal
        // values.
        synchronized(second!!) {
            return LinkedHashSet<Any?>((first as LinkedHashMap<*, *>).values)
        }
    }

    fun onFocusChange(focusChange: Int) {
        // These are the AudioManager values: -2 is a transient loss and calls the loss callback
        // with true, -1 is a permanent loss and calls it with false, and 1 is a gain. Any other
        // value, such as -3, is ignored.
        if (focusChange == -2) {
            (third as BooleanCallback).invoke(true)
            return
        }
        if (focusChange == -1) {
            (third as BooleanCallback).invoke(false)
            return
        }
        if (focusChange == 1) {
            (second as FocusGainListener).invoke()
        }
    }

    fun abandonFocus() {
        // The request is null when the focus type was 0, and then nothing is abandoned.
        val request = fifth as AudioFocusRequest?
        if (request != null) {
            (first as WrappedPlayer).ref.getAudioManager().abandonAudioFocusRequest(request)
        }
    }

    override fun resolveComponent(container: Container?): Any {
        val fourthKey = fourth as QualifiedKey
        val fifthKey = fifth as QualifiedKey
        // All five slots must hold QualifiedKeys; they and the container are passed unchanged to
        // the registrar's component factory.
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(first as QualifiedKey, second as QualifiedKey, third as QualifiedKey, fourthKey, fifthKey, container)
    }

    override fun buildSpannedText(time: Long): List<TextCue> {
        val root = first as TtmlNodeTree
        val images = ArrayList<Pair<String, String>>()
        // Each image pair holds a region id in first and an image id in second, which is how the
        // loop below uses them.
        root.collectImages(time, root.regionKey, images)
        val texts = TreeMap<String, CueBuilder>()
        root.collectTexts(time, false, root.regionKey, texts)
        val regions = fourth as HashMap<*, *>
        root.applyRegions(time, third as Map<*, *>, regions, root.regionKey, texts)
        val cues = ArrayList<TextCue>()
        for (pair in images) {
            val imageId = pair.second
            // Images with no base64 entry in fifth are skipped rather than producing an empty cue.
            val encoded = (fifth as HashMap<*, *>)[imageId] as String?
            if (encoded == null) {
                continue
            }
            // Flag 0 is Base64.DEFAULT. The decoded bytes become a bitmap, and the cue takes its
            // position and size from the pair's region.
            val decoded = Base64.decode(encoded, 0)
            val bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
            val region = regions[pair.first] as TtmlRegionData
            cues.add(
                TextCue(
                    null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0, Int.MIN_VALUE,
                    -Float.MAX_VALUE, region.width, region.height, false, Color.BLACK, region.verticalType, 0.0f
                )
            )
        }
        for (entry in texts.entries) {
            // Every text key must be present in the region map; a missing region makes this cast
            // throw.
            val region = regions[entry.key] as TtmlRegionData
            val builder = entry.value
            val spannableStringBuilder = builder.text as SpannableStringBuilder
            // Text under deletion spans is removed before the whitespace cleanup, so the spaces it
            // leaves behind are cleaned up too.
            for (span in spannableStringBuilder.getSpans(0, spannableStringBuilder.length, DeletionSpan::class.java)) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span), "")
            }
            // Collapse runs of spaces and trim spaces around line breaks.
            var index = 0
            // At each space, the spaces that follow it are deleted and one is kept. Example: "a
            // b" becomes "a b".
            while (index < spannableStringBuilder.length) {
                if (spannableStringBuilder[index] == ' ') {
                    var end = index + 1
                    val start = end
                    while (end < spannableStringBuilder.length && spannableStringBuilder[end] == ' ') {
                        end++
                    }
                    val count = end - start
                    if (count > 0) {
                        spannableStringBuilder.delete(index, count + index)
                    }
                }
                index++
            }
            if (spannableStringBuilder.length > 0 && spannableStringBuilder[0] == ' ') {
                spannableStringBuilder.delete(0, 1)
            }
            var lineIndex = 0
            // After collapsing, a single space right after a line break is removed. Example: "x\n
            // y" becomes "x\ny".
            while (lineIndex < spannableStringBuilder.length - 1) {
                if (spannableStringBuilder[lineIndex] == '\n') {
                    val next = lineIndex + 1
                    if (spannableStringBuilder[next] == ' ') {
                        spannableStringBuilder.delete(next, lineIndex + 2)
                    }
                }
                lineIndex++
            }
            if (spannableStringBuilder.length > 0 && spannableStringBuilder[spannableStringBuilder.length - 1] == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length - 1, spannableStringBuilder.length)
            }
            var spaceIndex = 0
            // A space right before a line break is removed, so "x \ny" becomes "x\ny".
            while (spaceIndex < spannableStringBuilder.length - 1) {
                if (spannableStringBuilder[spaceIndex] == ' ') {
                    val next = spaceIndex + 1
                    if (spannableStringBuilder[next] == '\n') {
                        spannableStringBuilder.delete(spaceIndex, next)
                    }
                }
                spaceIndex++
            }
            if (spannableStringBuilder.length > 0 && spannableStringBuilder[spannableStringBuilder.length - 1] == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length - 1, spannableStringBuilder.length)
            }
            // The cue takes its line, position, size and text size from the region assigned to its
            // key.
            builder.line = region.line
            builder.lineType = region.lineType
            builder.lineAnchor = region.lineAnchor
            builder.position = region.position
            builder.size = region.width
            builder.textSize = region.textSize
            builder.textSizeType = region.textSizeType
            builder.verticalType = region.verticalType
            cues.add(builder.build())
        }
        return cues
    }

    @Throws(InitFailure::class)
    fun addCameras(source: CameraSource) {
        // The lock object in second guards the map, the same lock copyValues takes.
        synchronized(second!!) {
            try {
                // The ids are copied into a LinkedHashSet, so repeated ids are fetched once in
                // their original order, and put replaces any camera already stored under that id.
                for (cameraId in LinkedHashSet<String>(source.availableIds)) {
                    Logger.d("CameraRepository", "Added camera: $cameraId")
                    val map = first as LinkedHashMap<String, Any?>
                    map.put(cameraId, source.getCamera(cameraId))
                }
            } catch (failure: CameraAccessFailure) {
                throw InitFailure(failure)
            }
        }
    }

    override fun size(): Int {
        return (second as LongArray).size
    }

    fun loadPlugin(className: String?, logIfMissing: Boolean): Plugin? {
        val logger = second as com.bugsnag.android.Logger?
        var plugin: Plugin? = null
        try {
            // The class is loaded by name and created through its no-argument constructor.
            plugin = Class.forName(className).getDeclaredConstructor().newInstance() as Plugin
        } catch (e: ClassNotFoundException) {
            if (logIfMissing) {
                logger!!.w("Plugin '$className' is not on the classpath - functionality will not be enabled.")
            }
        } catch (th: Throwable) {
            logger!!.w("Failed to load plugin '$className'", th)
        }
        return plugin
    }

    fun resolveAudioFocus() {
        val audio = fourth as AudioContextSettings
        // Focus type 0 means no request is built, so abandonFocus has nothing to release.
        fifth = if (audio.focusType == 0) {
            null
        } else {
            AudioFocusRequest.Builder(audio.focusType)
                .setAudioAttributes(audio.buildAttributes())
                .setOnAudioFocusChangeListener { focusChange -> onFocusChange(focusChange) }
                .build()
        }
    }

    override fun toString(): String {
        when (kind) {
            12 -> {
                val sb = StringBuilder()
                sb.append(
                    "FontRequest {mProviderAuthority: " + (first as String?) + ", mProviderPackage: " + (second as String?) +
                        ", mQuery: " + (third as String?) + ", mCertificates:"
                )
                // Each certificate entry is a list of byte arrays, printed as base64 strings in
                // quotes inside brackets, one bracket group per entry.
                for (i in 0 until (fourth as List<*>).size) {
                    sb.append(" [")
                    val list = (fourth as List<*>)[i] as List<*>
                    for (k in list.indices) {
                        sb.append(" \"")
                        sb.append(Base64.encodeToString(list[k] as ByteArray, 0))
                        sb.append("\"")
                    }
                    sb.append(" ]")
                }
                sb.append("}")
                sb.append("mCertificatesArray: 0")
                return sb.toString()
            }
            // This branch reads the five slots as a snapshot version, three maps and a set; only
            // the generic constructor can set kind 15.
            15 -> return "RemoteEvent{snapshotVersion=" + (first as VersionStamp?) + ", targetChanges=" + (second as Map<*, *>?) +
                ", targetMismatches=" + (third as Map<*, *>?) + ", documentUpdates=" + (fourth as Map<*, *>?) +
                ", resolvedLimboDocuments=" + (fifth as Set<*>?) + "}"
            else -> return super.toString()
        }
    }
}

/*
 * Stand-in for the camera device (a plain stand-in, not the project's code). There is no camera
 * here, so this CameraX backend takes the place of camera-camera2: the manifest names its
 * provider in MetadataHolderService's meta-data, as camera-camera2 does. It offers a back camera
 * ("0") and a front camera ("1"); a still capture hands CameraX one JPEG frame of a real image:
 * the file that the system property camera.standin.image names, else a picture it draws (sky,
 * sun and ground, with the frame's number). CameraX itself (served from the registry) turns the
 * frame into the file that ImageCapture writes. Preview and analysis get no frames.
 */
package camera.standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageReaderProxyProvider;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/** The CameraX backend: the provider that MetadataHolderService's meta-data names. */
public final class StandInCamera implements CameraXConfig.Provider {

    /** The JPEG frame size; a capture frame is drawn or scaled to this. */
    static final Size SENSOR = new Size(1440, 1080);
    static final AtomicInteger FRAMES = new AtomicInteger();
    /** Readers that ImageCapture made through this backend, newest last. */
    static final List<Reader> READERS = Collections.synchronizedList(new ArrayList<>());

    @Override
    public CameraXConfig getCameraXConfig() {
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, selector, timeout, config, calc) -> new Factory())
                .setDeviceSurfaceManagerProvider((context, manager, ids) -> new SurfaceManager())
                .setUseCaseConfigFactoryProvider(context -> new ConfigFactory())
                .build();
    }

    /** One JPEG frame of the image, numbered. */
    static byte[] frame(int number) {
        Bitmap bitmap = null;
        String path = System.getProperty("camera.standin.image");
        if (path != null) {
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source != null) {
                bitmap = Bitmap.createScaledBitmap(source, SENSOR.getWidth(), SENSOR.getHeight(), true);
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(SENSOR.getWidth(), SENSOR.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawColor(Color.rgb(120, 180, 235));
            paint.setColor(Color.rgb(90, 150, 70));
            canvas.drawRect(0, SENSOR.getHeight() * 2 / 3f, SENSOR.getWidth(), SENSOR.getHeight(), paint);
            paint.setColor(Color.rgb(250, 210, 60));
            canvas.drawCircle(SENSOR.getWidth() * 0.75f, SENSOR.getHeight() * 0.25f, 120, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(96);
            canvas.drawText("#" + number, 60, 140, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static final class Factory implements CameraFactory {
        private final Map<String, Device> cameras = new HashMap<>();

        Factory() {
            cameras.put("0", new Device("0", CameraSelector.LENS_FACING_BACK));
            cameras.put("1", new Device("1", CameraSelector.LENS_FACING_FRONT));
        }

        @Override public CameraInternal getCamera(String cameraId) { return cameras.get(cameraId); }
        @Override public Set<String> getAvailableCameraIds() { return new LinkedHashSet<>(Arrays.asList("0", "1")); }
        @Override public CameraCoordinator getCameraCoordinator() { return new Coordinator(); }
        /**
         * Returns null, whereas camera-camera2's factory returns its camera manager wrapper.
         */
        @Override public Object getCameraManager() { return null; }
        @Override public void onCameraIdsUpdated(List<String> ids) { }

        @Override
        public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
            return ConstantObservable.withValue(Arrays.asList(CameraIdentifier.create("0", null, null),
                    CameraIdentifier.create("1", null, null)));
        }
    }

    static final class Coordinator implements CameraCoordinator {
        private int mode = CAMERA_OPERATING_MODE_SINGLE;
        @Override public List<List<CameraSelector>> getConcurrentCameraSelectors() { return new ArrayList<>(); }
        @Override public List<CameraInfo> getActiveConcurrentCameraInfos() { return new ArrayList<>(); }
        @Override public void setActiveConcurrentCameraInfos(List<CameraInfo> infos) { }
        @Override public String getPairedConcurrentCameraId(String cameraId) { return null; }
        @Override public int getCameraOperatingMode() { return mode; }
        @Override public void setCameraOperatingMode(int mode) { this.mode = mode; }
        @Override public void addListener(ConcurrentCameraModeListener listener) { }
        @Override public void removeListener(ConcurrentCameraModeListener listener) { }
        @Override public void shutdown() { }
        @Override public void onCamerasUpdated(List<String> ids) { }
    }

    static final class Device implements CameraInternal {
        private final LiveDataObservable<State> state = new LiveDataObservable<>();
        private final Info info;
        private final Control control = new Control();

        Device(String id, int lensFacing) {
            info = new Info(id, lensFacing);
            state.postValue(State.CLOSED);
        }

        /**
         * Only the new state is posted and no device is opened; the OPENING and CLOSING states
         * that camera-camera2 passes through never appear here.
         */
        @Override public void open() { state.postValue(State.OPEN); }
        @Override public void close() { state.postValue(State.CLOSED); }
        @Override public ListenableFuture<Void> release() { return Futures.immediateFuture(null); }
        @Override public Observable<State> getCameraState() { return state; }
        /**
         * Opens at once and starts each use case's session without building a capture session from
         * its session config, so preview and analysis surfaces never receive frames;
         * camera-camera2 builds that session.
         */
        @Override public void attachUseCases(Collection<UseCase> useCases) {
            open();
            for (UseCase useCase : useCases) {
                useCase.onSessionStart();
            }
        }

        @Override public void detachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                useCase.onSessionStop();
            }
        }
        @Override public CameraControlInternal getCameraControlInternal() { return control; }
        @Override public CameraInfoInternal getCameraInfoInternal() { return info; }
        @Override public CameraControl getCameraControl() { return control; }
        @Override public CameraInfo getCameraInfo() { return info; }
        @Override public CameraConfig getExtendedConfig() { return null; }
        @Override public void onUseCaseActive(UseCase useCase) { }
        @Override public void onUseCaseInactive(UseCase useCase) { }
        @Override public void onUseCaseUpdated(UseCase useCase) { }
        @Override public void onUseCaseReset(UseCase useCase) { }
    }

    static final class Info implements CameraInfoInternal {
        private final String id;
        private final int lensFacing;

        Info(String id, int lensFacing) {
            this.id = id;
            this.lensFacing = lensFacing;
        }

        @Override public int getLensFacing() { return lensFacing; }
        @Override public String getCameraId() { return id; }
        /**
         * Both characteristics getters give null, unlike camera-camera2, which returns the
         * camera's CameraCharacteristics.
         */
        @Override public Object getCameraCharacteristics() { return null; }
        @Override public Object getPhysicalCameraCharacteristics(String physicalCameraId) { return null; }
        @Override public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) { }
        @Override public void removeSessionCaptureCallback(CameraCaptureCallback callback) { }
        @Override public Quirks getCameraQuirks() { return new Quirks(new ArrayList<>()); }
        @Override public EncoderProfilesProvider getEncoderProfilesProvider() { return EncoderProfilesProvider.EMPTY; }
        @Override public Timebase getTimebase() { return Timebase.UPTIME; }
        @Override public Set<Integer> getSupportedOutputFormats() {
            return new LinkedHashSet<>(Arrays.asList(ImageFormat.JPEG, ImageFormat.YUV_420_888, ImageFormat.PRIVATE));
        }
        @Override public List<Size> getSupportedResolutions(int format) { return Collections.singletonList(SENSOR); }
        @Override public List<Size> getSupportedHighResolutions(int format) { return new ArrayList<>(); }
        @Override public Set<DynamicRange> getSupportedDynamicRanges() { return Collections.singleton(DynamicRange.SDR); }
        @Override public boolean isHighSpeedSupported() { return false; }
        @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() { return new LinkedHashSet<>(); }
        @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) { return new LinkedHashSet<>(); }
        @Override public List<Size> getSupportedHighSpeedResolutions() { return new ArrayList<>(); }
        @Override public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> range) { return new ArrayList<>(); }
        @Override public Rect getSensorRect() { return new Rect(0, 0, SENSOR.getWidth(), SENSOR.getHeight()); }
        @Override public boolean isPreviewStabilizationSupported() { return false; }
        @Override public boolean isVideoStabilizationSupported() { return false; }
        /**
         * Always 0 whatever relativeRotation is, where camera-camera2 combines the sensor
         * orientation with the requested rotation.
         */
        @Override public int getSensorRotationDegrees() { return 0; }
        @Override public int getSensorRotationDegrees(int relativeRotation) { return 0; }
        @Override public boolean hasFlashUnit() { return lensFacing == CameraSelector.LENS_FACING_BACK; }
        /**
         * Each call builds a fresh LiveData: torch stays 0, and zoom and camera state never get a
         * value, unlike camera-camera2, which hands out one LiveData per camera that follows its
         * state.
         */
        @Override public LiveData<Integer> getTorchState() { return new MutableLiveData<>(0); }
        @Override public LiveData<ZoomState> getZoomState() { return new MutableLiveData<>(); }
        /**
         * Null here, where camera-camera2 returns an ExposureState with the supported compensation
         * range.
         */
        @Override public ExposureState getExposureState() { return null; }
        @Override public LiveData<CameraState> getCameraState() { return new MutableLiveData<>(); }
        @Override public String getImplementationType() { return "stand-in"; }
        @Override public CameraSelector getCameraSelector() {
            return new CameraSelector.Builder().requireLensFacing(lensFacing).build();
        }
    }

    static final class Control implements CameraControlInternal {
        private int flashMode;

        @Override public int getFlashMode() { return flashMode; }
        @Override public void setFlashMode(int flashMode) { this.flashMode = flashMode; }
        @Override public void addZslConfig(SessionConfig.Builder builder) { }
        @Override public void clearZslConfig() { }
        @Override public void setZslDisabledByUserCaseConfig(boolean disabled) { }
        /**
         * Always true, ignoring setZslDisabledByUserCaseConfig, while camera-camera2 reports the
         * value last set.
         */
        @Override public boolean isZslDisabledByByUserCaseConfig() { return true; }
        @Override public SessionConfig getSessionConfig() { return SessionConfig.defaultEmptySessionConfig(); }
        @Override public void addInteropConfig(Config config) { }
        @Override public void clearInteropConfig() { }
        @Override public Config getInteropConfig() { return OptionsBundle.emptyBundle(); }
        /**
         * Torch and zoom requests complete at once with no checks; camera-camera2 fails
         * enableTorch on a camera without a flash unit and fails zoom values outside the supported
         * range.
         */
        @Override public ListenableFuture<Void> enableTorch(boolean torch) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
            return Futures.immediateFuture(FocusMeteringResult.emptyInstance());
        }
        @Override public ListenableFuture<Void> cancelFocusAndMetering() { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Void> setZoomRatio(float ratio) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Void> setLinearZoom(float zoom) { return Futures.immediateFuture(null); }
        /**
         * Echoes any index unchecked, while camera-camera2 fails an index outside the camera's
         * exposure compensation range.
         */
        @Override public ListenableFuture<Integer> setExposureCompensationIndex(int index) { return Futures.immediateFuture(index); }

        /** Each capture request gets one frame into the reader behind its surface. */
        @Override
        public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> configs, int mode, int flash) {
            List<Void> done = new ArrayList<>();
            for (CaptureConfig config : configs) {
                for (DeferrableSurface surface : config.getSurfaces()) {
                    Surface target;
                    try {
                        target = surface.getSurface().get();
                    } catch (Exception e) {
                        continue;
                    }
                    synchronized (READERS) {
                        for (Reader reader : READERS) {
                            if (reader.surface == target) {
                                reader.deliver(frame(FRAMES.incrementAndGet()), config.getTagBundle());
                            }
                        }
                    }
                }
                for (CameraCaptureCallback callback : config.getCameraCaptureCallbacks()) {
                    callback.onCaptureStarted(config.getId());
                    callback.onCaptureCompleted(config.getId(), new CameraCaptureResult.EmptyCameraCaptureResult());
                }
                done.add(null);
            }
            return Futures.immediateFuture(done);
        }
    }

    static final class SurfaceManager implements CameraDeviceSurfaceManager {
        @Override
        public SurfaceConfig transformSurfaceConfig(int mode, String cameraId, int format, Size size, StreamUseCase streamUseCase) {
            return SurfaceConfig.create(configType(format), SurfaceConfig.ConfigSize.PREVIEW);
        }

        private static SurfaceConfig.ConfigType configType(int format) {
            return format == ImageFormat.JPEG ? SurfaceConfig.ConfigType.JPEG
                    : format == ImageFormat.YUV_420_888 ? SurfaceConfig.ConfigType.YUV : SurfaceConfig.ConfigType.PRIV;
        }

        /**
         * Takes the first offered size, or SENSOR when the list is empty, and a fixed 30 fps
         * without checking the surface combination; camera-camera2 throws IllegalArgumentException
         * for combinations the device does not support.
         */
        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int mode, String cameraId,
                List<AttachedSurfaceInfo> attached, Map<UseCaseConfig<?>, List<Size>> newConfigs,
                boolean preview, boolean hasVideo, boolean highSpeed, boolean ultraHdr) {
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (Map.Entry<UseCaseConfig<?>, List<Size>> entry : newConfigs.entrySet()) {
                Size size = entry.getValue().isEmpty() ? SENSOR : entry.getValue().get(0);
                specs.put(entry.getKey(), StreamSpec.builder(size).build());
            }
            Map<AttachedSurfaceInfo, StreamSpec> kept = new HashMap<>();
            for (AttachedSurfaceInfo info : attached) {
                kept.put(info, StreamSpec.builder(info.getSize()).build());
            }
            return new SurfaceStreamSpecQueryResult(specs, kept, 30);
        }

        @Override public void onCamerasUpdated(List<String> ids) { }
    }

    static final class ConfigFactory implements UseCaseConfigFactory {
        @Override
        public Config getConfig(CaptureType type, int captureMode) {
            MutableOptionsBundle bundle = MutableOptionsBundle.create();
            bundle.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.defaultEmptySessionConfig());
            bundle.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, CaptureConfig.defaultEmptyCaptureConfig());
            bundle.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER,
                    (SessionConfig.OptionUnpacker) (resolution, config, builder) -> { });
            bundle.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER,
                    (CaptureConfig.OptionUnpacker) (config, builder) -> { });
            if (type == CaptureType.IMAGE_CAPTURE) {
                bundle.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                        (ImageReaderProxyProvider) (width, height, format, maxImages, usage) -> {
                            Reader reader = new Reader(width, height, format, maxImages);
                            READERS.add(reader);
                            return reader;
                        });
            }
            return OptionsBundle.from(bundle);
        }
    }

    /** The image reader that ImageCapture's pipeline reads captured frames from. */
    static final class Reader implements ImageReaderProxy {
        final Surface surface = new Surface(new SurfaceTexture(0));
        private final int width;
        private final int height;
        private final int format;
        private final int maxImages;
        private final ArrayDeque<ImageProxy> queue = new ArrayDeque<>();
        private OnImageAvailableListener listener;
        private Executor executor;

        Reader(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = maxImages;
        }

        void deliver(byte[] jpeg, TagBundle tags) {
            OnImageAvailableListener l;
            Executor e;
            synchronized (this) {
                queue.add(new Frame(jpeg, tags));
                l = listener;
                e = executor;
            }
            if (l != null) {
                e.execute(() -> l.onImageAvailable(this));
            }
        }

        /**
         * maxImages is never enforced and the queue grows without bound, whereas Android's
         * ImageReader throws IllegalStateException once maxImages images are held unclosed.
         */
        @Override public synchronized ImageProxy acquireLatestImage() {
            ImageProxy last = null;
            while (!queue.isEmpty()) {
                if (last != null) last.close();
                last = queue.poll();
            }
            return last;
        }
        @Override public synchronized ImageProxy acquireNextImage() { return queue.poll(); }
        @Override public void close() { READERS.remove(this); }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public int getImageFormat() { return format; }
        @Override public int getMaxImages() { return maxImages; }
        @Override public Surface getSurface() { return surface; }
        @Override public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }
        @Override public synchronized void clearOnImageAvailableListener() { listener = null; }
    }

    /** A JPEG frame: one plane holding the JPEG bytes, as a camera's JPEG output has. */
    static final class Frame implements ImageProxy {
        private final ByteBuffer buffer;
        private final TagBundle tags;
        private final long timestamp = System.nanoTime();
        private Rect crop = new Rect(0, 0, SENSOR.getWidth(), SENSOR.getHeight());

        Frame(byte[] jpeg, TagBundle tags) {
            this.buffer = ByteBuffer.wrap(jpeg);
            this.tags = tags;
        }

        /**
         * Close does nothing and getImage gives null, unlike CameraX's image proxies over a real
         * Image, which release that Image on close and return it from getImage.
         */
        @Override public void close() { }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { if (rect != null) crop = rect; }
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getHeight() { return SENSOR.getHeight(); }
        @Override public int getWidth() { return SENSOR.getWidth(); }
        @Override public Image getImage() { return null; }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[] {new PlaneProxy() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            }};
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override public TagBundle getTagBundle() { return tags; }
                @Override public long getTimestamp() { return timestamp; }
                @Override public int getRotationDegrees() { return 0; }
                @Override public void populateExifData(ExifData.Builder builder) { }
            };
        }
    }
}

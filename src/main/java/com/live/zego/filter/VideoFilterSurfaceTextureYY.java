/*
 * Runs camera frames from a SurfaceTexture through OrangeFilter beauty, face-shape, lookup-table
 * and sticker effects, then draws the result into the Zego client's SurfaceTexture. All GL work
 * runs on one HandlerThread: allocateAndStart builds a pbuffer context and a shared recordable
 * context, and dequeueInputBuffer, setOutputSurface and stopAndDeAllocate post work there and
 * block on a CountDownLatch until it finishes. Each frame arrives in onFrameAvailable, where
 * STGLRender turns it into a 2D texture plus an RGBA buffer, the effect parameters are refreshed
 * from GLLocalRender, and the effect chain renders into an internal texture. initBeauty must run
 * before allocateAndStart, because it sets the model path that createEffect reads.
 */
package com.live.zego.filter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.live.stream.control.GLLocalRender;
import com.live.utils.BeautyHelper;
import com.live.zego.ZegoManager;
import com.live.zego.ve_gl.EglBase;
import com.live.zego.ve_gl.EglBase14;
import com.live.zego.ve_gl.GlRectDrawer;
import com.live.zego.ve_gl.GlUtil;
import com.live.zego.ve_gl.RootEglContextFactory;
import com.orangefilter.OrangeFilter;
import com.sensetime.stmobile.Accelerometer;
import com.sensetime.stmobile.LogUtils;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public class VideoFilterSurfaceTextureYY extends ZegoVideoFilter implements SurfaceTexture.OnFrameAvailableListener {
    private final static String TAG = "ZegoLog";

    /**
     * Zego's downstream consumer; its SurfaceTexture is where the processed frames are drawn.
     */
    private Client mClient = null;

    private HandlerThread mThread = null;
    /**
     * Written by the caller's thread and read from posted work, hence volatile; null after
     * stopAndDeAllocate.
     */
    private volatile Handler mHandler = null;
    private STGLRender mGLRender;
    private EglBase mDummyContext = null;
    /**
     * Recordable context that shares textures with mDummyContext; it owns the window surface on
     * the client's SurfaceTexture and does all per-frame drawing.
     */
    private EglBase mEglContext = null;

    /**
     * Input and output sizes are set together by adjustViewPort, so after setOutputSurface both
     * pairs hold the client's width and height.
     */
    private int mInputWidth = 0;
    private int mInputHeight = 0;
    private int mOutputWidth = 0;
    private int mOutputHeight = 0;
    private SurfaceTexture mInputSurfaceTexture = null;
    private int mInputTextureId = 0;
    /**
     * Texture the input SurfaceTexture is attached to inside mEglContext; 0 means not attached
     * yet, and onFrameAvailable then creates and attaches one.
     */
    private int mCopyTextureId = 0;
    private Surface mOutputSurface = null;
    private boolean mIsEgl14 = false;

    private GlRectDrawer mDrawer = null;

    private GLLocalRender mFuRender;
    private ByteBuffer mRGBABuffer;
    private byte[] mOutBuffer;
    private Context mContext;
    private boolean mNeedBeautify = true;
    private boolean mNeedFilter = true;
    /**
     * Set while setOutputSurface swaps surfaces and after stopAndDeAllocate; onFrameAvailable
     * drops frames while it is true.
     */
    private boolean mIsPaused = false;
    private byte[] mOutputByte;


    private long mStartTime = 0;
    private long mCurrentTime;
    private String mVenusModelPath;

    // YYkey
    private static String YY_KEY = "YOUR_ORANGEFILTER_SERIAL_NUMBER";

    /**
     * Pairs a native effect handle with the package it was loaded from (currentPath) and the
     * package wanted next (targetPath); a handle of 0 means no effect is loaded.
     */
    class Effect {
        private int effect;
        private String currentPath;
        private String targetPath;
        private boolean enable = true;
    }

    private Effect mBeautyEffect = new Effect();
    private Effect mBeautyModelEffect = new Effect();
    private Effect mFilterEffect = new Effect();
    private Effect mStickerEffect = new Effect();

    private OrangeFilter.OF_EffectInfo mInfo;
    private OrangeFilter.OF_EffectInfo mInfoModel;
    private OrangeFilter.OF_EffectInfo mInfoFilter;

    /**
     * Native OrangeFilter context handle; 0 means none, which stopAndDeAllocate restores after
     * destroying it.
     */
    private int mOFContext;
    private OrangeFilter.OF_FrameData mFrameData;

    /**
     * Single-element arrays handed to applyFrameBatch; their fields are refilled on every frame
     * that runs the effects.
     */
    private OrangeFilter.OF_Texture[] mInputs;
    private OrangeFilter.OF_Texture[] mOutputs;

    private int[] mBeautifyTextureId;
    private int[] mTextureOutId;

    private int[] mVideoEncoderTexture;


    public VideoFilterSurfaceTextureYY(Context context, GLLocalRender fuRender) {
        mContext = context;
        mFuRender = fuRender;
    }


    /**
     * Only the value is given here; the queue/getInputBuffer methods below are empty because
     * frames come through getSurfaceTexture instead of byte buffers.
     */
    @Override
    protected int supportBufferType() {
        // surface texture buffer type
        return 8;
    }


    @Override
    protected void allocateAndStart(Client client) {
        String message = "allocateAndStart() called with: client = [" + client + "]";
        // A filter reused after a stop still holds the old renderer, so its frame buffers are
        // released before a new one is made.
        if (mGLRender != null) {
            mGLRender.destroyFrameBuffers();
        }
        mGLRender = new STGLRender();
        mClient = client;
        mThread = new HandlerThread("video-filter");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        // Zero sizes make the first dequeueInputBuffer see a size change, which is what first
        // builds the output surface.
        mInputWidth = 0;
        mInputHeight = 0;
        mStartTime = System.currentTimeMillis();
        final CountDownLatch barrier = new CountDownLatch(1);

        // All EGL and OrangeFilter set-up happens on the filter thread so the contexts stay
        // current there; the caller waits on the latch until the shared context exists.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDummyContext = EglBase.create(null, EglBase.CONFIG_PIXEL_BUFFER, RootEglContextFactory.isOpenGLES30);
                try {
                    mDummyContext.createDummyPbufferSurface();
                    mDummyContext.makeCurrent();
                } catch (RuntimeException e) {
                    mDummyContext.releaseSurface();
                    throw e;
                }
                createEffect();
                mInputTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
                mInputSurfaceTexture.setOnFrameAvailableListener(VideoFilterSurfaceTextureYY.this);
                // The texture is detached from the pbuffer context so that onFrameAvailable can
                // attach the SurfaceTexture to a fresh texture in mEglContext.
                mInputSurfaceTexture.detachFromGLContext();
                mGLRender.adjustTextureBuffer(180, false, true);

                // Created with the dummy context as its share context, so textures made in either
                // context can be used in the other.
                mEglContext = EglBase.create(mDummyContext.getEglBaseContext(), EglBase.CONFIG_RECORDABLE, RootEglContextFactory.isOpenGLES30);
                mIsEgl14 = EglBase14.isEGL14Supported();
                // Counted down before enableBeautify, so the caller may resume while that call is
                // still running.
                barrier.countDown();
                enableBeautify(true);
            }
        });

        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mIsPaused = false;

    }

    /**
     * Needs mVenusModelPath from initBeauty; with it unset, every model path begins with the text
     * "null".
     */
    private void createEffect() {
        mInfo = new OrangeFilter.OF_EffectInfo();
        mInfoModel = new OrangeFilter.OF_EffectInfo();
        mInfoFilter = new OrangeFilter.OF_EffectInfo();

        mOFContext = OrangeFilter.createContext();

        String[] faceModelPaths = new String[]{
                mVenusModelPath + "/face/Face_Key_Points_0.vnmodel",
                mVenusModelPath + "/face/Face_Key_Points_1.vnmodel",
                mVenusModelPath + "/face/Face_Key_Points_2.vnmodel",
                mVenusModelPath + "/face/Face_Key_Points_3.vnmodel",
                mVenusModelPath + "/face/Face_Key_Points_4.vnmodel"
        };
        // face models
        OrangeFilter.setVenusModels(mOFContext, 0, faceModelPaths);

        String[] sementModelPaths = new String[]{
                mVenusModelPath + "/segment/Background_Segmentation_0.dat",
                mVenusModelPath + "/segment/Background_Segmentation_1.dat"
        };
        // segmentation models
        OrangeFilter.setVenusModels(mOFContext, 1, sementModelPaths);

        String[] gestureModelPaths = new String[]{
                mVenusModelPath + "/gesture/Gesture_Recognition_0.vnmodel",
                mVenusModelPath + "/gesture/Gesture_Recognition_1.vnmodel",
                mVenusModelPath + "/gesture/Gesture_Recognition_2.vnmodel"
        };
        // gesture models
        OrangeFilter.setVenusModels(mOFContext, 2, gestureModelPaths);

        mFrameData = new OrangeFilter.OF_FrameData();
        mInputs = new OrangeFilter.OF_Texture[1];
        mOutputs = new OrangeFilter.OF_Texture[1];
        mInputs[0] = new OrangeFilter.OF_Texture();
        mOutputs[0] = new OrangeFilter.OF_Texture();

        // 美颜
        String effectTargetPath = mContext.getFilesDir().getPath() + "/orangefilter/effects/beauty_basic.zip";
        // currentPath is left null, so the first updateEffect on this effect sees a different
        // target, destroys this handle and loads the same package again.
        mBeautyEffect.targetPath = effectTargetPath;
        mBeautyEffect.effect = OrangeFilter.createEffectFromPackage(mOFContext, effectTargetPath);
        String modelTargerPath = mContext.getFilesDir().getPath() + "/orangefilter/effects/faceliftingopt_1.2.1.zip";
        mBeautyModelEffect.targetPath = modelTargerPath;
        mBeautyModelEffect.effect = OrangeFilter.createEffectFromPackage(mOFContext, modelTargerPath);
        int effect = mBeautyEffect.effect;

        // 滤镜
        String editTargetPath = mContext.getFilesDir().getPath() + "/orangefilter/effects_model/slookuptable1.zip";
        // No targetPath is set here; the first time the filter branch of onFrameAvailable runs, it
        // sets one and updateEffect replaces or drops this lookup-table effect.
        mFilterEffect.effect = OrangeFilter.createEffectFromPackage(mOFContext, editTargetPath);
        effect = mFilterEffect.effect;
    }


    /**
     * Gives input and output the same size, so calculateVertexBuffer gets a 1:1 ratio; e.g.
     * 720x1280 yields 720x1280 for both.
     */
    private void adjustViewPort(int width, int height) {
        String message = "adjustViewPort() called with: width = [" + width + "], height = [" + height + "]";
        mOutputWidth = width;
        mOutputHeight = height;
        mInputWidth = width;
        mInputHeight = height;
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        mGLRender.calculateVertexBuffer(mOutputWidth, mOutputHeight, mInputWidth, mInputHeight);

    }

    @Override
    protected int dequeueInputBuffer(final int width, final int height, int stride) {
        String message = "dequeueInputBuffer() called with: width = [" + width + "], height = [" + height + "], stride = [" + stride + "]";
        // Only tightly packed 4-byte pixels are accepted; e.g. width 640 needs stride 2560, any
        // other stride returns -1.
        if (stride != width * 4) {
            return -1;
        }
        // Work is done only when the size changes; the client is asked for its own buffer first,
        // and a failure there is passed back as -1 before any state changes.
        if (mInputWidth != width || mInputHeight != height) {
            if (mClient.dequeueInputBuffer(width, height, stride) < 0) {
                return -1;
            }
            mInputWidth = width;
            mInputHeight = height;
            final SurfaceTexture surfaceTexture = mClient.getSurfaceTexture();
            final CountDownLatch barrier = new CountDownLatch(1);
            // The surface swap touches EGL state, so it runs on the filter thread while this
            // thread blocks until the new surface is ready.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setOutputSurface(surfaceTexture, width, height);
                    barrier.countDown();
                }
            });

            try {
                barrier.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    protected void queueInputBuffer(int index, int width, int height, int stride, long timestamp_100n) {
    }

    @Override
    protected ByteBuffer getInputBuffer(int index) {
        return null;
    }

    @Override
    protected void onProcessCallback(int index, int width, int height, long timestamp_100n) {

    }

    /**
     * GL objects are freed on the filter thread first, and only after that finishes are the thread
     * stopped and the client destroyed.
     */
    @Override
    protected void stopAndDeAllocate() {
        final CountDownLatch barrier = new CountDownLatch(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                release();
                barrier.countDown();
            }
        });
        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Cleared before quit so no further work is posted through it.
        mHandler = null;
        mThread.quit();
        mThread = null;
        mClient.destroy();
        mClient = null;
        mIsPaused = true;
        // Each effect handle is destroyed before the context that owns it, and every handle and
        // path is reset so a later allocateAndStart starts from nothing.
        if (mOFContext != 0) {
            if (mBeautyEffect.effect != 0) {
                OrangeFilter.destroyEffect(mOFContext, mBeautyEffect.effect);
                mBeautyEffect.effect = 0;
                mBeautyEffect.currentPath = null;
            }
            if (mBeautyModelEffect.effect != 0) {
                OrangeFilter.destroyEffect(mOFContext, mBeautyModelEffect.effect);
                mBeautyModelEffect.effect = 0;
                mBeautyModelEffect.currentPath = null;
            }
            if (mFilterEffect.effect != 0) {
                OrangeFilter.destroyEffect(mOFContext, mFilterEffect.effect);
                mFilterEffect.effect = 0;
                mFilterEffect.currentPath = null;
            }
            if (mStickerEffect.effect != 0) {
                OrangeFilter.destroyEffect(mOFContext, mStickerEffect.effect);
                mStickerEffect.effect = 0;
                mStickerEffect.currentPath = null;
            }

            OrangeFilter.destroyContext(mOFContext);
            mOFContext = 0;
        }

    }

    @Override
    protected SurfaceTexture getSurfaceTexture() {
        return mInputSurfaceTexture;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (mIsPaused) {
            return;
        }
        mEglContext.makeCurrent();
        if (mDrawer == null) {
            mDrawer = new GlRectDrawer();
        }
        // First frame after start or after a surface swap: the input SurfaceTexture is attached to
        // a new texture in mEglContext, because it was detached from the pbuffer context at
        // set-up.
        if (mCopyTextureId == 0) {
            mCopyTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            surfaceTexture.attachToGLContext(mCopyTextureId);
        }

        if (mInputSurfaceTexture != null && !mIsPaused) {
            mInputSurfaceTexture.updateTexImage();
            long timestamp = surfaceTexture.getTimestamp();
            // Buffers and textures are sized from the current input size; setOutputSurface nulls
            // mRGBABuffer and deletes the internal textures so they are rebuilt at the new size
            // here.
            if (mRGBABuffer == null) {
                mRGBABuffer = ByteBuffer.allocate(mInputHeight * mInputWidth * 4);
            }
            if (mOutputByte == null) {
                mOutputByte = new byte[mInputHeight * mInputWidth * 4];
            }

            if (mBeautifyTextureId == null) {
                mBeautifyTextureId = new int[1];
                GlUtil.initEffectTexture(mInputWidth, mInputHeight, mBeautifyTextureId, GLES20.GL_TEXTURE_2D);
                String message = "onFrameAvailable() called with: surfaceTexture = [" + (mBeautifyTextureId) + "]";
            }
            if (mTextureOutId == null) {
                mTextureOutId = new int[1];
                GlUtil.initEffectTexture(mInputWidth, mInputHeight, mTextureOutId, GLES20.GL_TEXTURE_2D);
            }


            if (mVideoEncoderTexture == null) {
                mVideoEncoderTexture = new int[1];
            }
            GLES20.glClearColor(0.f, 0.f, 0.f, 0.f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // preProcess writes into the buffer, so its position is reset to the start on every
            // frame.
            mRGBABuffer.rewind();

            // Returns the 2D texture used as the effect input and for the plain draw paths below.
            int textureId = mGLRender.preProcess(mCopyTextureId, mRGBABuffer);

            if (mFuRender != null) {
                float[] smBeautyParams = mFuRender.getSMBeautyParams();
                if (smBeautyParams != null) {
                    // 美型基础
                    if (mBeautyEffect.effect != 0) {
                        OrangeFilter.getEffectInfo(mOFContext, mBeautyEffect.effect, mInfo);
                        OrangeFilter.OF_Paramf param;
                        // The first two slider values go to basic beauty filters chosen by
                        // BeautyHelper.getFilterIndex; e.g. a slider of 0.5 on a 0 to 1 range
                        // gives 0.5, as minVal is not added here.
                        for (int i = 0; i < 2; ++i) {
                            int index = BeautyHelper.getFilterIndex(i);
                            int handle = mInfo.filterList[index];
                            param = (OrangeFilter.OF_Paramf) OrangeFilter.getFilterParamData(mOFContext, handle, BeautyHelper.BEAUTY_OPTION_NAMES[i]);
                            param.val = smBeautyParams[i] * (param.maxVal - param.minVal);
                            OrangeFilter.setFilterParamData(mOFContext, handle, BeautyHelper.BEAUTY_OPTION_NAMES[i], param);
                        }
                    }


                    // Runs on every frame with slider values; it reloads the package only while
                    // currentPath differs from targetPath, so after the first load it returns
                    // without change.
                    updateEffect(mBeautyEffect);
                    // 美型模型
                    if (mBeautyModelEffect.effect != 0) {
                        OrangeFilter.getEffectInfo(mOFContext, mBeautyModelEffect.effect, mInfoModel);
                        OrangeFilter.OF_Paramf param;
                        // Each later slider is matched by name against the first three filters of
                        // the face-shape effect, in order; a name found in none of them is
                        // skipped.
                        for (int i = 2; i < smBeautyParams.length; ++i) {
                            int handle = mInfoModel.filterList[0];
                            param = (OrangeFilter.OF_Paramf) OrangeFilter.getFilterParamData(mOFContext, handle, BeautyHelper.BEAUTY_OPTION_NAMES[i]);
                            if (param == null) {
                                handle = mInfoModel.filterList[1];
                                param = (OrangeFilter.OF_Paramf) OrangeFilter.getFilterParamData(mOFContext, handle, BeautyHelper.BEAUTY_OPTION_NAMES[i]);
                            }
                            if (param == null) {
                                handle = mInfoModel.filterList[2];
                                param = (OrangeFilter.OF_Paramf) OrangeFilter.getFilterParamData(mOFContext, handle, BeautyHelper.BEAUTY_OPTION_NAMES[i]);
                            }
                            if (param != null) {
                                // Slider values map onto [minVal, maxVal], e.g. 0.25 on -1 to 1
                                // gives -0.5; slider 7 is instead scaled from 0, so 0.25 with
                                // maxVal 1 gives 0.25.
                                if (i != 7) {
                                    param.val = smBeautyParams[i] * (param.maxVal - param.minVal) + param.minVal;
                                } else {
                                    param.val = smBeautyParams[i] * (param.maxVal - (0));
                                }
                                OrangeFilter.setFilterParamData(mOFContext, handle, BeautyHelper.BEAUTY_OPTION_NAMES[i], param);
                            }
                        }
                        updateEffect(mBeautyModelEffect);
                    }
                }
            }

            if (mNeedBeautify && mFuRender != null) {
                // 滤镜
                if (mNeedFilter && mFuRender != null) {
                    int filterType = mFuRender.getFilterType();
                    String filterPath = "";
                    List<String> listFilterPath = mFuRender.getFilterModelPaths();
                    if (listFilterPath != null) {
                        // Filter type 0, or an index the list lacks, leaves the path empty;
                        // updateEffect then destroys the current lookup-table effect and loads
                        // none.
                        if (filterType != 0) {
                            try {
                                filterPath = listFilterPath.get(filterType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mFilterEffect.targetPath = filterPath;
                        updateEffect(mFilterEffect);
                        if (mFilterEffect.effect != 0) {
                            OrangeFilter.getEffectInfo(mOFContext, mFilterEffect.effect, mInfoFilter);
                            int handle2 = mInfoFilter.filterList[0];
                            OrangeFilter.OF_Paramf param2 = (OrangeFilter.OF_Paramf) OrangeFilter.getFilterParamData(mOFContext, handle2, "Intensity");
                            if (param2 != null) {
                                // Intensity is fixed at 70% of its range, e.g. 0 to 1 gives 0.7.
                                param2.val = param2.minVal + (param2.maxVal - param2.minVal) * (0.7f);
                                OrangeFilter.setFilterParamData(mOFContext, handle2, param2.getName(), param2);
                            }
                        }
                    }
                }

                // OF_Texture
                mInputs[0].width = mInputWidth;
                mInputs[0].height = mInputHeight;
                mInputs[0].format = GLES20.GL_RGBA;
                mInputs[0].target = GLES20.GL_TEXTURE_2D;
                mInputs[0].textureID = textureId;


                // OF_Texture
                mOutputs[0].width = mOutputWidth;
                mOutputs[0].height = mOutputHeight;
                mOutputs[0].format = GLES20.GL_RGBA;
                mOutputs[0].target = GLES20.GL_TEXTURE_2D;
                // Effects render into mBeautifyTextureId, which is what gets drawn to the client
                // surface afterwards.
                mOutputs[0].textureID = mBeautifyTextureId[0];

                // OF_FrameData
                mFrameData.imageData = mRGBABuffer.array();
                mFrameData.width = mInputHeight;
                mFrameData.height = mInputWidth;
                mFrameData.widthStep = mFrameData.width;
                mFrameData.format = 3;
                // Seconds since allocateAndStart, e.g. 2500 ms gives 2.5.
                mFrameData.timestamp = (System.currentTimeMillis() - mStartTime) / 1000.0f;
                mFrameData.isUseCustomHarsLib = false;
                mFrameData.trackOn = false;
                mFrameData.curNode = 0;
                mFrameData.pickOn = false;
                mFrameData.pickResult = false;
                mFrameData.imageDeviceType = 0x1;

                int degree = Accelerometer.getDirection();
                // Directions 0 and 2 pass through, while 1 and 3 swap: (1 + 2) % 4 = 3 and (3 + 2)
                // % 4 = 1.
                if (degree == 0 || degree == 2) {
                    mFrameData.facePointOrientation = degree;
                } else {
                    mFrameData.facePointOrientation = (degree + 2) % 4;
                }
                //    设置图片方向  0, 1, 2, 3,
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
                int orientation = cameraInfo.orientation;
                // 照片方向为 270 时旋转(3-degree)，为 90 时旋转(3+degree)%4
                if (270 == orientation) {
                    mFrameData.imageDir = (3 - degree);
                } else if (90 == orientation) {
                    mFrameData.imageDir = (3 + degree) % 4;
                }
//    设置前后置
                boolean isFront = ZegoManager.mFront;

                if (isFront) {
                    mFrameData.frontCamera = !isFront;
                } else {
                    mFrameData.frontCamera = isFront;
                }

                // Loaded effects are chained in a fixed order: beauty, face shape, lookup filter,
                // sticker; empty slots are left out.
                Vector<Integer> filters = new Vector<>();

                if (mBeautyEffect.effect != 0)
                    filters.add(mBeautyEffect.effect);
                if (mBeautyModelEffect.effect != 0)
                    filters.add(mBeautyModelEffect.effect);
                if (mFilterEffect.effect != 0)
                    filters.add(mFilterEffect.effect);
                if (mStickerEffect.effect != 0)
                    filters.add(mStickerEffect.effect);

                if (filters.size() > 0) {
                    int[] nEffects = new int[filters.size()];
                    int[] outputTextureID = new int[filters.size()];
                    for (int i = 0; i < filters.size(); ++i) {
                        nEffects[i] = filters.get(i);
                    }

                    long oldTime = System.currentTimeMillis();
                    OrangeFilter.prepareFrameData(mOFContext, mFrameData);
                    OrangeFilter.applyFrameBatch(mOFContext, nEffects, mInputs, mOutputs, outputTextureID);

                    LogUtils.i(TAG, "filter cost time: %d", (System.currentTimeMillis() - oldTime));
                    GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                    // The result is drawn from the effect output texture, not from
                    // outputTextureID.
                    mGLRender.onDrawFrame(mOutputs[0].textureID);
                    // On EGL 1.4 the camera timestamp is passed along with the swap so the frame
                    // keeps its capture time.
                    if (mIsEgl14) {
                        ((EglBase14) mEglContext).swapBuffers(timestamp);
                    } else {
                        mEglContext.swapBuffers();
                    }
                } else {
                    // No effect is loaded, so the preprocessed frame is drawn unchanged.
                    GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                    String message = "onFrameAvailable2() called with: surfaceTexture = [" + textureId + "]";
                    mGLRender.onDrawFrame(textureId);
                    if (mIsEgl14) {
                        ((EglBase14) mEglContext).swapBuffers(timestamp);
                    } else {
                        mEglContext.swapBuffers();
                    }
                }


            } else {
                // Beautify is off or there is no GLLocalRender, so the frame goes straight through
                // without effects.
                GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                String message = "onFrameAvailable3() called with: surfaceTexture = [" + textureId + "]";
                mGLRender.onDrawFrame(textureId);
                if (mIsEgl14) {
                    ((EglBase14) mEglContext).swapBuffers(timestamp);
                } else {
                    mEglContext.swapBuffers();
                }
            }

            // The context is released after every frame so setOutputSurface and release can make
            // their own contexts current on this thread.
            mEglContext.detachCurrent();
        }
    }

    private void setOutputSurface(SurfaceTexture surfaceTexture, final int width, final int height) {
        String message = "setOutputSurface() called with: surfaceTexture = [" + surfaceTexture + "], width = [" + width + "], height = [" + height + "]";
        // Blocks onFrameAvailable while the surface and its textures are being rebuilt; cleared at
        // the end.
        mIsPaused = true;
        // The old surface's drawer and copy texture belong to mEglContext, so they are freed while
        // it is current; detaching the input SurfaceTexture lets the next frame attach it to a new
        // texture.
        if (mEglContext.hasSurface()) {
            mEglContext.makeCurrent();
            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }
            if (mCopyTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{mCopyTextureId}, 0);
                mCopyTextureId = 0;
                mInputSurfaceTexture.detachFromGLContext();
            }
            mEglContext.swapBuffers();

            mEglContext.releaseSurface();
            mEglContext.detachCurrent();
        }
        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // The client's buffers are sized to the requested frame so the window surface matches
            // the viewport set below.
            surfaceTexture.setDefaultBufferSize(width, height);
        }
        mOutputSurface = new Surface(surfaceTexture);

        mOutputWidth = width;
        mOutputHeight = height;

        mEglContext.createSurface(mOutputSurface);
        mEglContext.makeCurrent();
        // Renderer buffers, the RGBA buffer and the effect textures are all dropped here;
        // onFrameAvailable rebuilds them at the new size.
        mGLRender.destroyFrameBuffers();
        mGLRender.destroyResizeFrameBuffers();
        if (mRGBABuffer != null) {
            mRGBABuffer.clear();
        }
        mRGBABuffer = null;
        deleteInternalTextures();
        mGLRender.adjustTextureBuffer(180, false, true);

        adjustViewPort(width, height);
        mGLRender.init(mInputWidth, mInputHeight);
        mEglContext.detachCurrent();
        mIsPaused = false;
    }


    /**
     * Face, segmentation and gesture models are copied from assets only when the model folder is
     * missing; the effect packages are copied on every call.
     */
    public void initBeauty() {
        String filesDir = Environment.getExternalStorageDirectory().getPath();

        // 加载模型
        mVenusModelPath = mContext.getFilesDir().getPath() + "/orangefilter/models/venus_models";
        File file = new File(mVenusModelPath);
        if (!(file.isDirectory() && file.exists())) {
            new File(mVenusModelPath + "/face").mkdirs();
            OrangeFilter.extractAssetsDir(mContext.getAssets(), "models/venus_models/face", mVenusModelPath + "/face");

            new File(mVenusModelPath + "/segment").mkdirs();
            OrangeFilter.extractAssetsDir(mContext.getAssets(), "models/venus_models/segment", mVenusModelPath + "/segment");

            new File(mVenusModelPath + "/gesture").mkdirs();
            OrangeFilter.extractAssetsDir(mContext.getAssets(), "models/venus_models/gesture", mVenusModelPath + "/gesture");

        }

        // 加载美颜素材
        String filterFileFolderPath = mContext.getFilesDir().getPath() + "/orangefilter/effects";

        File effectsFileFolderPath = new File(filterFileFolderPath);
        if (!(effectsFileFolderPath.isDirectory() && effectsFileFolderPath.exists())) {
            effectsFileFolderPath.mkdirs();
        }
        //美颜
        OrangeFilter.extractAssetsDir(mContext.getAssets(), "effects", filterFileFolderPath);
        // license check
        int result = init();

    }

    /**
     * Returns the OrangeFilter license result, where nonzero means the check failed; the offline
     * license file lives in the app's files folder.
     */
    private int init() {
        String macKey = YY_KEY;
        String offLineLicensePath = mContext.getFilesDir().getPath() + "/of_offline_license.license";
        int ret = OrangeFilter.checkSerialNumber(mContext, macKey, offLineLicensePath);
        if (0 != ret) {
            String message = "OrangeFilter license invalid. ret = [" + ret + "]";
        }
        return ret;
    }

    /**
     * Only sets the flag; onFrameAvailable reads it per frame to pick the effect path or the plain
     * draw path.
     */
    public void enableBeautify(boolean needBeautify) {
        String message = "enableBeautify() called with: needBeautify = [" + needBeautify + "]";
        mNeedBeautify = needBeautify;
    }


    /**
     * Maps sensor direction, frame shape, pixel format and camera side to an orientation code;
     * width equal to height counts as landscape, and e.g. direction 0 with 720x1280 returns 3.
     */
    private int getCurrentOrientation(int pixerfmt, boolean bBackCamera, int width, int height) {
        String message = "getCurrentOrientation() called with: pixerfmt = [" + pixerfmt + "], bBackCamera = [" + bBackCamera + "], width = [" + width + "], height = [" + height + "]";
        int dir = Accelerometer.getDirection();
        boolean isLand = (width < height) ? false : true;
        if (dir == 0) {
            if (!isLand) {
                return 3;
            }
            if (pixerfmt != 6) {
                return 0;
            }
            return 2;
        } else if (dir == 1) {
            if (isLand) {
                if (pixerfmt == 6 || bBackCamera) {
                    return 1;
                }
                return 3;
            }
            return 2;
        } else if (dir == 2) {
            if (!isLand) {
                return 1;
            }
            if (pixerfmt == 6) {
                return 0;
            }
            return 2;
        } else {
            if (isLand) {
                if (pixerfmt == 6 || bBackCamera) {
                    return 3;
                }
                return 1;
            }
            return 0;
        }
    }

    private int getCurrentOrientation() {
        return 2;
    }

    public void deleteTextures() {
        deleteCameraPreviewTexture();
        deleteInternalTextures();
    }

    /**
     * Uses -1 as the deleted marker; release sets the id to 0 first, and glDeleteTextures ignores
     * the name 0.
     */
    private void deleteCameraPreviewTexture() {
        if (mInputTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mInputTextureId}, 0);
        }
        mInputTextureId = -1;
    }

    private void deleteInternalTextures() {
        if (mBeautifyTextureId != null) {
            GLES20.glDeleteTextures(1, mBeautifyTextureId, 0);
            mBeautifyTextureId = null;
        }
        if (mTextureOutId != null) {
            GLES20.glDeleteTextures(1, mTextureOutId, 0);
            mTextureOutId = null;
        }
    }

    /**
     * Runs on the filter thread; objects made in the pbuffer context are freed with it current,
     * and the drawer and copy texture with mEglContext current, as each was created there.
     */
    private void release() {
        mInputSurfaceTexture.release();
        mInputSurfaceTexture = null;

        mDummyContext.makeCurrent();
        if (mInputTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mInputTextureId}, 0);
            mInputTextureId = 0;
        }
        if (mRGBABuffer != null) {
            mRGBABuffer.clear();
        }
        mRGBABuffer = null;

        deleteTextures();


        mGLRender.destroyFrameBuffers();

        mDummyContext.release();
        mDummyContext = null;

        if (mEglContext.hasSurface()) {
            mEglContext.makeCurrent();
            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }
            if (mCopyTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{mCopyTextureId}, 0);
                mCopyTextureId = 0;
            }


        }
        mEglContext.release();
        mEglContext = null;
        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }

    }


    /**
     * Returns true when a handle was destroyed or a new one loaded; e.g. with currentPath "a.zip"
     * and targetPath "b.zip" the old handle is destroyed, and a new one is made only if "b.zip"
     * exists.
     */
    private boolean updateEffect(Effect effect) {
        if (effect.targetPath == null) {
            return false;
        }
        if (effect.currentPath != null && effect.currentPath.equals(effect.targetPath)) {
            return false;
        }
        boolean result = false;
        // currentPath is updated before loading, so a missing or failed package is not retried
        // until targetPath changes.
        effect.currentPath = effect.targetPath;
        if (effect.effect != 0) {
            OrangeFilter.destroyEffect(mOFContext, effect.effect);
            effect.effect = 0;
            result = true;
        }
        // An empty target only unloads the effect, leaving the handle at 0.
        if (effect.currentPath.length() > 0) {
            File file = new File(effect.currentPath);
            if (file.exists()) {
                effect.effect = OrangeFilter.createEffectFromPackage(mOFContext, effect.currentPath);
                String path = "result_path=" + effect.currentPath;
                if (effect.effect != 0) {
                    result = true;
                }
            } else {
                LogUtils.w(TAG, "effect file not exist: " + effect.currentPath);
            }
        }
        return result;
    }

}

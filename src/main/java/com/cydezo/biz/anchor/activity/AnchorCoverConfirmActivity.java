/*
 * Lets an anchor confirm two covers, one square and one rectangle, made from a single source
 * picture, optionally re-crop each, and upload both in one multipart request. Launch extras choose
 * the mode: a state JSON shows an existing cover, and for status 3 it shows the failure text and
 * locks editing, while a file path instead builds both covers in the background through
 * loadImages. Gallery, capture and crop results come back through onActivityResult, which
 * re-enables the controls and replaces squareFile or rectangleFile, the two fields the upload
 * button later checks and sends. Each tip label opens a positioned popup, and dismissing it also
 * closes the dim and description layers opened with it.
 */
package com.cydezo.biz.anchor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cydezo.biz.anchor.dialog.AnchorCoverLoadingDialog;
import com.cydezo.biz.core.model.AnchorCoverState;
import com.cydezo.biz.live.R;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StorageUtils;
import com.cydezo.lib.util.ImagePicker;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.lib.util.ScreenOrientationUtil;

import app.live.anchor.api.AnchorCoverApi;
import app.live.anchor.api.image.ImageHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import la.shanggou.live.models.data.AnchorCoverUrl;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseCleanActivity;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/anchor/cover/confirm")
public class AnchorCoverConfirmActivity extends BaseCleanActivity implements View.OnClickListener {

    /**
     * The square and rectangle files that get uploaded; loadImages, crop results and
     * loadCroppedImage all overwrite them, so the latest finished task wins.
     */
    private File squareFile;
    private File rectangleFile;

    /**
     * A new PopupWindow replaces each of these on every tip click; only the latest instances are
     * dismissed by the tip popup's dismiss listener.
     */
    private PopupWindow standardPopup;
    private PopupWindow descPopup;
    private PopupWindow dimPopup;
    private TextView dimView;

    private TextView squareLabel; // 方形封面标签
    private TextView rectangleLabel; // 长方形封面标签
    private TextView standardHint1; // 方形封面规范提示
    private TextView standardHint9; // 长方形封面规范提示
    private ImageView squareView; // 方形封面
    private ImageView rectangleView; // 长方形封面
    private TextView failDesView; // 审核失败描述
    private Button uploadButton; // 上传封面
    /**
     * Filled from the launch intent by the generated injector before super.onCreate; the empty
     * default stays when no file extra was passed.
     */
    @Autowired(name = "AnchorCoverConfirmActivity:extra_file")
    String filePath = "";
    /**
     * JSON of an AnchorCoverState; restoreState parses it only when the intent carries this extra.
     */
    @Autowired(name = "AnchorCoverConfirmActivity:extra_state")
    String stateJson;

    private String squareUrl;
    private String rectangleUrl;

    private View standardPopupContent;
    private FrameLayout rootView;
    /**
     * The original picture that crops start from; crops fall back to it when a crop cannot be
     * launched.
     */
    private File sourceFile;
    private AnchorCoverLoadingDialog loadingDialog;
    private AnchorCoverState coverState;

    /**
     * Crop destinations are kept in fields because the crop result arrives later in
     * onActivityResult, which has only the request code to go on.
     */
    private File squareCropTempFile;
    private File rectangleCropTempFile;

    /**
     * Request codes that tell onActivityResult which flow produced a result.
     */
    private static final int REQUEST_PICK_IMAGE = 3001;
    private static final int REQUEST_CAPTURE_IMAGE = 3002;
    private static final int REQUEST_CROP_SQUARE = 3003;
    private static final int REQUEST_CROP_RECTANGLE = 3004;

    @Override
    protected int getLayoutId() {
        return R.layout.biz_anchor_activity_anchor_cover_confirm;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's action button starts the gallery pick flow.
        tv.fennevel.arch.ToolbarHelper.setup(this, toolbar, "封面详情", "选择图片", __ -> pickImage());
        loadingDialog = new AnchorCoverLoadingDialog(this);
        rootView = findViewById(R.id.flRootView);
        squareLabel = findViewById(R.id.tvAnchorSquare);
        rectangleLabel = findViewById(R.id.tvAnchorRectangle);
        // 长短封面规范提示
        standardHint1 = findViewById(R.id.tvAnchorCoverStandard1);
        standardHint9 = findViewById(R.id.tvAnchorCoverStandard9);
        standardHint1.setOnClickListener(this);
        standardHint9.setOnClickListener(this);

        // The string resource is a format string; the label text fills its argument and the result
        // is parsed as HTML before display.
        standardHint1.setText(Html.fromHtml(getResources().getString(R.string.anchor_cover_showing, "showing版块使用")));
        standardHint9.setText(Html.fromHtml(getResources().getString(R.string.anchor_cover_showing, "推广图、星秀封面")));
        // 封面
        squareView = findViewById(R.id.ivSquareView);
        squareView.setOnClickListener(this);
        rectangleView = findViewById(R.id.ivRectangleView);
        rectangleView.setOnClickListener(this);

        failDesView = findViewById(R.id.tvAnchorCoverFailDes);
        uploadButton = findViewById(R.id.btnAnchorCoverUpload);
        uploadButton.setOnClickListener(this);
        uploadButton.setClickable(true);
        // Runs last because it writes into the views looked up above.
        restoreState();
    }

    private void restoreState() {
        // Checks for the extra itself rather than stateJson, so an extra that is present is always
        // parsed. Only status 3 changes the UI; any other status leaves the views empty and loads
        // no file.
        if (getIntent().hasExtra("AnchorCoverConfirmActivity:extra_state")) {
            coverState = ParamsUtil.fromJson(stateJson, AnchorCoverState.class);
            if (3 == coverState.status) {
                Glide.with(AnchorCoverConfirmActivity.this).load(coverState.square).into(squareView);
                Glide.with(AnchorCoverConfirmActivity.this).load(coverState.rectangle).into(rectangleView);
                failDesView.setVisibility(View.VISIBLE);
                failDesView.setText(coverState.info);
                squareView.setEnabled(false);
                rectangleView.setEnabled(false);
                squareLabel.setVisibility(View.GONE);
                rectangleLabel.setVisibility(View.GONE);
                uploadButton.setEnabled(false);
            }
        } else {
            // No state extra means the screen was opened with a picture path, so both covers are
            // generated from it.
            sourceFile = new File(filePath);
            loadImages(filePath);
        }
    }

    private void pickImage() {
        getRxPermissions()
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        ImagePicker.openGallery(this, REQUEST_PICK_IMAGE);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "没有读写外部存储权限, 请在设置中打开");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely. Any successful result first clears a failure
        // display that restoreState may have set for status 3 and re-enables both covers and the
        // upload button.
        if (resultCode == RESULT_OK) {
            failDesView.setText("");
            failDesView.setVisibility(View.GONE);
            squareLabel.setVisibility(View.VISIBLE);
            rectangleLabel.setVisibility(View.VISIBLE);
            squareView.setEnabled(true);
            rectangleView.setEnabled(true);
            uploadButton.setEnabled(true);
            uploadButton.setClickable(true);
            if (REQUEST_PICK_IMAGE == requestCode) {
                // A new gallery pick replaces the source picture and regenerates both covers,
                // overwriting any earlier crops.
                filePath = ImagePicker.getImagePath(this, data);
                sourceFile = new File(filePath);
                loadImages(filePath);
            } else if (REQUEST_CAPTURE_IMAGE == requestCode) {
                // Opens another instance of this same route with the current source file as its
                // file extra, using request code 2000, which this method does not handle.
                filePath = sourceFile.getAbsolutePath();
                sourceFile = new File(filePath);
                ARouter.getInstance()
                        .build("/anchor/cover/confirm")
                        .withString("AnchorCoverConfirmActivity:extra_file", sourceFile.getAbsolutePath())
                        .navigation(this, 2000);
            } else if (REQUEST_CROP_SQUARE == requestCode) {
                // The crop wrote into the temp file chosen in onClick; it is assigned now and then
                // re-saved through loadCroppedImage.
                squareFile = squareCropTempFile;
                loadCroppedImage(1, squareFile);
            } else if (REQUEST_CROP_RECTANGLE == requestCode) {
                rectangleFile = rectangleCropTempFile;
                loadCroppedImage(9, rectangleFile);
            }
        }
    }

    /**
     * Decodes the file on an IO thread, saves the bitmap again through ImageHelper.saveBitmap and
     * uses the returned path as the new file. A dip of 1 updates the square cover; every other
     * value, such as 9, updates the rectangle. Errors are only printed, leaving the previous file
     * in place.
     */
    private void loadCroppedImage(int dip, File file) {
        Observable.just(file)
                .map(obj -> {
                    Bitmap bitmap = BitmapFactory.decodeFile(obj.getAbsolutePath());
                    String result = ImageHelper.saveBitmap(this, bitmap);
                    obj = new File(result);
                    return obj;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    // Runs on the main thread because of observeOn, so touching the ImageViews
                    // here is allowed.
                    if (dip == 1) {
                        squareFile = obj;
                        Glide.with(AnchorCoverConfirmActivity.this).load(squareFile).into(squareView);
                    } else {
                        rectangleFile = obj;
                        Glide.with(AnchorCoverConfirmActivity.this).load(rectangleFile).into(rectangleView);
                    }
                }, Throwable::printStackTrace);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivSquareView) { // square
            // A millisecond timestamp in the name gives each crop attempt its own cache file.
            squareCropTempFile = new File(StorageUtils.getCacheDir(this), "anchor_square_crop_" + System.currentTimeMillis() + ".jpg");
            boolean isCropSuccess = ImageHelper.cropSquare(this, sourceFile, squareCropTempFile, REQUEST_CROP_SQUARE);
            // When the crop cannot be started, the uncropped source is re-saved and shown as the
            // square cover instead.
            if (!isCropSuccess) {
                loadCroppedImage(1, sourceFile);
            }
        } else if (i == R.id.ivRectangleView) { // rectangle
            rectangleCropTempFile = new File(StorageUtils.getCacheDir(this), "anchor_rectangle_crop_" + System.currentTimeMillis() + ".jpg");
            boolean isCropSuccess = ImageHelper.cropRectangle(this, sourceFile, rectangleCropTempFile, REQUEST_CROP_RECTANGLE);
            // Same fallback for the rectangle: the whole source image becomes the rectangle cover.
            if (!isCropSuccess) {
                loadCroppedImage(9, sourceFile);
            }
        } else if (i == R.id.btnAnchorCoverUpload) { // upload
            // Passes the current file fields; the permission callback works on these captured
            // values.
            checkPermissionAndUpload(squareFile, rectangleFile);
        } else if (i == R.id.tvAnchorCoverStandard1) { // small tips11
            // The square tip hides the pointer image and, unlike the rectangle tip, also opens the
            // full-screen description layer.
            View coverGuideView = LayoutInflater.from(this).inflate(R.layout.biz_anchor_popwin_anchor_standard, null, false);
            ImageView topView = coverGuideView.findViewById(R.id.ivAnchorTop);
            topView.setVisibility(View.INVISIBLE);
            ((ImageView) coverGuideView.findViewById(R.id.ivCoverguideStarshow)).setImageResource(R.drawable.biz_anchor_img_coverguide_showing);
            showDimBackground(rootView);
            showDescPopup(rootView);
            // Popup height is given in dp, 270 here versus 210 for the rectangle tip, and
            // converted to pixels in showPopupAtView.
            showPopupAtView(standardHint1, coverGuideView, 270);
        } else if (i == R.id.tvAnchorCoverStandard9) { // small tips9
            View coverGuideView = LayoutInflater.from(this).inflate(R.layout.biz_anchor_popwin_anchor_standard, null, false);
            ((ImageView) coverGuideView.findViewById(R.id.ivCoverguideStarshow)).setImageResource(R.drawable.biz_anchor_img_coverguide_starshow);
            showDimBackground(rootView);
            showPopupAtView(standardHint9, coverGuideView, 210);
        }
    }

    public int dpToPx(float dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dp * dm.density + 0.5f);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setStatusBarColor();
        // Injection runs before super.onCreate so filePath and stateJson are set before the base
        // class's onCreate runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    private void setStatusBarColor() {

        int SDK_INT = Build.VERSION.SDK_INT;
        // API 23 and above get a white status bar; older versions get a fixed ARGB color parsed
        // from the string.
        if (SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setStatusBarColor(AnchorCoverConfirmActivity.this, Color.WHITE);
        } else {
            ScreenUtils.setStatusBarColor(AnchorCoverConfirmActivity.this, Color.parseColor("#90000000"));
        }
    }

    /**
     * 上传封面图
     */
    private void uploadCovers(@NonNull File coverFile, @NonNull File linesCoverFile) {
        // The dialog is shown before the request and dismissed in both callbacks, so a request
        // that never completes leaves it showing.
        loadingDialog.show();
        RequestBody requestBodyCover = RequestBody.create(MediaType.parse("image/jpg"), coverFile);
        // The server-side form field names are "square" and "rectangle"; each part keeps its local
        // file name and is sent as image/jpg.
        MultipartBody.Part coverFileBody = MultipartBody.Part.createFormData("square", coverFile.getName(), requestBodyCover);

        RequestBody requestBodyStrips = RequestBody.create(MediaType.parse("image/jpg"), linesCoverFile);
        MultipartBody.Part stripsFileBody = MultipartBody.Part.createFormData("rectangle", linesCoverFile.getName(), requestBodyStrips);

        MultipartBody.Part[] partArr = { coverFileBody, stripsFileBody };

        // Only delivery is moved to the main thread here; the thread the request runs on is left
        // to the API client.
        ApiClient.create(AnchorCoverApi.class)
                .uploadCover(partArr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<AnchorCoverUrl>>(BaseViewModel.get(AnchorCoverConfirmActivity.this)) {
                    @Override
                    public void onFail(Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                        // Server errors wrapped as ApiException show their own message; any other
                        // failure shows a generic retry message.
                        if (throwable instanceof ApiException) {
                            ToastUtil.show(throwable.getMessage());
                        } else {
                            ToastUtil.show("上传失败，请重新上传");
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<AnchorCoverUrl> response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                        ToastUtil.show(response.message);
                        // Reports success to the caller, which distinguishes this from a back
                        // press that leaves the default result.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * The parameters hide the fields of the same name, so the check and upload use the values
     * passed at click time.
     */
    private void checkPermissionAndUpload(File squareFile, File rectangleFile) {
        getRxPermissions()
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        // Both covers must exist on disk; a null or deleted file blocks the upload
                        // with a retry toast.
                        if (squareFile == null || rectangleFile == null ||
                                !squareFile.exists() || !rectangleFile.exists()) {
                            ToastUtil.showToast(getApplicationContext(), "选择图片出错，请重新选择");
                            return;
                        }
                        uploadCovers(squareFile, rectangleFile);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "没有权限, 请在设置中打开");
                    }
                });
    }

    private void showDimBackground(View anchorView) {
        int height = ScreenOrientationUtil.getScreenHeight();
        int width = ScreenOrientationUtil.getScreenWidth();
        // The dim view is created once and reused, but a new PopupWindow wraps it on each call.
        if (dimView == null) {
            dimView = new TextView(anchorView.getContext());
            dimView.setBackgroundResource(R.color.biz_anchor_popwin_background);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dimView.setLayoutParams(params);
        }
        dimPopup = new PopupWindow(dimView, width, height);
        // showAsDropDown places the window below the anchor's lower-left corner; the negative
        // offsets shift it up and left by a full screen width and height.
        dimPopup.showAsDropDown(anchorView, 0 - width, 0 - height);
    }

    private void showDescPopup(View anchorView) {
        int height = ScreenOrientationUtil.getScreenHeight();
        int width = ScreenOrientationUtil.getScreenWidth();

        if (standardPopupContent == null) {
            standardPopupContent = LayoutInflater.from(this).inflate(R.layout.biz_anchor_popwin_anchor_standard_des, null, false);
        }
        // A full-screen description layer opened with the same offsets as the dim layer; it is
        // closed from the tip popup's dismiss listener.
        descPopup = new PopupWindow(standardPopupContent, width, height);
        // 相对anchorView向左上偏移屏幕宽高显示
        descPopup.showAsDropDown(anchorView, 0 - width, 0 - height);
    }

    private void showPopupAtView(View anchorView, View contentLayout, int heightDp) {
        // Fixed 330 dp width; the height comes from the caller in dp.
        int width = DensityUtil.dp2px(330.0F);
        int height = DensityUtil.dp2px(heightDp);
        standardPopup = new PopupWindow(contentLayout, width, height);
        standardPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable plus outside-touchable means a touch outside or the back key dismisses the
        // tip, which triggers the listener below.
        standardPopup.setFocusable(true);
        standardPopup.setAnimationStyle(R.style.BizAnchorWindowAnim);
        standardPopup.setOutsideTouchable(true);
        int[] start = new int[2];
        anchorView.getLocationOnScreen(start);
        // Centers the popup horizontally on the anchor: anchor x 100 and width 200 with a popup
        // width of 660 px gives 100 - 330 + 100 = -130.
        int xPos = start[0] - width / 2 + anchorView.getWidth() / 2;
        // Places the popup's bottom edge on the anchor's top edge, so the tip appears directly
        // above the label.
        int yPos = start[1] - height;
        standardPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
        // The dim and description layers have no dismiss handling of their own; closing the tip
        // popup is what removes them.
        standardPopup.setOnDismissListener(() -> {
            if (dimPopup != null) dimPopup.dismiss();
            if (descPopup != null) descPopup.dismiss();
        });
    }

    /**
     * 由原图生成方形和长方形封面并显示
     */
    private void loadImages(String filePath) {
        // Square and rectangle covers are built by two independent IO tasks, so they can finish in
        // either order. createCover gets 1 for square and 9 for rectangle and returns a local path
        // used both as a File and as an image URI.
        Observable.just(filePath)
                .map(filePath1 -> ImageHelper.createCover(AnchorCoverConfirmActivity.this,
                        new File(filePath1),
                        1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rSquareUrl -> {
                            squareUrl = rSquareUrl;
                            squareFile = new File(squareUrl);
                            squareView.setImageURI(Uri.parse(squareUrl));
                            squareView.invalidate();
                            // Marks the view to be laid out again on the next layout pass in
                            // addition to redrawing it.
                            squareView.forceLayout();
                        },
                        Throwable::printStackTrace
                );
        Observable.just(filePath)
                .map(filePath1 -> ImageHelper.createCover(AnchorCoverConfirmActivity.this,
                        new File(filePath1),
                        9))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rectangleUrl -> {
                            this.rectangleUrl = rectangleUrl;
                            rectangleFile = new File(this.rectangleUrl);
                            rectangleView.setImageURI(Uri.parse(this.rectangleUrl));
                            rectangleView.invalidate();
                            rectangleView.forceLayout();
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            rectangleFile = null;
                            ToastUtil.show("选择图片出错，请重新选择");
                        }
                );
    }
}

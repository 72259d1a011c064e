/*
 * Form for entering a photo-contest work: a title, content and one picked image. Tapping the image
 * opens the gallery picker, whose result is turned into a file path and previewed. Submit checks
 * for fast clicks, an empty title and a missing image. Then submitWork reads only the image
 * bounds, uploads the file on a worker thread and hands the result back on the UI thread to
 * joinSnap, which posts the work with the uploaded image id. The snapId extra and picturePath are
 * the state these steps share.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.HttpUtil;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 参加拍客活动：填写作品标题、内容，选择图片；图片先上传，再提交作品
 */
public class JoinActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult; only a result with this code is taken as the
     * picked image.
     */
    private static final int PICK_IMAGE = 1;//选择图片
    RelativeLayout joinLayout;
    EditText joinTitleEdit;
    EditText joinContentEdit;
    ImageView joinImageView;
    TextView joinSubmitButton;
    String snapId;//活动ID
    /**
     * Set only in onActivityResult, and left null there when getPath finds no path.
     */
    String picturePath;//选择的图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join;
    }

    @Override
    protected String setTitle() {
        return "参加活动";
    }

    @Override
    public void initView() {
        joinLayout = (RelativeLayout) findViewById(R.id.joinLayout);
        joinTitleEdit = (EditText) findViewById(R.id.join_titleEdit);
        joinContentEdit = (EditText) findViewById(R.id.join_contentEdit);
        joinImageView = (ImageView) findViewById(R.id.join_imageView);
        joinSubmitButton = (TextView) findViewById(R.id.join_submitButton);
        joinImageView.setOnClickListener(this);
        joinSubmitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Read once here; joinSnap sends it as the snapId field.
        snapId = getIntent().getStringExtra("snapId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_imageView: // 选择图片
                // ACTION_PICK on the external images collection; the result comes back through
                // onActivityResult with PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.join_submitButton: // 提交作品
                // The checks run in order and the first that fails ends the click: repeated quick
                // taps, then an empty title, then no picked image. Content may be left empty.
                if (CommonUtils.isFastClick())
                    return;
                if (CommonUtils.checkIsNull(this, joinTitleEdit, "请输入作品标题"))
                    return;
                if (CommonUtils.isEmpty(picturePath)) {
                    ToaskShow.showToast(this, "请选择作品图片", Toast.LENGTH_SHORT);
                    return;
                }
                submitWork();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or one without data leaves the previous choice and
        // preview unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The path is kept for the upload, while the preview loads from the content URI
            // itself, so the preview can appear even when no file path was found.
            picturePath = getPath(data.getData());
            Picasso.with(this).load(data.getData()).fit().centerCrop().into(joinImageView);
        }
    }

    /**
     * 图片的文件路径
     */
    private String getPath(Uri uri) {
        // file URIs already carry the path; other URIs, such as content URIs, are resolved through
        // the media store's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // Returns null when the resolver gives no cursor or the cursor has no rows; otherwise it
        // returns the first row's DATA value.
        if (cursor == null) {
            return null;
        }
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    /**
     * 上传图片（子线程），成功后提交作品；JoinRefreshListener 重试时也调用
     */
    final void submitWork() {
        // On upload failure joinSnap hides this dialog again.
        showLoadingDialog(true);
        final File file = new File(picturePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight without decoding pixels; both are
        // sent along with the upload.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        final int width = options.outWidth;
        final int height = options.outHeight;
        // The upload call blocks, so it runs off the UI thread, and joinSnap touches views, so it
        // is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ImgBean imgBean = HttpUtil.uploadFiles(AppConfig.UPLOAD_URL + "?type=works", file, width, height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        joinSnap(imgBean);
                    }
                });
            }
        }).start();
    }

    private void joinSnap(ImgBean imgBean) {
        // A null ImgBean means the upload failed: the dialog is hidden, the user is told, and the
        // form keeps its input so Submit can be pressed again.
        if (imgBean == null) {
            showLoadingDialog(false);
            ToaskShow.showToast(this, "图片上传失败，请重试", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("model", "snap");
        postData.put("method", "join");
        postData.put("snapId", snapId);
        postData.put("title", joinTitleEdit.getText().toString().trim());
        postData.put("content", joinContentEdit.getText().toString().trim());
        postData.put("worksImg", imgBean.getImage_id());
        //活动详情页收到后刷新作品列表
        setResult(Activity.RESULT_OK);
        // JoinResultCallback receives the reply; a retry through JoinRefreshListener calls
        // submitWork, which uploads the image again.
        new ApiRequest<>(postData, this).loadData(new JoinResultCallback(this));
    }
}

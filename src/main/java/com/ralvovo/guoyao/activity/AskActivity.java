/*
 * Lets the user write a question to a doctor, attach images and submit it as a new consultation
 * or, when the "change" extra is true, as an edit of the consultation named by "objectId". Each
 * image is chosen through the selector opened with request code 1005 and then uploaded. The server
 * path that comes back goes into two parallel lists: imgList, which backs the grid and keeps an
 * add placeholder last, and ImageUrlList, which is joined with commas for the request. A new
 * question with any price other than the free marker continues to payment with CONSULTATION_PAY,
 * and a cancelled payment closes this screen.
 */
package com.ralvovo.guoyao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.StringUtils;
import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.adapter.ImageSelAdapter;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.ConsultBean;
import com.ralvovo.guoyao.bean.FileUploadBean;
import com.ralvovo.guoyao.bean.FileUploadBeanNew;
import com.ralvovo.guoyao.bean.ImageEntity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnBackPressListener;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.widget.dialog.FanrAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AskActivity extends BaseActivity {

    TextView tvDocTitle;
    TextView tv_consult;
    EditText etContent;
    EditText etPatname;
    EditText etAge;
    RecyclerView recyclerView;
    private static final int UPLOAD_IMAGE_TOTAL_COUNT = 8;
    private String docName;
    private String doctorId;
    private String position;//医生职称
    public String tradeNo;
    private String price;
    private ImageSelAdapter adapter;
    /**
     * Server paths of attached images in display order; entry i matches entry i of imgList, whose
     * extra placeholder sits after all of them.
     */
    private List<String> ImageUrlList = new ArrayList<>();
    private ConsultBean ConsultBean;
    private String consultId;
    /**
     * 是否为修改过的提问
     */
    private boolean isFormChangeConsult;
    /**
     * Prefilled question text and comma-separated image paths, passed in when an existing
     * consultation is edited.
     */
    private String content;
    private String imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_consulation);
        showToolbar();
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", "问医生", true, false, true);
        docName = getIntent().getStringExtra("doctorName");
        position = getIntent().getStringExtra("position");
        doctorId = getIntent().getStringExtra("doctorId");
        price = getIntent().getStringExtra("price");
        content = getIntent().getStringExtra("content");
        imageList = getIntent().getStringExtra("imageList");
        // Paths arrive comma-joined with a trailing comma, as the submit methods build them; split
        // drops trailing empty pieces, so "a.jpg,b.jpg," gives two entries. A one-character value
        // is skipped.
        if (!StringUtils.isEmpty(imageList)&&imageList.length()>1) {
            String[] split = imageList.split(",");
            for (int i = 0; i < split.length; i++) {
                ImageUrlList.add(split[i]);
            }
        }
        isFormChangeConsult = getIntent().getBooleanExtra("change", false);
        consultId = getIntent().getStringExtra("objectId");
        tvDocTitle.setText(docName + "  " + position);
        etContent.setText(content);
        // The user bean must already be set here; its real name prefills the patient field.
        UserBean userBean = ((MyApplication) getApplication()).userManager.getUserBean();
        etPatname.setText(userBean.getRealName());
        initAdapter();
        // The same button either updates the consultation from the intent or creates a new one,
        // depending on the "change" extra.
        tv_consult.setOnClickListener(new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                if (isFormChangeConsult) {
                    updateconsult();
                } else {
                    addNewConsult();
                }

            }
        });
        // The toolbar back button only finishes after the user confirms in the dialog.
        leftBarPressed(new OnBackPressListener() {
            @Override
            public void onBackNavClick() {
                FanrAlertDialog.getInstance()
                        .showAlertContent(getSupportFragmentManager(), "确定取消提问么？", new OnContinuousClickListener() {
                            @Override
                            public void onContinuousClick(View v) {
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * 修改提问
     */
    private void updateconsult() {
        // Builds the image parameter with a trailing comma, e.g. ["a.jpg","b.jpg"] becomes
        // "a.jpg,b.jpg,"; with no images it is "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ImageUrlList.size(); i++) {
            stringBuilder.append(ImageUrlList.get(i)+",");
        }

        String contentText = etContent.getText().toString().trim();
        String patientName = etPatname.getText().toString().trim();
        String age = etAge.getText().toString().trim();
        // Only the first empty field, in the order content, name, age, is reported, and nothing is
        // sent.
        if (StringUtils.isEmpty(contentText)) {
            showToast("请填写内容");
            return;
        } else if (StringUtils.isEmpty(patientName)) {
            showToast("请填写姓名");
            return;
        } else if (StringUtils.isEmpty(age)) {
            showToast("请填写年龄");
            return;
        }
        // Age must parse as a whole number between 0 and 70 inclusive; for example 71 shows the
        // error toast and stops.
        if(Long.valueOf(age)<0||Long.valueOf(age)>70){
            showToast("请填写正确的年龄");
            return;
        }
        // Only consultId, the content and the image list are sent; result code 200 tells the
        // launching screen the edit was saved.
        JDHttpClient.getInstance().reqUpdateConsult(this, consultId, etContent.getText().toString(), stringBuilder.toString(),
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> response) {
                        super.onRequestCallback(response);
                        if (response.isSuccess()) {
                            showToast("修改成功");
                            setResult(200);
                            finish();
                        }
                    }
                });
    }

    private void addNewConsult() {
        // Uses the same comma-joined image format as updateconsult.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ImageUrlList.size(); i++) {
            stringBuilder.append(ImageUrlList.get(i)+",");
        }

        String contentText = etContent.getText().toString().trim();
        String patientName = etPatname.getText().toString().trim();
        String age = etAge.getText().toString().trim();
        // The fields are checked in the same order as in updateconsult, but the age is only
        // checked for being non-empty.
        if (StringUtils.isEmpty(contentText)) {
            showToast("请填写内容");
            return;
        } else if (StringUtils.isEmpty(patientName)) {
            showToast("请填写姓名");
            return;
        } else if (StringUtils.isEmpty(age)) {
            showToast("请填写年龄");
            return;
        }
        JDHttpClient.getInstance().reqAddNewConsult(this, contentText, doctorId, patientName, age, stringBuilder.toString(),
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> response) {
                        super.onRequestCallback(response);
                        if (response.isSuccess()) {
                            // For a paid question the response data is a JSON object whose "id"
                            // becomes the objectId for PaymentSelectionActivity. That activity is
                            // started for result so onActivityResult can react to
                            // CONSULTATION_PAY.
                            if (!"免费".equals(price)) {//收费
                                String data = response.getData();
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                String id = jsonObject.getString("id");
                                final Intent intent = new Intent(AskActivity.this, PaymentSelectionActivity.class);
                                intent.putExtra("doctorId", doctorId);
                                intent.putExtra("doctorName", docName);
                                intent.putExtra("price", price);
                                intent.putExtra("objectId", id);
                                intent.putExtra("requestcode", CONSULTATION_PAY);
                                AskActivity.this.startActivityForResult( intent, CONSULTATION_PAY);
                            } else {
                                // A free question needs no payment, so the user goes straight to
                                // the consult list and this screen closes.
                                final Intent intent = new Intent(AskActivity.this, ConsultListActivity.class);
                                AskActivity.this.startActivity(intent);
                                AskActivity.this.finish();
                            }
                        } else {
                            // A failed request keeps the screen open and shows the server's
                            // message.
                            ToastUtils.show(AskActivity.this, response.getMessage());
                        }
                    }
                });
    }

    /**
     * super is not called, so system back leaves only after confirmation, and a cancellation toast
     * is shown.
     */
    @Override
    public void onBackPressed() {
        FanrAlertDialog.getInstance()
                .showAlertContent(getSupportFragmentManager(), "确定取消提问么？", new OnContinuousClickListener() {
                    @Override
                    public void onContinuousClick(View v) {
                        ToastUtils.show(AskActivity.this, "问题已取消");
                        finish();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Selector result: only the first path is used because the selector allows one image.
            // Success is judged by the exact message "uploadSuccess!", not by isSuccess. The
            // loading view is dismissed on both outcomes.
            case 1005:
                if (resultCode == RESULT_OK) {
                    showLoadingView();
                    // 获取选择器返回的数据
                    ArrayList<String> pathList = data.getStringArrayListExtra("result");
                    String imgPath = pathList.get(0);
                    File photoBack = new File(imgPath);
                    JDHttpClient.getInstance().requestUpload(this, photoBack,
                            new JDHttpResponseHandler<FileUploadBeanNew>(new TypeReference<BaseBean<FileUploadBeanNew>>() {
                            }) {
                                @Override
                                public void onRequestCallback(BaseBean<FileUploadBeanNew> response) {
                                    dismissLoadingView();
                                    String message = response.getMessage();
                                    if ("uploadSuccess!".equals(message)) {
                                        String path = response.getData().getFilePath();
                                        ImageEntity imageEntity = new ImageEntity();
                                        imageEntity.setPath(path);
                                        // Inserting at size - 1 keeps the placeholder last, e.g.
                                        // [img1, +] becomes [img1, img2, +], and index i still
                                        // matches ImageUrlList.
                                        imgList.add(imgList.size() - 1, imageEntity);
                                        ImageUrlList.add(path);//保存服务器返回的图片地址
                                        adapter.setNewData(imgList);
                                    } else {
                                        ToastUtils.show(AskActivity.this, response.getMessage());
                                    }
                                }
                            });
                }
                break;
            // Request code 1 opens PingPayEntryActivity with the current tradeNo when the result
            // is OK.
            case 1:
                if (resultCode == RESULT_OK) {
                    String result = data.getExtras().getString("pay_result");
                    Intent intent = new Intent(AskActivity.this, PingPayEntryActivity.class);
                    intent.putExtra("tradeNo", tradeNo);
                    startActivity(intent);
                }
                break;
            // Only a cancelled payment closes this screen; other results leave it open.
            case CONSULTATION_PAY:
                if (resultCode==RESULT_CANCELED){
                    finish();
                }
                break;
        }
    }

    /**
     * 选图片
     */
    public void single() {
        // Single selection, no cropping, camera allowed. Request code 1005 ties the result to the
        // first case in onActivityResult.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .btnText("Confirm")//确定按钮文字
                .btnTextColor(Color.WHITE)//确定按钮文字颜色
                .statusBarColor(getResources().getColor(R.color.color_theme))//状态栏颜色
                .backResId(R.mipmap.zjt_b)//返回图标ResId
                .title("图像选择")//标题
                .titleColor(Color.WHITE)//标题文字颜色
                .titleBgColor(getResources().getColor(R.color.color_theme))//标题栏背景色
                .allImagesText("All Images")//全部图片文字描述
                .needCrop(false)//是否需要剪裁
                .needCamera(true)//是否需要相机
                .maxNum(1)//最大选择图片张数
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, 1005);
    }


    /**
     * Glide-based image loader in the selector library's ImageLoader form.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * Backing list of the image grid; after initAdapter its last entry is always the add
     * placeholder.
     */
    private List<ImageEntity> imgList = new ArrayList<>();

    /**
     * Uploads one file through reqUploadPhoto and takes the first returned path. On success it
     * inserts the path before the placeholder in imgList and appends it to ImageUrlList, just as
     * the 1005 result does.
     */
    private void upLoadImg(String imgpath) {
        JDHttpClient.getInstance().reqUploadPhoto(this, new File(imgpath), new JDHttpResponseHandler<List<FileUploadBean>>(new TypeReference<BaseBean<List<FileUploadBean>>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<List<FileUploadBean>> response) {
                super.onRequestCallback(response);
                if (response.isSuccess()) {
                    String path = response.getData().get(0).getPath();
                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.setPath(path);
                    imgList.add(imgList.size() - 1, imageEntity);
                    ImageUrlList.add(path);//保存服务器返回的图片地址
                    adapter.setNewData(imgList);
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    private void initAdapter() {
        // The placeholder is added first. Each existing path is then inserted at index i, which
        // pushes the placeholder to the end, e.g. paths [a, b] give [a, +] and then [a, b, +].
        ImageEntity imageEntity = new ImageEntity();
        imageEntity.setAdd(true);
        imgList.add(imageEntity);//添加+号图片占位
        if (ImageUrlList != null && ImageUrlList.size() > 0) {//把初始数据源和添加加号图片添加到集合
            for (int i = 0; i < ImageUrlList.size(); i++) {
                ImageEntity addImageEntity = new ImageEntity();
                addImageEntity.setPath(ImageUrlList.get(i));
                addImageEntity.setAdd(false);
                imgList.add(i, addImageEntity);
            }
        }
        adapter = new ImageSelAdapter(this, imgList);
        // The grid shows four columns and scrolls vertically.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 点击最后一项（+号）时选择图片
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the last cell, the placeholder, opens the selector; taps on images do
                    // nothing.
                    if (position == imgList.size() - 1){
                        single();
                    }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The same position is removed from both lists, which keeps image entries aligned
                // by index.
                imgList.remove(position);
                ImageUrlList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Umeng page and duration tracking; the page name must match the one closed in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提交咨询"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提交咨询");
        MobclickAgent.onPause(this);
    }

    /**
     * Request code for the payment screen; it is also passed to that screen as the "requestcode"
     * extra.
     */
    public static final int CONSULTATION_PAY = 260;
    public static final int CLOSE_FLAG = 360;
    /**
     * CLOSE_FLAG finishes the activity. A message with what 0 must carry a String path in obj,
     * which is appended to ImageUrlList only.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CLOSE_FLAG:
                    finish();
                    break;
                case 0:
                    ImageUrlList.add((String) msg.obj);
                    break;
            }
        }
    };
}

/*
 * Lets the signed-in user edit avatar, nickname, gender, birthday and signature, then saves them
 * together with one update request. initView fills the five PreferenceRightDetailView rows from
 * application.userManager. Taps go through onClick to an image picker, a text-input activity, a
 * gender dialog or a date picker, and their results only change what the rows show. The avatar is
 * uploaded as soon as it is picked, and its server path is kept in remote_path. The "保存" title
 * button sends each row's current text plus remote_path; on success it copies them into the stored
 * UserBean and finishes with the chosen gender.
 */
package com.ralvovo.guoyao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.FileUploadBeanNew;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.utils.JDUtils;
import com.ralvovo.guoyao.utils.UIUtils;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.List;

public class UserInforActivity extends BaseActivity implements View.OnClickListener {
    PreferenceRightDetailView tvUserImg;
    PreferenceRightDetailView tvNickName;
    PreferenceRightDetailView tvGender;
    PreferenceRightDetailView tvBirthday;
    PreferenceRightDetailView tvSign;
    private UserBean userBean;
    private Dialog setSexDialog;
    private RadioGroup sexGroup;
    private View dialogContentView;
    /**
     * Numeric gender code last chosen in the dialog, used to preselect the matching radio button;
     * it starts from the stored user's value.
     */
    private int mSex;
    /**
     * Avatar path sent on save: the stored image URL at first, replaced by the server path once an
     * upload succeeds.
     */
    private String remote_path;
    private String headPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_infor);

        // ButterKnife fills the five row fields here, so the listener calls and initView below
        // must stay after it or they would hit null fields.
        ButterKnife.bind(this);
        tvUserImg.setOnClickListener(this);
        tvNickName.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        initView();
        showCustomView("TOPTITLE", "个人资料", true, true, true);
        // Saving shows the loading view first; the callback in updateUserInfor hides it again.
        setRightTvFunc("保存", R.color.textColorNormal, new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                showLoadingView();
                updateUserInfor();
            }
        });

    }

    /**
     * Sends the rows' current text rather than the UserBean, so edits that only touched the rows
     * are included. Gender is turned back into a code from its displayed label: "男" gives 1, "女"
     * gives 0, and any other text gives 2.
     */
    public void updateUserInfor() {
        JDHttpClient.getInstance().requestUpdateUserInfo(UserInforActivity.this,
                userBean.getId(),
                tvNickName.getContent().toString(),
                "男".equals(tvGender.getContent()) ? 1 : ("女".equals(tvGender.getContent()) ? 0 : 2),
                remote_path, tvSign.getContent().toString(),
                tvBirthday.getContent().toString(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> bean) {
                        super.onRequestCallback(bean);
                        dismissLoadingView();
                        // Only on success is the cached user rewritten and passed to resetUser;
                        // the result Intent carries the gender label, such as "女", under "sex". On
                        // failure the page stays open and shows the server message.
                        if (bean.isSuccess()) {
                            userBean.setImgUrl(remote_path);
                            userBean.setNickName(tvNickName.getContent().toString());
                            userBean.setSex("男".equals(tvGender.getContent()) ? 1 : ("女".equals(tvGender.getContent()) ? 0 : 2));
                            userBean.setUserSign(tvSign.getContent().toString());
                            userBean.setBirthDay(tvBirthday.getContent().toString());
                            application.userManager.resetUser(userBean);
                            Intent intent = new Intent();
                            intent.putExtra("sex", tvGender.getContent());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.show(UserInforActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Reads the current user into userBean, which updateUserInfor later mutates and stores back.
     * The gender row shows the label JDUtils.getSexInfo gives for the stored code.
     */
    public void initView() {
        userBean = application.userManager.getUserBean();
        mSex = userBean.getSex();
        tvUserImg.setContentImg(application.userManager.getUserBean().getImgUrl());
        tvNickName.setContent(application.userManager.getUserBean().getNickName());
        tvGender.setContent(JDUtils.getSexInfo(this, userBean.getSex()));
        remote_path = application.userManager.getUserBean().getImgUrl();
        tvBirthday.setContent(application.userManager.getUserBean().getBirthDay());
        tvSign.setContent(application.userManager.getUserBean().getUserSign());

    }


    /**
     * 性别选择dialog
     */
    private void showSelectSexDialog(int choice) {

        // The dialog view and its RadioGroup are inflated once and reused on later calls.
        if (sexGroup == null) {
            dialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_set_sex, null);
            sexGroup = (RadioGroup) dialogContentView.findViewById(R.id.rg_sex);
        }
        // Radio buttons carry their gender code as a string tag, so a choice of 1 checks the
        // button tagged "1". On the first call the listener is not attached yet, so this
        // preselection does not close the dialog.
        if (choice != 0) {
            ((RadioButton) sexGroup.findViewWithTag(String.valueOf(choice))).setChecked(true);
        }
        if (setSexDialog == null) {
            setSexDialog = new Dialog(this, R.style.tipsDialog);
            setSexDialog.setContentView(dialogContentView);
            // Picking a button parses its tag into mSex, shows the matching label in the gender
            // row and closes the dialog.
            sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    mSex = Integer.valueOf(radioGroup.findViewById(i).getTag().toString());
                    tvGender.setContent(JDUtils.getSexInfo(UserInforActivity.this, mSex));
                    setSexDialog.dismiss();
                }
            });
        }
        setSexDialog.show();
        // Width is the screen width less 60 pixels; height is 180 dp converted to pixels.
        setSexDialog.getWindow().setLayout(UIUtils.getScreenSize(this).x - 60, UIUtils.convertDpToPixel(180, this));
    }

    /**
     * Opens the image selector for one picture, with a camera option and no cropping. The chosen
     * path comes back to onActivityResult under request code 1005.
     */
    public void Single() {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // “确定”按钮文字及颜色
                .btnText("Confirm")
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(getResources().getColor(R.color.color_theme))
                .backResId(R.mipmap.zjt_b)
                // 标题
                .title("图像选择")
                .titleColor(Color.WHITE)
                .titleBgColor(getResources().getColor(R.color.color_theme))
                .allImagesText("All Images")
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                .build();
        ISNav.getInstance().toListActivity(this, config, 1005);
    }

    @Override
    public void onClick(View v) {
        // Only the nickname and signature cases use this Intent. Both open InforInputActivity with
        // a "title" extra and read back a "content" extra.
        Intent intent = new Intent(this, InforInputActivity.class);
        switch (v.getId()) {
            case R.id.tv_user_img:
                Single();
                break;
            case R.id.tv_nick_name:
                intent.putExtra("title", "昵称");
                startActivityForResult(intent, 1006);
                break;
            case R.id.tv_gender:
                showSelectSexDialog(mSex);
                break;
            case R.id.tv_birthday:
                DatePicker picker = new DatePicker(this);
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(ConvertUtils.toPx(this, 10));
                // Dates can be picked from 1950-01-01 to 2111-01-11, and the wheels start at
                // 1970-10-14, not at the stored birthday.
                picker.setRangeEnd(2111, 1, 11);
                picker.setRangeStart(1950, 1, 1);
                picker.setSelectedItem(1970, 10, 14);
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The picker's strings are joined with hyphens, so year "1990", month "05"
                        // and day "20" give "1990-05-20".
                        tvBirthday.setContent(year + "-" + month + "-" + day);
                    }
                });
                // While the wheels scroll, the title shows the date being built: the wheel that
                // moved supplies its new value and the other two come from the picker's current
                // selection.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                    }
                });
                picker.show();
                break;
            case R.id.tv_sign:
                intent.putExtra("title", "签名");
                startActivityForResult(intent, 1009);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns are ignored, so the rows keep their previous text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1005:
                    showLoadingView();
                    // The selector returns a list under "result"; with maxNum(1) only its first
                    // entry is used.
                    final List<String> pathList = data.getStringArrayListExtra("result");
                    JDHttpClient.getInstance().requestUpload(this, new File(pathList.get(0)),
                            new JDHttpResponseHandler<FileUploadBeanNew>(new TypeReference<BaseBean<FileUploadBeanNew>>() {
                            }) {
                                @Override
                                public void onRequestCallback(BaseBean<FileUploadBeanNew> bean) {
                                    dismissLoadingView();
                                    // Upload success is judged by the message text
                                    // "uploadSuccess!", not by isSuccess(). On success the row
                                    // shows the local file, while remote_path takes the server
                                    // path that save will send.
                                    if ("uploadSuccess!".equals(bean.getMessage())) {
                                        remote_path = bean.getData().getFilePath();
                                        tvUserImg.setContentImg(pathList.get(0));
                                    } else {
                                        ToastUtils.show(UserInforActivity.this, bean.getMessage());
                                    }

                                }
                            });
                    break;
                // Text results only change the row; nothing is stored until the user taps save.
                case 1006:
                    tvNickName.setContent(data.getStringExtra("content"));
                    break;
                case 1007:
                    tvGender.setContent(data.getStringExtra("content"));
                    break;
                case 1008:
                    tvBirthday.setContent(data.getStringExtra("content"));
                    break;
                case 1009:
                    tvSign.setContent(data.getStringExtra("content"));
                    break;
                default:
                    break;
            }
        }
    }
}

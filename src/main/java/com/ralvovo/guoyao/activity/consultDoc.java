/*
 * Shows one doctor's profile from a DoctorBean passed as the "KEY_CURRENT_DOCTOR" intent extra,
 * and lets the user start a paid question. ButterKnife.bind fills the view fields through
 * consultDoc_ViewBinding, which also wires the ask button to quickask. onCreate maps numeric role
 * and skill codes to display text and formats the price. quickask then forwards the role and price
 * text on screen to AskActivity.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.DoctorBean;
import com.ralvovo.guoyao.utils.imageloader.ImageLoaderUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class consultDoc extends BaseActivity {


    ImageView dochead;
    TextView docname;
    TextView docRole;
    TextView dochos;
    TextView docmaster;
    TextView price_tv;
    TextView docDesc;

    /**
     * Set once in onCreate; quickask relies on it being non-null, which the early finish ensures.
     */
    private DoctorBean doctorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_doc);
        setTitle("医生详情");
        // Must follow setContentView so the views to bind exist.
        ButterKnife.bind(this);

        doctorBean = (DoctorBean) getIntent().getSerializableExtra("KEY_CURRENT_DOCTOR");

        // Without a doctor the screen closes, and the return stops any field access on null.
        if (doctorBean == null) {
            finish();
            return;
        }

        // The head image path is relative and is joined to a fixed server prefix.
        ImageLoaderUtils.displayImageForIv(dochead, "http://app.example:8080/" + doctorBean.getHeadImg());
        docname.setText(doctorBean.getRealName());
        String docRoleStr = doctorBean.getDocRole();
        // Codes 1 to 6 map to Chinese titles, and any other value is shown as it is; a switch on a
        // String needs a non-null role.
        switch (docRoleStr) {
            case "1":
                //主任
                this.docRole.setText("主任医师");
                break;
            case "2":
                //副主任
                this.docRole.setText("副主任医师");
                break;

            case "3":
                this.docRole.setText("主治医师");
                break;
            case "4":
                //住院
                this.docRole.setText("住院医师");
                break;
            case "5":
                //助理
                this.docRole.setText("助理医师");
                break;
            case "6":
                //其他
                this.docRole.setText("其他");
                break;
            default:
                this.docRole.setText(doctorBean.getDocRole());
                break;

        }
        dochos.setText(doctorBean.getHospitalName());
        StringBuilder skillsBuilder = new StringBuilder();
        // Skill codes come comma-separated; for example "1,3" gives "人工授精,第二代试管（ICSI）". Unknown
        // codes add no text.
        String[] skillCodes = doctorBean.getGoodProject().split(",");
        for (int i = 0; i < skillCodes.length; i++) {
            switch (skillCodes[i]) {
                case "1"://人工授精
                    skillsBuilder.append("人工授精");
                    break;
                case "2"://试管婴儿
                    skillsBuilder.append("试管婴儿");
                    break;

                case "3"://第二代试管
                    skillsBuilder.append("第二代试管（ICSI）");
                    break;
                case "4"://第三代试管
                    skillsBuilder.append("第三代试管PGD/PGS");
                    break;

                case "5"://输卵管
                    skillsBuilder.append("输卵管不通");
                    break;
                case "6": //卵巢早衰
                    skillsBuilder.append("卵巢早衰");
                    break;
                case "7"://排卵障碍
                    skillsBuilder.append("排卵障碍");
                    break;
                case "8"://多囊卵巢
                    skillsBuilder.append("多囊卵巢");
                    break;
                case "9"://促排卵
                    skillsBuilder.append("促排卵");
                    break;
                case "10": //腹腔镜
                    skillsBuilder.append("腹腔镜");
                    break;
                case "11": //宫腔镜
                    skillsBuilder.append("宫腔镜");
                    break;
                case "12":
                    skillsBuilder.append("子宫内膜疾病");
                    break;
                case "13":
                    skillsBuilder.append("内膜异位");
                    break;
                case "14":
                    skillsBuilder.append("习惯性流产");
                    break;
                case "15":
                    skillsBuilder.append("妇科内分泌");
                    break;
            }

            // Each code except the last is followed by a comma, but only once some text exists. So
            // leading unknown codes add no separator, while unknown codes after known ones still
            // add one.
            if (i != skillCodes.length - 1 && skillsBuilder.length() > 0) {
                skillsBuilder.append(",");
            }
        }
        docmaster.setText(skillsBuilder.toString());
        // The price string is divided by 100 and shown with two decimals: for example "12345"
        // gives "123.45", and null shows "0.00". A non-numeric price throws NumberFormatException.
        String price = doctorBean.getPrice() != null ? new DecimalFormat("0.00").format(Double.valueOf(doctorBean.getPrice()) / 100) : new DecimalFormat("0.00").format(Double.valueOf(0) / 100);
        price_tv.setText(price);
        docDesc.setText(doctorBean.getBrief());

    }

    /**
     * Bound to clicks on the inmicom view. Sends the role and price text shown on screen, not the
     * raw codes, and finishes so that back from AskActivity skips this profile.
     */
    public void quickask() {
        Intent intentask = new Intent(this, AskActivity.class);
        intentask.putExtra("doctorName", doctorBean.getRealName());
        intentask.putExtra("doctorId", doctorBean.getDoctorId());
        intentask.putExtra("position", docRole.getText().toString());
        intentask.putExtra("price", price_tv.getText().toString());
        startActivity(intentask);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same label to time the visit.
        MobclickAgent.onPageStart("医生详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医生详情");
        MobclickAgent.onPause(this);
    }

}

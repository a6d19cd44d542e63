/*
 * Lets a signed-in user link their account to a hospital, or remove an existing link. Location
 * tracking starts once fine-location permission is held; on Android 6.0 and later it is requested
 * first under code 333. Within this class, the first accepted location fix triggers
 * initDataSource. That method asks the server whether the user is already bound and, if not,
 * requests nearby hospitals using lat/lng. The editable fields are filled by child screens through
 * onActivityResult (codes 1001–1004), and bindHospital validates them before posting. A successful
 * bind or unbind updates the cached user, opens MainActivity and finishes; hos_id, isBind and the
 * coordinates are shared between these asynchronous callbacks.
 */
package com.ralvovo.guoyao.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.storage.JDStorage;
import com.ralvovo.guoyao.utils.JDUtils;
import com.ralvovo.guoyao.utils.LocationService;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;
import com.ralvovo.guoyao.widget.dialog.FanrAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BindHospitalActivity extends BaseActivity implements  View.OnClickListener {

    protected static final String clazName = BindHospitalActivity.class.getSimpleName();
    /**
     * hos_id stays null until a hospital is set, and bindHospital refuses to send while it is
     * null or empty.
     */
    private String hos_name;
    private String hos_id;
    private String id_card;
    private String med_num;
    private String user_name;
    /**
     * Set to true only when the bound-state lookup succeeds. initViews reads it to choose between
     * the read-only bound layout and the editable form, so it must be set before initViews runs.
     */
    private boolean isBind;
    LinearLayout tipll;
    PreferenceRightDetailView mhosList;
    /**
     * Raw hospital array from the nearby-hospital response, passed to the picker as a Serializable
     * extra. It stays null until that response succeeds.
     */
    List<Object> hospitalList = null;
    JSONObject defaulthos = null;
    TextView releaseBind;
    PreferenceRightDetailView mIdCard;
    PreferenceRightDetailView mMedCard;
    PreferenceRightDetailView mRealName;
    private UserBean userBean;
    List<String> permissions = new ArrayList<>();
    private String hosListStr;
    /**
     * Boxed coordinates, null until the first accepted fix. They are sent to requestHospitals as
     * longitude first, then latitude.
     */
    private Double lat;
    private Double lng;
    private TextView mBindBtn;
    private TextView munBindBtn;
    private LocationService locationService;
    /**
     * Becomes true on the first accepted fix, so later fixes from the same listener update the
     * coordinates without reloading data.
     */
    private boolean flag;
    private TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_hospital);
        ButterKnife.bind(this);
        // 运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Location starts here only when the permission is already granted; otherwise it is
            // queued and started from onRequestPermissionsResult.
            int permiss = checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (permiss == PackageManager.PERMISSION_GRANTED) {
                locationService = MyApplication.getInstance().locationService;
                //注册监听函数
                locationService.registerListener(mListener);
                //通过LocationClientOption设置LocationClient相关参数
                locationService.setLocationOption(locationService.getOption());
                //开始定位
                locationService.start();
            } else {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!permissions.isEmpty()) {
                // The request code 333 must match the case in onRequestPermissionsResult, or the
                // grant never starts location tracking.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 333);//333是请求权限的requestcode自己定，之后会回传，可根据值进行不同业务判断
            }
        } else {
            //注册监听函数
            locationService = MyApplication.getInstance().locationService;
            // Below Android 6.0 the permission is granted at install time, so tracking starts
            // straight away with the same three steps.
            locationService.registerListener(mListener);
            //通过LocationClientOption设置LocationClient相关参数
            locationService.setLocationOption(locationService.getOption());
            //开始定位
            locationService.start();
        }

        // The cached user supplies the id for the bound-state lookup and prefills the form when no
        // binding exists.
        userBean = application.userManager.getUserBean();
        showCustomView("TOPTITLE", "绑定医院", true, false, true);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 333://进行判断请求码
                for (int i = 0; i < permissions.length; i++) {
                    // grantResults is parallel to permissions by index. A granted location
                    // permission repeats the registration steps from onCreate; a denial only logs,
                    // so no fix arrives through this listener.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> " + "Permission Granted: " + permissions[i]);
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                            //执行定位
                            locationService = MyApplication.getInstance().locationService;
                            //注册监听函数
                            locationService.registerListener(mListener);
                            //通过LocationClientOption设置LocationClient相关参数
                            locationService.setLocationOption(locationService.getOption());
                            //开始定位
                            locationService.start();
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> " + "Permission Denied: " + permissions[i]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }



    /**
     * Needs the views bound by ButterKnife in onCreate and the isBind and hos_* values loaded by
     * initDataSource, so it is only called from that callback.
     */
    private void initViews() {
        mBindBtn = (TextView) findViewById(R.id.tv_bind_btn);
        munBindBtn = (TextView) findViewById(R.id.tv_unbind_btn);
        mVersion = (TextView) findViewById(R.id.cur_version);
        mVersion.setText("当前版本： " + MyApplication.getVersionName());
        // Bound case: fields show the server's stored values and get no click listeners, so they
        // cannot be edited, and only the release button is offered.
        if (isBind) {
            mBindBtn.setVisibility(View.GONE);
            munBindBtn.setVisibility(View.GONE);
            releaseBind.setVisibility(View.VISIBLE);
            // A view holds a single click listener, so the listener set at the end of this method
            // replaces this one and a tap on releaseBind reaches unBindHospital.
            releaseBind.setOnClickListener(this);
            mhosList.setContent(hos_name);
            mIdCard.setContent(id_card);
            mMedCard.setContent(med_num);
            mRealName.setContent(user_name);
            mRealName.setVisibility(View.GONE);
            tipll.setVisibility(View.GONE);
        } else {

            // Unbound case: prefills from the cached user and makes each field clickable so
            // onClick can open an input screen for it.
            mIdCard.setContent(userBean.getIdNo());
            mMedCard.setContent(userBean.getVisitCard());
            mRealName.setContent(userBean.getRealName());

            mBindBtn.setVisibility(View.VISIBLE);
            munBindBtn.setVisibility(View.VISIBLE);
            releaseBind.setVisibility(View.GONE);
            mhosList.setOnClickListener(this);
            mIdCard.setOnClickListener(this);
            mMedCard.setOnClickListener(this);
            mRealName.setOnClickListener(this);
            mRealName.setVisibility(View.VISIBLE);
            tipll.setVisibility(View.VISIBLE);
        }
        mBindBtn.setOnClickListener(new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                bindHospital();
            }
        });
        munBindBtn.setOnClickListener(new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                // Declining to bind asks for confirmation; see popDialog for where each button
                // leads.
                popDialog("确定", "取消", "如不绑定将无法使用预约挂号,检验报告,就诊流程等核心功能", true);
            }
        });
        releaseBind.setOnClickListener(new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                unBindHospital();
            }
        });
    }

    @Override
    public void initDataSource() {
        // Dismissed in the success branch below or inside the nested hospital callback, so the
        // spinner covers both requests.
        showLoadingView();



        JDHttpClient.getInstance().requesthospitalBind(this, userBean.getId(),new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {

            @Override
            public void onRequestCallback(BaseBean<String> baseBean) {
                super.onRequestCallback(baseBean);
                // Success here means a binding already exists; the data string is a JSON object
                // holding the bound hospital and user details.
                if (baseBean.isSuccess()) {
                    dismissLoadingView();
                    JSONObject o = JSONObject.parseObject(baseBean.getData());
                    hos_name = o.getString("hospitalName");
                    hos_id = o.getString("hospitalId");
                    med_num = o.getString("visitCard");
                    user_name = o.getString("realName");
                    id_card = o.getString("idNo");
                    isBind = true;
                } else {
                    // No binding: load hospitals near the last fix. The loading view stays up
                    // until this nested reply arrives.
                    JDHttpClient.getInstance().requestHospitals(BindHospitalActivity.this,lng,lat, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> baseBean) {
                            super.onRequestCallback(baseBean);
                            dismissLoadingView();
                            if (baseBean.isSuccess()) {
                                JSONObject o = JSONObject.parseObject(baseBean.getData());
                                hospitalList = o.getJSONArray("hospitalList");
                                defaulthos = o.getJSONObject("default");
                                if (defaulthos != null) {
                                    // Missing name or id become "", so a default without an id
                                    // still leaves bindHospital refusing to send.
                                    hos_name = defaulthos.get("name") == null ? "" : defaulthos.get("name").toString();
                                    hos_id = defaulthos.get("id") == null ? "" : defaulthos.get("id").toString();
                                    mhosList.setContent(hos_name);
                                } else {
                                    // With no default hospital the picker opens at once, and its
                                    // choice comes back through onActivityResult under 1001.
                                    Intent intent = new Intent(BindHospitalActivity.this, HospitalSelectActivity.class);
                                    intent.putExtra("hospitalList", (Serializable) hospitalList);
                                    startActivityForResult(intent, 1001);
                                }
                            } else {
                                Log.i(BaseActivity.TAG, "onRequestCallback: no network");
                            }
                        }
                    });
                }

                // Runs after either branch. In the unbound case it runs before the nested hospital
                // reply arrives, so mhosList is filled in later by that callback or by the picker.
                initViews();
            }
        });


    }


    @Override
    public void onClick(View v) {
        // Each field opens InforInputActivity with a title, and its request code routes the
        // entered text back to the same field in onActivityResult.
        switch (v.getId()) {
            case R.id.id_card:
                Intent shenfen = new Intent(BindHospitalActivity.this, InforInputActivity.class);
                shenfen.putExtra("title", "身份证");
                startActivityForResult(shenfen, 1002);
                break;
            case R.id.medcard_tv:
                Intent jiuzhen = new Intent(BindHospitalActivity.this, InforInputActivity.class);
                jiuzhen.putExtra("title", "就诊卡");
                startActivityForResult(jiuzhen, 1003);
                break;
            case R.id.realname_tv:
                Intent name = new Intent(BindHospitalActivity.this, InforInputActivity.class);
                name.putExtra("title", "姓名");
                startActivityForResult(name, 1004);
                break;
            case R.id.user_hos:
                Intent intent = new Intent(BindHospitalActivity.this, HospitalSelectActivity.class);
                intent.putExtra("hospitalList", (Serializable) hospitalList);
                startActivityForResult(intent, 1001);
            default:
                break;
        }
    }

    //绑定医院
    private void bindHospital() {
        // Checks run in order: ID empty, ID format via JDUtils, visit card empty, hospital chosen.
        // The first failure shows a toast and returns without any request; the real name is not
        // checked.
        if (TextUtils.isEmpty(mIdCard.getContent().toString().trim())) {
            showToast("请输入身份证号");
            return;
        }
        if (!JDUtils.isIdentityCode(mIdCard.getContent().toString())) {
            showToast("身份证号格式出错");
            return;
        }
        if (TextUtils.isEmpty(mMedCard.getContent().toString().trim())) {
            showToast("请输入就诊卡号");
            return;
        }
        if (TextUtils.isEmpty(hos_id)) {
            showToast("请选择生殖中心");
            return;
        }


        showLoadingView();
        // hos_id must hold a decimal number for Long.valueOf. All text fields are sent trimmed.
        JDHttpClient.getInstance().reqBindHospital(this, Long.valueOf(hos_id), mMedCard.getContent().toString().trim(),
                mIdCard.getContent().toString().trim(), mRealName.getContent().toString().trim(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> baseBean) {
                        super.onRequestCallback(baseBean);
                        dismissLoadingView();
                        if (baseBean.isSuccess()) {
                            // Copies the values just sent into the cached user and saves it
                            // through resetUser, so the stored user reflects the new binding.
                            userBean.setRealName(mRealName.getContent().toString().trim());
                            userBean.setVisitCard(mMedCard.getContent().toString().trim());
                            userBean.setIdNo(mIdCard.getContent().toString().trim());
                            userBean.setHospitalId(Long.valueOf(hos_id));
                            application.userManager.resetUser(userBean);
                            // The server message is shown only when the user has no token;
                            // navigation to MainActivity happens either way.
                            if (TextUtils.isEmpty(userBean.getToken())) {
                                showToast(baseBean.getMessage());
                            }
                            startActivity(new Intent(BindHospitalActivity.this, MainActivity.class));
                            finish();
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of a child screen, leaves every field and hos_id
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The picker returns a map with "name" and "id" entries; both are stored so
                    // the label and the id sent by bindHospital stay in step.
                    Map<String, String> map = (Map<String, String>) data.getSerializableExtra("hospital");
                    hos_name = map.get("name");
                    mhosList.setContent(hos_name);
                    hos_id = map.get("id");
                    break;
                case 1002:
                    mIdCard.setContent(data.getStringExtra("content"));
                    break;
                case 1003:
                    mMedCard.setContent(data.getStringExtra("content"));
                    break;
                case 1004:
                    mRealName.setContent(data.getStringExtra("content"));
                    break;
            }
        } else {
            Log.d("error", "error");
        }

    }

    /**
     * Reachable only from releaseBind, which is shown in the bound state, so hos_id, id_card and
     * med_num hold the values loaded by initDataSource; hos_id must parse as a long.
     */
    public void unBindHospital() {
        JDHttpClient.getInstance().unBindHospital(
                this,
                Long.parseLong(hos_id),
                id_card,
                med_num,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> baseBean) {
                        super.onRequestCallback(baseBean);
                        if (baseBean.isSuccess()) {
                            // Clearing the hospital id and saving the user marks the account as
                            // unbound in the cached copy.
                            userBean.setHospitalId(null);
                            application.userManager.resetUser(userBean);
                            showToast("解绑成功");
                            startActivity(new Intent(BindHospitalActivity.this, MainActivity.class));
                            finish();
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Both buttons dismiss the dialog and finish this screen; the first listener also opens
     * MainActivity, the second just closes.
     */
    private void popDialog(String ok, String close, String content, boolean isClick) {
        final FanrAlertDialog dialog = FanrAlertDialog.getInstance();
        dialog.showAlertContent(getSupportFragmentManager(), ok, close, content, isClick,
                new OnContinuousClickListener() {
                    @Override
                    public void onContinuousClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(BindHospitalActivity.this, MainActivity.class));
                        finish();
                    }
                }, new OnContinuousClickListener() {
                    @Override
                    public void onContinuousClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Failed results (TypeServerError, TypeNetWorkException, TypeCriteriaException) are
            // dropped entirely, so the coordinates and the stored values keep their previous
            // contents and the hospitals wait for a real fix.
            if (location != null && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                /**
                 * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
                 * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                 */
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经线

                // Coordinates are saved before the first-fix check, so initDataSource already has
                // them when it sends requestHospitals.
                lng = location.getLongitude();
                lat = location.getLatitude();

                // 首次拿到定位后再加载医院数据
                if (!flag) {
                    // Set before the call, so even an immediate second fix cannot start a second
                    // load.
                    flag = true;
                    initDataSource();
                }

                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());


                Log.i("mainactivity-city", location.getCity() == null ? "未知" : location.getCity());
                Log.i("lat", String.valueOf(location.getLatitude()));
                Log.i("lng", String.valueOf(location.getLongitude()));
                // Saves city, province and both coordinates as strings under fixed keys,
                // overwriting them on every accepted fix; city or province may be null.
                JDStorage.getInstance().storeStringValue("city", location.getCity());
                JDStorage.getInstance().storeStringValue("province", location.getProvince());
                JDStorage.getInstance().storeStringValue("lng", String.valueOf(location.getLongitude()));
                JDStorage.getInstance().storeStringValue("lat", String.valueOf(location.getLatitude()));

                sb.append("\nUserIndoorState: ");

                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // Adds details by fix type: speed, satellites and altitude for GPS, optional
                // altitude and operator for network fixes.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking in the analytics SDK starts here and ends in onPause, so each visit is
        // counted between resume and pause.
        MobclickAgent.onPageStart("绑定医院");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("绑定医院");
        MobclickAgent.onPause(this);
    }



    @Override
    protected void onDestroy() {
        // locationService stays null if the permission was never granted. When it is set, the
        // listener is unregistered before the client stops.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onDestroy();
    }
}

/*
 * Hosts the four-tab home screen. It first checks for a stored, logged-in user, then builds one
 * fragment per entry in titles and shows the selected one through switchContent, which hides the
 * previous fragment instead of removing it. initDataSource starts callback-based requests for the
 * unread count, the user profile (followed by a device-token update) and an update check. An
 * accepted update goes through installProcess, then downFile on a worker thread, then down and
 * update posted through handler, where the package is signature-checked before the installer
 * opens. Scanner, notice-list and install-permission results come back through onActivityResult.
 */
package com.ralvovo.guoyao.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UpdateInfo;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.constants.GlobalConstants;
import com.ralvovo.guoyao.fragment.BackHandlerInterface;
import com.ralvovo.guoyao.fragment.BaseFragment;
import com.ralvovo.guoyao.fragment.IndexFragment;
import com.ralvovo.guoyao.fragment.MeFragment;
import com.ralvovo.guoyao.fragment.group.SocialFragment;
import com.ralvovo.guoyao.fragment.index.ConsultFragment;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.utils.UmengPushUtil;
import com.ralvovo.guoyao.view.MarqueeView;
import com.ralvovo.guoyao.view.navibar.AlphaTabsIndicator;
import com.ralvovo.guoyao.view.navibar.OnTabChangedListner;
import com.ralvovo.guoyao.widget.dialog.FanrAlertDialog;
import com.ralvovo.guoyao.widget.dialog.FanrDialog;
import com.ralvovo.guoyao.widget.dialog.FanrTipsDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Description 首页
 */
public class MainActivity extends BaseActivity implements OnTabChangedListner, BackHandlerInterface {


	protected static final String clazName = MainActivity.class
			.getSimpleName();

	private AlphaTabsIndicator alphaTabsIndicator;

	/**
	 * Fragment currently shown; null until the first onTabSelected, which switchContent treats as
	 * having nothing to hide.
	 */
	private BaseFragment mCurFragment;

	/**
	 * Filled in onCreate in tab order, so index i matches titles[i] and the position passed to
	 * onTabSelected.
	 */
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	/**
	 * Request codes matched in onActivityResult to tell the scanner result from the notice-list
	 * result.
	 */
	public static final int REQUEST_QR_CODE = 2020;

	public static final int REQUEST_NOTICE_CODE = 2021;

	private String[] titles = new String[]{"首页", "问医生", "圈子", "我"};

	public int color;

	/**
	 * Selected tab index; starts at 0, is reapplied in every onResume and is set back to 0 in
	 * onDestroy.
	 */
	public int currentPos;

	private UserBean mUserBean = new UserBean();

	/**
	 * Read by marquee item position when a notice is clicked, so it must stay parallel to the
	 * marquee's items.
	 */
	List<Long> noticeIds = new ArrayList<>();

	/**
	 * switchContent only makes the notice bar visible when this list has at least one entry.
	 */
	List<String> info = new ArrayList<>();

	@BindView(R.id.search_pannel)
	RelativeLayout searchPannel;

	@BindView(R.id.scan_btn)
	ImageView scanBtn;

	@OnClick(R.id.scan_btn)
	public void scanBtnClick() {
		Intent openCameraIntent = new Intent(this, CaptureActivity.class);
		startActivityForResult(openCameraIntent, REQUEST_QR_CODE);
	}

	@BindView(R.id.rl_action)
	FrameLayout rlAction;

	@OnClick(R.id.rl_action)
	public void notificationClick() {
		Intent openNoticeIntent = new Intent(this, MyNotificationActivity.class);
		startActivityForResult(openNoticeIntent, REQUEST_NOTICE_CODE);
	}

	@BindView(R.id.mqv)
	MarqueeView mqv;

	@BindView(R.id.tv_unreply_count)
	TextView unRead;

	@BindView(R.id.ll_maqview)
	LinearLayout maqview;

	@BindView(R.id.close_btn)
	RelativeLayout rlClose;
	/**
	 * Kept from the last successful update check so showUpdateDialog can run again when the
	 * install-permission screen returns.
	 */
	private UpdateInfo versionInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// With no stored user, login opens and this activity finishes; the return stops the rest
		// of onCreate, which reads the user bean.
		if (this.application.userManager.getUserBean() == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		hideToolbar();
		checkNetworkStatus();
		// A stored user who is not logged in is also sent to login before any fragment is built.
		if (!this.application.userManager.isLogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		alphaTabsIndicator = (AlphaTabsIndicator) findViewById(R.id.alphaIndicator);


		// Order here fixes the tab positions: 0 index, 1 consult, 2 social, 3 me.
		fragments.add(IndexFragment.newInstance(titles[0]));

		fragments.add(ConsultFragment.newInstance(titles[1]));

		fragments.add(SocialFragment.newInstance(titles[2]));

		fragments.add(MeFragment.newInstance(titles[3]));


		// Shows the tab at currentPos (0 on a fresh start) before the tab listener is attached.
		onTabSelected(currentPos);
		alphaTabsIndicator.setOnTabChangedListner(this);

		this.application.isNetworkAvailable(this);

		MyApplication.getmPushAgent().setPushCheck(true);

		/**
		 * 通知栏最多显示3条通知
		 */
		MyApplication.getmPushAgent().setDisplayNotificationNumber(3);

		String deviceToken = MyApplication.deviceToken;
		String phone = this.application.userManager.getUserBean().getPhone();
		String hospitalId;
		umengPushUtil = new UmengPushUtil(this);
		// The hospital id becomes the push alias type, and "0" is used when the user has none; for
		// example hospital 12 gives type "12".
		if (this.application.userManager.getUserBean().getHospitalId() != null) {
			hospitalId = String.valueOf(this.application.userManager.getUserBean().getHospitalId());
			umengPushUtil.setAliasandtype(phone, hospitalId);
		} else {
			hospitalId = "0";
			umengPushUtil.setAliasandtype(phone, hospitalId);
		}


		//公告栏点击事件监听
		mqv.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
			@Override
			public void onItemClick(final int position, TextView textView) {
				// Each click fetches the notice-detail base URL by key, then appends noticeId for
				// the clicked position; a parse failure or a position beyond noticeIds is caught
				// and only printed.
				JDHttpClient.getInstance().requestBBSURL(MainActivity.this, "NOTICE_DETAIL_URL", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
				}) {
					@Override
					public void onRequestCallback(BaseBean<String> baseBean) {
						super.onRequestCallback(baseBean);
						if (baseBean.isSuccess()) {
							try {
								JSONObject jObject = JSON.parseObject(baseBean.getData());
								Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
								intent.putExtra("urlstr", jObject.getString("value") + "?noticeId=" + String.valueOf(noticeIds.get(position)));
								intent.putExtra("name", jObject.getString("comment"));
								MainActivity.this.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});

			}
		});

		// Closing stops flipping and hides the bar; the next switchContent to the index tab shows
		// it again if info has items.
		rlClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mqv.stopFlipping();
				maqview.setVisibility(View.GONE);
			}
		});

		initDataSource();
	}

	public AlphaTabsIndicator getNavTab() {
		return alphaTabsIndicator;
	}


	@Override
	public void onTabSelected(int position) {
		// Stored before switching so onResume can restore the same tab.
		currentPos = position;
		switchContent(mCurFragment, fragments.get(position));

	}

	public BaseFragment getCurFragment() {
		return mCurFragment;
	}


	public void switchContent(BaseFragment from, BaseFragment to) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A different target hides from and adds or shows to; reselecting the current tab, which
		// onResume always does, goes to the else branch and detaches then reattaches it so its
		// view is rebuilt.
		if (mCurFragment != to) {
			mCurFragment = to;
			if (from != null) {
				// First visit adds the fragment tagged with its class name; later visits only show
				// it, so hidden tabs keep their state.
				if (!to.isAdded()) { // 先判断是否被add过
					transaction.hide(from)
							.add(R.id.tab_container, to, to.getClass().toString())
							.commit();
				} else {
					transaction.hide(from)
							.show(to).commit();
				}
			} else {
				// No previous fragment: this is the first switch made from onCreate.
				if (!to.isAdded()) { // 先判断是否被add过
					transaction.add(R.id.tab_container, to).show(to).commit();
				} else {
					transaction.show(to).commit();
				}
			}

			// 动态修改Toolbar
			if (mCurFragment.getClass().getSimpleName().equals("IndexFragment") || mCurFragment.getClass().getSimpleName().equals("MeFragment")) {
				hideToolbar();
			} else {
				showToolbar();
			}

		} else {
			mCurFragment = to;
			transaction.detach(mCurFragment).attach(mCurFragment).commit();
		}
		// Runs on every call, including reselection: the search panel appears only on the index
		// tab, and the notice bar only there and only when info is not empty.
		if (mCurFragment instanceof IndexFragment){
			hideToolbar();
			searchPannel.setVisibility(View.VISIBLE);
			if (info.size() > 0)
			{
				maqview.setVisibility(View.VISIBLE);
			}

		} else {
			searchPannel.setVisibility(View.GONE);
			maqview.setVisibility(View.GONE);
		}
	}

	/**
	 * Time of the last back press that showed the exit toast, used for the two-press exit.
	 */
	private long exitTime = 0;


	@Override
	public void onUserChanged(UserBean user) {
		super.onUserChanged(user);
		if (user != null && user.getHospital() != null) {
			setMyTitle("南昌生殖-" + user.getHospital().getAbbreviation());
		}
	}

	@Override
	public void onBackPressed() {
		// A fragment returning true from onBackPress pops the back stack. Otherwise a second press
		// within 2000 ms finishes: presses at 0 and 1500 ms exit, while 0 and 2500 ms show the
		// toast twice.
		if (mCurFragment != null && mCurFragment.onBackPress()) {
			getSupportFragmentManager().popBackStack();
		} else {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showToast(R.string.exit_app);
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
		}

	}

	@Override
	public void setCurrentFragment(BaseFragment fragment) {

	}

	@Override
	protected void initDataSource() {
		updateRead();
		/**
		 * 获取用户详细信息
		 */
		JDHttpClient.getInstance().requestUserInfo(this, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
		}) {
			@Override
			public void onRequestCallback(BaseBean<String> baseBean) {
				super.onRequestCallback(baseBean);

				if (baseBean.isSuccess()) {
					if (baseBean.getData() != null && application.userManager.getUserBean() != null) {
						// The stored id is read first because the parsed profile replaces the
						// whole bean and the id is copied back into it.
						String userId = application.userManager.getUserBean().getId();
						mUserBean = JSONObject.parseObject(baseBean.getData(), UserBean.class);
						//保留原有的用户id
						mUserBean.setId(userId);
						application.userManager.resetUser(mUserBean);
						//更新友盟设备token
						JDHttpClient.getInstance().reqUpdateToken(MainActivity.this,
								MyApplication.deviceToken,
								AppUtils.getAppPackageName(), "", new JDHttpResponseHandler<String>(
								new TypeReference<BaseBean<String>>() {
								}
						) {
							@Override
							public void onRequestCallback(BaseBean<String> info) {
								// The token is written into the saved user only after the server
								// accepts it.
								if (info.isSuccess()) {
									MainActivity.this.mUserBean.setUmengDeviceToken(MyApplication.deviceToken);
									application.userManager.resetUser(mUserBean);
								}
							}
						});

					} else {
						// A successful reply without data, or a user cleared in the meantime,
						// closes the activity.
						finish();
					}
				}


			}
		});

		JDHttpClient.getInstance().updateInfo(this,
				GlobalConstants.ANDROID_PATIENT_GUOYAO_VERSION, new JDHttpResponseHandler<UpdateInfo>(new TypeReference<BaseBean<UpdateInfo>>() {
				}) {
					@Override
					public void onRequestCallback(BaseBean<UpdateInfo> updateInfoBean) {

						if (updateInfoBean.isSuccess() && updateInfoBean.getData() != null) {
							versionInfo = updateInfoBean.getData();
							// Prompts only when the switch is 1 and the server versionCode is
							// higher than the installed one.
							if (versionInfo.getIsOn() == 1) {
								if (isNeedUpdate(versionInfo.getVersionCode())) {
									showUpdateDialog(versionInfo);
								}
							}

						}
					}
				});
	}

	/**
	 * Created on the main thread with the activity; down and downFailed post to it so the dialog
	 * and the installer start run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		mqv.startFlipping();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mqv.stopFlipping();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplying the unchanged tab takes switchContent's detach and attach path, rebuilding
		// its view on each resume.
		onTabSelected(currentPos);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the tab so a new instance starts on the first tab.
		currentPos = 0;
	}

	//判断是否需要升级
	private boolean isNeedUpdate(int newVersion) {
		// getVersion returns -1 when the package lookup fails; that case shows a toast and reports
		// no update. Installed 5 with server 6 gives true; 6 and 6 gives false.
		Integer i = getVersion();
		if (i.intValue() == -1) {
			ToastUtils.show(MainActivity.this, "未知版本错误");
			return false;
		}
		int currentVersion = i;
		if (currentVersion < newVersion) {
			Log.i("UPDATELOG", "currentVersion < versionInfo.getVersionCode()");
			return true;
		} else {
			Log.i("UPDATELOG", "currentVersion >= versionInfo.getVersionCode()");
			return false;
		}
	}

	private Integer getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}

	private ProgressDialog pBar;

	private void showUpdateDialog(final UpdateInfo info) {
		// Without install permission nothing downloads; on Android O and later installProcess
		// shows a tip, and the flow resumes through onActivityResult with request 10086.
		if (!installProcess()) {
			return;
		}
		final FanrAlertDialog alertDialog = FanrAlertDialog.getInstance();
		// On enabled and connected Wi-Fi the download starts at once if external storage is
		// mounted; otherwise the user chooses between Wi-Fi settings and continuing on cellular.
		if (NetworkUtils.getWifiEnabled() && NetworkUtils.isWifiConnected()) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				downFile(info.getApkUrl());
			} else
			{
				Toast.makeText(this, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
				alertDialog.dismiss();
			}
		} else {

			alertDialog.showAlertContent(getSupportFragmentManager(), "设置WIFI", "继续用蜂窝网络", "下载消耗资源,请链接WIFI", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NetworkUtils.openWirelessSettings();
					alertDialog.dismiss();
				}
			}, new View.OnClickListener() {
				// Continuing on cellular runs the same storage check as the Wi-Fi path before
				// downloading.
				@Override
				public void onClick(View view) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						downFile(info.getApkUrl());
					} else
					{
						Toast.makeText(MainActivity.this, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
						alertDialog.dismiss();
					}
					alertDialog.dismiss();
				}
			});

		}
	}

	void downFile(final String url) {
		pBar = new ProgressDialog(MainActivity.this);    //进度条，在下载的时候实时更新进度
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);       //进度条样式
		pBar.setMessage("正在升级中，请稍候...");
		pBar.setProgress(0);
		pBar.show();
		pBar.setCancelable(false);   //设置是否可以通过点击Back键取消
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The content length, cast to int, becomes the progress maximum, and progress
					// counts the bytes written so far.
					int length = (int) entity.getContentLength();   //获取文件大小
					pBar.setMax(length);                            //设置进度条的总长度
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {

						// Fixed name in the public downloads folder; update reads the same path.
						File file = new File(
								Environment.getExternalStorageDirectory() + "/"
										+ Environment.DIRECTORY_DOWNLOADS, "guoyao.apk");

						fileOutputStream = new FileOutputStream(file);
						try {
							byte[] buf = new byte[1000];
							int ch = -1;
							int count = 0;
							while ((ch = is.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, ch);
								count += ch;
								pBar.setProgress(count);

							}
						} finally {
							fileOutputStream.close();
							is.close();
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// down runs only after the stream is fully copied; protocol and I/O failures
					// go to downFailed instead.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}

			}
		}.start();
	}

	void down() {
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				update();
			}

		});


	}

	void downFailed() {
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				ToastUtils.show(MainActivity.this, "下载失败");
			}
		});
	}

	/**
	 * 此处是防止8.0无法安装应用的问题
	 */
	private boolean installProcess() {
		// Android O and later need the per-app permission to install unknown sources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean b = getPackageManager().canRequestPackageInstalls();

			if (!b) {
				FanrTipsDialog instance = FanrTipsDialog.getInstance();
				instance.showTipsContent(getSupportFragmentManager(), "安装应用需要打开未知来源权限，请去设置中开启权限", new FanrDialog.OnFanrDismissListener() {
					@Override
					public void onDismiss(DialogFragment dialog) {
						//8.0及以上跳转到未知来源权限设置
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							startInstallPermissionSettingActivity();
						}
					}
				});
			}
			// Returns false even after showing the tip, so the caller stops until the settings
			// screen reports back.
			return b;
		}
		// 8.0以下无需未知来源权限
		return true;
	}

	/**
	 * 8.0跳转到未知来源权限设置
	 */

	private void startInstallPermissionSettingActivity() {
		Uri packageURI = Uri.parse("package:" + getPackageName());
		//注意这个是8.0新API
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
		// Request code 10086 is matched in onActivityResult to retry showUpdateDialog with
		// versionInfo.
		startActivityForResult(intent, 10086);
	}


	//安装新版本
	void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String file_path = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS;
		File file = new File(file_path,"guoyao.apk");
		Logger.d("文件路径为=="+file.getAbsolutePath());
		// Installs only when the archive's package name and signatures match the running app;
		// otherwise it shows a toast and stops.
		if (!matchesInstalledPackage(file)) {
			ToastUtils.show(MainActivity.this, "安装包校验失败");
			return;
		}
		//判断是否是AndroidN以及更高的版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(
					getApplicationContext(),
					"com.ralvovo.guoyao.image_provider", file);
			Logger.d("要安装的apk路径为=="+contentUri.getPath());
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		startActivity(intent);
	}

	/**
	 * Fails when the archive cannot be parsed, has no signatures or names another package.
	 * Arrays.equals compares the signature arrays element by element in order.
	 */
	private boolean matchesInstalledPackage(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanned text is opened as a URL in the web view.
		if (resultCode == RESULT_OK && requestCode == REQUEST_QR_CODE
				&& data != null) {
			String result = data.getStringExtra("result");    //扫描中的结果
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("urlstr",result);
			Log.i("tag",result);
			startActivity(intent);
		}else if (resultCode == RESULT_OK && requestCode == REQUEST_NOTICE_CODE )
		{
			// The notice list returning OK refreshes the unread badge.
			updateRead();
		}
		else if(resultCode == RESULT_OK && requestCode == 10086 )
		{
			showUpdateDialog(versionInfo);
		}
	}

	/**
	 * Badge shows the unread count capped at 99, so 150 shows 99 and 0 hides it; a missing or
	 * non-integer value throws inside the try and is only logged.
	 */
	private void updateRead() {
		JDHttpClient.getInstance().reqUnRead(this, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
		}) {
			@Override
			public void onRequestCallback(BaseBean<String> baseBean) {
				super.onRequestCallback(baseBean);
				if (baseBean.isSuccess())
				{
					JSONObject object = JSON.parseObject(baseBean.getData());
					try {
						int unread = (int) object.get("unread");
						if (unread > 0) {
							unRead.setVisibility(View.VISIBLE);
							unRead.setText(unread > 99 ? 99 + "" : "" + unread);
						} else
						{
							unRead.setVisibility(View.GONE);
						}
					}catch (Exception e){
						Log.i("unread",e.getMessage());
					}
				}
			}
		});

	}

}

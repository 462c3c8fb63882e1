/*
 * Keeps one process-wide instance that hands each game call to a dynamically loaded SDKInterface
 * once it exists. init checks the RECORD_AUDIO permission, records the activity and application
 * contexts, registers actionReceiver for four broadcast actions, prepares the libs and may start
 * an update check. loadCore later fills sdkInterface and calls its init. Until then each call has
 * its own fallback: exit finishes the activity and kills the process, login is recorded as
 * pending, pay reports an error, and logout, submitRoleInfo and extend do nothing. Exceptions from
 * the loaded interface are caught and printed, and exit, login, pay and init also report them to
 * the caller's listener.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.c3733.sdk.utils.SdkBootstrap;
import com.c3733.sdk.utils.SdkUtils;
import com.c3733.sdk.utils.ToastUtil;

import java.io.File;

public final class GameSDK {
	/**
	 * SDK内部缓存上下文,适用于整个游戏周命周期
	 */
	private Context appContext;
	/**
	 * 调用SDK的Activity上下文
	 */
	Context activityContext;
	/**
	 * Built once in the constructor with this instance, and registered in init for the
	 * update-done, init-success, init-failure and logout actions.
	 */
	private BroadcastReceiver actionReceiver;
	/**
	 * SDK初始化完毕标志，初始化操作只需要执行一次
	 */
	boolean initialized;
	/**
	 * SDK初始化监听器
	 */
	OnInitListener initListener;
	/**
	 * SDK登录监听器
	 */
	OnLoginListener loginListener;
	/**
	 * 登录挂起标志，即只是在SDK还没有加载完时就调用登录时为true
	 */
	boolean loginPending;
	/**
	 * Created lazily under the class lock in defaultSDK, and the constructor is private, so this
	 * is the only instance.
	 */
	private static GameSDK instance;
	private MetaData metaData;
	/**
	 * Stays null until loadCore succeeds, and every public call checks it first and falls back
	 * while it is null.
	 */
	SDKInterface sdkInterface;
	OnLogoutNotifyListener logoutNotifyListener;

	/**
	 * 设置游戏数据
	 * 
	 * @param metaData
	 * 
	 */
	public final void setMetaData(MetaData metaData) {
		this.metaData = metaData;
	}

	/**
	 * 获得游戏数据
	 * 
	 * @return MetaData 游戏数据
	 * 
	 */
	public final MetaData getMetaData() {
		return this.metaData;
	}

	/**
	 * 获取默认实现
	 * 
	 * @return GameSDK SDK实例,保证全局只有一个实例
	 * 
	 */
	public static synchronized GameSDK defaultSDK() {
		if (instance == null) {
			instance = new GameSDK();
		}
		return instance;
	}

	/**
	 * Private so that instances come only from defaultSDK, and initialized starts false so the
	 * first init does the full setup.
	 */
	private GameSDK() {
		actionReceiver = new SdkActionReceiver(this);
		initialized = false;
		sdkInterface = null;
	}

	/**
	 * Package-private static helpers take the instance explicitly; this one forwards
	 * onInitComplete only when a core is loaded and swallows whatever it throws.
	 */
	static void notifyInitComplete(GameSDK sdk) {
		if (sdk.sdkInterface != null) {
			try {
				sdk.sdkInterface.onInitComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This is the only place in the class that sets initialized, since init never sets it itself,
	 * so a repeated init keeps doing full setup until this runs.
	 */
	static void markInitialized(GameSDK sdk) {
		sdk.initialized = true;
	}

	static void clearLoginPending(GameSDK sdk) {
		sdk.loginPending = false;
	}

	/**
	 * 获取游戏SDK运行上下文
	 * 
	 * @return android.content.Context
	 */
	public final Context getContext() {
		return appContext;
	}

	/**
	 * 获取SDK调用所在Activity的上下文
	 * 
	 * @return android.content.Context SDK调用所在Activity的上下文
	 */
	public final Context getActivityContext() {
		return activityContext;
	}

	/**
	 * 退出游戏
	 * 
	 * @param activity
	 *            SDK调用所在的Activity实体
	 * @param listener
	 *            退出状况监听器
	 */
	public final void exit(Activity activity, OnExitListener listener) {
		if (sdkInterface == null) {
			if (listener != null) {
				listener.onExit();
			}
			// The process is killed only when the activity was not already finishing; otherwise
			// the listener is told and the method just returns.
			if (!activity.isFinishing()) {
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			return;
		}

		try {
			sdkInterface.exit(activity, listener);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onExit();
			}
			if (!activity.isFinishing()) {
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	/**
	 * 注册退出账号监听器
	 * 
	 * @param logoutNotifyListener
	 */
	public final void registerOnLogoutNotifyListener(
			OnLogoutNotifyListener logoutNotifyListener) {
		this.logoutNotifyListener = logoutNotifyListener;
	}

	/**
	 * 登陆
	 * 
	 * @param activity
	 *            SDK调用所在的Activity实体
	 * @param listener
	 *            SDK登陆监听器
	 */
	public final void login(Activity activity, OnLoginListener listener) {
		// Always keeps the most recent calling activity, which getActivityContext then returns.
		if ((activityContext == null) || (activityContext != activity)) {
			activityContext = activity;
		}

		// Before the core is loaded, the listener and flag are only recorded, and this class does
		// not call the listener on this path.
		if (sdkInterface == null) {
			loginPending = true;
			loginListener = listener;
			return;
		}

		try {
			sdkInterface.login(activity, listener);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.loginError("动态库加载失败");
			}
		}
	}

	/**
	 * 退出游戏帐号
	 */
	public final void logout() {
		if (sdkInterface == null) {
			return;
		}

		try {
			sdkInterface.logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化游戏SDK，必须在GameSDK.defaultSDK().init(...)方法之后
	 * GameSDK.defaultSDK().getContext()和GameSDK.defaultSDK().
	 * getActivityContext()方 法才可用
	 * 
	 * @param activity
	 *            SDK所在的Activity实体
	 * @param listener
	 *            SDK初始化监听器
	 */
	public final void init(Activity activity, OnInitListener listener) {
		// A repeated init does not redo setup: it retries loadCore while no core is loaded, or
		// reports initSuccess once one is. The new listener is not stored on either path, so a
		// loadCore failure is reported to the listener from the first init.
		if(initialized) {
			if (sdkInterface == null) {
				loadCore();
			} else {
				if (listener != null) {
					listener.initSuccess();
				}
			}
			return;
		}
		// Without RECORD_AUDIO nothing is set up and only initFailure is reported, so getContext
		// stays null.
		if (!(SdkUtils.hasPermission(activity, "android.permission.RECORD_AUDIO"))) {
			if (listener != null) {
				listener.initFailure("请在AndroidManifest.xml中配置android.permission.RECORD_AUDIO权限");
			}
			return;
		} else {
			activityContext = activity;
			appContext = activityContext.getApplicationContext();
			this.initListener = listener;
			this.loginPending = false;
			// Clears any pending login and old core before the asynchronous setup begins.
			this.sdkInterface = null;

			SdkBootstrap.getInstance().init(appContext);
			LightBroadcastManager.getInstance().init(activity);

			IntentFilter filter = new IntentFilter();
			filter.addAction("action.update.done");
			filter.addAction("action.init.success");
			filter.addAction("action.init.failure");
			filter.addAction("action.logout");
			LightBroadcastManager.getInstance().registerReceiver(actionReceiver,
					filter);

			SdkUtils.prepareLibs(activityContext);
			// The update check runs only when canCheckUpdate allows it, and this branch never
			// calls loadCore itself.
			if (SdkUtils.canCheckUpdate(activityContext)) {
				DexLoader.getInstance().init(activity).checkSDKUpdate(activity);
			}
		}
		
	}

	/**
	 * 提交游戏角色信息
	 * 
	 * @param roleInfo
	 *            游戏数据
	 */
	public final void submitRoleInfo(RoleInfo roleInfo) {
		try {
			if(sdkInterface == null) {
				return;
			}
			// A null role shows a toast instead of reaching the core, and nothing is sent while
			// the core is unloaded.
			if (roleInfo == null) {
				ToastUtil.showShortToast("游戏角色信息不能为空");
			} else {
				sdkInterface.submitRoleInfo(roleInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交支付信息
	 * 
	 * @param activity
	 *            SDK调用所在的Activity实体
	 * @param outTradeNo
	 *            应用订单号
	 * @param money
	 *            本次交易的金额
	 * @param productId
	 *            应用内的产品ID
	 * @param productName
	 *            产品名称
	 * @param productDesc
	 *            产品描述
	 * @param orderExtHint
	 *            此次计费点的简单描述
	 * @param listener
	 *            支付回调监听器
	 */
	public final void pay(Activity activity, String outTradeNo, double money,
			String productId, String productName, String productDesc,
			String orderExtHint, OnPaymentListener listener) {

		// Packs the separate arguments into a PayParams and delegates to the other overload, so
		// both overloads share the same checks.
		pay(activity, new PayParams(outTradeNo, money, productId, productName,
				productDesc, orderExtHint), listener);
	}

	/**
	 * 提交支付信息
	 * 
	 * @param activity
	 *            SDK调用所在的Activity实体
	 * @param params
	 *            支付参数实体
	 * @param listener
	 *            支付回调监听器
	 */
	public final void pay(Activity activity, PayParams params,
			OnPaymentListener listener) {

		if (sdkInterface == null && listener != null) {
			listener.payError("SDK尚未初始化完成");
			return;
		}

		try {
			sdkInterface.pay(activity, params, listener);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.payError("动态库加载失败");
			}
		}
	}

	/**
	 * 扩展方法，采用可变参数
	 * 
	 * @param method
	 *            渠道扩展方法
	 * @param params
	 *            扩展不定参
	 */
	public final Object extend(String method, Object... params) {
		// Returns null both when no core is loaded and when the call throws, so callers cannot
		// tell either case from a real null result.
		if (sdkInterface == null) {
			return null;
		}
		try {
			return sdkInterface.extend(method, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	final void loadCore() {
		// On a null result this deletes update.jar and core.jar from the libs dir, runs
		// prepareLibs again on the app context and reports initFailure. Otherwise it calls the
		// core's init and reports initFailure only if that throws.
		sdkInterface = DexLoader.getInstance().initCore().loadCoreApi(appContext);
		if(sdkInterface == null){
			// 加载失败时删除本地的更新文件和core文件
			File updatePath = new File(DexLoader.getLibsDir(appContext)+File.separator+"update.jar");
			File corePath = new File(DexLoader.getLibsDir(appContext)+File.separator+"core.jar");
			if(updatePath.exists()){
				updatePath.delete();
			}
			if(corePath.exists()){
				corePath.delete();
			}
			SdkUtils.prepareLibs(appContext);
			if (initListener != null) {
				initListener.initFailure("动态库加载失败");
			}
			return;
		}

		try {
			sdkInterface.init();
		} catch (Exception e) {
			e.printStackTrace();
			if (initListener != null) {
				initListener.initFailure("动态库加载失败");
			}
		}
	}
}

/*
 * Runs a third-party login through ShareSDK and hands the outcome to native code. login looks up
 * the platform set by setPlatform. If that platform already holds a valid authorization, the
 * account is removed and nothing is reported; otherwise a listener is attached and a user-info
 * request starts. The listener packs each completion, error or cancel for the user-info action
 * into a Message and posts it to a Handler on the main looper. handleMessage then shows a toast
 * and calls NativeMethod.loginCallback with a status string.
 */
package org.melrifen.casting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 실제 로그인을 실행하는 클래스
 *
 */
public class LoginApi implements Handler.Callback {
	
	// 로그인 작업 취소
	private static final int MSG_AUTH_CANCEL = 1;
	// 로그인 작업 종료
	private static final int MSG_AUTH_COMPLETE = 3;
	// 로그인 작업 에러
	private static final int MSG_AUTH_ERROR= 2;

	/**
	 * ShareSDK platform name; login returns early while it is null.
	 */
	private String platform;
	/**
	 * Application context kept by login and used by handleMessage for toasts, so login must run
	 * before any message is handled.
	 */
	private Context context;
	/**
	 * Bound to the main looper with this object as its callback, so results are handled on the
	 * main thread whichever thread the SDK listener runs on.
	 */
	private Handler handler;
	/**
	 * 어느 플랫폼을 로그인할 것인가 지정하는 메소드
	 *
	 * @param platform  플랫폼 이름 지정
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public LoginApi(){
		handler = new Handler(Looper.getMainLooper(), this);
	}
	/**
	 * 로그인 함수인데 계정의 인증 여부에 따라 각각의 조작을 한다.
	 * 
	 * @param context 호출하는 쪽의 컨텍스트
	 */
	public void login(Context context) {
		// Stored before the null check, so even a call with no platform updates the context.
		this.context = context.getApplicationContext();
		if (platform == null) {
			return;
		}

        //ShareSDK를 초기화한다.
        ShareSDK.initSDK(context);

        Platform plat = ShareSDK.getPlatform(platform);
        
        if(plat==null) return;
        
        // An already authorized platform is only logged out here; no user info is fetched and
        // loginCallback is not called.
        if(plat.isAuthValid()){
        	plat.removeAccount(true);
        } else{
        	plat.SSOSetting(false);
        	plat.setPlatformActionListener(new PlatformActionListener() {
        							public void onComplete(Platform plat, int action,
            						HashMap<String, Object> res) {
            					// Only the user-info action is forwarded; any other action
            					// reaching this listener is ignored, apart from the stack trace
            					// printed in onError.
            					if (action == Platform.ACTION_USER_INFOR) {
            						Message msg = new Message();
            						msg.what = MSG_AUTH_COMPLETE;
            						msg.arg2 = action;
            						// Error and complete messages carry a two-element array of
            						// platform name and payload, while cancel carries just the
            						// name; handleMessage casts by message kind, so these shapes
            						// must stay in step.
            						msg.obj = new Object[] { plat.getName(), res };
            						handler.sendMessage(msg);
            						System.out.println("******************The ThirdParty Login Complete******************");
            						System.out.println("******************IsAuthValid******************"+plat.isAuthValid());
            					}
            				}

            				public void onError(Platform plat, int action, final Throwable t) {
            					if (action == Platform.ACTION_USER_INFOR) {
            						Message msg = new Message();
            						msg.what = MSG_AUTH_ERROR;
            						msg.arg2 = action;
            						msg.obj = new Object[] { plat.getName(), t };
            						handler.sendMessage(msg);
            						System.out.println("******************The ThirdParty Login Error******************");
            						System.out.println("******************IsAuthValid******************"+plat.isAuthValid());
            					}
            					t.printStackTrace();
            				}

            				public void onCancel(Platform plat, int action) {
            					if (action == Platform.ACTION_USER_INFOR) {
            						Message msg = new Message();
            						msg.what = MSG_AUTH_CANCEL;
            						msg.arg2 = action;
            						msg.obj = plat.getName();
            						handler.sendMessage(msg);
            						System.out.println("******************The ThirdParty Login Cancel******************");
            						System.out.println("******************IsAuthValid******************"+plat.isAuthValid());
            					}
            				}
            			});
                    	// Starts the user-info request whose outcome arrives in the listener
                    	// above.
                    	plat.showUser(null);
        	}
        	
	}

	/**
	 * Cancel and error show a toast and report empty user fields, while completion reports the
	 * stored profile without a toast. Returning false lets the Handler's own handleMessage run
	 * afterwards.
	 */
	public boolean handleMessage(Message msg) {
        switch(msg.what) {
                case MSG_AUTH_CANCEL: {
                    // 취소 로그를 출력한다
                    String plat = (String) msg.obj;
                    String text = "canceled";
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    System.out.println("******************The ThirdParty Login CancelResult******************");
                    NativeMethod.loginCallback(plat, "", "", "", "", "Cancel");
                }
                break;
                case MSG_AUTH_ERROR: {
                    // 에러 로그를 출력한다
                    Object[] objs = (Object[]) msg.obj;
                    String plat = (String) objs[0];
                    Throwable t = (Throwable) objs[1];
                    // If the throwable has no message, the toast reads "caught error: null".
                    String text = "caught error: " + t.getMessage();
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    System.out.println("******************The ThirdParty Login ErrorResult******************");
                    NativeMethod.loginCallback(plat, "", "", "", "", "Error");
                    t.printStackTrace();
                }
                break;
                case MSG_AUTH_COMPLETE: {
                	// 로그인 정보를 전달한다
                	Object[] objs = (Object[]) msg.obj;
                    String plat = (String) objs[0];                    
                    // The uid, name, icon and gender are read from the platform's stored db, not
                    // from the result map that came with the message.
                    Platform platformObject = ShareSDK.getPlatform(plat);
                    System.out.println("******************The ThirdParty Login CompleteResult******************");
                    // The getDb values are passed straight through, so a Complete report carries
                    // whatever the platform stored after the user-info call.
                    NativeMethod.loginCallback(plat, platformObject.getDb().getUserId(), platformObject.getDb().getUserName(), platformObject.getDb().getUserIcon(), platformObject.getDb().getUserGender(), "Complete");                    
                }
                break;
        }

        return false;
	}

}

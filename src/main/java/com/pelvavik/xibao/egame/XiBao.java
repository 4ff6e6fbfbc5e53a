/*
 * Connects a Cocos2d-x game's native code to the EgamePay billing SDK. Native code calls the
 * static pay(i) with a 1-based item index. That index is stored in the shared static field pay,
 * and the matching tool alias is posted to a Handler, which shows a toast and starts an EgamePay
 * purchase. On success the listener uses the stored index to call the matching native payNresult;
 * on failure or cancel it calls nopayresult, and each of the three outcomes resets pay to 0.
 * onCreate must run first, because pay, moreGame and the handler all use actInstance and the SDK
 * initialised there.
 */
package com.pelvavik.xibao.egame;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import java.util.HashMap;
import java.util.Map;

public class XiBao extends Cocos2dxActivity {
	/**
	 * Matched in order by payCodeCallback, so payCodes[k] leads to pay(k+1)result; for example
	 * payCodes[0] calls pay1result.
	 */
	static String[] payCodes = {"50795241", "50795242", "50795243", "50795244", "50795245", "50795246", "50795247", "50795248", "50795249", "507952410", "507952411"};
	/**
	 * pay(i) reads toolsAliases[i-1], so i must be 1 to 11; pay(0) or pay(12) throws
	 * ArrayIndexOutOfBoundsException before any message is sent.
	 */
	static String[] toolsAliases = {"TOOL1", "TOOL2", "TOOL3", "TOOL4", "TOOL5", "TOOL6", "TOOL7", "TOOL8", "TOOL9", "TOOL10", "TOOL11"};
	public static XiBao actInstance;
	/**
	 * Index of the purchase in progress, with 0 meaning none; paySuccess reads it to choose the
	 * native callback.
	 */
	static int pay = 0;
	
	static {
        // Loading the library in the static initializer binds the native pay*result methods before
        // any of them can be called.
        System.loadLibrary("cocos2dcpp");
     }
	
	/**
	 * The no-argument Handler uses the Looper of the thread that initialises this class, so
	 * purchases started by pay() run on that thread.
	 */
	private static Handler jniHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				final String result = (String) msg.obj;
				Toast.makeText(actInstance, "道具别名\ufffd?" + result, Toast.LENGTH_SHORT).show();
				// 把道具Alias放入一个map中
				HashMap<String, String> payInfo = new HashMap<String, String>();
				payInfo.put("toolsAlias", result);
				EgamePay.pay(actInstance, payInfo, new EgamePayListener() {
				public void paySuccess(Map<String, String> payInfo) {
					// A stored index of 0 or outside 1 to 11 falls to default, which calls no
					// native method but still resets pay.
					switch (pay) {
					case 1:
					    pay1result();
						break;
					case 2:
					    pay2result();
						break;
					case 3:
					    pay3result();
						break;
					case 4:
					    pay4result();
						break;
					case 5:
					    pay5result();
						break;
					case 6:
					    pay6result();
						break;
					case 7:
					    pay7result();
						break;
					case 8:
					    pay8result();
						break;
					case 9:
					    pay9result();
						break;
					case 10:
					    pay10result();
						break;
					case 11:
					    pay11result();
						break;
					default:
						break;
					}
					pay=0;
				}
				@Override
				public void payFailed(Map<String, String> payInfo, int error) {
					Toast.makeText(actInstance, "支付失败\ufffd?" + error, Toast.LENGTH_SHORT).show();
					// Failure and cancel share nopayresult; the error code reaches only the toast.
					nopayresult();
					pay =0;
				}
				@Override
				public void payCancel(Map<String, String> payInfo) {
					Toast.makeText(actInstance, "支付已取\ufffd?", Toast.LENGTH_SHORT).show();
					nopayresult();
					pay = 0;
				}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before EgamePay.init so the static entry points can reach this activity.
		actInstance=this;
		EgamePay.init(this);
	} 
	public Cocos2dxGLSurfaceView onCreateView() {		
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
	}
	@Override
	public void onPause() {
	    // Makes the hardware volume keys adjust the music stream.
	    XiBao.actInstance.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	private void exitGame(){  
        // The SDK shows its exit prompt; exit() finishes the activity, while cancel() leaves the
        // game running.
        EgamePay.exit(actInstance, new EgameExitListener() {


            @Override
            public void exit() { XiBao.this.finish(); }
            @Override
            public void cancel() {}
        });


    }
	public static int is_open_music()
	{
		return 1;
	}
    public boolean onKeyUp(int keyCode, KeyEvent event) {
         // Returning true after exitGame keeps the default back handling from also running; other
         // keys go to the superclass.
         if (keyCode==KeyEvent.KEYCODE_BACK){
        	 exitGame(); 
         }else{
        	 return super.onKeyUp(keyCode, event);   
         }
         return true;
      }
    public static void moreGame() {
    	// The SDK call runs on the UI thread, whichever thread calls moreGame.
    	actInstance.runOnUiThread(new Runnable(){
			public void run() {
				EgamePay.moreGame(actInstance);
			}
        });	
	}
    
    
    /**
     * Compares against payCodes in order; a code that matches nothing calls no native method.
     */
    public static void payCodeCallback(String payCode){
    	if(payCode.equals(payCodes[0])){
    		pay1result();
    	}else if(payCode.equals(payCodes[1])){
    		pay2result();
    	}else if(payCode.equals(payCodes[2])){
    		pay3result();
    	}else if(payCode.equals(payCodes[3])){
    		pay4result();
    	}else if(payCode.equals(payCodes[4])){
    		pay5result();
    	}else if(payCode.equals(payCodes[5])){
    		pay6result();
    	}else if(payCode.equals(payCodes[6])){
    		pay7result();  
    	}else if(payCode.equals(payCodes[7])){
    		pay8result();
    	}else if(payCode.equals(payCodes[8])){
    		pay9result();
    	}else if(payCode.equals(payCodes[9])){
    		pay10result();
    	}else if(payCode.equals(payCodes[10])){
    		pay11result();
    	}
    }
    public static void pay(int i){
    	Log.i("pay","pay"+i);
    	pay= i;
    	// Message.obtain takes a message from the pool, and the alias travels in obj.
    	Message msg = Message.obtain();
    	msg.obj = toolsAliases[i-1];
    	jniHandler.sendMessage(msg);
    	
    }
    
    /**
     * Each native method pairs with an empty String[] overload that has the same name but a
     * different signature.
     */
    public native static void pay1result();
    public static void pay1result(String[] str){
    }
    public native static void pay2result();
    public static void pay2result(String[] str){
    }
    public native static void pay3result();
    public static void pay3result(String[] str){
    }
    public native static void pay4result();
    public static void pay4result(String[] str){
    }
    public native static void pay5result();
    public static void pay5result(String[] str){
    }
    public native static void pay6result();
    public static void pay6result(String[] str){
    }
    public native static void pay7result();
    public static void pay7result(String[] str){
    }
    public native static void pay8result();
    public static void pay8result(String[] str){
    }
    public native static void pay9result();
    public static void pay9result(String[] str){
    }
    public native static void pay10result();
    public static void pay10result(String[] str){
    }
    public native static void pay11result();
    public static void pay11result(String[] str){
    }

    public native static void nopayresult();
    public static void nopayresult(String[] str){
    }
    /**
     * Returns the current activity typed as Object.
     */
    public static Object getActivity() {
        return actInstance;
     }
}

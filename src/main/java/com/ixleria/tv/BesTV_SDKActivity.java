package com.ixleria.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bestv.ott.framework.BesTVServicesMgr;
import com.bestv.ott.framework.IBesTVServicesConnListener;
import com.bestv.ott.framework.beans.BesTVResult;
import com.bestv.ott.framework.proxy.authen.AuthParam;
import com.bestv.ott.framework.proxy.authen.AuthResult;
import com.bestv.ott.framework.utils.utils;

public class BesTV_SDKActivity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.first_layout);
        // Registers with the shared SysApplication instance, which the failed-check branch below
        // later asks to exit.
        SysApplication.getInstance().addActivity(this); 
        test();

    }  
    public void intentHandl(){
    	 // Starts the Cocos2d-x game activity; reached only from the successful user-ID branch.
    	 Intent intent = new Intent(BesTV_SDKActivity.this, OrientationPerceive.class);  
         startActivity(intent); 
    }
    
    void test() {
        // The listener's onBesTVServicesConnected receives the manager; all verification work
        // starts from that callback.
        BesTVServicesMgr mgr = BesTVServicesMgr.getInstance(getApplicationContext());
        mgr.connect(new BesTVListener());
    }

    
    class BesTVListener implements IBesTVServicesConnListener {
        public void printResult(BesTVResult result) {
            utils.LOGD("retCode is " + result.getRetCode() + ", resultCode is " + result.getResultCode());
            // Only AuthResult payloads are dumped in full; other result objects log just the two
            // codes.
            if (result.getResultObj() instanceof AuthResult){
                utils.LOGD("AuthResult is " + utils.objToString(result.getResultObj()));
            }
        }
        
        public void onBesTVServicesConnected(final BesTVServicesMgr mgr) {
        	// ------关于用户的服务------------
            String temp = mgr.getUserService().getUserToken();
            boolean isOpen = mgr.getUserService().isOpened();
            temp = mgr.getUserService().getUserID();
            utils.LOGD("userid is " + temp);
            // For example, a user ID of "" takes the else branch and exits, while any non-empty ID
            // opens the game.
            if (null != temp && !"".equals(temp)){
            	Toast.makeText(getApplicationContext(), "百视通版权验证通过，欢迎进入游戏", Toast.LENGTH_SHORT).show();
            	 intentHandl();
            } else {
            	
            	Toast.makeText(getApplicationContext(), "百视通版权验证失败，退出游戏", Toast.LENGTH_SHORT).show();
            	   
            	SysApplication.getInstance().exit();
            	
            }
            // Runs after either branch; temp is reused for every read, so earlier values are
            // overwritten.
            temp = mgr.getUserService().getUserGroup();
            utils.LOGD("userGroup is " + temp);
            temp = mgr.getUserService().getUserGroup2();
            boolean isLogined = mgr.getUserService().isLogined();

            // ------关于模块的服务------------
             try {
                 // The catch covers Throwable, so a missing "SERVICE_USER" module does not stop
                 // the auth steps below.
                 temp = mgr.getModuleService().getModuleService("SERVICE_USER").getServiceAddress();
             } catch (Throwable t) {
                 t.printStackTrace();
             }
            // ------关于计费的服务------------

            final AuthParam param = new AuthParam();
            param.setSupportHLS(1);
            param.setCategoryCode("SMG_LG#SMG_LG_DY#");// 栏目编码：SMG_LG；栏目分组编码：SMG_LG_DY
            param.setItemCode("1525656");// 节目编码
            param.setClipCode("3063681$4864679");// 媒体编码
            param.setItemType(0);// 查询的节目类型
            param.setIncludeExpireOrder(0);// 是否包含过期订单
            param.setBizType(1);// 业务类型
            param.setServiceType(0);// 服务类型
            param.setAuthType(0);// 鉴权结果排序
            utils.LOGD("local auth");
            // Local auth runs on the callback's own thread and waits up to 30000 ms.
            BesTVResult result = mgr.getOrderService().localAuth(param, 30000);//30s 超时
            printResult(result);          
            // 在线鉴权放在子线程中执行

                new Thread() {
                    @Override
                    public void run() {
                        String url = mgr.getUserService().getModuleAddress();
                        utils.LOGD("auth");
                        BesTVResult result = mgr.getOrderService().auth(param, 30000);
                        printResult(result);
                        utils.LOGD("auth2");
                        // Only the category, item and clip codes change for the second auth; every
                        // other field keeps the values set above.
                        param.setCategoryCode("SMG_1002#SMG_HUAYU#");
                        param.setItemCode("1526522");// 节目编码
                        param.setClipCode("3065422$4871298");// 媒体编码
                        result = mgr.getOrderService().auth(param, 30000);
                        printResult(result);
                    }
                }.start();
        }
        
    }
    	
}

/*
 * Wraps the WebView CookieManager to read, write and expire cookies per URL behind CookieAccess.
 * The static context doubles as a once-only flag for creating the CookieSyncManager singleton, and
 * on API levels below 21 it also starts a CookieSyncTask thread. setCookie2 calls
 * CookieSyncManager.getInstance(), which throws until createInstance has run, so initCookieManager
 * must be called first.
 */
package com.baidu.mobads.openad.cookie;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.mobads.util.AppManager;
import com.baidu.mobads.openad.core.SdkClassAnchor;

public class CookieHelper implements CookieAccess {
    public static Context context;
    
    public CookieHelper() throws ClassNotFoundException {
        // Fails early when the WebView cookie classes cannot be loaded
        Class.forName("android.webkit.CookieManager", true, SdkClassAnchor.class.getClassLoader());
    }
    
    public static void initCookieManager(Context paramContext) {
        try {
            // Only the first call stores its context; later calls, even with another context, do
            // nothing.
            if (context == null) {
                context = paramContext;
                CookieSyncManager.createInstance(context);
                if (Build.VERSION.SDK_INT < 21) {
                    (new Thread(new CookieSyncTask())).start();
                }
            }
        } catch (Exception e) {
            AppManager.getInstance().getLogger().e(e);
        }
    }
    
    @Override
    public String getCookie2(String url) {
        String cookie;
         try {
             cookie = CookieManager.getInstance().getCookie(url);
         } catch (Exception e) {
             // Any lookup failure becomes an empty string, but a normal lookup can still return
             // null when no cookie matches.
             cookie = "";
         }
         return cookie;
     }
     
     @Override
     public void removeExpiredCookies() {
         CookieManager.getInstance().removeExpiredCookie();
     }

     @Override
     public void setCookie2(String url, String cookie) {
         CookieManager.getInstance().setCookie(url, cookie);
         // Pushes the new cookie to persistent storage.
         CookieSyncManager.getInstance().sync();
     }
}

/*
 * Robolectric tests for two ad helpers. In the first, a cookie written for a URL through
 * CookieHelper is read back for the same URL. In the second, a NetworkChangeReceiver that is
 * registered several times hands its listener exactly one network_changed event for a single
 * connectivity broadcast.
 */
package com.baidu.mobads.openad;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.baidu.mobads.openad.cookie.CookieHelper;
import com.baidu.mobads.openad.event.Event;
import com.baidu.mobads.openad.event.EventListener;
import com.baidu.mobads.openad.receiver.NetworkChangeReceiver;
import com.jalvaza.store.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

	@Test
	public void cookieSetForAUrlIsReadBack() throws Exception {
		// The cookie manager is set up with the application before any helper is created or used.
		CookieHelper.initCookieManager(RuntimeEnvironment.getApplication());
		CookieHelper cookies = new CookieHelper();
		cookies.setCookie2("http://ad.example/show", "uid=42");
		assertEquals("uid=42", cookies.getCookie2("http://ad.example/show"));
	}

	@Test
	public void oneEventPerConnectivityChangeHoweverOftenRegistered() {
		Context context = RuntimeEnvironment.getApplication();
		NetworkChangeReceiver receiver = new NetworkChangeReceiver(context);
		final List<String> events = new ArrayList<String>();
		receiver.addEventListener("network_changed", new EventListener() {
			@Override
			public void onEvent(Event event) {
				events.add(event.getType());
			}
		});
		// The receiver is registered three times in a row; the test later expects one event, which
		// shows that repeated registration does not multiply delivery.
		receiver.register();
		receiver.register();
		receiver.register();
		context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// The count is taken after Screens.run(0), so the broadcast has had its turn on the main
		// thread before it is checked.
		Screens.run(0);
		assertEquals(1, events.size());
	}

}

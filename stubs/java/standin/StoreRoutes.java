/*
 * Part of the stand-in server (see StandInServer): the store's list API under api.store.example.
 */
package standin;

import java.io.IOException;

public class StoreRoutes implements StandInServer.Route {

	@Override
	public byte[] answer(String method, String host, String path, String query, String body) throws IOException {
		if (!"api.store.example".equals(host)) {
			return null;
		}
		if (path.equals("/wallpaper/default/adlist")) {
			return StandInServer.data("adlist.json");
		}
		return null;
	}

}
